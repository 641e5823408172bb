// Stand-in for com.umeng.socialize.Config (Umeng social SDK): settings fields only.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
