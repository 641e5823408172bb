/*
 * Part of the stand-in backend (stubs/backend): the endpoints of video playlists and segments for downloads and playing (issue 8).
 */
package backend;

import java.util.List;

final class Downloads {

    private Downloads() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
