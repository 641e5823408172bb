/*
 * Drives the video download service through the download screen, using DownloadActivityTest
 * helpers. network switches the connection type and Wi-Fi state, queuedFromThePlayer queues parts
 * as the player does, and downloadsRun runs the download list. Results are read from the
 * CCDownloadInfo records in Realm, keyed by part id, and from the backend's request log. The
 * @After method closes the app and turns the mobile-data switch back off, so every test starts
 * needing Wi-Fi.
 */
package org.beltavio.wanmenuni.hls.down;

import static org.beltavio.wanmenuni.activity.DownloadActivityTest.downloadsRun;
import static org.beltavio.wanmenuni.activity.DownloadActivityTest.network;
import static org.beltavio.wanmenuni.activity.DownloadActivityTest.queuedFromThePlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.google.gson.Gson;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoDownServiceTest {

    private Phone phone;

    @After
    public void closeTheApp() {
        if (phone != null) phone.close();
        // Restores the switch that one test turns on, so later tests again require Wi-Fi.
        ConfigSettings.getInstance().setAllowDownloadWithoutWifi(false);
    }

    private static CCDownloadInfo record(String partId) {
        // Opens the default Realm on each call and returns the first record with that part id, or
        // null if there is none.
        return Realm.getDefaultInstance().where(CCDownloadInfo.class).equalTo("partId", partId).findFirst();
    }

    /** How often the backend's log holds this text. */
    private static int logged(String text) throws Exception {
        // Reads the log from the path in a system property. split with limit -1 keeps trailing
        // empty pieces, so n occurrences give n+1 pieces even when the text ends the file. The
        // text is treated as a regex.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("standin.log"))), "UTF-8").split(text, -1).length - 1;
    }

    @Test
    public void withoutWifiNothingIsFetchedUntilTheSettingsAllowMobileData() {
        phone = queuedFromThePlayer("Java 编程入门", "继承");
        phone.tap("rl_container_downloading");
        network(ConnectivityManager.TYPE_WIFI, false);
        phone.tap("继承");
        // With Wi-Fi off and the switch off, tapping the part only shows this toast.
        assertEquals("No Wi-Fi: playing and downloading over mobile data is off in Settings", Phone.toast());

        network(ConnectivityManager.TYPE_MOBILE, true);
        phone.tap("继承");
        phone.tap("确认"); // 正在使用移动流量，确认继续吗？
        phone.waitFor(1000);
        // Confirming mobile data alone does not fetch anything: a second later the record still
        // has status 100 and no segment body.
        assertEquals(100, record("c1p4").getStatus());
        assertNull(record("c1p4").getTsBody());
        assertTrue(phone.texts(), phone.texts().contains("等待中"));

        phone.tap("全部暂停");
        assertTrue(phone.texts(), phone.texts().contains("已暂停"));
        ConfigSettings.getInstance().setAllowDownloadWithoutWifi(true); // the settings' switch
        phone.tap("全部开始");
        downloadsRun(phone, "继承");
        // Once the switch allows mobile data, starting everything runs the part through to status
        // 400.
        assertEquals(400, record("c1p4").getStatus());
    }

    @Test
    public void aVideoGoneFromTheServerIsMarkedFailedAndNotFetchedAgain() throws Exception {
        phone = queuedFromThePlayer("Java 编程入门", "安装与第一个程序");
        // A part parsed from JSON whose playlist the backend answers with 404; it is queued after
        // the first part.
        Part gone = new Gson().fromJson("{id: 'c1p9', name: '已下架', topicNo: 1, order: 9,"
                + " hls: {mobileMid: 'https://api.school.example/video/c1p9/index.m3u8'}}", Part.class);
        VideoLocalManger.getInstance().addDownPart(gone, 20);
        network(ConnectivityManager.TYPE_WIFI, true);
        phone.tap("rl_container_downloading");
        phone.tap("安装与第一个程序");
        downloadsRun(phone, "安装与第一个程序");
        // Polls up to 20 times, 250 ms apart, for the failed status before asserting it.
        for (int i = 0; i < 20 && record("c1p9").getStatus() != -404; i++) phone.waitFor(250);
        assertEquals(-404, record("c1p9").getStatus());
        assertTrue(phone.texts(), phone.texts().contains("已失败"));
        // Keeps the count of 404 log lines before the failed item is tapped; the same count a
        // second later shows the tap only toasts and does not fetch again.
        int fetched = logged("/video/c1p9/index.m3u8 404");
        phone.tap("已下架");
        assertEquals("视频更新了,赶紧去下载最新的吧!", Phone.toast());
        phone.waitFor(1000);
        assertEquals(fetched, logged("/video/c1p9/index.m3u8 404"));
    }

    @Test
    public void aStopInTheMiddleOfADownloadLeavesThePartStopped() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, true);
        phone = queuedFromThePlayer("Java 编程入门", "继承");
        phone.tap("rl_container_downloading");
        Thread stopper = new Thread(() -> { // stops once the first segment is in, as signing out in the settings does
            long end = System.currentTimeMillis() + 10000;
            while (record("c1p4").getDownTsCount() == 0 && System.currentTimeMillis() < end) Thread.yield();
            VideoDownService.getInstance().stopThread();
        });
        // Started before the tap so it is already watching when the first segment arrives.
        stopper.start();
        phone.tap("继承");
        // join waits until the stop has been issued, then 1.5 seconds let the service finish
        // before the status is read.
        stopper.join();
        phone.waitFor(1500);
        assertEquals(300, record("c1p4").getStatus());
    }

    @Test
    public void aPlaylistThatCannotBeFetchedStopsItsPart() {
        phone = queuedFromThePlayer("Java 编程入门", "安装与第一个程序");
        // A part whose playlist cannot be reached at all; unlike the 404 case above, it ends with
        // status 300, not -404.
        Part unreachable = new Gson().fromJson("{id: 'c1p8', name: '连不上', topicNo: 1, order: 8,"
                + " hls: {mobileMid: 'https://api.school.example:9/video/c1p8/index.m3u8'}}", Part.class);
        VideoLocalManger.getInstance().addDownPart(unreachable, 20);
        network(ConnectivityManager.TYPE_WIFI, true);
        phone.tap("rl_container_downloading");
        phone.tap("安装与第一个程序");
        downloadsRun(phone, "安装与第一个程序");
        phone.waitFor(1000);
        assertEquals(300, record("c1p8").getStatus());
        assertTrue(phone.texts(), phone.texts().contains("已暂停"));
    }
}
