/*
 * The back-end replacement's routes for the reports-surveys-products part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class ReportsRoutes {
    static void register(StubServer s) {
    }
}
