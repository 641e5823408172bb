/*
 * Downloads an HLS playlist once and turns it into two results: a VideoTs record for each segment
 * line, and a copy of the playlist text in which each segment line is replaced by a local file
 * path under the save directory. Each record holds the absolute segment URL, a fresh random id,
 * the part id and a running index from 0. The constructor derives the base URL that relative
 * segment lines are joined to. start fills mList, mM3u8 and mFileSize, which getList, getM3u8 and
 * getFileSize then read; end empties the list and the text, so read them first.
 */
package org.beltavio.wanmenuni.hls.down;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.beltavio.wanmenuni.bean.VideoTs;
import org.beltavio.wanmenuni.utils.UrlUtil;

public class DownM3u8File {
    /**
     * fetchPlaylist parses this tag's value with Long.parseLong into mFileSize, so a non-numeric
     * value throws NumberFormatException out of start.
     */
    private String SIZE_TAG = "#EXT-X-TARGETSIZE:";
    private String mUrl, mBaseUrl, mSavePath, mPartId;
    List<VideoTs> mList = new ArrayList<>();
    private long mFileSize = 0;

    StringBuffer mM3u8 = new StringBuffer();

    public DownM3u8File(String url, String savePath, String partId) {
        this.mUrl = url;
        mBaseUrl = getBaseUrl(mUrl);
        mSavePath = savePath;
        mPartId = partId;
    }

    private String getBaseUrl(String url) {
        String baseUrl = "";
        try {
            URL video = new URL(url);
            baseUrl = url.replace(video.getPath(), "");
            baseUrl += "/";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseUrl;
    }

    public void start() throws IOException, FileDelException {
        fetchPlaylist();
    }

    public void end() {
        mList.clear();
        mM3u8.delete(0, mM3u8.length());
    }

    public List<VideoTs> getList() {
        return mList;
    }

    private void fetchPlaylist() throws IOException, FileDelException {

        HttpGet get = new HttpGet(mUrl.toString());
        HttpClient client = new DefaultHttpClient();
        // https through the platform's SSL factory, registered in the SocketFactory form that every HttpClient takes
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        client.getParams().setParameter("http.connection.timeout", Integer.valueOf(20000));
        client.getParams().setParameter("http.socket.timeout", Integer.valueOf(20000));

        HttpResponse response = client.execute(get);
        // Only 404 is singled out, as FileDelException; any other status has its body parsed as
        // the playlist.
        if (response.getStatusLine().getStatusCode() == 404) {
            throw new FileDelException();
        }
        InputStream content = response.getEntity().getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
        String line;
        int index = 0;

        File dir = new File(mSavePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        while ((line = reader.readLine()) != null) {

            // Tested on the untrimmed line: the last ".ts" must sit at length - 3, e.g.
            // "seg/001.ts" has it at 7 = 10 - 3.
            boolean isTs = line.lastIndexOf(".ts") == line.length() - 3;
            String url = "";
            line = line.trim();

            if (isTs) {
                if (line.startsWith("/")) {
                    line = line.substring(1);
                }

                url = mBaseUrl + line;
                line = dir.toString().concat("/").concat(UrlUtil.getLastPath(line).replace(".ts", ""));
            }

            mM3u8.append(line).append("\r\n");

            if (line.indexOf(SIZE_TAG) >= 0) {
                mFileSize = Long.parseLong(line.replace(SIZE_TAG, "").trim());
            }

            if (!TextUtils.isEmpty(line) && isTs) {
                VideoTs vt = new VideoTs();
                vt.setId(UUID.randomUUID().toString());
                vt.setIndex(index++);
                vt.setPartId(mPartId);
                vt.setUrl(url);
                mList.add(vt);
            }
        }
        reader.close();
    }

    public String getM3u8() {
        return mM3u8.toString();
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * Overwrites the file with the text; an error while closing is ignored, but one from writing
     * propagates.
     */
    public void writeTextToFile(File file, String text) throws IOException {

        FileWriter fileWriter = null;

        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(text);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
