/*
 * The back-end replacement's routes for the widgets part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class WidgetsRoutes {
    static void register(StubServer s) {
    }
}
