package cn.calvarex.party.eightparty.bean;

/**
 * One article of a news list: its page and picture, whether it may be shared, read state
 * (nStatus 0 = unread), read count and publishing group and time.
 */
public class IndexImage {

    public int nId;
    public String url;
    public String vcPath;
    public int nShared;
    public String vcTitle;
    public String vcDescribe;
    public int nStatus;
    public int nclick;
    public String groupName;
    public String dtReg;
}
