/*
 * The back-end replacement's routes for the approve (https://v2.approve.example/approve/api/..., approve.api.example) part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class ApproveRoutes {
    static void register(StubServer s) {
    }
}
