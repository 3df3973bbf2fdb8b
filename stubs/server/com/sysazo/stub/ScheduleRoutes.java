/*
 * The back-end replacement's routes for the schedule part (stands in for the schedule API, v2.scheduleapi.example
 * /api/schedule/*.action and /api/service/sendMessage.action, and for the module's contact book and version check on
 * v2.example /Api/...); see README.md. Schedules (with invitees, repeats, per-user remind codes and marks), birthdays
 * and remind times live in Store, seeded from stubs/data/schedule.json; seeded times are days from today plus a clock time.
 * A repeating schedule occurs weekly, monthly or yearly from its start; each occurrence is answered with its own
 * times and its date as tempScheduleTime.
 */
package com.sysazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

class ScheduleRoutes {
    private static final String P = "/api/schedule/";
    private static final String PLANS = "schedule_plans", BIRTHDAYS = "schedule_birthdays";
    private static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int DAYS_PAGE = 5, MESSAGES_PAGE = 10;

    static void register(StubServer s) {
        route(s, "initRemindTime.action", r -> ok("remindTimes", Store.list("schedule_remind_times")));
        route(s, "main.action", ScheduleRoutes::main);
        route(s, "list.action", ScheduleRoutes::list);
        route(s, "messageList.action", ScheduleRoutes::messages);
        route(s, "readMessage.action", r -> {
            JsonObject p = plan(r.p("id"));
            if (p == null) return StubServer.schedFail("日程不存在");
            markRead(p, r.p("uid", ""));
            return ok(null, null);
        });
        StubServer.Route detail = r -> {
            JsonObject p = plan(r.p("id"));
            String uid = r.p("uid", "");
            if (p == null || p.has("deleted")) return StubServer.schedFail("日程已删除");
            if ("1".equals(r.p("isRead"))) markRead(p, uid);
            String date = r.p("tempScheduleTime", Store.str(p, "startTime")).substring(0, 10);
            return ok("schedule", view(p, date, uid));
        };
        route(s, "scheduleDetail.action", detail);
        route(s, "getSchedule.action", detail);
        route(s, "addSchedule.action", r -> {
            JsonObject j = StubServer.parse(r.p("json", "{}")).getAsJsonObject();
            if (blank(j, "title") || blank(j, "uid")) return StubServer.schedFail("标题不能为空");
            JsonObject p = new JsonObject();
            p.addProperty("uid", Store.str(j, "uid"));
            JsonObject user = Store.find("users", "user_id", Store.str(j, "uid"));
            p.addProperty("uname", blank(j, "uname") && user != null ? Store.str(user, "user_name") : Store.str(j, "uname"));
            p.addProperty("courtId", Store.str(j, "courtId"));
            p.add("invitees", new JsonArray());
            edit(p, j);
            Store.add(PLANS, "id", p);
            return ok("id", Store.json(Store.str(p, "id")));
        });
        route(s, "updateSchedule.action", r -> {
            JsonObject j = StubServer.parse(r.p("json", "{}")).getAsJsonObject();
            JsonObject p = plan(Store.str(j, "id"));
            if (p == null || p.has("deleted")) return StubServer.schedFail("日程不存在");
            if (!Store.str(p, "uid").equals(Store.str(j, "uid"))) return StubServer.schedFail("无权修改");
            if (blank(j, "title")) return StubServer.schedFail("标题不能为空");
            edit(p, j);
            return ok(null, null);
        });
        route(s, "cancelSchedule.action", r -> {
            JsonObject p = plan(r.p("id"));
            if (p == null || p.has("deleted")) return StubServer.schedFail("日程不存在");
            if (!Store.str(p, "uid").equals(r.p("uid"))) return StubServer.schedFail("无权删除");
            LocalDate date = LocalDate.parse(r.p("tempScheduleTime", Store.str(p, "startTime")).substring(0, 10));
            String type = r.p("type", "0");
            if (type.equals("1")) {
                // 该条：只去掉这一次
                if (!p.has("excludes")) p.add("excludes", new JsonArray());
                p.getAsJsonArray("excludes").add(date.toString());
            } else if (type.equals("2")) {
                // 这次之后的都去掉
                p.addProperty("until", date.plusDays(1).toString());
            } else if (type.equals("3")) {
                // 这次及以后
                p.addProperty("until", date.toString());
            } else {
                p.addProperty("deleted", true);
                for (JsonElement e : p.getAsJsonArray("invitees")) e.getAsJsonObject().addProperty("isRead", 0);
            }
            p.addProperty("updateTime", Store.now());
            return ok(null, null);
        });
        route(s, "acceptInvite.action", r -> {
            JsonObject p = plan(r.p("id"));
            JsonObject me = p == null ? null : invitee(p, r.p("uid", ""));
            if (me == null || p.has("deleted")) return StubServer.schedFail("您不在此日程的邀请中");
            boolean agree = "1".equals(r.p("status"));
            me.addProperty("status", agree ? "2" : "3");
            me.addProperty("refuse", agree ? "" : r.p("refuse", ""));
            me.addProperty("isRead", 1);
            // 发起人收到答复
            p.addProperty("isRead", 0);
            p.addProperty("updateTime", Store.now());
            return ok(null, null);
        });
        route(s, "updateScheduleReminTime.action", r -> {
            JsonObject p = plan(r.p("id"));
            String uid = r.p("uid", "");
            JsonObject holder = p == null ? null : uid.equals(Store.str(p, "uid")) ? p : invitee(p, uid);
            if (holder == null) return StubServer.schedFail("日程不存在");
            holder.addProperty("remindCode", r.p("remindTime", "-1"));
            return ok(null, null);
        });
        route(s, "remarkSchedule.action", r -> {
            JsonObject p = plan(r.p("scheduleId"));
            String uid = r.p("uid", "");
            if (p == null || !visible(p, uid)) return StubServer.schedFail("日程不存在");
            if (!p.has("remarks")) p.add("remarks", new JsonObject());
            JsonObject mine = p.getAsJsonObject("remarks").has(uid) ? p.getAsJsonObject("remarks").getAsJsonObject(uid) : new JsonObject();
            p.getAsJsonObject("remarks").add(uid, mine);
            String date = r.p("remarkTimeText", Store.str(p, "startTime")).substring(0, 10);
            // 3 为取消标识
            if ("3".equals(r.p("status"))) mine.remove(date);
            else mine.addProperty(date, r.p("status"));
            return ok(null, null);
        });
        route(s, "addBirthday.action", r -> {
            if (r.p("birthdayName", "").isEmpty() || r.p("birthdayTimeText", "").isEmpty()) return StubServer.schedFail("请填写寿星和生日");
            JsonObject b = r.into(new JsonObject(), "uid", "courtId", "birthdayId", "birthdayName", "level");
            birthday(b, r);
            Store.add(BIRTHDAYS, "id", b);
            return ok("id", Store.json(Store.str(b, "id")));
        });
        route(s, "updateBirthday.action", r -> {
            JsonObject b = ownBirthday(r);
            if (b == null) return StubServer.schedFail("生日不存在");
            r.into(b, "birthdayId", "birthdayName", "level");
            birthday(b, r);
            return ok(null, null);
        });
        route(s, "updateBirthdayReminTime.action", r -> {
            JsonObject b = ownBirthday(r);
            if (b == null) return StubServer.schedFail("生日不存在");
            b.addProperty("remindCode", r.p("remindTime", "-1"));
            return ok(null, null);
        });
        route(s, "cancelBirthday.action", r -> {
            JsonObject b = ownBirthday(r);
            if (b == null) return StubServer.schedFail("生日不存在");
            Store.list(BIRTHDAYS).remove(b);
            return ok(null, null);
        });
        route(s, "getBirthday.action", r -> {
            JsonObject b = Store.find(BIRTHDAYS, "id", r.p("id"));
            return b == null ? StubServer.schedFail("生日不存在") : ok("birthday", birthdayView(b));
        });
        // 日程提醒推送给用户：日程须存在
        s.route("/api/service/sendMessage.action", r -> plan(r.p("id")) == null ? StubServer.schedFail("日程不存在") : ok(null, null));
        // 轨迹任务推送已接收 (PushBroadcastReceiver, retail envelope): the user's task is marked with the status sent
        s.route("/scheduleweb/schedule/updateHaveAccept.action", r -> {
            JsonObject t = Store.find(AttendanceRoutes.TRACK_TASKS, "id", r.p("trackId", ""));
            if (t == null || !Store.str(t, "member_id").equals(r.p("userId"))) return StubServer.fail("轨迹任务不存在");
            t.addProperty("have_accept", r.p("status", "1"));
            return StubServer.ok(t);
        });
        s.route("/Api/Schedule/Department/Index", r -> {
            JsonArray contacts = new JsonArray();
            for (JsonObject d : Store.where("departments", "seller_id", r.p("corpNo"))) {
                JsonObject group = new JsonObject();
                group.addProperty("name", Store.str(d, "department_name"));
                JsonArray emps = new JsonArray();
                for (JsonObject u : Store.where("users", "department_id", Store.str(d, "department_id"))) {
                    if (!Store.str(u, "seller_id").equals(r.p("corpNo"))) continue;
                    JsonObject person = new JsonObject();
                    person.addProperty("uid", Store.str(u, "user_id"));
                    person.addProperty("name", Store.str(u, "user_name"));
                    person.addProperty("groupName", Store.str(d, "department_name"));
                    JsonObject birthday = Store.find("schedule_people", "user_id", Store.str(u, "user_id"));
                    person.addProperty("birthday", birthday == null ? "" : Store.str(birthday, "birthday"));
                    emps.add(person);
                }
                group.add("emps", emps);
                contacts.add(group);
            }
            return ok("contacts", contacts);
        });
        s.route("/Api/Public/Version/Index", r -> {
            JsonObject v = Store.find("versions", "application_name", r.p("application_name"));
            return v == null ? StubServer.fail("没有该应用") : StubServer.ok(v);
        });
    }

