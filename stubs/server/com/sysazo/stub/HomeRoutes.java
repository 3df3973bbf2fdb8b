/*
 * The back-end replacement's routes for the start-home-account part (stands in for those back-end calls): registration
 * with an SMS code that the server makes and keeps (no SMS is sent: the code is logged), password reset and change,
 * the member's info, avatar and gesture, feedback, the red-point gateway (unread counts per module), random nicknames.
 * Seed data: stubs/data/home.json (update check: its "versions" record, answered by ScheduleRoutes' Version/Index).
 */
package com.sysazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class HomeRoutes {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // RegisterActivity: a new phone only.
        s.route("/Api/Assistant/Register/ValidatePhone", r -> {
            String phone = r.p("phone", "");
            if (!phone.matches("1\\d{10}")) return StubServer.fail("手机号码格式不正确");
            if (Store.find("users", "phone", phone) != null) return StubServer.fail("该手机号已注册");
            return StubServer.ok("");
        });
        // RegisterActivity, FillInSecurityCodeActivity (resend).
        s.route("/Api/Assistant/Register/SendCode", r -> sendCode(r.p("phone", "")));
        s.route("/Api/Assistant/Register/ValidateSMSCode",
                r -> codeOk(r.p("phone"), r.p("code")) ? StubServer.ok("") : StubServer.fail("验证码错误"));
        // FillInOtherInfoActivity: the industries to pick from, as [{key, value}].
        s.route("/Api/Assistant/Register/GetIndustry", r -> StubServer.ok(Store.list("home_industries")));
        // FillInOtherInfoActivity: a new company with its first user (the registrant, with the manager's rights).
        s.route("/Api/Assistant/Register/Index", r -> {
            String phone = r.p("phone", "");
            if (!codeOk(phone, r.p("code"))) return StubServer.fail("验证码错误");
            if (Store.find("users", "phone", phone) != null) return StubServer.fail("该手机号已注册");
            if (r.p("password", "").isEmpty() || !r.p("password").equals(r.p("password_confirm")))
                return StubServer.fail("两次输入密码不一致");
            if (r.p("company_name", "").isEmpty()) return StubServer.fail("请输入公司名称");
            long sellerId = Store.nextId("users", "seller_id");
            JsonObject company = r.into(new JsonObject(), "company_name", "address", "industry", "type");
            company.addProperty("seller_id", sellerId);
            company.addProperty("seller_name", r.p("company_name"));
            Store.add("home_companies", null, company);
            JsonObject u = new JsonObject();
            u.addProperty("seller_id", sellerId);
            u.addProperty("seller_name", r.p("company_name"));
            u.addProperty("user_name", phone);
            u.addProperty("nickname", "");
            u.addProperty("phone", phone);
            u.addProperty("password", r.p("password"));
            u.addProperty("is_director", "1");
            u.addProperty("role_id", "1");
            u.addProperty("department_id", "");
            Store.add("users", "user_id", u);
            u.addProperty("im_token", Store.str(u, "user_id"));
            Store.remove("home_sms_codes", "phone", phone);
            return StubServer.ok(CoreRoutes.userInfo(u));
        });

        // ForgetPasswordActivity, ModifyPasswordActivity: a code for a registered phone, checked, then the new password.
        s.route("/Api/Public/Member/GetIdentifyingCode", r -> {
            String phone = r.p("phone", "");
            if (Store.find("users", "phone", phone) == null) return StubServer.fail("该手机号未注册");
            return sendCode(phone);
        });
        s.route("/Api/Public/Member/VerificationIdentifyingCode",
                r -> codeOk(r.p("phone"), r.p("code")) ? StubServer.ok("") : StubServer.fail("验证码错误"));
        s.route("/Api/Public/Member/UpdatePassword", r -> {
            JsonObject u = Store.find("users", "phone", r.p("phone", ""));
            if (u == null) return StubServer.fail("该手机号未注册");
            if (!codeOk(r.p("phone"), r.p("code"))) return StubServer.fail("验证码错误");
            if (r.p("password", "").isEmpty() || !r.p("password").equals(r.p("password2")))
                return StubServer.fail("两次输入密码不一致");
            u.addProperty("password", r.p("password"));
            Store.remove("home_sms_codes", "phone", r.p("phone"));
            return StubServer.ok("");
        });

        // MyInfoActivity (MemberInfoRequest), ProfileActivity (ProfileInfoRequest): {info: MemberInfoBean}.
        s.route("/Api/Public/Member/index", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            JsonObject c = new JsonObject();
            c.add("info", memberInfo(u));
            return StubServer.ok(c);
        });
        // EditMyInfoActivity, ImproveUserInfo2, ProfileEditActivity: the sent fields change; answers {info}.
        s.route("/Api/Public/Member/UpdateInformation", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            r.into(u, "user_name", "nickname", "signature", "email", "wechat", "qq");
            JsonObject c = new JsonObject();
            c.add("info", memberInfo(u));
            return StubServer.ok(c);
        });
        // MyInfoActivity, EditMyInfoActivity...: the uploaded head is kept and becomes the user's head: {head}.
        s.route("/Api/Public/Member/UpdateHead", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            String head = r.file("head");
            if (head == null) return StubServer.fail("请选择头像");
            u.addProperty("user_head", head);
            JsonObject c = new JsonObject();
            c.addProperty("head", head);
            return StubServer.ok(c);
        });
        // SetGestureLockActivity: kept on the user, so the next login brings it back (UserInfo.gesture).
        s.route("/Api/Public/Member/UpdateUserGesture", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            if (r.p("gesture", "").length() < 4) return StubServer.fail("手势密码最少4位");
            u.addProperty("gesture", r.p("gesture"));
            return StubServer.ok("");
        });
        // ImproveUserInfo2: a nickname not yet taken, from the seed's list.
        s.route("/Api/Public/Monicker/getMonicker", r -> {
            List<JsonObject> free = Store.filter("home_monickers",
                    m -> Store.find("users", "nickname", Store.str(m, "name")) == null);
            if (free.isEmpty()) return StubServer.fail("没有可用的昵称");
            JsonObject c = new JsonObject();
            c.addProperty("monicker", Store.str(free.get(RANDOM.nextInt(free.size())), "name"));
            return StubServer.ok(c);
        });
        // AdviceActivity: kept with its screenshot, if one was sent.
        s.route("/Api/Public/feedback/index", r -> {
            if (r.p("content", "").isEmpty() && r.file("file") == null) return StubServer.fail("反馈内容不能为空");
            JsonObject f = r.into(new JsonObject());
            if (r.file("file") != null) f.addProperty("file", r.file("file"));
            f.addProperty("createdate", Store.now());
            Store.add("home_feedback", "id", f);
            return StubServer.ok("");
        });
        // SettingActivity: the user's visits that failed on the server (none are kept as failed here).
        s.route("/Api/Public/Index/GetErrorSign", r -> StubServer.ok(Store.array(Store.where("home_error_signs", "user_id", r.p("user_id")))));

        // GuyActivity (发现 > 小伙伴): the colleagues' store visits (StoresRoutes' "visits") and client visits
        // (CommunicationRoutes' "client_visits") of the module, newest first, between the dates.
        s.route("/Api/Assistant/VisitStore/Partner", r -> StubServer.ok(visitList(r, storeVisits(r), v -> !r.p("user_id", "").equals(Store.str(v, "user_id")))));
        s.route("/Api/Client/ClientVisit/Partner", r -> StubServer.ok(visitList(r, clientVisits(r), v -> !r.p("user_id", "").equals(Store.str(v, "user_id")))));
        // MyWorkActivity: one person's visits of the module, with this month's count and share of the company's.
        s.route("/Api/Assistant/VisitStore/MyWork", r -> StubServer.ok(myWork(r, storeVisits(r))));
        s.route("/Api/Client/ClientVisit/MyWork", r -> StubServer.ok(myWork(r, clientVisits(r))));

        // The red-point gateway: unread events per user, counted by module (sign, systemId).
        s.route("/redGateway/red/getRedDate.action", r -> {
            List<JsonObject> mine = Store.where("home_red", "uid", r.p("uid"));
            List<JsonObject> points = new ArrayList<>();
            for (JsonObject e : mine) {
                JsonObject p = null;
                for (JsonObject q : points) {
                    if (Store.str(q, "sign").equals(Store.str(e, "sign")) && Store.str(q, "systemId").equals(Store.str(e, "systemId"))) p = q;
                }
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("sign", Store.str(e, "sign"));
                    p.addProperty("systemId", Store.str(e, "systemId"));
                    p.addProperty("redType", Store.str(e, "redType"));
                    p.addProperty("num", 0);
                    points.add(p);
                }
                p.addProperty("num", p.get("num").getAsInt() + 1);
                p.addProperty("lastId", Store.str(e, "id"));
                p.addProperty("lastTime", Store.str(e, "time"));
            }
            JsonObject c = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject p : points) {
                p.addProperty("num", Store.str(p, "num"));
                list.add(p);
            }
            c.add("redList", list);
            return StubServer.ok(c);
        });
        // Opening a module's screen clears the num oldest of its events (all when num is not given).
        s.route("/redGateway/red/delRedDate.action", r -> {
            List<JsonObject> seen = Store.filter("home_red", e -> Store.str(e, "uid").equals(r.p("uid"))
                    && Store.str(e, "sign").equals(r.p("sign")) && Store.str(e, "systemId").equals(r.p("systemId", "")));
            int n = r.i("num", seen.size());
            for (int i = 0; i < n && i < seen.size(); i++) Store.list("home_red").remove(seen.get(i));
            return StubServer.ok("");
        });
    }

    /** A new unread event for a user in a module: other parts' routes call this when they add something for a user. */
    static void red(String uid, String sign, String systemId) {
        JsonObject e = new JsonObject();
        e.addProperty("uid", uid);
        e.addProperty("sign", sign);
        e.addProperty("systemId", systemId);
        e.addProperty("redType", "A");
        e.addProperty("time", Store.now());
        Store.add("home_red", "id", e);
    }

    private static List<JsonObject> storeVisits(StubServer.Req r) {
        return StoresRoutes.visits(r.p("seller_id"), null, r.p("realize_model_id"), null);
    }

    private static List<JsonObject> clientVisits(StubServer.Req r) {
        List<JsonObject> out = Store.filter("client_visits", v -> Store.str(v, "seller_id").equals(r.p("seller_id"))
                && (r.p("realize_model_id", "").isEmpty() || r.p("realize_model_id").equals(Store.str(v, "realize_model_id"))));
        out.sort((a, b) -> Store.str(b, "execute_date").compareTo(Store.str(a, "execute_date")));
        return out;
    }

    private static JsonObject myWork(StubServer.Req r, List<JsonObject> visits) {
        String month = Store.today().substring(0, 7);
        String uid = r.p("user_id", "");
        JsonObject c = visitList(r, visits, v -> uid.equals(Store.str(v, "user_id")));
        long all = visits.stream().filter(v -> Store.str(v, "execute_date").startsWith(month)).count();
        long mine = visits.stream().filter(v -> uid.equals(Store.str(v, "user_id")) && Store.str(v, "execute_date").startsWith(month)).count();
        c.getAsJsonObject("count").addProperty("monthCount", String.valueOf(mine));
        c.addProperty("percentage", (all == 0 ? 0 : mine * 100 / all) + "%");
        return c;
    }

    /**
     * The kept visits between startdate and enddate as list rows (PartnerList, ContactPartnerList, MyWorkListBean): the
     * visitor's name and head, the store or client, counts of praises and comments; with today's, yesterday's and all counts
     * and the count of each day.
     */
    private static JsonObject visitList(StubServer.Req r, List<JsonObject> visits, java.util.function.Predicate<JsonObject> keep) {
        String from = r.p("startdate", ""), to = r.p("enddate", ""), today = Store.today();
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        List<JsonObject> rows = new ArrayList<>();
        int todayCount = 0, yesterdayCount = 0;
        for (JsonObject v : visits) {
            String day = Store.str(v, "execute_date").substring(0, 10);
            if (!keep.test(v) || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            if (day.equals(today)) todayCount++;
            if (day.equals(yesterday)) yesterdayCount++;
            JsonObject u = Store.find("users", "user_id", Store.str(v, "user_id"));
            JsonObject st = v.has("store_id") ? Store.find("stores", "id", Store.str(v, "store_id")) : null;
            JsonObject client = v.has("client_id") ? Store.find("client_contacts", "id", Store.str(v, "client_id")) : null;
            JsonObject row = Store.copy(v);
            for (String k : new String[] {"username", "nickname", "signature"}) row.addProperty(k, Store.str(u, k.equals("username") ? "user_name" : k));
            row.addProperty("head", CoreRoutes.head(u));
            row.addProperty("store_name", st == null ? "" : Store.str(st, "name"));
            row.addProperty("name", st == null ? "" : Store.str(st, "name"));
            row.addProperty("client_name", client == null ? "" : Store.str(client, "name"));
            row.addProperty("company_name", client == null ? "" : Store.str(client, "company_name"));
            row.addProperty("company_location", client == null ? "" : Store.str(client, "company_address"));
            row.addProperty("praise", String.valueOf(v.has("praises") ? v.getAsJsonArray("praises").size() : Store.where("client_visit_praises", "client_visit_id", Store.str(v, "id")).size()));
            row.addProperty("comment", String.valueOf(v.has("comments") ? v.getAsJsonArray("comments").size() : Store.where("client_visit_comments", "client_visit_id", Store.str(v, "id")).size()));
            JsonArray res = v.has("resources") ? v.getAsJsonArray("resources") : new JsonArray();
            JsonObject first = res.size() == 0 ? new JsonObject() : res.get(0).getAsJsonObject();
            row.addProperty("img", first.has("path") ? Store.str(first, "path") : first.has("source_path") ? Store.str(first, "source_path") : "");
            for (String k : new String[] {"praises", "comments", "messages", "resources"}) row.remove(k);
            rows.add(row);
        }
        JsonObject count = new JsonObject();
        count.addProperty("todayCount", String.valueOf(todayCount));
        count.addProperty("yesterdayCount", String.valueOf(yesterdayCount));
        count.addProperty("count", String.valueOf(rows.size()));
        JsonObject everyday = new JsonObject();
        for (JsonObject row : rows) {
            String day = Store.str(row, "execute_date").substring(0, 10);
            everyday.addProperty(day, String.valueOf(everyday.has(day) ? everyday.get(day).getAsInt() + 1 : 1));
        }
        JsonObject c = new JsonObject();
        c.add("list", Store.page(rows, r.i("page", 1), r.i("limit", 10)));
        c.add("count", count);
        c.add("everydayCount", everyday);
        return c;
    }

    /** Makes a 6-digit code for the phone and keeps it; the SMS is only logged. */
    private static String sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return StubServer.fail("手机号码格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.remove("home_sms_codes", "phone", phone);
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("code", code);
        c.addProperty("time", Store.now());
        Store.add("home_sms_codes", null, c);
        System.err.println("stub server: SMS to " + phone + ": 验证码 " + code);
        return StubServer.ok("");
    }

    private static boolean codeOk(String phone, String code) {
        JsonObject c = Store.find("home_sms_codes", "phone", phone);
        return c != null && code != null && code.equals(Store.str(c, "code"));
    }

    /** The user as MemberInfoBean. */
    private static JsonObject memberInfo(JsonObject u) {
        JsonObject info = new JsonObject();
        for (String k : new String[] {"user_name", "nickname", "phone", "email", "qq", "wechat", "signature"}) {
            info.addProperty(k, Store.text(u, k));
        }
        info.addProperty("head", CoreRoutes.head(u));
        return info;
    }
}
