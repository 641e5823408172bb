/*
 * Runs queued part downloads on one background AsyncTask at a time, one segment per loop pass.
 * Each pass takes a part that is not finished, stopped or removed, has initM3u8File fetch and
 * store its playlist the first time, then has downTs fetch one remaining segment, delete its
 * VideoTs row and update counts, progress and broadcasts. mDownLoadTask and mIsStop are shared
 * with the task and changed under the service's lock; stopThread sets the flag and cancels, and
 * startThread starts a task only when none is held. All database work uses the task's own Realm,
 * opened in init and closed when doInBackground ends.
 */
package org.beltavio.wanmenuni.hls.down;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.DownloadedCourse;
import org.beltavio.wanmenuni.bean.VideoTs;
import org.beltavio.wanmenuni.presenter.BasePresenter;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.utils.FileUtil;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.UrlUtil;

public class VideoDownService extends BasePresenter {

    static VideoDownService instance = null;

    private downLoadTask mDownLoadTask;
    private boolean mIsStop = false;

    private VideoDownService() {
    }

    /**
     * Creates the single instance on the first call; synchronized so two threads can't each create
     * one.
     */
    public synchronized static VideoDownService getInstance() {
        if (instance == null) {
            instance = new VideoDownService();
        }

        return instance;
    }

    /**
     * Resets mIsStop so an earlier stop doesn't end the new task's loop at once.
     */
    public synchronized void startThread() {
        if (mDownLoadTask == null) {
            mIsStop = false;
            mDownLoadTask = new downLoadTask();
            mDownLoadTask.execute();
        }
    }

    public synchronized void startThread(Runnable runnable) {
        if (mDownLoadTask == null) {
            mIsStop = false;
            mDownLoadTask = new downLoadTask();
            mDownLoadTask.execute();
        }
    }

    /**
     * cancel(true) interrupts the worker thread; clearing the field lets startThread begin a new
     * task right away, while the old one may still be finishing.
     */
    public synchronized void stopThread() {
        if (mDownLoadTask != null) {
            mIsStop = true;
            mDownLoadTask.cancel(true);
            mDownLoadTask = null;
        }
    }

    private boolean isAllowDownloadWithoutWifi() {
        return ConfigSettings.getInstance().isAllowDownloadWithoutWifi();
    }

    // Download status codes: 200 downloading, 300 stopped, 400 finished, -404 removed on the server
    private class downLoadTask extends AsyncTask<String, String, String> {
        /**
         * A Realm instance belongs to the thread that opened it, so this one is opened and closed
         * inside doInBackground.
         */
        Realm mThreadRealm = null;

        @Override
        protected String doInBackground(String... params) {

            boolean isException = false;
            CCDownloadInfo item = null;

            try {
                init();

                boolean isNext = true;
                // network type 4 means wifi
                boolean isWifi = (NetworkUtil.getNetWorkType(OneManApplication.getApplication()) == 4);

                // Checked before every pass: a stop, no permission for non-wifi downloads, or
                // logout ends the loop after the current segment.
                while (isNext && !mIsStop && (isWifi || isAllowDownloadWithoutWifi()) && OneManApplication.getApplication().isLogin()) {

                    item = getNewItem();
                    if (item == null) {
                        isNext = false;
                    } else if (item != null && !TextUtils.isEmpty(item.getCcVideoLink())) {
                        // Returns false when the playlist could not be fetched, which stops the
                        // part, or was empty, which leaves it pending for the next pass.
                        if (initM3u8File(item)) {
                            try {
                                downTs(item);
                                Thread.sleep(50);
                            } catch (FileDelException e) {
                                // The server no longer has this segment, so the part's remaining
                                // segment rows are deleted and the part is marked removed in one
                                // transaction.
                                mThreadRealm.beginTransaction();

                                RealmResults<VideoTs> list = mThreadRealm.where(VideoTs.class)
                                        .equalTo("partId", item.getPartId())
                                        .findAll();
                                if (list != null) {
                                    list.deleteAllFromRealm();
                                }

                                item.setStatus(-404);
                                mThreadRealm.copyToRealmOrUpdate(item);
                                mThreadRealm.commitTransaction();

                                Intent intent = new Intent("demo.service.downloading.update");
                                OneManApplication.getApplication().sendBroadcast(intent);
                            }
                        }
                    } else {
                        // A part with no video link ends the loop without changing its status.
                        isNext = false;
                    }
                }

                // After a stop, every part not finished or removed is shown as stopped.
                if (mIsStop) {
                    updateStatus2Stop();
                    Intent intent = new Intent("demo.service.downloading.update");
                    OneManApplication.getApplication().sendBroadcast(intent);
                }

                // The finally block calls clearTask again; by then the field no longer holds this
                // task, so the second call changes nothing.
                clearTask();
            } catch (Exception e) {
                e.printStackTrace();
                isException = true;
                // A stop interrupts a sleep or a read and lands here, so the parts are marked
                // stopped. Any other failure stops the part it was on (unless it was deleted
                // meanwhile), so the restart below goes on with the next part instead of the same
                // segment again.
                if (isCancelled()) {
                    updateStatus2Stop();
                } else if (item != null && mThreadRealm.where(CCDownloadInfo.class).equalTo("partId", item.getPartId()).findFirst() != null) {
                    setPartStatus(item.getPartId(), 300);
                }
                OneManApplication.getApplication().sendBroadcast(new Intent("demo.service.downloading.update"));
            } finally {
                // Because clearTask runs before the restart below, startThread finds no task held
                // and can start one.
                clearTask();
                mThreadRealm.close();
            }

            // Any other failure restarts the service with a new task and a new Realm; a stopped
            // task stays stopped.
            if (isException && !isCancelled()) {
                VideoDownService.this.startThread();
            }
            return null;
        }