    private static void route(StubServer s, String action, StubServer.Route handler) {
        s.route(P + action, r -> {
            seed();
            return handler.handle(r);
        });
    }

    private static String ok(String key, JsonElement value) {
        JsonObject c = new JsonObject();
        if (key != null) c.add(key, value);
        return StubServer.schedOk(c);
    }

    private static boolean blank(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v == null || v.trim().isEmpty();
    }

    /** Seeded records carry a day offset and clock times: they become dated on first use. */
    private static void seed() {
        String now = Store.now();
        for (JsonObject p : Store.filter(PLANS, o -> o.has("day"))) {
            String day = LocalDate.now().plusDays(p.remove("day").getAsInt()).toString();
            p.addProperty("startTime", day + " " + p.remove("start").getAsString());
            p.addProperty("endTime", day + " " + p.remove("end").getAsString());
            p.addProperty("updateTime", now);
        }
        for (JsonObject b : Store.filter(BIRTHDAYS, o -> o.has("day"))) {
            String day = LocalDate.now().plusDays(b.remove("day").getAsInt()).toString();
            b.addProperty("startTime", day + " " + b.remove("time").getAsString());
        }
    }

    private static JsonObject plan(String id) {
        return id == null ? null : Store.find(PLANS, "id", id);
    }

    private static JsonObject invitee(JsonObject p, String uid) {
        for (JsonElement e : p.getAsJsonArray("invitees")) {
            if (uid.equals(Store.str(e.getAsJsonObject(), "uid"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The creator and the invitees who have not refused see a schedule. */
    private static boolean visible(JsonObject p, String uid) {
        JsonObject me = invitee(p, uid);
        return !p.has("deleted") && (uid.equals(Store.str(p, "uid")) || me != null && !"3".equals(Store.str(me, "status")));
    }

    private static void markRead(JsonObject p, String uid) {
        JsonObject me = invitee(p, uid);
        if (me != null) me.addProperty("isRead", 1);
        if (uid.equals(Store.str(p, "uid"))) p.addProperty("isRead", 1);
    }

    /** Fields of an added or edited schedule (EditScheduleModel's json); invitees keep their answers. */
    private static void edit(JsonObject p, JsonObject j) {
        for (String k : new String[] {"title", "context", "site", "startTime", "endTime"}) p.addProperty(k, Store.text(j, k));
        p.addProperty("level", blank(j, "level") ? "1" : Store.str(j, "level"));
        p.addProperty("iscycle", blank(j, "iscycle") ? "0" : Store.str(j, "iscycle"));
        p.addProperty("repeatCycle", blank(j, "repeatCycle") ? "0" : Store.str(j, "repeatCycle"));
        p.addProperty("remindCode", blank(j, "remindTime") ? "-1" : Store.str(j, "remindTime"));
        JsonArray invitees = new JsonArray();
        if (!"1".equals(Store.str(p, "level")) && j.has("invitees") && j.get("invitees").isJsonArray()) {
            for (JsonElement e : j.getAsJsonArray("invitees")) {
                String uid = Store.str(e.getAsJsonObject(), "uid");
                JsonObject old = invitee(p, uid);
                JsonObject user = old != null ? old : new JsonObject();
                user.addProperty("uid", uid);
                user.addProperty("uname", Store.str(e.getAsJsonObject(), "uname"));
                if (old == null) {
                    user.addProperty("status", "1");
                    user.addProperty("refuse", "");
                }
                user.addProperty("isRead", 0);
                invitees.add(user);
            }
        }
        p.add("invitees", invitees);
        p.addProperty("isRead", 1);
        p.addProperty("updateTime", Store.now());
    }

    /** The dates from..to (yyyy-MM-dd) on which the schedule occurs. */
    private static List<String> dates(JsonObject p, String from, String to) {
        List<String> out = new ArrayList<>();
        LocalDate start = LocalDate.parse(Store.str(p, "startTime").substring(0, 10));
        String cycle = "1".equals(Store.str(p, "iscycle")) ? Store.str(p, "repeatCycle") : "0";
        String until = Store.str(p, "until");
        JsonArray excludes = p.has("excludes") ? p.getAsJsonArray("excludes") : new JsonArray();
        for (int n = 0; ; n++) {
            LocalDate d = cycle.equals("1") ? start.plusWeeks(n) : cycle.equals("2") ? start.plusMonths(n)
                    : cycle.equals("3") ? start.plusYears(n) : n == 0 ? start : null;
            if (d == null || d.toString().compareTo(to) > 0 || until != null && d.toString().compareTo(until) >= 0) break;
            if (d.toString().compareTo(from) >= 0 && !excludes.contains(Store.json(d.toString()))) out.add(d.toString());
        }
        return out;
    }

    private static String remindText(String code) {
        JsonObject t = Store.find("schedule_remind_times", "code", code);
        return t == null ? "不提醒" : Store.str(t, "value");
    }

    private static String shift(String time, long days) {
        return LocalDateTime.parse(time, MIN).plusDays(days).format(MIN);
    }

    /** One occurrence of a schedule as the user sees it (planModel / ScheduleTodayModel.ScheduleItem). */
    private static JsonObject view(JsonObject p, String date, String uid) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(Store.str(p, "startTime").substring(0, 10)), LocalDate.parse(date));
        boolean mine = uid.equals(Store.str(p, "uid"));
        JsonObject me = invitee(p, uid);
        String code = me != null && me.has("remindCode") ? Store.str(me, "remindCode") : Store.str(p, "remindCode");
        JsonObject v = new JsonObject();
        for (String k : new String[] {"id", "title", "context", "site", "uid", "uname", "iscycle", "courtId"}) v.addProperty(k, Store.str(p, k));
        v.addProperty("startTime", shift(Store.str(p, "startTime"), days));
        v.addProperty("endTime", shift(Store.str(p, "endTime"), days));
        v.addProperty("tempScheduleTime", date);
        v.addProperty("status", v.get("endTime").getAsString().compareTo(LocalDateTime.now().format(MIN)) < 0 ? "3" : "0");
        v.addProperty("editStatus", mine ? 1 : 0);
        v.addProperty("delStatus", mine ? 1 : 0);
        v.addProperty("level", Integer.parseInt(Store.str(p, "level")));
        v.addProperty("remindCode", Integer.parseInt(code));
        v.addProperty("remindTime", remindText(code));
        v.addProperty("repeatCycle", "1".equals(Store.str(p, "iscycle")) && !"0".equals(Store.str(p, "repeatCycle")) ? Store.str(p, "repeatCycle") : "");
        JsonArray invitees = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("invitees")) {
            JsonObject i = new JsonObject();
            for (String k : new String[] {"uid", "uname", "status", "refuse"}) i.addProperty(k, Store.str(e.getAsJsonObject(), k));
            invitees.add(i);
        }
        v.add("invitees", invitees);
        JsonObject remarks = p.has("remarks") && p.getAsJsonObject("remarks").has(uid) ? p.getAsJsonObject("remarks").getAsJsonObject(uid) : new JsonObject();
        v.addProperty("remarkStatus", remarks.has(date) ? Store.str(remarks, date) : "");
        return v;
    }

    private static JsonObject birthdayView(JsonObject b) {
        JsonObject v = Store.copy(b);
        v.addProperty("remindCode", Integer.parseInt(Store.str(b, "remindCode")));
        v.addProperty("remindTime", remindText(Store.str(b, "remindCode")));
        v.addProperty("editStatus", 1);
        return v;
    }

    private static void birthday(JsonObject b, StubServer.Req r) {
        if (r.p("birthdayTimeText") != null) b.addProperty("birthdayTime", r.p("birthdayTimeText"));
        b.addProperty("startTime", r.p("startTimeText", Store.str(b, "birthdayTime") + " 09:00"));
        b.addProperty("remindCode", r.p("remindTime", b.has("remindCode") ? Store.str(b, "remindCode") : "-1"));
    }

    private static JsonObject ownBirthday(StubServer.Req r) {
        JsonObject b = Store.find(BIRTHDAYS, "id", r.p("id"));
        return b != null && Store.str(b, "uid").equals(r.p("uid")) ? b : null;
    }

    private static boolean has(JsonObject o, String text, String... keys) {
        for (String k : keys) if (Store.str(o, k) != null && Store.str(o, k).contains(text)) return true;
        return false;
    }

    /** The user's schedules and birthdays by date, from..to, whose text contains text. */
    private static TreeMap<String, JsonObject> days(String uid, String from, String to, String text) {
        TreeMap<String, JsonObject> days = new TreeMap<>();
        for (JsonObject p : Store.where(PLANS, null, null)) {
            if (!visible(p, uid) || !has(p, text, "title", "context")) continue;
            for (String d : dates(p, from, to)) day(days, d).getAsJsonArray("schedulePlans").add(view(p, d, uid));
        }
        for (JsonObject b : Store.where(BIRTHDAYS, "uid", uid)) {
            String d = Store.str(b, "startTime").substring(0, 10);
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && has(b, text, "birthdayName")) day(days, d).getAsJsonArray("birthdays").add(birthdayView(b));
        }
        for (JsonObject day : days.values()) {
            List<JsonObject> plans = new ArrayList<>();
            day.getAsJsonArray("schedulePlans").forEach(e -> plans.add(e.getAsJsonObject()));
            plans.sort(Comparator.comparing(o -> o.get("startTime").getAsString()));
            day.add("schedulePlans", Store.array(plans));
        }
        return days;
    }

    private static JsonObject day(TreeMap<String, JsonObject> days, String date) {
        return days.computeIfAbsent(date, d -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", d);
            o.addProperty("recordId", d);
            o.add("schedulePlans", new JsonArray());
            o.add("birthdays", new JsonArray());
            return o;
        });
    }

