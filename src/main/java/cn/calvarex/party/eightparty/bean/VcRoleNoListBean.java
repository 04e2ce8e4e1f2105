/*
 * Plain data holder with public fields, created either empty for a JSON reader to fill or all at
 * once by the seven-argument constructor.
 */
package cn.calvarex.party.eightparty.bean;

/**
 * One role of the user (roleList.do), also kept in the "user" preferences.
 */
public class VcRoleNoListBean {

    public int nId;
    public String vcOperatorNo;
    public String vcGroupNo;
    public String vcRoleName;
    public String vcRoleNo;
    public String vcName;
    public String vcDept;

    /**
     * Lets a reflective JSON reader create an empty instance before setting the fields.
     */
    public VcRoleNoListBean() {
    }

    /**
     * Argument order differs from field order: nId comes third, after the operator and group
     * numbers.
     */
    public VcRoleNoListBean(String vcOperatorNo, String vcGroupNo, int nId, String vcRoleName, String vcRoleNo,
                            String vcName, String vcDept) {
        this.vcOperatorNo = vcOperatorNo;
        this.vcGroupNo = vcGroupNo;
        this.nId = nId;
        this.vcRoleName = vcRoleName;
        this.vcRoleNo = vcRoleNo;
        this.vcName = vcName;
        this.vcDept = vcDept;
    }
}
