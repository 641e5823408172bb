/*
 * Runs one video download at a time as an Android service and reports it through a notification
 * and through broadcasts on wanmenuni.service actions. onStartCommand takes a title and id from
 * the intent, and startDownload either reuses the Downloader cached in the application's
 * downloaderHashMap under that title or creates one for a new file. The DownloadListener callbacks
 * update the notification and write status and progress into DataSet. On finish or cancel they
 * clear the cached downloader and move on to the next unfinished DownloadInfo. Fields such as
 * title, progress and stop describe the current task, and bound clients read them through
 * DownloadBinder.
 */
package org.beltavio.wanmenuni.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.io.File;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.BeltavioUniversity;
import org.beltavio.wanmenuni.models.DownloadInfo;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.DataSet;

public class DownloadService extends Service {
    private final int NOTIFY_ID = 10;
    private final String TAG = "com.bokecc.sdk.mobile.demo.download.DownloadService";
    private String title, progressText;
    private File file;
    private Downloader downloader;
    private Notification notification;
    /**
     * stop stays true until startDownload has built the notification; handleProcess ignores
     * progress while it is true, and resetDownloadService sets it back.
     */
    private boolean paused = false, stop = true;
    private DownloadBinder binder = new DownloadBinder();
    private NotificationManager notificationManager;
    private int progress;
    private BeltavioUniversity application;

    private String videoId;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DOWNLOAD", "SERVICE STARTS!");
        application = (BeltavioUniversity) getApplication();

        // A null intent, a downloader already set on this service, or a missing title or id each
        // return before startDownload, so a second start request never replaces a running task.
        if (intent == null) {
            Log.i(TAG, "intent is null.");
            return START_FLAG_RETRY;
        }

        if (downloader != null) {
            Log.i(TAG, "downloader exists.");
            return START_FLAG_RETRY;
        }

        // Downloader 生成时，必须要有的就是title，id，username 和API key
        title = intent.getStringExtra("title");
        // title is the key for both the downloader cache and the DataSet download info, so nothing
        // can proceed without it.
        if (title == null) {
            Log.i(TAG, "title is null");
            return START_FLAG_RETRY;
        }

        // videoId is only checked here; the Downloader is created from the video id of the
        // DownloadInfo found by title.
        videoId = intent.getStringExtra("id");
        if (videoId == null) {
            Log.i(TAG, "id is null");
            return START_FLAG_RETRY;
        }

        Log.d("DOWNLOAD", "Start Download " + title + " from ID " + videoId);
        // 开始下载
        startDownload();

