package cn.calvarex.party.eightparty.utils.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(String date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss", or its date part alone) in the given pattern; text
     * that is no such time comes back unchanged ("" for null).
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) {
            return "";
        }
        String source = date.trim();
        String sourcePattern = source.length() <= 10 ? "yyyy-MM-dd" : SERVER_PATTERN;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA)
                    .format(new SimpleDateFormat(sourcePattern, Locale.CHINA).parse(source));
        } catch (ParseException e) {
            return date;
        }
    }
}