    /** Month view: what each day from date to endDate holds, and the unread messages. */
    private static Object main(StubServer.Req r) {
        String uid = r.p("uid", "");
        JsonArray counts = new JsonArray();
        for (JsonObject d : days(uid, r.p("date", ""), r.p("endDate", ""), "").values()) {
            JsonArray schedules = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("schedulePlans")) {
                JsonObject o = e.getAsJsonObject(), sc = new JsonObject();
                sc.addProperty("uid", Store.str(o, "uid"));
                sc.addProperty("remindTime", Store.str(o, "remindTime"));
                sc.addProperty("startTime", Store.str(o, "startTime"));
                sc.addProperty("uname", Store.str(o, "title"));
                sc.add("type", o.get("level"));
                schedules.add(sc);
            }
            for (JsonElement e : d.getAsJsonArray("birthdays")) {
                JsonObject o = e.getAsJsonObject(), sc = new JsonObject();
                sc.addProperty("uid", Store.str(o, "uid"));
                sc.addProperty("remindTime", Store.str(o, "remindTime"));
                sc.addProperty("startTime", Store.str(o, "startTime"));
                sc.addProperty("uname", Store.str(o, "birthdayName"));
                sc.addProperty("type", 4);
                schedules.add(sc);
            }
            JsonObject c = new JsonObject();
            c.addProperty("date", Store.str(d, "date"));
            c.add("schedules", schedules);
            counts.add(c);
        }
        int received = 0, sent = 0;
        for (JsonObject m : received(uid)) if ("0".equals(Store.str(m, "isRead"))) received++;
        for (JsonObject m : sent(uid)) if ("0".equals(Store.str(m, "isRead"))) sent++;
        JsonObject msg = new JsonObject();
        msg.addProperty("count", String.valueOf(received + sent));
        msg.addProperty("type", received == 0 && sent > 0 ? "2" : "1");
        JsonObject c = new JsonObject();
        c.add("scheduleCounts", counts);
        c.add("msg", msg);
        return StubServer.schedOk(c);
    }

    /**
     * One day (date), or a page of days: this week, the days after recordId (type 1) or the days before it, the latest
     * first (type 2); repeating schedules are looked for up to a year past the page's start.
     */
    private static Object list(StubServer.Req r) {
        String uid = r.p("uid", ""), text = r.p("text", ""), type = r.p("type", ""), record = r.p("recordId", "");
        List<JsonObject> page = new ArrayList<>();
        boolean more = false;
        if (!r.p("date", "").isEmpty()) {
            page.addAll(days(uid, r.p("date"), r.p("date"), text).values());
        } else if (type.equals("2")) {
            String to = LocalDate.parse(record.isEmpty() ? Store.today() : record).minusDays(1).toString();
            List<JsonObject> all = new ArrayList<>(days(uid, "0000-01-01", to, text).values());
            int from = Math.max(0, all.size() - DAYS_PAGE);
            page.addAll(all.subList(from, all.size()));
            more = from > 0;
        } else if (type.equals("1") && !record.isEmpty()) {
            LocalDate from = LocalDate.parse(record).plusDays(1);
            List<JsonObject> all = new ArrayList<>(days(uid, from.toString(), from.plusDays(366).toString(), text).values());
            page.addAll(all.subList(0, Math.min(DAYS_PAGE, all.size())));
            more = all.size() > DAYS_PAGE;
        } else {
            // the first page is this week, so a repeating schedule occurs on it once (its reminder alarm is set per id)
            LocalDate today = LocalDate.parse(Store.today());
            page.addAll(days(uid, today.toString(), today.plusDays(6).toString(), text).values());
            more = !days(uid, today.plusDays(7).toString(), today.plusDays(366).toString(), text).isEmpty();
        }
        JsonObject c = new JsonObject();
        c.add("schedules", Store.array(page));
        c.addProperty("hasMore", more ? 1 : 0);
        return StubServer.schedOk(c);
    }

    /** Invitations the user received, newest first; a deleted schedule shows status 5. */
    private static List<JsonObject> received(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(Store.filter(PLANS, p -> invitee(p, uid) != null))) {
            JsonObject me = invitee(p, uid), m = message(p);
            boolean deleted = p.has("deleted");
            m.addProperty("isRead", me.get("isRead").getAsInt());
            m.addProperty("status", deleted ? "5" : Store.str(me, "status"));
            m.addProperty("remindTime", remindText(me.has("remindCode") ? Store.str(me, "remindCode") : Store.str(p, "remindCode")));
            m.addProperty("editStatus", deleted ? "0" : "1");
            m.addProperty("delStatus", "0");
            out.add(m);
        }
        return out;
    }

    /** The user's schedules with invitees, newest first, with the count of each answer. */
    private static List<JsonObject> sent(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newest(Store.filter(PLANS, p -> uid.equals(Store.str(p, "uid")) && !p.has("deleted") && p.getAsJsonArray("invitees").size() > 0))) {
            JsonObject m = message(p);
            int agree = 0, refuse = 0;
            for (JsonElement e : p.getAsJsonArray("invitees")) {
                String st = Store.str(e.getAsJsonObject(), "status");
                if (st.equals("2")) agree++;
                if (st.equals("3")) refuse++;
            }
            int total = p.getAsJsonArray("invitees").size();
            m.addProperty("isRead", p.get("isRead").getAsInt());
            m.addProperty("totalCount", String.valueOf(total));
            m.addProperty("agreeCount", String.valueOf(agree));
            m.addProperty("refuseCount", String.valueOf(refuse));
            m.addProperty("replayCount", String.valueOf(total - agree - refuse));
            m.addProperty("remindTime", remindText(Store.str(p, "remindCode")));
            m.addProperty("status", "0");
            m.addProperty("editStatus", "1");
            m.addProperty("delStatus", "1");
            out.add(m);
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> plans) {
        plans.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "updateTime")).thenComparing(p -> Long.parseLong(Store.str(p, "id"))).reversed());
        return plans;
    }

    private static JsonObject message(JsonObject p) {
        JsonObject m = new JsonObject();
        for (String k : new String[] {"id", "uid", "uname", "title", "context", "startTime", "endTime", "updateTime", "site"}) m.addProperty(k, Store.str(p, k));
        m.addProperty("recordId", Store.str(p, "id"));
        m.addProperty("repeatCycle", "1".equals(Store.str(p, "iscycle")) && !"0".equals(Store.str(p, "repeatCycle")) ? Store.str(p, "repeatCycle") : "");
        return m;
    }

    /** Received (type 1) or sent (type 2) messages, a page after the one whose recordId is given. */
    private static Object messages(StubServer.Req r) {
        String uid = r.p("uid", ""), record = r.p("recordId", "");
        List<JsonObject> all = "2".equals(r.p("type")) ? sent(uid) : received(uid);
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (Store.str(all.get(i), "recordId").equals(record)) from = i + 1;
        int to = Math.min(all.size(), from + MESSAGES_PAGE);
        JsonObject c = new JsonObject();
        c.add("schedules", Store.array(all.subList(from, to)));
        c.addProperty("hasMore", to < all.size() ? 1 : 0);
        return StubServer.schedOk(c);
    }
}
