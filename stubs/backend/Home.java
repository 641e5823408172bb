/*
 * Part of the stand-in backend (stubs/backend): the endpoints of the home tab's extras: search, articles, special training, web pages (issue 5).
 */
package backend;

import java.util.List;

final class Home {

    private Home() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
