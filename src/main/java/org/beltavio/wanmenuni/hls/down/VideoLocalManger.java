/*
 * Keeps a Realm record of offline video downloads in step with the cache files on disk. Course
 * parts and live playback parts become CCDownloadInfo rows, grouped under one DownloadedCourse row
 * per course or channel id. The status field decides which list a row appears in: 400 selects the
 * offline lists and any other value the downloading list, while 100 and 300 are written when a
 * part is queued, restarted or stopped. Deletions remove rows, their VideoTs segment rows and the
 * cached files together, then post a course_refresh event so screens reload. Most writes run as
 * asynchronous transactions, so those methods return before the change is stored.
 */
package org.beltavio.wanmenuni.hls.down;

import android.os.Environment;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.DownloadedCourse;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.VideoTs;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.live.Playback;
import org.beltavio.wanmenuni.presenter.BasePresenter;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.FileUtil;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.utils.LogUtil;
import org.beltavio.wanmenuni.utils.UrlUtil;

/**
 * 视频本地管理，1、检测本地缓存情况：看看hls缓存、
 * 看看正在下载、完成、解析失败的、
 */

public class VideoLocalManger extends BasePresenter {
    /**
     * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
     * create only one object.
     */
    static VideoLocalManger instance = null;
    private VideoLocalManger() {}
    public static synchronized VideoLocalManger getInstance() {
        if(instance == null) {
            instance = new VideoLocalManger();
        }
        return instance;
    }
    public String init() {
        return init(null);
    }
    /**
     * Resets every record whose status is neither 400 nor -404 back to 100 in a background
     * transaction, for example a row left at 300 becomes 100. The method returns "" at once; the
     * runnable runs only after a successful commit and is skipped on error. The Realm opened here
     * is closed in both callbacks, since the async transaction must outlive this call.
     */
    public String init(final Runnable runnable) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Records are copied into a plain list and then written back with
                // copyToRealmOrUpdate, so the new status is stored by update rather than on the
                // query result.
                List<CCDownloadInfo> list = realmResult2List( realm.where(CCDownloadInfo.class).notEqualTo("status", 400).notEqualTo("status", -404).findAll());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setStatus(100);
                    }
                    realm.copyToRealmOrUpdate(list);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (runnable != null) {
                    runnable.run();
                }
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
            }
        });
        return "";
    }
    /**
     * Sorted by partId ascending; rows with status -404 are included here, unlike in the reset
     * done by init.
     */
    public List<CCDownloadInfo> getDowningList() {
        // 获取正在下载的
        Realm realm = Realm.getDefaultInstance();
        return realmResult2List( realm.where(CCDownloadInfo.class).notEqualTo("status", 400).findAllSorted("partId", Sort.ASCENDING));
    }
    /**
     * Courses whose childrenCount is 0 are left out, so a course row that is kept with its count
     * cleared by delCourseList no longer shows as offline.
     */
    public List<DownloadedCourse> getOfflineCourseList() {
        // 获取完成的
        Realm realm = Realm.getDefaultInstance();
        return realmResult2List( realm.where(DownloadedCourse.class).notEqualTo("childrenCount", 0).findAll());
    }
    public List<CCDownloadInfo> getOfflineList() {
        // 获取完成的
        Realm realm = Realm.getDefaultInstance();
        return realmResult2List( realm.where(CCDownloadInfo.class).equalTo("status", 400).findAll());
    }
    /**
     * Sorted by topicNum, which addDownPart and addChanel store as chapter*100+order, so parts
     * appear chapter by chapter.
     */
    public List<CCDownloadInfo> getOfflinePartList(String courseId) {
        // 获取完成的
        Realm realm = Realm.getDefaultInstance();
        return realmResult2List( realm.where(CCDownloadInfo.class).equalTo("courseId", courseId).equalTo("status", 400).findAll().sort("topicNum"));
    }
    /**
     * Returns the first stored history for the part, or null when none exists.
     */
    public LocalViewHistory loadLocalViewHistoryByPartId(String partId) {
        Realm realm = Realm.getDefaultInstance();
        LocalViewHistory viewHistory =  realm.where(LocalViewHistory.class).equalTo("partId",partId)
                .findFirst();
        return viewHistory;
    }
    /**
     * Wraps a single part in a one-element list so both overloads share the same insert path.
     */
    public String addDownPart(Part item, int quality) {
        List<Part> list = new ArrayList<>(1);
        list.add(item);
        return addDownPart(list, quality);
    }
    /**
     * Builds one queued record per part and stores them, along with the course row if it is new,
     * in one synchronous transaction. The course fields come from TempArrayMap, so a current
     * course must be set before calling. Returns "" in every case.
     */
    public String addDownPart(List<Part> list, int quality) {
        if (list != null && list.size() > 0) {
            List<CCDownloadInfo> newList = new ArrayList<>();
            for (Part item : list) {
                String downUrl = "";
                if(item.getHls() != null) {
                    // Quality 20 picks the mobileMid link and the label 高清; any other value picks
                    // mobileLow and 标清, and the quality number itself is stored as the definition.
                    if(quality == 20) {
                        if(item.getHls().getMobileMid() != null) downUrl = item.getHls().getMobileMid();
                    } else {
                        if(item.getHls().getMobileLow() != null) downUrl = item.getHls().getMobileLow();
                    }
                }
                // An empty link ends the whole loop, not just this item, so parts after it in the
                // list are not added; parts already collected are still stored.
                if (TextUtils.isEmpty(downUrl)) break;

                CCDownloadInfo ccDownloadInfo = new CCDownloadInfo();

                Course currentCourse = TempArrayMap.getInstance().getCourse();
                ccDownloadInfo.setCourseId(currentCourse.getId());
                ccDownloadInfo.setId("" + item.getId());//随便一个唯一的id
                ccDownloadInfo.setCourseName(currentCourse.getName());
                ccDownloadInfo.setTopicName(item.getTopicNum());
                ccDownloadInfo.setCcVideoLink(quality == 20 ? item.getHls().getMobileMid() : item.getHls().getMobileLow());
                ccDownloadInfo.setTitle(UrlUtil.getLastPath(ccDownloadInfo.getCcVideoLink()));
                ccDownloadInfo.setPartId(item.getId());
                ccDownloadInfo.setPartName(item.getName());
                // Example: chapter 3, order 7 gives 307. Chapter-major order holds only while
                // order stays below 100.
                ccDownloadInfo.setTopicNum(item.getTopicNo() * 100 + item.getOrder());//章节号*100+序号，用于排序
                ccDownloadInfo.setDefinitionText(quality == 20 ? "高清" : "标清");
                ccDownloadInfo.setDefinition(quality);
                ccDownloadInfo.setStatus(100);
                ccDownloadInfo.setCourseimage(currentCourse.getBigImageUrl());
                ccDownloadInfo.setCourseType(currentCourse.getType());
                newList.add(ccDownloadInfo);
            }
            // The course row and the part rows share one transaction, so a failure while copying
            // parts also rolls back a newly created course row.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Course currentCourse = TempArrayMap.getInstance().getCourse();
            DownloadedCourse downloadedCourse = realm.where(DownloadedCourse.class).equalTo("id",currentCourse.getId()).findFirst();
            // An existing course row is kept as it is; only a missing one is created with id and
            // courseId both set to the course id.
            if (downloadedCourse == null) {
                downloadedCourse = new DownloadedCourse();
                downloadedCourse.setId(currentCourse.getId());
                downloadedCourse.setCourseId(currentCourse.getId());
                downloadedCourse.setCourseName(currentCourse.getName());//恢复的时候就可以显示名称
                downloadedCourse.setLogoUrl(currentCourse.getBigImageUrl());
                realm.copyToRealmOrUpdate(downloadedCourse);
            }

            try {
                realm.copyToRealmOrUpdate(newList);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                // A RuntimeException cancels the transaction and is not rethrown; the caller still
                // gets "" and cannot tell the insert failed.
                realm.cancelTransaction();
            }
            realm.close();
            newList.clear();
        }
        return "";
    }

    /**
     * Runs in a background transaction and only touches files. Every entry directly under the HLS
     * cache root whose absolute path does not match the cache directory of some stored record is
     * removed through delPart. With no records at all, every entry under the root is removed.
     */
    public void checkCache2Clean() {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 数据库里存在的文件
                Map<String, String> hasList = new HashMap<>();
                List<CCDownloadInfo> list = realmResult2List(realm.where(CCDownloadInfo.class).findAll());
                if (!ListHelper.isEmpty(list)) {
                    // 如果有数据，这样检查
                    for (int i = 0; i < list.size(); i++) {
                        // 记下每条记录的缓存目录
                        hasList.put(FileUtil.getHlsVideoPath(list.get(i).getCcVideoLink()), "");
                    }
                    // 获取所有文件夹
                    File dir = new File(FileUtil.getHlsVideoPath());
                    if (dir != null) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                // 数据库里没有的目录
                                if (!hasList.containsKey(f.getAbsolutePath())) {
                                    // 清除这部分的缓存
                                    delPart(f.getAbsolutePath() + "/" + UrlUtil.getLastPath(f.getAbsolutePath()));
                                }
                            }
                        }
                    }
                }
                else {
                    // 如果没有数据，直接全部清除
                    // 获取所有文件夹
                    File dir = new File(FileUtil.getHlsVideoPath());
                    if (dir != null) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                // 清除这部分的缓存
                                delPart(f.getAbsolutePath() + "/" + UrlUtil.getLastPath(f.getAbsolutePath()));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as addDownPart for a live channel: records use the play URL directly, definition
     * -100, label 高清 and course type "live", and the channel id stands in as course id. Returns
     * false when the transaction is cancelled after a RuntimeException, true otherwise. An empty
     * play URL ends the loop, so later parts are skipped.
     */
    public boolean addChanel(Channel channel, List<Playback.TopicsEntity.PartsEntity> parts) {
        List<CCDownloadInfo> newList = new ArrayList<>();
        for (Playback.TopicsEntity.PartsEntity item : parts) {
            if (TextUtils.isEmpty(item.getPlayUrl())) break;

            CCDownloadInfo ccDownloadInfo = new CCDownloadInfo();

            ccDownloadInfo.setCourseId(channel.getId());
            ccDownloadInfo.setId("" + item.getId());//随便一个唯一的id
            ccDownloadInfo.setCourseName(channel.getName());
            ccDownloadInfo.setTopicName(item.getTopicNum());
            ccDownloadInfo.setCcVideoLink(item.getPlayUrl());
            ccDownloadInfo.setTitle(UrlUtil.getLastPath(ccDownloadInfo.getCcVideoLink()));
            ccDownloadInfo.setPartId(item.getId());
            ccDownloadInfo.setPartName(item.getName());
            ccDownloadInfo.setTopicNum(item.getTopicNo() * 100 + item.getOrder());//章节号*100+序号，用于排序
            ccDownloadInfo.setDefinitionText("高清");
            ccDownloadInfo.setDefinition(-100);
            ccDownloadInfo.setStatus(100);
            ccDownloadInfo.setCourseimage(channel.getCoverUrl());
            ccDownloadInfo.setCourseType("live");
            newList.add(ccDownloadInfo);
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DownloadedCourse downloadedCourse = realm.where(DownloadedCourse.class).equalTo("id",channel.getId()).findFirst();
        if (downloadedCourse == null) {
            downloadedCourse = new DownloadedCourse();
            downloadedCourse.setId(channel.getId());
            downloadedCourse.setCourseId(channel.getId());
            downloadedCourse.setCourseName(channel.getName());//恢复的时候就可以显示名称
            downloadedCourse.setLogoUrl(channel.getCoverUrl());
            realm.copyToRealmOrUpdate(downloadedCourse);
        }

        try {
            realm.copyToRealmOrUpdate(newList);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        realm.close();
        newList.clear();
        return true;
    }

    /**
     * Sets status 300 on each record whose id matches an entry in the list, in a background
     * transaction. The ids are the strings built from part ids in addDownPart and addChanel. On
     * success a course_refresh event is posted first, then the optional callback runs; no error
     * callback is registered.
     */
    public String pausePartItem(final List<String> checkedTitleList, final Realm.Transaction.OnSuccess success) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String title : checkedTitleList) {
                    // 下载状态改一下
                    CCDownloadInfo info = realm.where(CCDownloadInfo.class).equalTo("id", title).findFirst();
                    if (info != null) {
                        info.setStatus(300);
                        realm.copyToRealmOrUpdate(info);
                        LogUtil.i("stop partId=" + info.getPartId());
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.course_refresh).build());
                if (success != null) success.onSuccess();
            }
        });
        return "";
    }

    /**
     * Deletes each record whose id is in the list, together with its cached files, and keeps the
     * owning course row consistent. The isDownloaded flag controls whether the course's
     * childrenCount is lowered when other parts remain.
     */
    public String delPartItem(final List<String> checkedTitleList, final boolean isDownloaded, final Realm.Transaction.OnSuccess success) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String title : checkedTitleList) {
                    CCDownloadInfo info = realm.where(CCDownloadInfo.class).equalTo("id", title).findFirst();
                    if (info != null) {
                        // 需要把ts文件也移除
                        if(isM3u8Link(info.getCcVideoLink())) {
                            delPart(FileUtil.getM3u8FilePath(info.getCcVideoLink()));
                            RealmResults<VideoTs> tsList = realm.where(VideoTs.class).equalTo("partId", info.getPartId()).findAll();
                            if (tsList != null && tsList.size() > 0) tsList.deleteAllFromRealm();
                        }
                        else {
                            FileUtil.deleteCCMediaFile(info.getTitle());
                        }

                        // The course id is read before deleteFromRealm because the managed object
                        // can no longer be read after it is deleted.
                        final String courseId = info.getCourseId();
                        info.deleteFromRealm();
                        // 更新DownloadedCourse：1、如果不包含了，就不需要展现了,2、已下载的章节数减一
                        RealmResults<CCDownloadInfo> cours = realm.where(CCDownloadInfo.class).equalTo("courseId", courseId).findAll();
                        DownloadedCourse downloadedCourse = realm.where(DownloadedCourse.class).equalTo("courseId", courseId).findFirst();
                        // The remaining-record check runs after the deletion, so removing the last
                        // part of a course also deletes its DownloadedCourse row.
                        if (cours != null && cours.size() > 0) {
                            if (downloadedCourse != null) {
                                if (isDownloaded) {
                                    downloadedCourse.setChildrenCount(downloadedCourse.getChildrenCount() - 1);
                                    // Clamped so repeated deletions cannot push the count below
                                    // zero; for example a count of 0 goes to -1 and is set back to
                                    // 0.
                                    if (downloadedCourse.getChildrenCount() < 0) downloadedCourse.setChildrenCount(0);
                                    realm.copyToRealmOrUpdate(downloadedCourse);
                                }
                            }
                        }
                        else {
                            // 说明已经没了
                            if (downloadedCourse != null) downloadedCourse.deleteFromRealm();
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.course_refresh).build());
                if (success != null) success.onSuccess();
            }
        });
        return "";
    }
    /**
     * Deletes every entry directly inside the parent directory of path, then the parent itself.
     * Deletion is not recursive: a subdirectory that still holds files fails to delete, which
     * leaves the parent in place too. If the parent is a plain file, listFiles returns null and
     * the final delete removes that file. Always returns true, whatever was deleted.
     */
    private boolean delPart(String path) {
        File file = new File(path);
        File dir = new File(file.getParent());

        if (dir != null) {
            File[] files = dir.listFiles();
            if(files != null) {
                for (File item : files) {
                    try {
                        item.delete();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            dir.delete();
        }
        return true;
    }
    public boolean isM3u8Link(String url) {
        // indexOf must be greater than 0, so a string that starts with .m3u8 does not count as an
        // HLS link.
        return !TextUtils.isEmpty(url) && url.indexOf(".m3u8") > 0;
    }
    /**
     * Returns the status of the first record with this part id, or -1 when no user is logged in or
     * no record exists.
     */
    public int isDowning(String partId) {
        int status = -1;
        if(OneManApplication.getApplication().isLogin()) {
            Realm realm = Realm.getDefaultInstance();
            CCDownloadInfo info = realm.where(CCDownloadInfo.class).equalTo("partId", partId).findFirst();
            if (info != null) {
                status = info.getStatus();
            }
            realm.close();
        }
        return status;
    }
    /**
     * Removes all records of one course, their VideoTs rows and cached directories, then the
     * course row, in a background transaction. The playlist path is built from the last path
     * segment of each record's link.
     */
    private String delCourse(final String courseId) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CCDownloadInfo> cours = realm.where(CCDownloadInfo.class).equalTo("courseId", courseId).findAll();
                DownloadedCourse downloadedCourse = realm.where(DownloadedCourse.class).equalTo("courseId", courseId).findFirst();
                if (cours != null && cours.size() > 0) {
                    for (CCDownloadInfo item : cours) {
                        RealmResults<VideoTs> tsList = realm.where(VideoTs.class).equalTo("partId", item.getPartId()).findAll();
                        if (tsList != null && tsList.size() > 0) tsList.deleteAllFromRealm();
                        delPart(FileUtil.getM3u8FilePath(UrlUtil.getLastPath(item.getCcVideoLink())));
                    }
                    cours.deleteAllFromRealm();
                }
                downloadedCourse.deleteFromRealm();
            }
        });

        return "";
    }
    /**
     * Deletes the finished records of each listed course in one background transaction. After the
     * transaction commits, it posts course_refresh and then calls the optional callback.
     */
    public void delCourseList(final List<String> checkedCourseList, final Realm.Transaction.OnSuccess success) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String courseId : checkedCourseList) {
                    RealmResults<CCDownloadInfo> cours;
                    // The id "0" is handled on its own: it selects every unfinished record of any
                    // course, while downloadingPart and downloadedCourse below still match the
                    // literal course id "0".
                    if (courseId.equals("0")) {
                        cours = realm.where(CCDownloadInfo.class).notEqualTo("status", 400).findAll();
                    }
                    else {
                        cours = realm.where(CCDownloadInfo.class).equalTo("courseId", courseId).equalTo("status", 400).findAll();
                    }
                    DownloadedCourse downloadedCourse = realm.where(DownloadedCourse.class).equalTo("courseId", courseId).findFirst();
                    // 找出该课程下所有没有下载完成的
                    RealmResults<CCDownloadInfo> downloadingPart = realm.where(CCDownloadInfo.class).equalTo("courseId", courseId).notEqualTo("status", 400).findAll();
                    if (cours != null && cours.size() > 0) {
                        for (CCDownloadInfo item : cours) {
                            RealmResults<VideoTs> tsList = realm.where(VideoTs.class).equalTo("partId", item.getPartId()).findAll();
                            if (tsList != null && tsList.size() > 0) tsList.deleteAllFromRealm();
                            delPart(FileUtil.getM3u8FilePath(UrlUtil.getLastPath(item.getCcVideoLink())));
                        }
                        cours.deleteAllFromRealm();
                    }
                    // If the course still has unfinished parts, its row is kept with childrenCount
                    // set to 0 so it drops out of the offline course list; otherwise the row is
                    // deleted.
                    if (downloadedCourse != null) {
                        if (downloadingPart != null && downloadingPart.size() != 0)  {
                            // 清空章节下载列表，剩余正在下载和下载失败的
                            downloadedCourse.setChildrenCount(0);
                            realm.copyToRealmOrUpdate(downloadedCourse);
                        } else {
                            downloadedCourse.deleteFromRealm();
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.course_refresh).build());
                if (success != null) success.onSuccess();

            }
        });
    }
    /**
     * Overwrites the shared play file with the given playlist text and returns its path. It
     * returns "" when the cache root is empty or the write throws. Each call replaces the previous
     * playlist, so only one local HLS playback path is valid at a time.
     */
    public String getM3u8PlayPath(String m3u8) {
        String dirPath = getPlayPath();
        if (!TextUtils.isEmpty(dirPath)) {
            try {
                File file = new File(dirPath);
                file.delete();
                writeTextToFile(file, m3u8);
            }
            catch (Exception ex) {
                dirPath = "";
            }
        }
        return dirPath;
    }
    /**
     * Returns "" when the HLS cache root is empty; otherwise the fixed file name play directly
     * under that root.
     */
    private String getPlayPath() {
        String dirPath = FileUtil.getHlsVideoPath();
        if (!TextUtils.isEmpty(dirPath)) dirPath += "/play";
        return dirPath;
    }
    /**
     * Called from exit; an empty path gives a File that does not exist, so nothing is deleted.
     */
    public void delPlayPath() {
        String dirPath = getPlayPath();
        File file = new File(dirPath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
    /**
     * FileWriter uses the platform default charset. A failed write propagates as IOException,
     * while a failure on close is ignored.
     */
    public void writeTextToFile(File f, String text) throws IOException {
        FileWriter writer = null;
        try {
            writer = new FileWriter(f);
            writer.write(text);
        } finally {
            if (writer != null) try { writer.close(); } catch (Exception ignore) {}
        }
    }
    public String stopPart(String partId) {
        return setPartStatus(partId, 300);
    }
    /**
     * Runs a synchronous transaction on the calling thread and changes only the first record with
     * this part id; nothing is written when no record matches.
     */
    private String setPartStatus(String partId, int status){
        Realm realm = Realm.getDefaultInstance();
        CCDownloadInfo info = realm.where(CCDownloadInfo.class).equalTo("partId", partId).findFirst();
        if (info != null) {
            // 下载状态改一下
            realm.beginTransaction();
            info.setStatus(status);
            realm.copyToRealmOrUpdate(info);
            realm.commitTransaction();
            LogUtil.i("stop partId=" + partId);
        }
        realm.close();
        return "";
    }
    /**
     * Strips -10 and -20 from the link, then tries the name with -10 first and -20 second, so
     * abc-20 is tried as abc-10 and then abc-20. Every occurrence is removed, not only a trailing
     * suffix. On success it returns external storage + /CCDownload/ + title + .mp4; otherwise it
     * shows a toast and returns "".
     */
    public String getCCPath(String videoLink){
        // 排除-10和-20
        if(!TextUtils.isEmpty(videoLink)) {
            videoLink = videoLink.replace("-10", "").replace("-20", "");
        }
        boolean isLocalPlay = false;
        String title = null;
        if (FileUtil.isCCMediaFile(videoLink+"-10")) {
            isLocalPlay = true;
            title = videoLink + "-10";
        }
        else if (FileUtil.isCCMediaFile(videoLink+"-20")) {
            isLocalPlay = true;
            title = videoLink + "-20";
        }
        String path = "";
        if (!isLocalPlay) {
            CommonUI.getInstance().showShortToast("未找到文件，请尝试删除并重新下载");
        }
        else {

            // The mp4 is looked up only when external storage is mounted; otherwise a toast is
            // shown and the path stays "".
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                path = Environment.getExternalStorageDirectory() + "/".concat("CCDownload").concat("/").concat(title).concat(".mp4");

                File videoFile = new File(path);
                if (!videoFile.exists()) {
                    CommonUI.getInstance().showShortToast("未找到文件，请尝试删除并重新下载");
                    path = "";
                }
            } else {
                CommonUI.getInstance().showShortToast("未找到文件");
            }
        }
        return path;
    }

    public String startPart(String partId) {
        return setPartStatus(partId, 100);

    }

    /**
     * Removes the shared play file and asks VideoDownService to stop its thread.
     */
    public void exit() {
        delPlayPath();
        VideoDownService.getInstance().stopThread();
    }

    public String getLocalPlayPath(String partId) {
        Realm realm = Realm.getDefaultInstance();
        CCDownloadInfo info = realm.where(CCDownloadInfo.class).equalTo("partId", partId).equalTo("status", 400).findFirst();
        String path = info != null ?
                (TextUtils.isEmpty(info.getTsBody()) ?
                        VideoLocalManger.getInstance().getCCPath(info.getTitle()) :
                        VideoLocalManger.getInstance().getM3u8PlayPath(info.getTsBody()))
                : "";
        return TextUtils.isEmpty(path) ? "" : ("file://" + path);
    }
}
