/*
 * Resets the stored token once per version-code threshold after an upgrade, saving a flag for each
 * threshold so later launches skip it.
 */
package org.beltavio.wanmenuni.utils;

/**
 * 版本升级相关的处理，包括但不限于登录数据的兼容
 */
public class LoginStatusManager {


    /**
     * 对于客户端升级之后登录数据，根据具体情况进行处理，比如清掉旧数据
     */
    public static void execute() {

        // 当前版本
        final int currentVersion = AppUtil.getVersionCode();

        // 每个标记保证对应版本的token只重置一次
        final boolean alreadyResetATVersionCode61 = ConstantUtil.getBoolean(WM_V5_0_0, false);
        final boolean alreadyResetATVersionCode65 = ConstantUtil.getBoolean(WM_V5_1_0, false);
        final boolean alreadyResetATVersionCode67 = ConstantUtil.getBoolean(WM_V5_1_2, false);


        // All three flags are read before any reset. A first launch at version code 67 or above
        // with no flags set calls resetToken three times and writes all three flags. At 66 only
        // the first two run, and the third runs on the first launch at 67.
        if (currentVersion >= 61 && !alreadyResetATVersionCode61) {
            TokenUtil.resetToken();
            ConstantUtil.writeBoolean(WM_V5_0_0, true);
        }

        if (currentVersion >= 65 && !alreadyResetATVersionCode65) {
            TokenUtil.resetToken();
            ConstantUtil.writeBoolean(WM_V5_1_0, true);

        }

        if (currentVersion >= 67 && !alreadyResetATVersionCode67) {
            TokenUtil.resetToken();
            ConstantUtil.writeBoolean(WM_V5_1_2, true);
        }

    }

    /*****************************************************************************************************************/

    private static final String WM_V5_0_0 = "5.0.0";
    private static final String WM_V5_1_0 = "5.1.0";
    private static final String WM_V5_1_2 = "5.1.2";
}
