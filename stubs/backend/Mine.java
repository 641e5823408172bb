/*
 * Part of the stand-in backend (stubs/backend): the endpoints of the "mine" tab: profile, collections, my courses, real-name, certificates, tasks, feedback (issue 10).
 */
package backend;

import java.util.List;

final class Mine {

    private Mine() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
