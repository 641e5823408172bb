// Stand-in for com.hyphenate.EMError (Hyphenate IM SDK): the error codes the app compares.
package com.hyphenate;

public class EMError {
    public static final int USER_REMOVED = 1;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 2;
}
