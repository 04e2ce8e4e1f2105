package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of module/getCommitteeList.do: the party committees to choose from (nId 2 = all).
 */
public class CommitteeListInfo {

    public boolean result;
    public List<ObjectsBean> objects;

    /** One committee. */
    public static class ObjectsBean {
        public int nId;
        public String vcName;
    }
}
