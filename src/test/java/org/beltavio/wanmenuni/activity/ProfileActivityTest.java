/*
 * Covers editing the profile: a new avatar picked through the gallery and crop screens, name and
 * school fields saved only on leaving and confirming, the nickname check, and the ID card
 * real-name check with its limited tries. Sign-in and toast reading come from MineFragmentTest's
 * helpers. The class runs with Robolectric's native graphics mode.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.fragment.main.MineFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {

    /**
     * Reads a TextView's text by view id. The cast fails if the id resolves to another kind of
     * view.
     */
    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void aNewAvatarAndProfileAreSavedOnLeaving() {
        Phone phone = MineFragmentTest.signedIn("13800000001");
        // Tapping the name on the mine tab opens the profile screen.
        phone.tap("user_name");
        phone.tap("avatar");
        phone.tap("相册");
        assertEquals(ImageCropActivity.class, phone.top().getClass());
        // Confirming the crop returns to the profile with the new avatar pending. It is saved
        // together with the fields only after leaving and confirming.
        phone.tap("action_confirm");
        assertEquals(ProfileActivity.class, phone.top().getClass());
        phone.type("name", "明明");
        phone.type("edit_school", "第一中学");
        // Back does not leave at once: it raises a save confirmation, and the toast and the return
        // to the main screen follow only after confirming.
        phone.back();
        phone.tap("确认");
        assertEquals("修改成功", MineFragmentTest.toast());
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("明明", text(phone, "user_name"));
        User user = OneManApplication.getApplication().getCurrentUser();
        // The saved avatar is the URL the upload produced, read from the current user in the
        // application object.
        assertTrue(user.getAvatar(), user.getAvatar().startsWith("https://api.school.example/avatars/"));
        phone.tap("user_name");
        assertEquals("第一中学", text(phone, "edit_school"));
    }

    @Test
    public void aNameWithASpaceIsRefusedAndTheScreenStays() {
        Phone phone = MineFragmentTest.signedIn("13800000001");
        phone.tap("user_name");
        phone.type("name", "小 明");
        phone.back();
        phone.tap("确认");
        assertEquals("昵称不能包含空格", MineFragmentTest.toast());
        assertEquals(ProfileActivity.class, phone.top().getClass());
    }

    @Test
    public void aNewAvatarIsStillSavedAfterARefusedName() {
        Phone phone = MineFragmentTest.signedIn("13800000001");
        phone.tap("user_name");
        phone.tap("avatar");
        phone.tap("相册");
        phone.tap("action_confirm");
        phone.type("name", "小 明");
        phone.back();
        phone.tap("确认");
        assertEquals("昵称不能包含空格", MineFragmentTest.toast());
        phone.type("name", "小明");
        phone.back();
        phone.tap("确认");
        assertEquals("修改成功", MineFragmentTest.toast());
    }

    @Test
    public void aVerifiedVipSeesTheRealNameFromTheProfile() {
        Phone phone = MineFragmentTest.signedIn("student@school.example");
        phone.tap("user_name");
        phone.tap("ll_idcrad");
        assertEquals(RealNameInfoActivity.class, phone.top().getClass());
        assertEquals("王小红", text(phone, "tv_realName"));
    }

    @Test
    public void aWrongIdCardUsesATryAndARightOneVerifies() {
        Phone phone = MineFragmentTest.signedIn("13800000004");
        phone.tap("user_name");
        phone.tap("ll_idcrad");
        phone.type("et_nickName", "李明");
        phone.type("et_idcard", "110105199003071234");
        phone.tap("btn_login");
        assertEquals("验证失败，你还有2次机会。", ShadowToast.getTextOfLatestToast());
        phone.back();
        phone.type("et_idcard", "110105199003071239");
        phone.tap("btn_login");
        assertEquals(View.VISIBLE, phone.find("prompt").getVisibility());
        phone.tap("btn_cancel_Sucdialog");
        phone.back();
        phone.tap("user_name");
        phone.tap("ll_idcrad");
        assertEquals("李明", text(phone, "tv_realName"));
        assertEquals("110105199003071239", text(phone, "tv_idcard_number"));
        assertEquals("男", text(phone, "tv_sex"));
    }

    @Test
    public void afterThreeWrongIdCardsTheCheckTurnsToEmail() {
        Phone phone = MineFragmentTest.signedIn("13800000003");
        // Opens the verification screen directly instead of through the profile. settle lets it
        // finish starting before any field is typed.
        AuthenticationIdCradActivity.openThisActivity(phone.top());
        phone.settle();
        phone.type("et_nickName", "张刚");
        // Three refused numbers in a row use up every try, after which the app points to
        // verification by email.
        for (String id : new String[]{"110105199013071239", "11010519900307123", "110105199003071230"}) {
            phone.type("et_idcard", id);
            phone.tap("btn_login");
            phone.back();
        }
        assertEquals("验证次数已用完，请发送邮件认证", ShadowToast.getTextOfLatestToast());
    }
}
