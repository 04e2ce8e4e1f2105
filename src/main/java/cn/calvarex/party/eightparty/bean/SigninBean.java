package cn.calvarex.party.eightparty.bean;

/**
 * Content of a meeting's sign-in QR code: the meeting id.
 */
public class SigninBean {

    public String nId;
}
