/*
 * The back-end replacement's routes for the attendance-trajectory-statistics part (stand in for those back-end calls):
 * sign-in (news API signApi), the punch clock (news API signinApi), a day's track, the work plan, the ranking lists and
 * the statistics pages. Seed data: stubs/data/attendance.json; see README.md.
 */
package com.sysazo.stub;

import static com.sysazo.stub.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class AttendanceRoutes {
    /** Sign-ins (签到): signId, userId, sellerId, signDay, signTime (HH:mm:ss), location fields, signContent, sourceList. */
    static final String SIGNS = "attendance_signs";
    static final String SIGN_TYPES = "attendance_sign_types";
    /** The punch clock's times of a company: timeId, sellerId, signinTimeType (1 on duty, 2 off duty), signinTime (HH:mm), area. */
    static final String TIMES = "attendance_times";
    /** Punches (打卡): signinId, userId, timeId, date, signinTime (yyyy-MM-dd HH:mm:ss), signinStatus, signinType... */
    static final String PUNCHES = "attendance_punches";
    /** Trajectory tasks: a person's days and hours of recording (uploadLatLngInfo fields). */
    static final String TRACK_TASKS = "attendance_track_tasks";
    /** Other parts' data read here: store visits, client visits, work reports. */
    static final String VISITS = "visits", CLIENT_VISITS = "client_visits", REPORTS = "work_reports";
    private static final String NEWS = "/news_notify/";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(StubServer s) {
        // SignInActivity: today's count and this month's count at this spot (within 200 m).
        s.route(NEWS + "signApi/getUserTodaySignInfo.action", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            String uid = Store.str(u, "user_id"), today = Store.today();
            int month = 0;
            for (JsonObject o : Store.filter(SIGNS, o -> uid.equals(Store.str(o, "userId"))
                    && Store.str(o, "signDay").startsWith(today.substring(0, 7)))) {
                if (r.p("lat") != null && r.p("lng") != null
                        && distance(d(r.p("lat")), d(r.p("lng")), d(Store.str(o, "signLat")), d(Store.str(o, "signLng"))) <= 200) {
                    month++;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("currentDate", today);
            c.addProperty("currentWeek", week(today));
            c.addProperty("todaySignCount", String.valueOf(signsOn(uid, today).size()));
            c.addProperty("monthLocationSignCount", String.valueOf(month));
            return StubServer.ok(c);
        });
        // SignInWriteActivity: the company's sign types.
        s.route(NEWS + "signApi/getSignTypeList.action", r -> {
            List<JsonObject> types = Store.where(SIGN_TYPES, "sellerId", r.p("sellerId", ""));
            types.sort(Comparator.comparingInt(o -> (int) d(Store.str(o, "orderNum"))));
            JsonObject c = new JsonObject();
            c.add("signTyleList", Store.array(types));
            return StubServer.ok(c);
        });
        // SignInWriteActivity: a sign-in with its place, type, remark and photos file1..fileN.
        s.route(NEWS + "signApi/saveUserSignInfo.action", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            if (r.p("lat") == null || r.p("lng") == null) return StubServer.fail("未获取到位置信息，请重新定位");
            JsonObject type = null;
            if (r.p("signTypeId") != null) {
                type = Store.find(SIGN_TYPES, "id", r.p("signTypeId"));
                if (type == null) return StubServer.fail("签到类型不存在");
            } else if (!Store.where(SIGN_TYPES, "sellerId", Store.str(u, "seller_id")).isEmpty()) {
                return StubServer.fail("签到类型不能为空");
            }
            String day = r.p("signDate", Store.today());
            JsonObject o = new JsonObject();
            o.addProperty("userId", Store.str(u, "user_id"));
            o.addProperty("sellerId", Store.str(u, "seller_id"));
            o.addProperty("signDay", day);
            o.addProperty("signTime", r.p("signTime", Store.now().substring(11, 16)) + ":" + Store.now().substring(17));
            o.addProperty("signWeek", week(day));
            o.addProperty("signProvince", r.p("province", ""));
            o.addProperty("signCity", r.p("city", ""));
            o.addProperty("signArea", r.p("area", ""));
            o.addProperty("signLocation", r.p("location", ""));
            o.addProperty("signLat", r.p("lat"));
            o.addProperty("signLng", r.p("lng"));
            o.addProperty("signContent", r.p("note", ""));
            o.addProperty("signTypeId", type == null ? "" : Store.str(type, "id"));
            o.addProperty("signTypeName", type == null ? "" : Store.str(type, "typeName"));
            JsonArray sources = new JsonArray();
            for (String url : r.fileUrls()) {
                JsonObject src = new JsonObject();
                src.addProperty("sourcePath", url);
                sources.add(src);
                thumbnail(s, url);
            }
            o.add("sourceList", sources);
            Store.add(SIGNS, "signId", o);
            // the sign overview (QD_GK) gets a red point for those who may see it
            for (JsonObject other : Store.where("users", "seller_id", Store.str(u, "seller_id"))) {
                if (!Store.str(other, "user_id").equals(Store.str(u, "user_id")) && hasFunction(other, "QD_GK")) {
                    HomeRoutes.red(Store.str(other, "user_id"), "QD_GK", "");
                }
            }
            return StubServer.ok(signRow(o));
        });
        // SignInCountActivity: one person's sign-ins of a day, newest first.
        s.route(NEWS + "signApi/getUserSignInfoPage.action", r -> {
            List<JsonObject> rows = rows(signsOn(r.p("userId", ""), r.p("date", Store.today())));
            JsonObject c = new JsonObject();
            c.add("list", Store.page(rows, r.i("currentPage", 1), r.i("pageSize", 10)));
            return StubServer.ok(c);
        });
        // SignInTotalCountActivity: the company's sign-ins of a day, with how many have and have not signed.
        s.route(NEWS + "signApi/getTotalSignPage.action", r -> {
            String date = r.p("date", Store.today());
            List<JsonObject> rows = new ArrayList<>();
            int signed = 0, staff = 0;
            for (JsonObject u : Store.where("users", "seller_id", r.p("sellerId", ""))) {
                List<JsonObject> mine = signsOn(Store.str(u, "user_id"), date);
                staff++;
                if (!mine.isEmpty()) signed++;
                rows.addAll(rows(mine));
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "signTime")).reversed());
            JsonObject c = new JsonObject();
            c.addProperty("signUserCount", String.valueOf(signed));
            c.addProperty("notSignUserCount", String.valueOf(staff - signed));
            c.add("list", Store.page(rows, r.i("currentPage", 1), r.i("pageSize", 0)));
            return StubServer.ok(c);
        });
        // SignInNoActivity: who has signed in on a day and who has not.
        s.route(NEWS + "signApi/getDayNotAndSignUser.action", r -> {
            String date = r.p("date", Store.today());
            JsonArray signList = new JsonArray(), notSignList = new JsonArray();
            for (JsonObject u : Store.where("users", "seller_id", r.p("sellerId", ""))) {
                List<JsonObject> mine = signsOn(Store.str(u, "user_id"), date);
                if (mine.isEmpty()) {
                    JsonObject n = new JsonObject();
                    n.addProperty("userName", Store.str(u, "user_name"));
                    n.addProperty("headImg", CoreRoutes.head(u));
                    notSignList.add(n);
                }
                rows(mine).forEach(signList::add);
            }
            JsonObject c = new JsonObject();
            c.add("signList", signList);
            c.add("notSignList", notSignList);
            return StubServer.ok(c);
        });

        // PunchTheTimeClockActivity: the company's times with today's punch of each.
        s.route(NEWS + "signinApi/getUserSigninBtn.action", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            String today = Store.today();
            JsonArray out = new JsonArray();
            for (JsonObject t : times(Store.str(u, "seller_id"))) {
                JsonObject b = Store.copy(t);
                JsonObject p = punch(Store.str(u, "user_id"), Store.str(t, "timeId"), today);
                b.addProperty("currentDate", today + " " + week(today));
                b.addProperty("isSignin", p == null ? "0" : "1");
                if (p != null) b.add("signinInfo", p);
                out.add(b);
            }
            if (out.size() == 0) return StubServer.fail("您暂未设置打卡信息");
            return StubServer.ok(out);
        });
        // PunchTheTimeClockActivity: a punch (on or off duty), its place, remark and photo.
        s.route(NEWS + "signinApi/signin.action", r -> punch(s, r, false));
        // PunchTheTimeClockActivity: punching off duty again replaces today's punch.
        s.route(NEWS + "signinApi/signinAgain.action", r -> punch(s, r, true));
        // SigninTotalActivity: a month's counts per time.
        s.route(NEWS + "signinApi/userSigninRecordTotal.action", r -> {
            JsonObject u = Store.find("users", "user_id", r.p("userId", ""));
            if (u == null) return StubServer.fail("用户不存在");
            String month = r.p("monthDate", Store.today().substring(0, 7));
            JsonArray list = new JsonArray();
            for (JsonObject t : times(Store.str(u, "seller_id"))) {
                int onTime = 0, late = 0, early = 0, out = 0, none = 0, total = 0;
                for (JsonObject p : monthRows(Store.str(u, "user_id"), t, month)) {
                    String st = Store.str(p, "signinStatus");
                    if ("0".equals(st)) {
                        none++;
                        continue;
                    }
                    total++;
                    if ("3".equals(st)) onTime++;
                    if ("1".equals(st)) late++;
                    if ("2".equals(st)) early++;
                    if ("2".equals(Store.str(p, "signinType"))) out++;
                }
                JsonObject c = new JsonObject();
                c.addProperty("timeId", Store.str(t, "timeId"));
                c.addProperty("time", Store.str(t, "signinTime"));
                c.addProperty("timeTypeName", Store.str(t, "signinTimeName"));
                c.addProperty("onTimeCount", String.valueOf(onTime));
                c.addProperty("lateCount", String.valueOf(late));
                c.addProperty("leaveEarlyCount", String.valueOf(early));
                c.addProperty("outRegionCount", String.valueOf(out));
                c.addProperty("donotSigninCount", String.valueOf(none));
                c.addProperty("totalSigninCount", String.valueOf(total));
                list.add(c);
            }
            JsonObject c = new JsonObject();
            c.add("list", list);
            return StubServer.ok(c);
        });
        // SignTotalListActivity: a month's punches of one time, by status (3 on time, 1 late, 2 early, 0 none) or out of area.
        s.route(NEWS + "signinApi/userSigninRecordPage.action", r -> {
            JsonObject u = Store.find("users", "user_id", r.p("userId", ""));
            JsonObject t = Store.find(TIMES, "timeId", r.p("timeId", ""));
            if (u == null || t == null) return StubServer.fail("没有打卡信息");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : monthRows(Store.str(u, "user_id"), t, r.p("monthDate", Store.today().substring(0, 7)))) {
                boolean status = r.p("signinStatus") == null || r.p("signinStatus").equals(Store.str(p, "signinStatus"));
                boolean region = r.p("regionType") == null || r.p("regionType").equals(Store.str(p, "signinType"));
                if (status && region) rows.add(p);
            }
            return StubServer.ok(paged(rows, r));
        });
        // SignTotalRecordListActivity: a month's punches, day by day, every time of the day (none: 未打卡).
        s.route(NEWS + "signinApi/userSigninTotalRecordPage.action", r -> {
            JsonObject u = Store.find("users", "user_id", r.p("userId", ""));
            if (u == null) return StubServer.fail("用户不存在");
            List<JsonObject> times = times(Store.str(u, "seller_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (String day : days(r.p("monthDate", Store.today().substring(0, 7)))) {
                List<JsonObject> ofDay = new ArrayList<>();
                boolean due = false;
                for (JsonObject t : times) {
                    JsonObject p = punch(Store.str(u, "user_id"), Store.str(t, "timeId"), day);
                    due |= p != null || workday(day) && isDue(day, t);
                    ofDay.add(p != null ? p : missing(day, t));
                }
                if (due) rows.addAll(ofDay);
            }
            return StubServer.ok(paged(rows, r));
        });

        // HomePageFragment (GetTrackRequest): the user's trajectory task running today; SaveInfoService sets the alarm that
        // starts TrajectoryService at its start time.
        s.route("/Api/Seller/SellerTrackData/GetTrackByUserId", r -> {
            String today = Store.today();
            JsonObject task = Store.filter(TRACK_TASKS, t -> Store.str(t, "member_id").equals(r.p("user_id", ""))
                    && Store.str(t, "start_date").compareTo(today) <= 0 && Store.str(t, "end_date").compareTo(today) >= 0)
                    .stream().findFirst().orElse(null);
            if (task == null) return StubServer.fail("没有轨迹任务");
            JsonObject custom = new JsonObject();
            custom.add("otherParameter", task);
            JsonObject c = new JsonObject();
            c.add("custom_content", custom);
            return StubServer.ok(c);
        });
        // TrajectoryDetailActivity: a person's track of a day (points from the trajectory uploads, "tracks").
        s.route("/Api/Track/TrackData/GetTrackInfo", r -> {
            List<JsonObject> points = Store.filter("tracks", o -> Store.str(o, "user_id").equals(r.p("user_id", ""))
                    && Store.str(o, "date").equals(r.p("date", Store.today())));
            if (points.isEmpty()) return StubServer.fail("没有轨迹记录");
            points.sort(Comparator.comparing(o -> Store.str(o, "time")));
            return StubServer.ok(track(points));
        });
        // NowPlanActivity: the plans written in the reports of the period before the given date (style 1 day, 2 week, 3 month).
        s.route("/Api/Workreport/Workreport/GetWorkPlan", r -> {
            String style = r.p("style", "1");
            String from = periodStart(r.p("date", Store.today()), style, -1), to = periodStart(r.p("date", Store.today()), style, 0);
            List<JsonObject> plans = Store.filter(REPORTS, o -> style.equals(Store.str(o, "style"))
                    && Store.str(o, "user_id").equals(r.p("user_id", "")) && Store.str(o, "tomorrow_plan") != null
                    && Store.str(o, "createdate").compareTo(from) >= 0 && Store.str(o, "createdate").compareTo(to) < 0);
            JsonObject c = new JsonObject();
            c.add("list", Store.array(plans));
            return StubServer.ok(c);
        });
        // FoundChartAvtivity: store visits (and client visits) by person, today, the last 7 and the last 30 days.
        s.route("/Api/Assistant/RankingList/Index", r -> ranking(r, VISITS));
        s.route("/Api/Client/RankingList/Index", r -> ranking(r, CLIENT_VISITS));
        // OtherVisitedStoresHistroyDataActivity, VisitedStoresHistroyDataActivity (KFBF): a person's client visits by day,
        // newest day first (as StoresRoutes counts store visits).
        s.route("/Api/Client/ClientVisit/CountPerson", r -> {
            java.util.Map<String, Integer> days = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject v : Store.filter(CLIENT_VISITS, v -> r.p("user_id", "").equals(Store.str(v, "user_id"))
                    && (r.p("realize_model_id", "").isEmpty() || !v.has("realize_model_id") || r.p("realize_model_id").equals(Store.str(v, "realize_model_id"))))) {
                days.merge(text(v, "execute_date").substring(0, Math.min(10, text(v, "execute_date").length())), 1, Integer::sum);
            }
            List<JsonObject> list = new ArrayList<>();
            int max = 0, total = 0;
            for (java.util.Map.Entry<String, Integer> e : days.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("date", e.getKey());
                d.addProperty("count", e.getValue());
                list.add(d);
                max = Math.max(max, e.getValue());
                total += e.getValue();
            }
            JsonObject c = paged(list, r.i("page", 1), r.i("limit", 10));
            c.addProperty("count", total);
            c.addProperty("max", max);
            return StubServer.ok(c);
        });
        // StatisticsActivity (a web page): the company's stores and staff at a glance.
        s.route("/Statistics/StoreCount/OverView", r -> page("门店统计", storeStats(r)));
        s.route("/Statistics/StaffCount/OverView", r -> page("人员统计", staffStats(r)));
    }

    // ---- sign-in ----

    private static List<JsonObject> signsOn(String uid, String day) {
        List<JsonObject> l = Store.filter(SIGNS, o -> uid.equals(Store.str(o, "userId")) && day.equals(Store.str(o, "signDay")));
        l.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "signTime")).reversed());
        return l;
    }

    /** Sign-ins as the list rows: with the person's name and head, and how often they signed in that day. */
    private static List<JsonObject> rows(List<JsonObject> signs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : signs) out.add(signRow(o));
        return out;
    }

    private static JsonObject signRow(JsonObject o) {
        JsonObject row = Store.copy(o);
        JsonObject u = Store.find("users", "user_id", Store.str(o, "userId"));
        row.addProperty("userName", u == null ? "" : Store.str(u, "user_name"));
        row.addProperty("headImg", CoreRoutes.head(u));
        String count = String.valueOf(signsOn(Store.str(o, "userId"), Store.str(o, "signDay")).size());
        row.addProperty("signCount", count);
        row.addProperty("todaySignCount", count);
        return row;
    }

    /** SignInDetailActivity shows an upload under its thumbnail name (x.jpg as x_pop.jpg): serve the same bytes there. */
    private static void thumbnail(StubServer s, String url) {
        String path = url.replaceFirst("^https?://[^/]+", "");
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) s.route(path.substring(0, dot) + "_pop.jpg", x -> Store.file(path));
    }

    private static boolean hasFunction(JsonObject user, String sign) {
        JsonObject role = Store.find("roles", "role_id", Store.str(user, "role_id"));
        if (role == null || !role.has("fucntion")) return false;
        for (com.google.gson.JsonElement f : role.getAsJsonArray("fucntion")) {
            if (sign.equals(Store.str(f.getAsJsonObject(), "sign"))) return true;
        }
        return false;
    }

    // ---- punch clock ----

    private static List<JsonObject> times(String sellerId) {
        List<JsonObject> l = Store.where(TIMES, "sellerId", sellerId);
        l.sort(Comparator.comparing(o -> Store.str(o, "signinTimeType")));
        return l;
    }

    private static JsonObject punch(String uid, String timeId, String day) {
        return Store.filter(PUNCHES, o -> uid.equals(Store.str(o, "userId")) && timeId.equals(Store.str(o, "timeId"))
                && day.equals(Store.str(o, "date"))).stream().findFirst().orElse(null);
    }

    private static String punch(StubServer s, StubServer.Req r, boolean again) {
        JsonObject u = r.user();
        if (u == null) return StubServer.relogin();
        JsonObject t = Store.find(TIMES, "timeId", r.p("timeId", ""));
        if (t == null || !Store.str(t, "sellerId").equals(Store.str(u, "seller_id"))) return StubServer.fail("没有该打卡时间");
        if (r.p("lat") == null || r.p("lng") == null) return StubServer.fail("未获取到位置信息，请重新定位");
        String uid = Store.str(u, "user_id"), today = Store.today(), now = Store.now();
        JsonObject old = punch(uid, Store.str(t, "timeId"), today);
        if (!again && old != null) return StubServer.fail("今天已经打过卡了");
        if (again && old == null) return StubServer.fail("您今天还未打卡");
        if ("1".equals(Store.str(t, "isPhoto")) && r.file("file") == null) return StubServer.fail("请拍照后再打卡");
        String slot = Store.str(t, "signinTime"), hhmm = now.substring(11, 16);
        boolean onDuty = "1".equals(Store.str(t, "signinTimeType"));
        String status = onDuty ? (hhmm.compareTo(slot) > 0 ? "1" : "3") : (hhmm.compareTo(slot) < 0 ? "2" : "3");
        JsonObject p = new JsonObject();
        p.addProperty("userId", uid);
        p.addProperty("sellerId", Store.str(u, "seller_id"));
        p.addProperty("timeId", Store.str(t, "timeId"));
        p.addProperty("signinTimeType", Store.str(t, "signinTimeType"));
        p.addProperty("signinName", Store.str(t, "signinTimeName"));
        p.addProperty("date", today);
        p.addProperty("signinTime", now);
        p.addProperty("signinWeek", week(today));
        p.addProperty("signinLat", r.p("lat"));
        p.addProperty("signinLng", r.p("lng"));
        p.addProperty("signinLocation", r.p("location", ""));
        p.addProperty("signinProvice", r.p("provice", ""));
        p.addProperty("signinCity", r.p("city", ""));
        p.addProperty("signinArea", r.p("area", ""));
        p.addProperty("signinContent", r.p("content", ""));
        p.addProperty("signinSubType", r.p("signinSubType", "0"));
        p.addProperty("signinType", "2".equals(r.p("isInRegion")) ? "2" : "1");
        p.addProperty("signinStatus", status);
        p.addProperty("signinStatusNote", "1".equals(status) ? "迟到" : "2".equals(status) ? "早退" : "准时");
        p.addProperty("signinId", Store.nextId(PUNCHES, "signinId"));
        JsonArray photos = new JsonArray();
        if (r.file("file") != null) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", "1");
            photo.addProperty("path", r.file("file"));
            photo.addProperty("signinId", Store.str(p, "signinId"));
            photos.add(photo);
        }
        p.add("photos", photos);
        if (old != null) Store.list(PUNCHES).remove(old);
        Store.add(PUNCHES, "signinId", p);
        return StubServer.ok(p);
    }

    /** A punch time is due on a day once that day's time has passed. */
    private static boolean isDue(String day, JsonObject t) {
        return (day + " " + Store.str(t, "signinTime")).compareTo(Store.now().substring(0, 16)) < 0;
    }

    /** The row of a due time that has no punch. */
    private static JsonObject missing(String day, JsonObject t) {
        JsonObject m = new JsonObject();
        m.addProperty("timeId", Store.str(t, "timeId"));
        m.addProperty("date", day);
        m.addProperty("signinTime", day + " " + Store.str(t, "signinTime") + ":00");
        m.addProperty("signinWeek", week(day));
        m.addProperty("signinName", Store.str(t, "signinTimeName"));
        m.addProperty("signinStatus", "0");
        m.addProperty("signinStatusNote", "未打卡");
        return m;
    }

    /** One time's rows of a month, newest first: each punch, and 未打卡 for each workday it was due and not punched. */
    private static List<JsonObject> monthRows(String uid, JsonObject t, String month) {
        List<JsonObject> rows = new ArrayList<>();
        for (String day : days(month)) {
            JsonObject p = punch(uid, Store.str(t, "timeId"), day);
            if (p != null) rows.add(p);
            else if (workday(day) && isDue(day, t)) rows.add(missing(day, t));
        }
        return rows;
    }

    /** The days of a month (yyyy-MM) up to today, newest first. */
    private static List<String> days(String month) {
        List<String> days = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(month + "-01"));
        } catch (ParseException e) {
            return days;
        }
        while (f.format(c.getTime()).startsWith(month) && f.format(c.getTime()).compareTo(Store.today()) <= 0) {
            days.add(0, f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Monday to Friday: the days a punch is due (the reminders skip Saturday and Sunday too). */
    private static boolean workday(String day) {
        String w = week(day);
        return !w.equals(WEEK[0]) && !w.equals(WEEK[6]);
    }

    private static JsonObject paged(List<JsonObject> rows, StubServer.Req r) {
        return paged(rows, r.i("currentPage", 1), r.i("pageSize", 10));
    }

    private static JsonObject paged(List<JsonObject> rows, int page, int size) {
        JsonObject pages = new JsonObject();
        pages.addProperty("count", String.valueOf(rows.size()));
        pages.addProperty("countPag", String.valueOf(size <= 0 ? 1 : (rows.size() + size - 1) / size));
        pages.addProperty("page", String.valueOf(page));
        JsonObject c = new JsonObject();
        c.add("list", Store.page(rows, page, size));
        c.add("pages", pages);
        return c;
    }

    // ---- trajectory ----

    /**
     * The track of a day: its time and length, and its stops and moves. Points within 200 m of where a stop began are one
     * stop; a stop of 10 minutes or more gets its length as remaintime. A place is named by the nearest sign-in or punch
     * within 300 m, else by its coordinates.
     */
    private static JsonObject track(List<JsonObject> points) {
        double km = 0;
        for (int i = 1; i < points.size(); i++) km += distance(lat(points.get(i - 1)), lng(points.get(i - 1)), lat(points.get(i)), lng(points.get(i))) / 1000;
        JsonArray route = new JsonArray();
        int i = 0;
        while (i < points.size()) {
            JsonObject first = points.get(i);
            int j = i;
            while (j + 1 < points.size() && distance(lat(first), lng(first), lat(points.get(j + 1)), lng(points.get(j + 1))) <= 200) j++;
            long minutes = minutes(Store.str(first, "time"), Store.str(points.get(j), "time"));
            JsonObject stop = new JsonObject();
            stop.addProperty("time", Store.str(first, "time"));
            stop.addProperty("lasttime", Store.str(points.get(j), "time"));
            stop.addProperty("address", place(lat(first), lng(first)));
            stop.addProperty("remaintime", minutes >= 10 ? "停留" + duration(minutes) : "");
            route.add(stop);
            i = j + 1;
        }
        JsonObject c = new JsonObject();
        c.addProperty("timecount", duration(minutes(Store.str(points.get(0), "time"), Store.str(points.get(points.size() - 1), "time"))));
        c.addProperty("roadcount", String.format(Locale.US, "%.2f", km));
        c.add("route", route);
        return c;
    }

    private static String place(double lat, double lng) {
        String best = null;
        double bestDistance = 300;
        for (JsonObject o : Store.where(SIGNS, null, null)) {
            double dd = distance(lat, lng, d(Store.str(o, "signLat")), d(Store.str(o, "signLng")));
            if (dd <= bestDistance && !Store.str(o, "signLocation").isEmpty()) {
                bestDistance = dd;
                best = Store.str(o, "signLocation");
            }
        }
        for (JsonObject o : Store.where(PUNCHES, null, null)) {
            double dd = distance(lat, lng, d(Store.str(o, "signinLat")), d(Store.str(o, "signinLng")));
            if (dd <= bestDistance && !Store.str(o, "signinLocation").isEmpty()) {
                bestDistance = dd;
                best = Store.str(o, "signinLocation");
            }
        }
        return best != null ? best : String.format(Locale.US, "%.5f,%.5f", lat, lng);
    }

    private static double lat(JsonObject p) {
        return d(Store.str(p, "lat"));
    }

    private static double lng(JsonObject p) {
        return d(Store.str(p, "longitude"));
    }

    private static long minutes(String from, String to) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String duration(long minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    // ---- work plan, rankings, statistics ----

    /** The first day (yyyy-MM-dd) of the day, week (from Monday) or month of date, moved by shift such periods. */
    private static String periodStart(String date, String style, int shift) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(date.length() >= 10 ? date.substring(0, 10) : date));
        } catch (ParseException e) {
            c.setTime(new Date());
        }
        if ("2".equals(style)) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            c.add(Calendar.DAY_OF_MONTH, 7 * shift);
        } else if ("3".equals(style)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, shift);
        } else {
            c.add(Calendar.DAY_OF_MONTH, shift);
        }
        return f.format(c.getTime());
    }

    /** The company's people by their visits (with realize_model_id when given) of today, the last 7 and 30 days. */
    private static String ranking(StubServer.Req r, String collection) {
        JsonObject me = r.user();
        if (me == null) return StubServer.relogin();
        String seller = r.p("seller_id", Store.str(me, "seller_id"));
        JsonObject c = new JsonObject();
        int[] days = {1, 7, 30};
        String[] keys = {"today", "sevenday", "thirtyday"};
        for (int k = 0; k < 3; k++) {
            String from = periodStart(Store.today(), "1", 1 - days[k]);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : Store.where("users", "seller_id", seller)) {
                String uid = Store.str(u, "user_id");
                long count = Store.filter(collection, v -> uid.equals(Store.str(v, "user_id"))
                        && (r.p("realize_model_id") == null || !v.has("realize_model_id") || r.p("realize_model_id").equals(Store.str(v, "realize_model_id")))
                        && text(v, "execute_date").compareTo(from) >= 0).size();
                JsonObject e = new JsonObject();
                e.addProperty("id", uid);
                e.addProperty("seller_id", seller);
                e.addProperty("nikename", text(u, "nickname"));
                e.addProperty("head", CoreRoutes.head(u));
                e.addProperty("signature", text(u, "signature"));
                e.addProperty("count", String.valueOf(count));
                list.add(e);
            }
            list.sort(Comparator.comparingLong((JsonObject e) -> Long.parseLong(Store.str(e, "count"))).reversed());
            for (int i = 0; i < list.size(); i++) list.get(i).addProperty("ranking", String.valueOf(i + 1));
            JsonObject period = new JsonObject();
            period.add("list", Store.page(list, 1, r.i("limit", 0)));
            c.add(keys[k], period);
        }
        return StubServer.ok(c);
    }

    private static String storeStats(StubServer.Req r) {
        String month = Store.today().substring(0, 7), today = Store.today();
        List<JsonObject> visits = Store.filter(VISITS, v -> r.p("realize_model_id") == null || !v.has("realize_model_id")
                || r.p("realize_model_id").equals(Store.str(v, "realize_model_id")));
        StringBuilder b = new StringBuilder();
        b.append("<p>门店总数：").append(Store.list("stores").size()).append("</p>");
        b.append("<p>今日巡店：").append(visits.stream().filter(v -> text(v, "execute_date").startsWith(today)).count()).append("</p>");
        b.append("<p>本月巡店：").append(visits.stream().filter(v -> text(v, "execute_date").startsWith(month)).count()).append("</p>");
        b.append("<table><tr><th>门店</th><th>本月巡店</th></tr>");
        for (JsonObject st : Store.where("stores", null, null)) {
            long n = visits.stream().filter(v -> Store.str(st, "id").equals(Store.str(v, "store_id"))
                    && text(v, "execute_date").startsWith(month)).count();
            b.append("<tr><td>").append(Store.str(st, "name")).append("</td><td>").append(n).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private static String staffStats(StubServer.Req r) {
        String month = Store.today().substring(0, 7);
        StringBuilder b = new StringBuilder("<table><tr><th>人员</th><th>本月巡店</th><th>本月签到</th><th>本月打卡</th></tr>");
        for (JsonObject u : Store.where("users", null, null)) {
            String uid = Store.str(u, "user_id");
            b.append("<tr><td>").append(Store.str(u, "user_name")).append("</td><td>")
                    .append(Store.filter(VISITS, v -> uid.equals(Store.str(v, "user_id")) && text(v, "execute_date").startsWith(month)).size())
                    .append("</td><td>")
                    .append(Store.filter(SIGNS, o -> uid.equals(Store.str(o, "userId")) && Store.str(o, "signDay").startsWith(month)).size())
                    .append("</td><td>")
                    .append(Store.filter(PUNCHES, o -> uid.equals(Store.str(o, "userId")) && Store.str(o, "date").startsWith(month)).size())
                    .append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    // ---- helpers ----

    static String week(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    private static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
