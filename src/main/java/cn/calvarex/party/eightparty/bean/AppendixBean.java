package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of meet/getMeetingAttach.do: the meeting's answer state (0 = not yet answered) and its
 * attachments under the key "object".
 */
public class AppendixBean {

    public int nStatus;
    public List<ObjectBean> object;

    /** One attachment: shown name and file address. */
    public static class ObjectBean {
        public String vcName;
        public String vcUrl;
    }
}
