package cn.calvarex.party.eightparty.bean;

/**
 * Reply of partyscore/self/getSelfPartyscorePersonalYear.do, whose "objects" array holds
 * ObjectsBean items.
 */
public class YearListBean {

    /** One evaluated year: creation time, the year and the grade reached. */
    public static class ObjectsBean {
        public String createTime;
        public String evaluationYear;
        public String gearName;
    }
}
