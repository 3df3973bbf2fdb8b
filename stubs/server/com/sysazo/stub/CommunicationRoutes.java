/*
 * The back-end replacement's routes for the communication part (stands in for those back-end calls); see README.md.
 */
package com.sysazo.stub;

class CommunicationRoutes {
    static void register(StubServer s) {
    }
}
