package cn.calvarex.party.eightparty.bean;

/**
 * Reply of audit/handleAudit.do: one application to audit. nStatus 0 = pending, 1 = approved,
 * 2 = rejected; vcStepNo and vcAuditNo are sent back with the decision.
 */
public class AuditBean {

    public String vcName;
    public String vcSex;
    public String vcTel;
    public String dtApplication;
    public String partyName;
    public String vcStepName;
    public int nStatus;
    public String vcStepNo;
    public String vcAuditNo;
}
