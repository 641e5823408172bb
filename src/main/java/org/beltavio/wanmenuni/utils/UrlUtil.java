/*
 * Returns the text after the last slash, so "a/b/c.ts" gives "c.ts".
 */
package org.beltavio.wanmenuni.utils;

public class UrlUtil {

    public static String getLastPath(String url) {
        int index = url.lastIndexOf("/");

        // If there is no slash, or the only slash is at index 0, the url is returned unchanged.
        return index > 0 ? url.substring(index+1) : url;
    }

}
