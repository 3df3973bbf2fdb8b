/*
 * The back-end replacement's routes for the stores-visits-maps part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class StoresRoutes {
    static void register(StubServer s) {
    }
}
