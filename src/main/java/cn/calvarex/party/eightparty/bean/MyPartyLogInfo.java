package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of getMyPartyLog.do: the party-fee payments.
 */
public class MyPartyLogInfo {

    public boolean result;
    public List<ObjectsBean> objects;

    /** One payment: time ("yyyy-MM-dd ...") and amount paid. */
    public static class ObjectsBean {
        public String dtReg;
        public String mRealFee;
    }
}
