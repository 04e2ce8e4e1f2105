package cn.calvarex.party.eightparty.bean;

/**
 * Reply of update.do: the newest version code, its APK address and notes (";" splits lines).
 */
public class Version {

    public int vcVersionCode;
    public String vcUrl;
    public String tContent;
}
