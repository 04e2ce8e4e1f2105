package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of getMyTokenPayLog.do: the book-fee payments.
 */
public class MyBookMoneyBean {

    public boolean result;
    public List<ObjectsBean> objects;

    /** One payment: time, amount, order number and kind. */
    public static class ObjectsBean {
        public String dtReg;
        public String nTokenFee;
        public String vcOrderNo;
        public String vcType;
    }
}
