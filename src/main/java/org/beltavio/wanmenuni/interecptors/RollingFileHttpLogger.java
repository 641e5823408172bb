/*
 * HttpLogger that writes messages through a java.util.logging Logger into rotating files under a
 * logs folder, using RollingFileHandler with a 2 MB limit and SimpleFormatter. The constructor
 * picks the directory first and then builds the logger. If no directory could be made, log falls
 * back to Logcat.
 */
package org.beltavio.wanmenuni.interecptors;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * Description:输出到文件日志记录
 */
public class RollingFileHttpLogger implements HttpLogger {

    private static final String LOGS_DIR = "logs";

    /**
     * 2 * 1024 * 1024 = 2M --> 2MB
     */
    private static final int LOG_FILE_SIZE_LIMIT = 2 * 1024 *1024;

    private static final String TAG = HttpLogger.class.getSimpleName();

    private File dir;

    private StreamHandler handler;

    private Logger logger;

    public RollingFileHttpLogger(Context context, String logFilePrefix) {
        initLogsDir(context);
        initLogger(logFilePrefix);
    }

    @Override
    public void log(String message) {
        // dir is null only when initLogsDir could not create the logs folder.
        if (dir == null) {
            // SD or data dir 不可写日志
            Log.d(TAG, message);
        } else {
            // 记录到日志文件
            logger.info(message);
        }
    }

    /**
     * Closes the handler, which also stops its background writer.
     */
    public void close(){
        if(handler != null){
            handler.close();
        }
    }

    private void initLogsDir(Context context) {
        File dir;

        // 使用应用程序文件管理目录
        File fileDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app-internal
        // files dir is used instead.
        if (fileDir != null) {
            dir = new File(fileDir, LOGS_DIR);
        } else {
            // SD卡未加载的情况
            Log.d(TAG, "not external storage is not mounted");
            File filesDir = context.getFilesDir();
            dir = new File(filesDir, LOGS_DIR);
        }

        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result && !dir.exists()) {
                //dir may not exist
                //output to Logcat
                dir = null;
            }
        }

        this.dir = dir;
    }

    private void initLogger(String logFile) {
        // Logger.getLogger returns the same logger for the same name within the process, so every
        // instance shares it.
        logger = Logger.getLogger(TAG);
        handler = new RollingFileHandler(dir, LOG_FILE_SIZE_LIMIT, logFile);
        handler.setLevel(Level.ALL);
        handler.setFormatter(new SimpleFormatter());

        // Removing handlers added by earlier instances stops each message from being written once
        // per constructed logger.
        cleanExistHandlers();

        logger.addHandler(handler);
    }

    private void cleanExistHandlers() {
        final Handler[] handlers = logger.getHandlers();
        if(handlers != null && handlers.length > 0){
            for(Handler handler : handlers){
                logger.removeHandler(handler);
            }
        }
    }

}
