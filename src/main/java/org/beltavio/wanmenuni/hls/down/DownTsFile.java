/*
 * Downloads one media segment over HTTP to a local file, replacing any file already there. start
 * hands the stored URL and path to downloadInternal, which uses 20-second connect and read
 * timeouts, raises FileDelException on a 404 and otherwise copies the response body to disk in
 * 1024-byte chunks.
 */
package org.beltavio.wanmenuni.hls.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownTsFile {

    private String mUrl, mSavePath;

    public DownTsFile(String url, String savePath) {
        this.mUrl = url;
        mSavePath = savePath;
    }

    public void start() throws IOException, FileDelException {
        downloadInternal(mUrl, mSavePath);
    }

    private void downloadInternal(String url, String outfile) throws IOException, FileDelException {
        byte[] buff = new byte[1024];
        HttpGet get = new HttpGet(mUrl.toString());
        HttpClient client = new DefaultHttpClient();
        // https through the platform's SSL factory, registered in the SocketFactory form that every HttpClient takes
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        client.getParams().setParameter("http.connection.timeout", Integer.valueOf(20000));
        client.getParams().setParameter("http.socket.timeout", Integer.valueOf(20000));
        try {
            HttpResponse response = client.execute(get);
            // A 404 ends the call before any file is touched; other statuses have their body saved
            // as the segment.
            if (response.getStatusLine().getStatusCode() == 404) {
                throw new FileDelException();
            }

            InputStream in = response.getEntity().getContent();
            try {
                File file = new File(outfile);
                if (file.exists())
                    file.delete();


                // The append flag is read after the delete, so when the delete succeeded the file
                // is written from the start.
                FileOutputStream out = new FileOutputStream(outfile, file.exists());
                try {
                    int len;
                    // read returns -1 only at end of stream, so a zero-length read just loops
                    // again.
                    while ((len = in.read(buff)) >= 0) {
                        out.write(buff, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, the 404 included, and releases the client's connections.
            client.getConnectionManager().shutdown();
        }
    }
}
