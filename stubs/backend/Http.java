/*
 * Part of the stand-in backend (stubs/backend), a small working replacement for the app's API servers,
 * which can't be had here. This file: one request and its answer, JSON, dates, the log and placeholder images.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Http {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    /** An answer other than 2xx; the dispatcher sends it as a ResponseBean-shaped body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: what the client sent, and how to answer it. */
    static final class Call {
        final HttpExchange ex;
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new HashMap<>();
        String[] params = new String[0];
        int status;
        private JsonObject body;

        Call(HttpExchange ex) {
            this.ex = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h;
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (pair.isEmpty()) continue;
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The query parameter, or null when it is missing or empty. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qInt(String name, int otherwise) {
            try {
                return q(name) == null ? otherwise : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " is not a number");
            }
        }

        /** The request body as a JSON object (an empty object when there is none). */
        JsonObject body() throws IOException {
            if (body == null) {
                String text = new String(readAll(ex.getRequestBody()), UTF8).trim();
                try {
                    body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "the body is not a JSON object");
                }
            }
            return body;
        }

        void json(int status, JsonElement answer) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF8));
        }

        void send(int status, String contentType, byte[] data) throws IOException {
            this.status = status;
            if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, status == 204 ? -1 : data.length);
            OutputStream out = ex.getResponseBody();
            if (status != 204) out.write(data);
            out.close();
        }
    }

    /** The error shape the app's presenters parse: bean.network.ResponseBean {code, message, body}. */
    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("body", null);
        return o;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Written as ISO-8601 UTC with milliseconds, e.g. 2026-12-17T10:30:00.000Z. */
    static String date(Date d) {
        return utc(DATE_PATTERNS[0] + "'Z'").format(d);
    }

    /**
     * Read leniently: ISO-8601 with or without seconds and milliseconds, a zone as Z, +08:00 or +0800 (UTC when
     * there is none), a space for the T, or epoch milliseconds.
     */
    static Date parseDate(String text) {
        String s = text.trim();
        if (s.matches("\\d{10,}")) return new Date(Long.parseLong(s));
        for (String p : DATE_PATTERNS) {
            for (String zone : new String[]{"XXX", "XX", ""}) {
                SimpleDateFormat f = utc(p + zone);
                f.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) return d;
            }
        }
        throw new Fail(400, "not a date: " + text);
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** Appends one line to the log file (system property standin.log). */
    static synchronized void log(String line) {
        File file = new File(System.getProperty("standin.log", "target/standin-backend.log"));
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), UTF8)) {
            w.write(date(new Date()) + " " + line + "\n");
        } catch (IOException e) {
            System.err.println("stand-in backend: cannot write the log: " + e);
        }
    }

    /** A solid-colour PNG of w x h pixels; the colour comes from the name, so each name keeps its own. */
    static byte[] png(String name, int w, int h) throws IOException {
        byte[] hash = md5(name).substring(0, 6).getBytes(UTF8);
        byte[] rgb = new byte[3];
        for (int i = 0; i < 3; i++) {
            // A mid tone (60..220) per channel, so dark and light text both stay readable on it.
            rgb[i] = (byte) (60 + Integer.parseInt(new String(hash, i * 2, 2, UTF8), 16) * 160 / 255);
        }
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) System.arraycopy(rgb, 0, row, 1 + x * 3, 3);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < h; y++) z.write(row);
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