        /**
         * Clears the service's task only while it is still this one: after a stop and a quick
         * start, it already holds the new task.
         */
        private void clearTask() {
            synchronized (VideoDownService.this) {
                if (mDownLoadTask == this) {
                    mDownLoadTask = null;
                }
            }
        }

        /**
         * Marks every part that is neither finished nor removed as stopped, all in one
         * transaction.
         */
        private void updateStatus2Stop() {
            mThreadRealm.beginTransaction();
            List<CCDownloadInfo> list = realmResult2List(mThreadRealm.where(CCDownloadInfo.class)
                    .notEqualTo("status", 400)
                    .notEqualTo("status", -404)
                    .findAll());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    CCDownloadInfo info = list.get(i);
                    info.setStatus(300);
                }
                mThreadRealm.copyToRealmOrUpdate(list);
            }
            mThreadRealm.commitTransaction();
        }

        /**
         * Opens its own transaction, so it must be called outside one, as Realm does not allow
         * nested transactions; the returned id is an empty string.
         */
        private String setPartStatus(String partId, int status) {
            String id = "";
            CCDownloadInfo info = mThreadRealm.where(CCDownloadInfo.class).equalTo("partId", partId).findFirst();

            mThreadRealm.beginTransaction();
            info.setStatus(status);
            mThreadRealm.copyToRealmOrUpdate(info);
            mThreadRealm.commitTransaction();

            return id;
        }

        private void downTs(CCDownloadInfo item) throws IOException, FileDelException {
            // Downloaded rows are deleted, so any row found here is a segment not yet saved.
            VideoTs onTs = mThreadRealm.where(VideoTs.class).equalTo("partId", item.getPartId()).findFirst();

            if (onTs != null && !TextUtils.isEmpty(onTs.getUrl())) {
                setPartStatus(onTs.getPartId(), 200);
                // Same name and directory that DownM3u8File wrote into the stored playlist, so the
                // file lands where that playlist points.
                String localTsName = UrlUtil.getLastPath(onTs.getUrl()).replace(".ts", "");
                String savePath = FileUtil.getHlsVideoPath(item.getCcVideoLink()) + "/" + localTsName;
                DownTsFile down = new DownTsFile(onTs.getUrl(), savePath);
                down.start();

                // Only a non-empty file counts; otherwise the row stays and a later pass downloads
                // the segment again.
                if (FileUtil.checkFileExists(savePath)) {
                    File checkFile = new File(savePath);
                    if (checkFile.length() > 0) {

                        mThreadRealm.beginTransaction();
                        int index = item.getDownTsCount() + 1;
                        boolean finish = false;

                        item.setDownTsCount(index);
                        if (index >= item.getTsCount()) {
                            // Set before the query below, which runs in the same transaction and
                            // so counts this part among the finished ones.
                            item.setStatus(400);

                            DownloadedCourse downloadedCourse = mThreadRealm
                                    .where(DownloadedCourse.class)
                                    .equalTo("courseId", item.getCourseId())
                                    .findFirst();

                            if (downloadedCourse != null) {

                                RealmResults<CCDownloadInfo> finishedParts = mThreadRealm
                                        .where(CCDownloadInfo.class)
                                        .equalTo("courseId", item.getCourseId())
                                        .equalTo("status", 400)
                                        .findAll();

                                // The course's child count becomes the number of its parts with
                                // status 400.
                                int childCount = finishedParts != null ? finishedParts.size() : downloadedCourse.getChildrenCount() + 1;
                                downloadedCourse.setChildrenCount(childCount);

                                mThreadRealm.copyToRealmOrUpdate(downloadedCourse);
                                finish = true;
                            }
                        }

                        // E.g. 30 of 120 segments gives 25.0 and progress 25; with a size text of
                        // "50 M", size is 50.0 and the text reads 12.5MB/50.0MB.
                        float progress = (float) item.getDownTsCount() / (float) item.getTsCount() * 100.0f;
                        item.setProgress((int) progress);
                        float size = 0f;
                        if (!TextUtils.isEmpty(item.getFileSizeText())) {
                            size = Float.parseFloat(item.getFileSizeText().replace(" M", ""));
                        }
                        float downloadedSize = size * progress / 100.00f;
                        item.setProgressText(new DecimalFormat("###,###,###.##").format(downloadedSize) + "MB/" + size + "MB");

                        // Deleting the row in the same transaction as the count update keeps the
                        // two in step.
                        onTs.deleteFromRealm();
                        mThreadRealm.copyToRealmOrUpdate(item);
                        mThreadRealm.commitTransaction();

                        // Sent, and the Realm compacted, only after the commit.
                        if (finish) {
                            Intent intent = new Intent("demo.service.downloaded");
                            OneManApplication.getApplication().sendBroadcast(intent);
                            OneManApplication.getApplication().compactRealm();
                        }

                        Intent intent = new Intent("demo.service.downloading.update");
                        // At 100 the update goes out without the id, name and progress extras.
                        if (progress < 100) {
                            intent.putExtra("id", item.getId());
                            intent.putExtra("name", item.getPartName());
                            intent.putExtra("progress", item.getProgress());
                        }

                        // Only even integer progress is broadcast, e.g. 25 is skipped and 26 is
                        // sent.
                        if ((int) progress % 2 == 0) {
                            OneManApplication.getApplication().sendBroadcast(intent);
                        }
                    }
                }
            }
        }

        private boolean initM3u8File(CCDownloadInfo item) {
            boolean result = false;

            // An empty tsBody means the playlist has not been stored yet; once it is set, the part
            // goes straight to true.
            if (TextUtils.isEmpty(item.getTsBody())) {

                // The transaction opened here is committed in finally on every path, the early
                // return for an empty playlist included.
                mThreadRealm.beginTransaction();

                try {
                    String savePath = FileUtil.getHlsVideoPath(item.getCcVideoLink());
                    DownM3u8File m3u8 = new DownM3u8File(item.getCcVideoLink(), savePath, item.getPartId());
                    m3u8.start();

                    if (m3u8.getList().isEmpty()) {
                        return result;
                    }

                    // tsCount is set to the number of stored segment rows; downTs compares it with
                    // downTsCount to detect the end.
                    mThreadRealm.copyToRealmOrUpdate(m3u8.getList());
                    item.setTsCount(m3u8.getList().size());

                    if (m3u8.getFileSize() > 0) {
                        item.setFileSizeText(ParamsUtil.kToM(m3u8.getFileSize()).concat(" M"));
                    }

                    item.setTsBody(m3u8.getM3u8());
                    mThreadRealm.copyToRealmOrUpdate(item);
                    // Called only after getList and getM3u8 have been read, since it empties both.
                    m3u8.end();
                    result = true;

                } catch (FileDelException ex) {
                    // A 404 on the playlist marks the part removed; result stays false.
                    item.setStatus(-404);
                    mThreadRealm.copyToRealmOrUpdate(item);

                    Intent intent = new Intent("demo.service.downloading.update");
                    OneManApplication.getApplication().sendBroadcast(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A playlist that can't be fetched stops its part, so the loop does not
                    // fetch it again at once, over and over.
                    item.setStatus(300);
                    mThreadRealm.copyToRealmOrUpdate(item);
                    OneManApplication.getApplication().sendBroadcast(new Intent("demo.service.downloading.update"));
                } finally {
                    mThreadRealm.commitTransaction();
                }
            } else {
                result = true;
            }

            return result;
        }

        /**
         * Any other status qualifies, 200 included, so the part in progress is picked again on
         * each pass until it is finished, stopped or removed.
         */
        private CCDownloadInfo getNewItem() {
            return mThreadRealm.where(CCDownloadInfo.class)
                    .notEqualTo("status", 400)
                    .notEqualTo("status", 300)
                    .notEqualTo("status", -404)
                    .findFirst();
        }

        /**
         * Opens the Realm at most once per task; doInBackground's finally closes it.
         */
        private void init() {
            if (mThreadRealm == null) {
                mThreadRealm = Realm.getInstance(OneManApplication.getRealmConfiguration());
            }
        }
    }
}
