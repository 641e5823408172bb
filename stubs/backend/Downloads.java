/*
 * Part of the stand-in backend (stubs/backend): the endpoints of video playlists and segments for downloads and playing.
 * Every part of the seed's courses (and each course's "<id>-intro" presentation video) has an HLS playlist per
 * quality, low.m3u8 and index.m3u8, naming a few small TS segments that this file makes from the part id, the
 * quality and the segment index (188-byte packets with the TS sync byte; nothing decodes them). It also keeps the
 * watch-status reports the players send.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import static backend.Store.str;

final class Downloads {

    /** Segments per playlist, and the bytes of one segment, per quality. */
    private static final int SEGMENTS = 3;
    private static final int LOW_BYTES = 32 * 1024;
    private static final int MID_BYTES = 64 * 1024;
    private static final int SEGMENT_SECONDS = 10;

    private Downloads() {
    }

    static void routes(List<StandInBackend.Route> routes) {
        routes.add(new StandInBackend.Route("GET", "/video/{id}/{quality}.m3u8", Downloads::playlist));
        routes.add(new StandInBackend.Route("GET", "/video/{id}/{segment}.ts", Downloads::segment));
        routes.add(new StandInBackend.Route("POST", "/4.0/data/fire-base", Downloads::report));
    }

    /** The playlist of a known video; its segment lines are paths from the host's root, as the app reads them. */
    static JsonElement playlist(Http.Call c) throws IOException {
        String id = video(c.params[0]);
        int bytes = segmentBytes(c.params[1]);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
        m3u8.append("#EXT-X-TARGETSIZE:").append(SEGMENTS * bytes / 1024).append('\n');
        for (int i = 0; i < SEGMENTS; i++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n/video/").append(id).append('/').append(c.params[1]).append('-').append(i).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        c.send(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(Http.UTF8));
        return null;
    }

    /** Segment n of a playlist, named <quality>-<n>.ts: packets filled from the md5 of video, quality and n. */
    static JsonElement segment(Http.Call c) throws IOException {
        String id = video(c.params[0]);
        String name = c.params[1];
        int dash = name.lastIndexOf('-');
        int n;
        try {
            n = Integer.parseInt(name.substring(dash + 1));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            throw new Http.Fail(404, "没有这个分片: " + name);
        }
        if (dash < 0 || n < 0 || n >= SEGMENTS) throw new Http.Fail(404, "没有这个分片: " + name);
        int size = segmentBytes(name.substring(0, dash));
        byte[] fill = Http.md5(id + "/" + name).getBytes(Http.UTF8);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = i % 188 == 0 ? 0x47 : fill[i % fill.length];
        c.send(200, "video/mp2t", data);
        return null;
    }

    /**
     * A watch-status report (bean.LecturesBean's fields): what was watched, offline or not, and for how long.
     * It goes to the log with the reporting user, if any; the answer is the report as received.
     */
    static JsonElement report(Http.Call c) throws IOException {
        JsonObject body = c.body();
        if (str(body, "eventKey") == null) throw new Http.Fail(400, "eventKey 不能为空");
        JsonObject r = StandInBackend.copy(body);
        Store.User u = StandInBackend.optionalUser(c);
        r.addProperty("user", u == null ? null : u.id);
        r.addProperty("receivedAt", Http.date(new Date()));
        Http.log(str(body, "eventKey") + " of " + str(r, "user") + ": lecture " + str(body, "lecture") + ", offline "
                + str(body, "offline") + ", " + str(body, "duration") + " s");
        return r;
    }

    /** The id of a video that exists: a part of a seed course, or a course's presentation video. */
    private static String video(String id) {
        for (JsonObject course : StandInBackend.store.courses.values()) {
            if (id.equals(str(course, "id") + "-intro")) return id;
            for (JsonElement t : course.getAsJsonArray("topics")) {
                for (JsonElement p : t.getAsJsonObject().getAsJsonArray("parts")) {
                    if (id.equals(str(p.getAsJsonObject(), "id"))) return id;
                }
            }
        }
        throw new Http.Fail(404, "没有这个视频: " + id);
    }

    private static int segmentBytes(String quality) {
        if ("low".equals(quality)) return LOW_BYTES;
        if ("index".equals(quality)) return MID_BYTES;
        throw new Http.Fail(404, "没有这个清晰度: " + quality);
    }
}
