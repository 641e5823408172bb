/*
 * Part of the stand-in backend (stubs/backend): the endpoints of the older version's Retrofit 1 interface,
 * utilities.BeltavioService (issue 11).
 */
package backend;

import java.util.List;

final class Older {

    private Older() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
