package org.beltavio.wanmenuni.interecptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiyTest;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTokenInterceptorTest {

    @Test
    public void aSessionTheBackendNoLongerKnowsIsDroppedAndTheMineTabShowsLoggedOut() {
        Phone phone = PassWordLoginActivtiyTest.signedIn("13800000001", "standin-pass");
        String token = TokenUtil.token;
        assertFalse(token.isEmpty());
        // the phone keeps its user under a token the backend never issued (as after the backend lost its sessions)
        Realm realm = Realm.getDefaultInstance();
        User user = OneManApplication.getApplication().getCurrentUser();
        realm.beginTransaction();
        user.setUserToken("expired-" + token);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        TokenUtil.writeToken("expired-" + token);
        phone.tap("checkin"); // the mine tab stays on screen; its check-in call answers 401
        assertEquals("", TokenUtil.token);
        assertTrue(phone.texts(), phone.texts().contains("Log in to see your courses"));
    }
}
