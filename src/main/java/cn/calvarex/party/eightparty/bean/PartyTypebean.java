package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of partyarticle/getPartyTypeList.do: the meeting types (tabs) under "result".
 */
public class PartyTypebean {

    public List<ResultBean> result;

    public static class ResultBean {
        public String nTagName;
    }
}
