package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of getOpinionTopics.do: the opinion topics.
 */
public class OpinionListInfo {

    public List<ObjectsBean> objects;

    /** One topic; vcstatus is "进行中", "已结束" or "已提交". */
    public static class ObjectsBean {
        public int nId;
        public String vcTopic;
        public String vcContent;
        public String vcstatus;
        public String dtBegin;
        public String dtEnd;
    }
}
