/*
 * Part of the stand-in backend (stubs/backend): the endpoints of course categories and lists, the recorded-course page: comments, favourites, sharing (issue 6).
 */
package backend;

import java.util.List;

final class Courses {

    private Courses() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
