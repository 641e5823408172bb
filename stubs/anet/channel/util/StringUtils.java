// Stand-in for anet.channel.util.StringUtils (networking layer bundled with the Umeng push SDK),
// holding only what the app calls.
package anet.channel.util;

public class StringUtils {

    /** True when s is null or holds only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
