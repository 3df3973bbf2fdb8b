/*
 * The back-end replacement's core routes (stand in for the retail API's login and the calls that the Application and
 * the core services send). Seed data: stubs/data/core.json.
 */
package com.sysazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        // FrontTrajectoryService, TrajectoryActivity: data is the JSON list of location points (lat, longitude, time).
        s.route("/Api/Track/TrackData/UploadTrack", r -> uploadTrack(r, r.p("user_id")));
        // SendOldDataService (and TrajectoryRequest): the cached file's points, for member_id and track_id.
        s.route("/Api/Seller/SellerTrackData/UploadTrack", r -> uploadTrack(r, r.p("member_id")));
        // InitContactUtil: the company's staff (type 1 contacts), client companies and positions (ContactsBean).
        s.route("/Api/Addressbook/Index/Index", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            String seller = Store.str(me, "seller_id");
            JsonArray staff = new JsonArray();
            for (JsonObject u : Store.where("users", "seller_id", seller)) staff.add(staffContact(u));
            JsonObject c = new JsonObject();
            c.add("All", staff);
            c.add("client_company", Store.array(Store.where("client_companies", "seller_id", seller)));
            c.add("client_position", Store.list("client_positions"));
            return StubServer.ok(c);
        });
        // InitContactUtil: the client contacts of the company with the rights to them (ClientsContactBean).
        s.route("/Api/Client/ClientContacts/client", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            JsonObject c = new JsonObject();
            c.add("competence", Store.obj("contact_competence"));
            c.add("person", Store.array(Store.where("client_contacts", "seller_id", Store.str(me, "seller_id"))));
            return StubServer.ok(c);
        });
    }

    /** A user as a staff contact (tb_Contact, type 1). */
    static JsonObject staffContact(JsonObject u) {
        JsonObject c = new JsonObject();
        JsonObject dept = Store.find("departments", "department_id", Store.str(u, "department_id"));
        c.addProperty("id", Store.str(u, "user_id"));
        c.addProperty("type", "1");
        c.addProperty("department", dept == null ? "" : Store.str(dept, "department_name"));
        c.addProperty("department_name", dept == null ? "" : Store.str(dept, "department_name"));
        c.addProperty("name", Store.str(u, "user_name"));
        c.addProperty("username", Store.str(u, "user_name"));
        c.addProperty("head", head(u));
        c.addProperty("important", "0");
        for (String k : new String[] {"username", "phone", "email", "signature", "position_name", "firstchar", "sex"}) {
            if (u.has(k)) c.add(k, u.get(k));
        }
        return c;
    }

    /** A user's head picture; one without an avatar gets the default head. */
    static String head(JsonObject u) {
        String h = u == null ? null : Store.str(u, "user_head");
        return h == null || h.isEmpty() ? "http://v2.images.example/head/default.png" : h;
    }

    /** Keeps each point in "tracks" with user_id, seller_id, track_id ("0" when none) and date (of its time). */
    private static String uploadTrack(StubServer.Req r, String userId) {
        if (userId == null || Store.find("users", "user_id", userId) == null) return StubServer.fail("用户不存在");
        JsonElement data;
        try {
            data = StubServer.parse(r.p("data", "[]"));
        } catch (RuntimeException e) {
            return StubServer.fail("轨迹数据格式错误");
        }
        JsonArray points = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        if (data.isJsonObject()) points.add(data);
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("user_id", userId);
            p.addProperty("seller_id", r.p("seller_id", ""));
            p.addProperty("track_id", r.p("track_id", "0"));
            String time = Store.str(p, "time");
            p.addProperty("date", time != null && time.length() >= 10 ? time.substring(0, 10) : Store.today());
            Store.add("tracks", "id", p);
        }
        JsonObject c = new JsonObject();
        c.addProperty("count", points.size());
        return StubServer.ok(c);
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
        // the company's visit and client-visit workflow options (UserInfo.option / clientVisitOption, tb_Option)
        info.add("option", Store.array(Store.where("options", "seller_id", Store.str(u, "seller_id"))));
        info.add("clientVisitOption", Store.array(Store.where("client_visit_options", "seller_id", Store.str(u, "seller_id"))));
        return info;
    }
}
