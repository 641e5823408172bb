/*
 * Builds and checks storage paths for downloaded videos, and writes or reads text files. MP4
 * downloads live in a CCDownload folder under the external storage root, named by title plus .mp4.
 * getVideoPath supplies that folder, and createCCMediaFile, isCCMediaFile and deleteCCMediaFile
 * append the same name pattern to it. HLS downloads live under the app's external files directory,
 * or the internal one as a fallback, in a folder named by the MD5 of the name; the m3u8 file
 * inside carries that same MD5 name. writeFile relies on getFolderName and makeDirs to create
 * parent folders before it opens the file.
 */
package org.beltavio.wanmenuni.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.beltavio.wanmenuni.OneManApplication;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 获取文件夹
     */
    public static String getFolderName(String filePath) {

        // Null or empty input is returned as is; otherwise everything before the last separator is
        // kept, e.g. "a/b/c.txt" gives "a/b" and "c.txt" with no separator gives "".
        if (!TextUtils.isEmpty(filePath)) {
            int filePosi = filePath.lastIndexOf(File.separator);
            filePath = (filePosi == -1) ? "" : filePath.substring(0, filePosi);
        }

        return filePath;
    }

    /**
     * 写入文件
     */
    public static boolean writeFile(final String filePath, final String content, final boolean append) {

        boolean writeSucc = false;
        // Null or empty content returns false before any folder or file is touched.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        FileWriter writer = null;

        try {
            // Parent folders must exist before FileWriter opens the path; the boolean result is
            // ignored, so a failed mkdirs shows up as an IOException from the writer.
            FileUtil.makeDirs(filePath);
            writer = new FileWriter(filePath, append);
            writer.write(content);
            writer.close();
            writeSucc = true;

        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so once content is non-empty callers see either
            // true or an exception.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
        return writeSucc;
    }

    public static boolean makeDirs(String filePath) {

        String folderName = getFolderName(filePath);
        // A path without a folder part, such as a bare file name, yields false and nothing is
        // created.
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        // Returns true when the folder already exists as a directory, otherwise the result of
        // creating it together with any missing parents.
        return folder.exists() && folder.isDirectory() ? true : folder.mkdirs();
    }

    /**
     * 创建下载文件的播放文件
     */
    public static File createCCMediaFile(String title) {

        File file = null;
        // When external storage is not mounted, a toast is shown and null is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 有挂载SD卡的情况下
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
            String dirPath;
            File dir = new File(sdDir + "/CCDownload");
            if (!dir.exists()) {
                // Only the single CCDownload level is created, since its parent is the storage
                // root.
                dir.mkdir();//创建存放下载视频的文件夹
            }
            dirPath = dir + "/" + title + ".mp4";
            file = new File(dirPath);//新建一个文件
            try {
                // createNewFile returns false for an existing file without throwing, so an already
                // present title.mp4 is still returned; only an IOException turns the result into
                // null.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        } else {
            CommonUI.getInstance().showShortToast("未找到可用的SD卡");
        }
        return file;
    }

    /**
     * 任务是否之前下载过
     */
    public static boolean isCCMediaFile(String title) {

        boolean result = false;
        // An empty folder path, meaning storage is not mounted, makes the check return false.
        String dirPath = getVideoPath();
        if (!TextUtils.isEmpty(dirPath)) {
            dirPath = dirPath + "/" + title + ".mp4";
            File file = new File(dirPath);
            // The path must name a regular file; a directory called title.mp4 does not count.
            if (file != null && file.exists() && file.isFile()) {
                return true;
            }
        }
        return result;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean checkFileExists(String path) {
        File file = new File(path);
        if (file != null && file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * 获取存放下载的MP4路径
     */
    public static String getVideoPath() {

        String path = "";
        // Returns "" when storage is not mounted; otherwise creates CCDownload as a side effect
        // before returning its path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 有挂载SD卡的情况下
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
            File dir = new File(sdDir + "/CCDownload");
            if (!dir.exists()) {
                dir.mkdir();
            }
            path = dir.getPath();
        }
        return path;
    }

    /**
     * 获取m3u8的文件路径
     */
    public static String getM3u8FilePath(String name) {

        String dirPath = getHlsVideoPath(name);
        if (!TextUtils.isEmpty(dirPath)) {
            // The MD5 of name is appended a second time, so the m3u8 path is <files
            // dir>/<md5>/<md5>, a file named like its own folder.
            dirPath = dirPath + "/" + MD5.getInstance().md5(name);
        } else {
            dirPath = "";
        }
        return dirPath;
    }


    public static String getSecondaryExternalFileDir() {

        //外扩SD卡路径
        String strSDCardPath = System.getenv("SECONDARY_STORAGE");
        // SECONDARY_STORAGE is preferred, and EXTERNAL_SDCARD_STORAGE is read only when it is
        // unset or empty.
        if (strSDCardPath == null || strSDCardPath.length() == 0) {
            strSDCardPath = System.getenv("EXTERNAL_SDCARD_STORAGE");
        }

        if (strSDCardPath != null) {
            int index = strSDCardPath.indexOf(":");
            // The variable may list several colon-separated paths; e.g. "/mnt/sd1:/mnt/sd2" keeps
            // "/mnt/sd1".
            if (index != -1) {
                //这里只获取第一个
                strSDCardPath = strSDCardPath.substring(0, strSDCardPath.indexOf(":"));
            }

            File externalFilePath = new File(strSDCardPath);
            // Returns "" unless the chosen path exists and is writable.
            if (externalFilePath.exists() && externalFilePath.canWrite()) {
                return strSDCardPath;
            }
        }

        return "";
    }

    public static String getExternalFileDir(Context context) {

        String filePath;
        // The internal files directory is used only when external storage is both unmounted and
        // removable; in every other case the app-specific external files directory is used.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            filePath = context.getFilesDir().getPath();
        } else {
            filePath = context.getExternalFilesDir("").getPath();
        }

        return filePath;
    }

    /**
     * 获取下载的m3u8 文件的文件夹路径
     */
    @TargetApi(8)
    public static String getHlsVideoPath() {

        String filePath = getExternalFileDir(OneManApplication.getApplication());
        // Maps a null path to "" so callers can test it with TextUtils.isEmpty alone.
        if (TextUtils.isEmpty(filePath)) {
            filePath = "";
        }
        return filePath;
    }

    /**
     * 获取hls下载文件的路径
     */
    public static String getHlsVideoPath(String name) {

        String dirPath = getHlsVideoPath();
        if (!TextUtils.isEmpty(dirPath)) {
            // The folder is named by the MD5 of name, the same value getM3u8FileName returns.
            dirPath = dirPath + "/" + getM3u8FileName(name);
        } else {
            dirPath = "";
        }
        return dirPath;
    }

    /**
     * 获取m3u8文件名称
     */
    public static String getM3u8FileName(String name) {

        return MD5.getInstance().md5(name);
    }

    /**
     * 检测M3U8文件是否存在
     */
    public static boolean checkM3u8File(String name) {

        boolean result = false;
        String filePath = getM3u8FilePath(name);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists() && file.isFile()) {
                return true;
            }
        }

        return result;
    }

    /**
     * 删除MP4视频
     */
    public static boolean deleteCCMediaFile(String title) {
        String dirPath = getVideoPath();
        if (!TextUtils.isEmpty(dirPath)) {
            dirPath = dirPath + "/" + title + ".mp4";
            File file = new File(dirPath);
            // Returns true whenever the file existed before the delete call, and false when
            // storage is not mounted or the file is absent.
            if (file.exists()) {
                file.delete();
                return true;
            }
        }
        return false;
    }


    private static void readToBuffer(StringBuilder buffer, InputStream is) throws IOException {
        String line; // 用来保存每行读取的内容
        // Lines are decoded with the platform default charset and each is appended with "\n", so
        // "\r\n" endings become "\n" and non-empty input always ends with a newline.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            line = reader.readLine(); // 读取第一行
            while (line != null) { // 如果 line 为空说明读完了
                buffer.append(line); // 将读到的内容添加到 buffer 中
                buffer.append("\n"); // 添加换行符
                line = reader.readLine(); // 读取下一行
            }
        } finally {
            // Both the reader and the caller's stream are closed even when reading fails, so the
            // stream cannot be read again afterwards.
            reader.close();
            is.close();
        }
    }

    /*
      获取文件内容
     */
    public static String readFile(InputStream is) throws IOException {
        // An empty stream yields ""; the passed stream is closed by readToBuffer before this
        // returns.
        StringBuilder content = new StringBuilder();
        // 使用一个字符串缓冲区 buffer 保存读到的文件内容
        readToBuffer(content, is);
        return content.toString();
    }

}
