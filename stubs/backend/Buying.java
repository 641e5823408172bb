/*
 * Part of the stand-in backend (stubs/backend): the endpoints of packages, VIP, checkout, learning money, activation codes (issue 9).
 */
package backend;

import java.util.List;

final class Buying {

    private Buying() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
