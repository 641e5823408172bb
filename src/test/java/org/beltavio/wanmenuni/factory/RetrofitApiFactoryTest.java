package org.beltavio.wanmenuni.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.StandInBackend;
import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.SplashBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitApiFactoryTest {

    /**
     * The backend answers only requests that carry HttpTokenInterceptor's X-Time/X-Token pair, so a
     * splash coming back through the app's own Retrofit and Gson set-up proves the whole chain.
     */
    @Test
    public void apiCallCarriesTheTokenHeadersAndParsesTheAnswer() {
        StandInBackend.start();
        SplashBean splash = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class)
                .getSplashes(360, 640).toBlocking().first();
        assertTrue(splash.getImage().contains("w=360"));
        assertTrue(splash.getMilliseconds() > 0);
        assertEquals("course", android.net.Uri.parse(splash.getLink()).getHost());
    }
}
