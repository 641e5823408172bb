/*
 * Part of the stand-in backend (stubs/backend): the endpoints of accounts: sign-up, sign-in by password or SMS code, third-party sign-in and binding, passwords (issue 4).
 */
package backend;

import java.util.List;

final class Accounts {

    private Accounts() {
    }

    static void routes(List<StandInBackend.Route> routes) {
    }
}
