/*
 * Calls UserPresenter directly against the backend and reads the first emission of each returned
 * observable through answer(). Sign-up, hot courses and third-party account paths are covered,
 * with SMS codes taken from Phone.smsCode. Refusals come back as answers that carry a status code
 * and message.
 */
package org.beltavio.wanmenuni.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Observable;

/** The presenter paths the login screens rest on: the new user stored, the server's refusals read from its error body. */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {

    /**
     * This Phone is only used for waitFor; it is never launched.
     */
    private final Phone phone = new Phone();
    private final UserPresenter presenter = new UserPresenter();

    /**
     * Collects every emission, waits past the throttle, then returns the first one; if nothing
     * arrived in time, get(0) throws and the test fails.
     */
    private <T> T answer(Observable<T> call) {
        List<T> answers = new ArrayList<>();
        call.subscribe(answers::add);
        phone.waitFor(1200); // the presenter's answers come a second late (throttleWithTimeout)
        return answers.get(0);
    }

    @Test
    public void signUpTakesOnlyANewNumberAndStoresTheNewUser() throws Exception {
        // Starts signed out so the sign-up does not run under a leftover session.
        TokenUtil.resetToken();
        // An already registered number is refused with 409.
        Response<Object> taken = answer(presenter.sendSignUpCode("13800000001"));
        assertEquals(409, taken.code());
        assertTrue(answer(presenter.sendSignUpCode("13900000055")).isSuccessful());
        // The stored current user must match the user returned by sign-up in both id and phone.
        User user = answer(presenter.signUp("13900000055", "Signup2026", Phone.smsCode("13900000055"))).getBody();
        assertEquals(user.getId(), presenter.loadCurrentUserFromDB().getId());
        assertEquals("13900000055", presenter.loadCurrentUserFromDB().getPhone());
    }

    @Test
    public void theHotCoursesAreTheMostSearchedCourses() {
        ResponseBean<Object> hot = answer(presenter.getHotCouser("2"));
        assertTrue(hot.isSuccess());
        assertTrue(String.valueOf(hot.getBody()), String.valueOf(hot.getBody()).contains("Java 编程入门"));
    }

    @Test
    public void aThirdPartyAccountBelongsToOneUser() throws Exception {
        // A third-party id with no bound account logs in with a body whose id is null.
        assertNull(answer(presenter.thirdPartyLogin("sina_t1", "weibo", "nick")).getBody().getId());
        assertTrue(answer(presenter.getCode("13900000066", "signin")).isSuccess());
        String code = Phone.smsCode("13900000066");
        assertTrue(answer(presenter.thirdPartyBind("sina_t1", "weibo", "nick", code, "13900000066", "Third2026x")).isSuccess());
        assertEquals("nick", answer(presenter.thirdPartyLogin("sina_t1", "weibo", "nick")).getBody().getName());

        // Signed in as a different account, binding the same third-party id is refused with 409
        // and this message, so the id stays with its first user.
        assertTrue(answer(presenter.login("13800000001", "standin-pass")).isSuccess());
        ResponseBean<Object> taken = answer(presenter.thirdLoginBundling("sina_t1", "weibo"));
        assertEquals("该第三方账号已绑定其他账号", taken.getMessage());
        assertEquals(409, taken.getCode());
    }
}
