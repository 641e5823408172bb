/*
 * java.util.logging handler that writes records to size-limited files named prefix_day_n.log in a
 * given directory. publish only queues the record and picks or rotates the file. A background
 * RxJava stream drains the queue on the io scheduler, groups records into 10-second batches,
 * writes each through StreamHandler.publish and flushes. MeasureOutputStream tracks the file size.
 * The queue and the per-day counter n are static, so handlers in one process share both.
 */
package org.beltavio.wanmenuni.interecptors;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RollingFileHandler extends StreamHandler {

    /**
     * 日志文件地址
     */
    private final File dir;

    /**
     * 日志文件大小限制
     */
    private int limit;

    /**
     * 日志文件修饰符
     */
    private static final String FILE_EXT = ".log";

    private String logFilePrefix = "";

    private static final String TAG = RollingFileHandler.class.getSimpleName();

    /**
     * 日志输出流统计器
     */
    private MeasureOutputStream outputStream;

    /**
     * Turn log file name's prefix and count
     */
    private static final Map<String, AtomicInteger> DAY_UNIQUE_ID = new ConcurrentHashMap<>(1);

    /**
     * Static, so records from every handler instance go into one queue and are drained by
     * whichever instance's stream takes them.
     */
    private static final BlockingQueue<LogRecord> LOG_QUEUE = new LinkedBlockingQueue<>();

    private Subscriber<List<LogRecord>> subscriber;

    /**
     * @param dir     日志文件目录
     * @param limit   日志文件大小限制
     * @param logFile 日志文件名前缀
     */
    public RollingFileHandler(File dir, int limit, String logFile) {
        if (dir == null) {
            throw new IllegalArgumentException("dir cannot be empty");
        }

        if (!dir.canWrite()) {
            throw new IllegalArgumentException("dir must be writable");
        }

        // A limit of 0 is accepted and turns rotation off, because every rotation check below
        // requires limit > 0.
        if (limit < 0) {
            throw new IllegalArgumentException("limit < 0");
        }

        this.dir = dir;
        this.limit = limit;

        this.logFilePrefix = logFile;

        // Starts the draining stream; queued records are written only once this has run.
        initObserver();
    }

    @Override
    public synchronized void publish(LogRecord record) {
        if (outputStream == null) {
            // 生成日志文件
            generateNext();
        }

        // 日志入队列
        LOG_QUEUE.offer(record);

        // 在日志达到指定大小则生成新的日志文件
        if (limit > 0 && outputStream != null && outputStream.getLength() >= limit) {
            // The length counts only bytes the background stream has already written, so records
            // still queued are not included when checking the limit.
            generateNext();
        }

    }

    @Override
    public void close() {
        // super.close flushes and closes the current file; unsubscribing then lets the drain loop
        // exit once its blocking take returns.
        super.close();
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private void initObserver() {
        subscriber = new Subscriber<List<LogRecord>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }

            @Override
            public void onNext(List<LogRecord> records) {
                for (LogRecord record : records) {
                    // Calls StreamHandler.publish directly, which formats and writes the record to
                    // the current output stream and skips this class's queueing override.
                    RollingFileHandler.super.publish(record);
                }
                RollingFileHandler.this.flush();
            }
        };

        // Records are emitted one at a time on an io thread and collected by buffer into a list
        // every 10 seconds, so a record reaches the file up to about 10 seconds after publish.
        Observable.create(new Observable.OnSubscribe<LogRecord>() {
            @Override
            public void call(Subscriber<? super LogRecord> subscriber) {
                // take blocks the io thread until a record arrives; an interrupt is logged and the
                // loop keeps running while subscribed.
                while (!subscriber.isUnsubscribed()) {
                    LogRecord message = null;
                    try {
                        message = LOG_QUEUE.take();
                        subscriber.onNext(message);
                    } catch (InterruptedException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .buffer(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    private void generateNext() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }

            File currentFile = findNextFile();
            // The file is opened in append mode and MeasureOutputStream starts from its existing
            // length, so a file reopened after a restart keeps counting toward the limit.
            OutputStream bufferedFileStream = new BufferedOutputStream(new FileOutputStream(currentFile, true));
            outputStream = new MeasureOutputStream(bufferedFileStream, currentFile.length());
            setOutputStream(outputStream);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private File findNextFile() throws IOException {
        File currentFile = findCurrentFile();

        // Each findCurrentFile call raises the day counter, so the recursion walks
        // prefix_day_1.log, prefix_day_2.log and onward until it reaches a file under the limit or
        // one that does not exist yet.
        if (limit > 0 && currentFile.length() >= limit) {
            // need new file - generate next log file name
            currentFile = findNextFile();
        }

        return currentFile;
    }

    private File findCurrentFile() throws IOException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = dateFormat.format(new Date());
        final String filename = logFilePrefix + "_" + today;
        AtomicInteger atomicInteger = getAtomicInteger(filename);
        // The first call for a new prefix and day gives 1, the next gives 2, and so on.
        final int uniqueId = atomicInteger.incrementAndGet();

        // generate next log file name
        return new File(dir, filename + "_" + uniqueId + FILE_EXT);
    }

    @NonNull
    private AtomicInteger getAtomicInteger(String filename) {
        // The map keeps a single key: a new prefix_day entry clears all others, so on a new day
        // numbering restarts at 1.
        AtomicInteger atomicInteger = DAY_UNIQUE_ID.get(filename);

        if (atomicInteger == null) {
            final AtomicInteger newAtomicInteger = new AtomicInteger(0);

            // 清理之前的数据
            DAY_UNIQUE_ID.clear();

            // 保存今天的日志数据
            DAY_UNIQUE_ID.put(filename, newAtomicInteger);

            // 获取今天的日志数据
            atomicInteger = newAtomicInteger;
        }
        return atomicInteger;
    }

    /**
     * Counts the bytes passed to the wrapped stream, starting from the given initial length, so
     * publish can compare the file size with the limit without reading the file.
     */
    private static class MeasureOutputStream extends OutputStream {

        private final OutputStream wrapped;
        private long length;

        public MeasureOutputStream(OutputStream wrapped, long length) {
            this.wrapped = wrapped;
            this.length = length;
        }

        @Override
        public void write(int oneByte) throws IOException {
            wrapped.write(oneByte);
            length++;
        }

        @Override
        public void write(@NonNull byte[] buffer, int offset, int count) throws IOException {
            wrapped.write(buffer, offset, count);
            length += count;
        }

        @Override
        public void close() throws IOException {
            wrapped.close();
        }

        @Override
        public void flush() throws IOException {
            wrapped.flush();
        }

        public long getLength() {
            return length;
        }
    }
}
