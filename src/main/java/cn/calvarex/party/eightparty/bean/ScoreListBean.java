package cn.calvarex.party.eightparty.bean;

/**
 * Reply of partyscore/self/getSelfPartyscorePersonalYearScore.do, whose "objects" array holds
 * ObjectsBean items.
 */
public class ScoreListBean {

    /** The user's score in one evaluation dimension (dimenId 1-5; 6 = the total row). */
    public static class ObjectsBean {
        public int personScore;
        public int dimenId;
        public int dimenScore;
        public String dimessionName;

        public ObjectsBean() {
        }

        public ObjectsBean(int personScore, int dimenId, int dimenScore, String dimessionName) {
            this.personScore = personScore;
            this.dimenId = dimenId;
            this.dimenScore = dimenScore;
            this.dimessionName = dimessionName;
        }
    }
}
