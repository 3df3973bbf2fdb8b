/*
 * The back-end replacement's routes for the attendance-trajectory-statistics part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class AttendanceRoutes {
    static void register(StubServer s) {
    }
}
