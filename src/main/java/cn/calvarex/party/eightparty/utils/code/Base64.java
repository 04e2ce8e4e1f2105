package cn.calvarex.party.eightparty.utils.code;

/**
 * Standard-alphabet Base64 (RFC 4648, with padding); encoding writes no line breaks, decoding
 * skips whitespace and line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
