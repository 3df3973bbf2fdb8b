/*
 * The back-end replacement's routes for the start-home-account part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class HomeRoutes {
    static void register(StubServer s) {
    }
}
