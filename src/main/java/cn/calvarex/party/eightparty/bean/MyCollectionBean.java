package cn.calvarex.party.eightparty.bean;

/**
 * Reply of article/selfCollect.do, whose "result" array holds ResultBean items.
 */
public class MyCollectionBean {

    /** One saved article: page, picture, read state (nStatus 0 = unread) and read count. */
    public static class ResultBean {
        public int nId;
        public String url;
        public String vcPath;
        public String vcTitle;
        public String vcDescribe;
        public String groupName;
        public String dtReg;
        public int nStatus;
        public String vcType;
        public int nclick;
    }
}
