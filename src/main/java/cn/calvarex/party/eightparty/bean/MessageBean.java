package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of messager/getMessagerList.do: the user's messages under the key "object".
 */
public class MessageBean {

    public List<ObjectBean> object;

    /**
     * One message: its id (nID), kind (vcType) and the id of what it is about (originId, "0" =
     * none), title, text, and vcStates ("0" = still to be handled).
     */
    public static class ObjectBean {
        public String nID;
        public String originId;
        public String vcType;
        public String vcTitle;
        public String vcContent;
        public String vcStates;
    }
}
