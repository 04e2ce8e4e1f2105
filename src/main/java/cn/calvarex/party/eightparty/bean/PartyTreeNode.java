package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of meet/getPartyGroupTree.do: the party organisation tree under "result".
 */
public class PartyTreeNode {

    public List<PartyTree> result;

    /** One organisation and the ones below it. */
    public static class PartyTree {
        public int nId;
        public String vcName;
        public List<PartyTree> children;
    }
}
