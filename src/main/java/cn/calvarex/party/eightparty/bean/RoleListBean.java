package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of roleList.do: the roles the user may switch to.
 */
public class RoleListBean {

    public List<VcRoleNoListBean> vcRoleNoList;
}
