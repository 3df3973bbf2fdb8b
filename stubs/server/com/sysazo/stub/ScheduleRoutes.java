/*
 * The back-end replacement's routes for the schedule (v2.scheduleapi.example, v2.example contact book) part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class ScheduleRoutes {
    static void register(StubServer s) {
    }
}
