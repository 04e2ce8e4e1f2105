package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of article/getPartyGroupList.do: the party groups under "result".
 */
public class PartyGroupListBean {

    public List<PartyGroup> result;

    public static class PartyGroup {
        public int nId;
        public String vcName;
    }
}
