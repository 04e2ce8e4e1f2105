package cn.calvarex.party.eightparty.bean;

/**
 * Reply of meet/auditLeave.do: one leave request. nStatus 0 = pending, 1 = approved, 2 = rejected.
 */
public class AuditLeaveBean {

    public String vcName;
    public String meetingName;
    public String vcTel;
    public String leaveTime;
    public String vcReason;
    public int nStatus;
}
