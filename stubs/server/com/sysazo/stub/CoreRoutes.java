/*
 * The back-end replacement's core routes (stand in for the retail API's login and the calls that the Application and
 * the core services send). Seed data: stubs/data/core.json.
 */
package com.sysazo.stub;

import com.google.gson.JsonObject;

class CoreRoutes {
    static void register(StubServer s) {
        // LoginRequest and LoginActivity: username is the phone (or the user name); answers the UserInfo with its rights.
        s.route("/Api/Assistant/Login/index", r -> {
            String name = r.p("username", "");
            JsonObject u = Store.find("users", "phone", name);
            if (u == null) u = Store.find("users", "user_name", name);
            if (u == null || !Store.str(u, "password").equals(r.p("password"))) return StubServer.fail("用户名或密码错误");
            r.login(u);
            return StubServer.ok(userInfo(u));
        });
    }

    /** A user as the app's UserInfo: the stored record without its password, with its role's rights as competence. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject info = Store.copy(u);
        info.remove("password");
        JsonObject role = Store.find("roles", "role_id", Store.str(u, "role_id"));
        JsonObject competence = new JsonObject();
        if (role != null) {
            competence.add("model", role.get("model"));
            competence.add("fucntion", role.get("fucntion"));
        }
        info.add("competence", competence);
        return info;
    }
}