        Log.i(TAG, "Start download service");
        return super.onStartCommand(intent, flags, startId);
    }

    // 开始下载
    private void startDownload() {
        // Resetting the percent makes the first progress callback of this task count as a change
        // unless it also reports 0.
        progress = 0;
        // A downloader already cached under this title is reused; only a missing one leads to a
        // new file and a new Downloader.
        downloader = application.downloaderHashMap.get(title);
        if (downloader == null) { // if the downloader is first created.
            Log.d("DOWNLOAD", "CANNOT FIND DOWNLOADER");
            // 获取文件
            file = DataManager.getInstance().createFile(this, title);

            // If no file can be created or no DownloadInfo exists for the title, the method
            // returns with downloader null, no notification and stop unchanged.
            if (file == null) {
                Log.i(TAG, "File is null");
                return;
            }

            DownloadInfo info = DataSet.getDownloadInfo(title);
            if (info == null) {
                return;
            }
            //使用视频id创建动态视频的Downloader对象
            downloader = new Downloader(file, info.getVideoId(), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            // 将新的Downloader对象放到cache中
            application.downloaderHashMap.put(title, downloader);
        }
        else {
            Log.d("DOWNLOAD", "DOWNLOADER FOUND");
        }

        downloader.setDownloadListener(downloadListener);
        downloader.start();
        paused = false;

        // This start broadcast carries status 100 and the part name, while the downloading
        // broadcasts from handleStatus carry a partId instead.
        Intent notifyIntent = new Intent("wanmenuni.service.downloading");
        notifyIntent.putExtra("status", 100);
        notifyIntent.putExtra("title", DataManager.getInstance().getPartNameFromFileName(title));
        sendBroadcast(notifyIntent);

        //设置通知
        setUpNotification();
        // stop is cleared only after the notification exists, because handleProcess reads
        // notification.contentView once stop is false.
        stop = false;

        Log.i(TAG, "Start download service");
    }

    // 设置通知
    private void setUpNotification() {
        // The file name text joins the course and part names that DataManager extracts from title;
        // the progressRate and progress views are filled later by handleProcess.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        contentView.setTextViewText(R.id.fileName, DataManager.getInstance().getCourseNameFromFileName(title) + ": " + DataManager.getInstance().getPartNameFromFileName(title));
        Notification.Builder builder = new Notification.Builder(getApplicationContext()).setContentTitle("开始下载")
                .setContent(contentView).setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis()).setAutoCancel(true);
        notification = builder.getNotification();
        notification.flags = Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * Each callback works on the current title field, not on the videoId argument it receives.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void handleProcess(long finished, long length, String videoId) {
            //更新下载进度并广播
            if (!stop) {
                // The percent is computed as a double and truncated: 2,500,000 of 10,000,000 bytes
                // gives 25. A length of 0 gives NaN or infinity, which casts to 0 or
                // Integer.MAX_VALUE.
                int progress2 = (int) ((double) finished / length * 100);
                if (progress2 != progress) { // 减轻系统压力。上次更新的进度
                    progress = progress2;
                    // At 100 nothing is updated here; the finished notification comes from the 400
                    // case in handleStatus.
                    if (progress < 100) {
                        progressText = DataManager.getInstance().byteToM(finished).concat(" M / ").concat(DataManager.getInstance().byteToM(length).concat(" M"));
                        // 更新通知栏中的进度条
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.progressRate, progress + "%");
                        contentView.setProgressBar(R.id.progress, 100, progress, false);
                        notificationManager.notify(NOTIFY_ID, notification);

                        //广播下载进度
                        Intent intent = new Intent("wanmenuni.service.progress");
                        intent.putExtra("partId", DataManager.getInstance().getPartIdFromFileName(title));
                        intent.putExtra("progress", progress);
                        sendBroadcast(intent);

                        //保存下载进度
                        updateDownloadInfoByStatus(200);
                    }
                }
            }
        }

        // 处理下载中出现的异常
        @Override
        public void handleException(DreamwinException exception, int status) {
            // Stops the service, records the status in DataSet, drops the cached downloader,
            // broadcasts the error code with the part id, removes the notification and resets
            // state. stopSelf is called first, but the rest of this call still runs.
            Log.d("DOWNLOAD", "Exception " + exception.getMessage() + ", status is " + status);
            //停止现有的下载服务等待再次下载
            stopSelf();

            // 更新status
            updateDownloadInfoByStatus(status);
            application.downloaderHashMap.remove(title);

            // 发送异常的广播
            Intent intent = new Intent("wanmenuni.service.exception");
            intent.putExtra("errorCode", exception.getErrorCode().Value());
            intent.putExtra("partId", DataManager.getInstance().getPartIdFromFileName(title));
            sendBroadcast(intent);

            //停止通知
            notificationManager.cancel(NOTIFY_ID);

            //设置服务状态
            resetDownloadService();
        }

        // 处理下载状态的变化， 如开始、停止和暂停
        @Override
        public void handleStatus(String videoId, int status) {
            // One downloading intent is built for every status, but only 200 and 300 send it; 400
            // sends a separate downloaded broadcast and other values send nothing.
            Intent intent = new Intent("wanmenuni.service.downloading");
            intent.putExtra("status", status);
            intent.putExtra("partId", DataManager.getInstance().getPartIdFromFileName(title));

            // The status is saved before the switch, so DataSet holds it even when nothing is
            // broadcast.
            updateDownloadInfoByStatus(status);

            switch (status) {
                case 200:
                    sendBroadcast(intent);
                    Log.i(TAG, "download");
                    break;
                case 300:
                    sendBroadcast(intent);
                    Log.i(TAG, "pause");
                    break;
                // Because the update above already stored 400 for this title, handleDownloadFinish
                // skips this task when it looks for the next one.
                case 400:
                    // 广播已下载完成的视频的id
                    Intent downloadedIntent = new Intent("wanmenuni.service.downloaded");
                    downloadedIntent.putExtra("partId", DataManager.getInstance().getPartIdFromFileName(title));
                    sendBroadcast(downloadedIntent);

                    //下载完成后更新通知栏状态
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.contentView = null;
                    notification.setLatestEventInfo(getApplicationContext(), "下载完成", "文件已下载完毕", null);
                    notificationManager.notify(NOTIFY_ID, notification);

                    //删除map中对应的downloader
                    application.downloaderHashMap.remove(title);

                    //设置服务状态
                    resetDownloadService();
                    //去查看是否还有没完成的下载任务
                    handleDownloadFinish();
                    break;

                default:
                    break;
            }
        }

        //处理下载过程中用户取消下载的状态
        @Override
        public void handleCancel(String videoId) {
            // Unlike completion, cancel deletes the title's DownloadInfo before looking for the
            // next task, so the canceled item cannot be picked again.
            notificationManager.cancel(NOTIFY_ID);
            Log.d("DOWNLOAD", "DOWNLOAD CANCELED!");
            // 广播已取消下载的状态
            Intent intent = new Intent("wanmenuni.service.canceled");
            intent.putExtra("partId", DataManager.getInstance().getPartIdFromFileName(title));
            sendBroadcast(intent);
            DataSet.removeDownloadInfo(title);
            //删除map中对应的downloader
            application.downloaderHashMap.remove(title);
            //设置服务状态
            resetDownloadService();

            //去查看是否还有没完成的下载任务
            handleDownloadFinish();
        }
    };

    /**
     * Takes the first DownloadInfo in DataSet order whose status is not 400, makes its title and
     * videoId current and starts it; if none is left, the service stops. Entries with any other
     * status, 300 included, count as unfinished.
     */
    private void handleDownloadFinish() {
        boolean foundNext = false;
        List<DownloadInfo> tasks = DataSet.getDownloadInfos();
        for (DownloadInfo info : tasks) {
            if (info.getStatus() != 400) {
                title = info.getTitle();
                videoId = info.getVideoId();
                foundNext = true;
                break;
            }
        }

        if (foundNext) {
            startDownload();
        } else {
            stopSelf();
        }
    }

    private void handleDownloadTaskEnd(String title) {
        resetDownloadService();
        stopSelf();
    }

    /**
     * 应用被划掉后取消下载
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only an existing downloader is canceled, but the notification is removed either way.
        if (downloader != null) {
            downloader.cancel();
            resetDownloadService();
        }
        notificationManager.cancel(NOTIFY_ID);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * title and videoId are kept; only onStartCommand and handleDownloadFinish replace them.
     */
    private void resetDownloadService() {
        progress = 0;
        progressText = null;
        downloader = null;
        stop = true;
    }

    /**
     * Writes the status into the DataSet entry for title. progress and progressText are written
     * only when set, so after a reset to 0 and null the stored values are kept rather than
     * cleared.
     */
    private void updateDownloadInfoByStatus(int status) {
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(title);
        if (downloadInfo != null) {
            downloadInfo.setStatus(status);

            if (progress > 0) {
                downloadInfo.setProgress(progress);
            }
            if (progressText != null) {
                downloadInfo.setProgressText(progressText);
            }

            DataSet.updateDownloadInfo(downloadInfo);
        }
    }

    /**
     * Gives bound clients read access to the current task and control over the downloader; each
     * control call does nothing when no downloader is set.
     */
    public class DownloadBinder extends Binder {
        public String getTitle() {
            return title;
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        public boolean isStop() {
            return stop;
        }

        public void pause() {
            if (downloader != null) {
                paused = true;
                downloader.pause();
            }
        }

        /**
         * Starts a downloader whose status is 100 and resumes one at 300; any other status leaves
         * it unchanged.
         */
        public void download() {
            if (downloader != null) {
                if (downloader.getStatus() == 100) {
                    downloader.start();
                }
                if (downloader.getStatus() == 300) {
                    downloader.resume();
                }
                paused = false;
            }
        }

        public void cancel() {
            if (downloader != null) {
                downloader.cancel();
            }
        }

        /**
         * Reports 100 when there is no downloader, the same value download() treats as ready to
         * start.
         */
        public int getDownloadStatus() {
            return downloader == null ? 100 : downloader.getStatus();
        }
    }
}
