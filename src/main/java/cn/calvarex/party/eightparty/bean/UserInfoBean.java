package cn.calvarex.party.eightparty.bean;

/**
 * The signed-in user with the chosen role, kept as JSON in the "user" preferences (written by
 * fastjson, read by Gson, handed to the H5 pages). isAdmin users may switch roles.
 */
public class UserInfoBean {

    public String username;
    public String password;
    public String phone;
    public int nRes;
    public int partyId;
    public int isSenior;
    public String dtNow;
    public String vcName;
    public String vcRoleName;
    public String vcRoleNo;
    public int nCommitteeId;
    public String vcGroupNo;
    public String partyGroupName;
    public String vcDept;
    public boolean isAdmin;

    public UserInfoBean() {
    }

    public UserInfoBean(String username, String password, String phone, int nRes, int partyId, int isSenior,
                        String dtNow, String vcName, String vcRoleName, String vcRoleNo, int nCommitteeId,
                        String vcGroupNo, String partyGroupName, String vcDept, boolean isAdmin) {
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.nRes = nRes;
        this.partyId = partyId;
        this.isSenior = isSenior;
        this.dtNow = dtNow;
        this.vcName = vcName;
        this.vcRoleName = vcRoleName;
        this.vcRoleNo = vcRoleNo;
        this.nCommitteeId = nCommitteeId;
        this.vcGroupNo = vcGroupNo;
        this.partyGroupName = partyGroupName;
        this.vcDept = vcDept;
        this.isAdmin = isAdmin;
    }
}
