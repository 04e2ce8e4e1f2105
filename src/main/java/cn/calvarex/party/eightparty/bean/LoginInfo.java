package cn.calvarex.party.eightparty.bean;

/**
 * Reply of loginSecond.do (nRes 1 = signed in), read by fastjson and Gson.
 */
public class LoginInfo {

    public int nRes;
    public boolean isAdmin;
    public String phone;
    public int partyId;
    public int isSenior;
    public String dtNow;
    public int nCommitteeId;
    public String partyGroupName;
}
