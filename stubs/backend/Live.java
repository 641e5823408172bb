/*
 * Part of the stand-in backend (stubs/backend): the endpoints of live courses: details, playback, sign-up, the paper chat (issue 7).
 */
package backend;

import java.util.List;

final class Live {

    private Live() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
