/*
 * Drives HLS downloads end to end. A part is queued from the full-screen course player or from the
 * course's more dialog, run from the downloading list, and then checked in three places: the Realm
 * record, the segment files and the playlist body. Further tests cover offline playback with its
 * saved resume offset, downloads of a live course's playback parts, and deleting parts in edit
 * mode. The static helpers set the shadowed network type, sign in and queue parts, and the
 * live-course test borrows a helper from CoursePlayerActivityTest. Each test stores its Phone in a
 * field so that the @After method can close it.
 */
package org.beltavio.wanmenuni.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.beltavio.wanmenuni.Phone;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.hls.play.WmNewLocalPlayer;
import org.beltavio.wanmenuni.utils.FileUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Set by each test so that closeTheApp can reach it; it stays null if a test fails before
     * launching.
     */
    private Phone phone;

    @After
    public void closeTheApp() {
        if (phone != null) phone.close(); // its screens leave the event bus, which outlives a test
    }

    /** The phone's network: Wi-Fi, mobile data or none (Robolectric starts on mobile data). */
    public static void network(int type, boolean connected) {
        // Replaces the active network on Robolectric's shadow ConnectivityManager; the change
        // holds until it is set again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Subtype 0; the connected flag sets both availability and connection, so passing false
        // gives a disconnected network that is also unavailable.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected, connected));
    }

    /**
     * From the app's start: signs in, opens the course from the home page, plays the part and taps the
     * player's download button (full screen), then opens the downloads from the home page.
     */
    public static Phone queuedFromThePlayer(String course, String part) {
        Phone phone = signedIn();
        phone.tap(course);
        phone.tap("目录");
        phone.tap(part);
        // Touching the player first brings up its controls, so that the fullscreen button can be
        // found.
        phone.touch("online_player");
        phone.tap("fullscreen");
        if (phone.find("btn_download") == null) phone.touch("online_player"); // the controls hid again
        phone.tap("btn_download");
        assertEquals("已加入下载列表", Phone.toast());
        // Two backs return to the home page, whose download button opens the downloads screen.
        phone.back();
        phone.back();
        phone.tap("btn_download");
        return phone;
    }

    /** From the app's start: passes the guide and signs in, then shows the home page. */
    static Phone signedIn() {
        TokenUtil.resetToken();
        Phone phone = new Phone().launch();
        phone.toMainScreen();
        phone.signIn("13800000001", "standin-pass");
        phone.tap("首页");
        return phone;
    }

    /** Lets the downloads run until the downloading list no longer shows the part. */
    public static void downloadsRun(Phone phone, String part) {
        // Polls at most 60 times 250 ms, that is 15 s of waiting, and stops once the part has left
        // the list; it does not fail on timeout, so the caller's checks catch a download that
        // never finished.
        for (int i = 0; i < 60 && phone.find(part) != null; i++) phone.waitFor(250);
    }

    /** On Wi-Fi, queues the part from the course player and downloads it from the downloading list. */
    static Phone downloaded(String course, String part) {
        network(ConnectivityManager.TYPE_WIFI, true);
        Phone phone = queuedFromThePlayer(course, part);
        phone.tap("rl_container_downloading");
        // The queued part waits in the downloading list until it is tapped.
        assertTrue(phone.texts(), phone.texts().contains("等待中"));
        phone.tap(part);
        downloadsRun(phone, part);
        phone.back();
        return phone;
    }

    private static CCDownloadInfo record(String partId) {
        // Returns the first stored download row with this part id, or null once none exists.
        return Realm.getDefaultInstance().where(CCDownloadInfo.class).equalTo("partId", partId).findFirst();
    }

    @Test
    public void aPartQueuedFromTheCoursePlayerIsDownloadedWithItsSegments() {
        phone = downloaded("Java 编程入门", "安装与第一个程序");
        assertEquals(DownloadActivity.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("Java 编程入门") && phone.texts().contains("已缓存"));
        CCDownloadInfo info = record("c1p1");
        // Status 400 with progress 100 is what these tests take as a finished download.
        assertEquals(400, info.getStatus());
        assertEquals(100, info.getProgress());
        // the player's button downloads the high quality: the mid stream, three 64 KB segments
        assertTrue(info.getCcVideoLink(), info.getCcVideoLink().endsWith("/video/c1p1/index.m3u8"));
        // 3 × 64 KB = 196608 bytes ≈ 0.19 MB, shown rounded to one decimal as "0.2 M".
        assertEquals("0.2 M", info.getFileSizeText());
        String dir = FileUtil.getHlsVideoPath(info.getCcVideoLink());
        for (int i = 0; i < 3; i++) {
            // Segment i is stored as index-i in the part's HLS folder, and the stored ts body
            // lists that local path ending in CRLF.
            assertEquals(64 * 1024, new File(dir + "/index-" + i).length());
            assertTrue(info.getTsBody(), info.getTsBody().contains(dir + "/index-" + i + "\r\n"));
        }
    }

    @Test
    public void aDownloadedPartPlaysOfflineAndResumesWhereItStopped() throws Exception {
        phone = downloaded("Java 编程入门", "变量与类型");
        phone.tap("Java 编程入门");
        phone.tap("变量与类型");
        assertEquals(PlayerLocalVideoActivity.class, phone.top().getClass());
        WmNewLocalPlayer player = (WmNewLocalPlayer) phone.find("local_player");
        String playlist = new String(Files.readAllBytes(Paths.get(player.getVideoPath().substring("file://".length()))), "UTF-8");
        assertEquals(record("c1p2").getTsBody(), playlist);
        assertTrue(player.isPlaying());
        phone.waitFor(1500);
        phone.back();
        int offset = VideoLocalManger.getInstance().loadLocalViewHistoryByPartId("c1p2").getOffset();
        // After 1500 ms of playback, leaving the player stores an offset of at least 1500.
        assertTrue("offset " + offset, offset >= 1500);
        // The log file's path comes from a system property, and the watch status must have been
        // reported as offline.
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.log"))), "UTF-8");
        assertTrue(log.contains("video-watch-status of u1: lecture c1p2, offline true"));

        phone.tap("变量与类型");
        player = (WmNewLocalPlayer) phone.find("local_player");
        // Reopening the part starts at or after the saved offset.
        assertTrue(player.getCurrentPosition() >= offset);
    }

    @Test
    public void playbackPartsOfALiveCourseDownloadFromItsDownloadButton() {
        network(ConnectivityManager.TYPE_WIFI, true);
        phone = signedIn();
        phone.tap("数据结构答疑");
        // Answers the mobile-data prompt if the live course's player shows it.
        CoursePlayerActivityTest.allowMobileData(phone);
        phone.tap("目录");
        phone.tap("fab");
        phone.waitFor(400);
        phone.tap("最短路径");
        phone.tap("btn_download_confirm");
        // Polls the record itself, up to 60 × 250 ms, until it exists with status 400.
        for (int i = 0; i < 60 && (record("l4p2") == null || record("l4p2").getStatus() != 400); i++) phone.waitFor(250);
        assertEquals(400, record("l4p2").getStatus());
        assertEquals("live", record("l4p2").getCourseType());
        assertTrue(record("l4p2").getCcVideoLink().endsWith("/video/l4p2/index.m3u8"));
        phone.tap("btn_download_manager");
        assertEquals(DownloadActivity.class, phone.top().getClass());
        assertTrue(phone.texts(), phone.texts().contains("数据结构答疑"));
    }

    @Test
    public void moreOfTheCourseQueuesTickedPartsAndEditDeletesThem() {
        phone = downloaded("Java 编程入门", "类与对象");
        phone.tap("Java 编程入门");
        phone.tap("rl_container_more");
        phone.waitFor(400);
        // The part downloaded beforehand is marked as already downloaded in the more dialog.
        assertTrue(phone.texts(), phone.texts().contains("已下载"));
        phone.tap("继承");
        phone.tap("btn_download_confirm");
        // Waits for the newly ticked part's record to reach status 400, up to 15 s.
        for (int i = 0; i < 60 && (record("c1p4") == null || record("c1p4").getStatus() != 400); i++) phone.waitFor(250);
        phone.tap("btn_cancel");
        assertTrue(phone.texts(), phone.texts().contains("继承") && phone.texts().contains("类与对象"));
        // the dialog's quality is the settings' default: normal, the low stream
        assertTrue(record("c1p4").getCcVideoLink().endsWith("/low.m3u8"));

        // Read before deleting, because the record, and with it the link, is gone afterwards.
        String dir = FileUtil.getHlsVideoPath(record("c1p3").getCcVideoLink());
        phone.tap("action_edit");
        phone.tap("select_all_downloaded");
        phone.tap("delete_all_downloaded");
        assertFalse(phone.texts(), phone.texts().contains("继承"));
        assertNull(record("c1p3"));
        // Deleting removes the record and also the part's whole segment folder.
        assertFalse(new File(dir).exists());
        phone.back();
        // With both parts deleted, the downloads screen shows its empty text.
        assertTrue(phone.texts(), phone.texts().contains("No downloads yet"));
    }

    @Test
    public void selectAllAfterUntickingOnePartSelectsAllAgain() {
        phone = downloaded("Java 编程入门", "类与对象");
        phone.tap("Java 编程入门");
        phone.tap("rl_container_more");
        phone.waitFor(400);
        phone.tap("继承");
        phone.tap("btn_download_confirm");
        for (int i = 0; i < 60 && (record("c1p4") == null || record("c1p4").getStatus() != 400); i++) phone.waitFor(250);
        phone.tap("btn_cancel");
        phone.tap("action_edit");
        phone.tap("select_all_downloaded");
        phone.tap("继承");
        // Select all marks both parts; unticking one leaves one counted in the delete button.
        assertTrue(phone.texts(), phone.texts().contains("删除(1)"));
        phone.tap("select_all_downloaded");
        // Select all ticks every part again, so the count returns to 2.
        assertTrue(phone.texts(), phone.texts().contains("删除(2)"));
    }
}
