/*
 * The back-end replacement's routes for the stores-visits-maps part (stands in for those back-end calls): the province
 * list, store sync and search, adding and editing stores, store attributes, store visits (upload with their media,
 * lists, one store's history, detail, praise, share, per-day counts) and the personal work-report counts.
 * Seed data: stubs/data/stores.json; see README.md.
 * Collections: "stores" (TempStoreAndAttrInfo fields, address under "address"), "store_attributes", "provinces",
 * "options" (the visit workflow, sent at login by CoreRoutes), "visits": {id, seller_id, user_id, store_id,
 * realize_model_id, execute_date, longlat, location, share, messages: [{option_id, content, score}],
 * resources: [{option_id, type (1 image, 2 audio), path, client_source_id}], praises: [user ids], comments: []}.
 */
package com.sysazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StoresRoutes {
    static final String STORES = "stores", ATTRS = "store_attributes", VISITS = "visits", OPTIONS = "options";

    static void register(StubServer s) {
        // HomePageFragment, ScreenProvinceActivity: every province, city and district (tb_Province).
        s.route("/Api/Assistant/Province/All", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.list("provinces"));
            return StubServer.ok(c);
        });

        // HomePageFragment (GetStoresInfosAndAttributes): the company's stores and store attributes, 50 a page;
        // change 1 = the app replaces what it synced before.
        s.route("/Api/Assistant/Store/Index2", r -> {
            String seller = r.p("seller_id", "");
            if (Store.find("users", "seller_id", seller) == null) return StubServer.fail("商家不存在");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject st : Store.where(STORES, "seller_id", seller)) all.add(withVisits(Store.copy(st)));
            int page = Math.max(1, r.i("page", 1)), size = 50;
            JsonObject content = new JsonObject();
            content.addProperty("ranges", "all");
            content.addProperty("views", seller);
            content.addProperty("views_type", "1");
            content.addProperty("change", 1);
            JsonObject c = new JsonObject();
            c.add("content", content);
            c.add("pages", pages(page, all.size(), size));
            c.add("store", Store.page(all, page, size));
            c.add("storeAttribute", Store.array(Store.where(ATTRS, "seller_id", seller)));
            return StubServer.ok(c);
        });

        // StoresActivity / StoreNetMapActivity (GetSysStoreRequest): all the company's stores, filtered, sorted, paged.
        s.route("/Api/Assistant/Store/Search", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            String name = r.p("name", ""), province = strip(r.p("province", "")), city = strip(r.p("city", "")),
                    area = r.p("area", ""), heat = r.p("heat", ""), distance = r.p("distance", "");
            int notVisit = r.i("not_visit_day", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject st0 : Store.where(STORES, "seller_id", Store.str(u, "seller_id"))) {
                JsonObject st = withVisits(Store.copy(st0));
                st.addProperty("distance", String.valueOf(Math.round(meters(r.p("lat"), r.p("lng"), st))));
                if (!name.isEmpty() && !Store.str(st, "name").contains(name)) continue;
                if (!province.isEmpty() && !"全国".equals(province) && !"附近".equals(province)
                        && !province.equals(strip(Store.str(st, "province")))) continue;
                if (!city.isEmpty() && !city.endsWith("米") && !city.equals(strip(Store.str(st, "city")))) continue;
                if (!area.isEmpty() && !area.equals(Store.str(st, "area"))) continue;
                if ("1".equals(r.p("is_important")) && !"1".equals(Store.str(st, "important"))) continue;
                int h = num(st, "heat");
                if ("1".equals(heat) && h >= 5 || "2".equals(heat) && (h <= 5 || h >= 10) || "3".equals(heat) && h <= 10) continue;
                if (notVisit > 0 && num(st, "not_visit_day") != -1 && num(st, "not_visit_day") < notVisit) continue;
                if (!distance.isEmpty() && Double.parseDouble(Store.str(st, "distance")) > Double.parseDouble(distance)) continue;
                found.add(st);
            }
            String order = r.p("order", ""), byVisits = r.p("order_visit_num", "");
            if ("heat".equals(order)) found.sort(Comparator.comparingInt((JsonObject o) -> num(o, "heat")).reversed());
            else if ("not_visit_day".equals(order)) found.sort(Comparator.comparingInt((JsonObject o) -> num(o, "not_visit_day") == -1 ? Integer.MAX_VALUE : num(o, "not_visit_day")).reversed());
            else if ("distance".equals(order)) found.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(Store.str(o, "distance"))));
            else if ("asc".equals(byVisits)) found.sort(Comparator.comparingInt((JsonObject o) -> num(o, "visit_num")));
            else if ("desc".equals(byVisits)) found.sort(Comparator.comparingInt((JsonObject o) -> num(o, "visit_num")).reversed());
            JsonArray page = Store.page(found, r.i("page", 1), r.i("limit", 10));
            for (JsonElement e : page) asStoreInfo(e.getAsJsonObject());
            JsonObject c = new JsonObject();
            c.add("store", page);
            return StubServer.ok(c);
        });

        // NewStoreAdapter(All), the drafts screens (NewStoreUpdataRequest): store_id 0 adds a store, another id edits it;
        // the store comes back as tb_StoreInfo (id = the server id).
        s.route("/Api/Assistant/Store/Add", r -> {
            JsonObject u = r.user();
            if (u == null) return StubServer.relogin();
            if (r.p("name", "").trim().isEmpty()) return StubServer.fail("门店名称不能为空");
            JsonObject st = r.i("store_id", 0) > 0 ? Store.find(STORES, "id", r.p("store_id")) : null;
            if (r.i("store_id", 0) > 0 && st == null) return StubServer.fail("门店不存在");
            return StubServer.ok(asStoreInfo(withVisits(Store.copy(saveStore(r, u, st, r.params)))));
        });

        // StoreAttActivity, AddStoreAttActivity: the company's store attributes; save (id 0 adds) and delete.
        s.route("/Api/Assistant/Store/StoreAttribute", r -> {
            JsonObject c = new JsonObject();
            c.add("storeAttribute", Store.array(Store.where(ATTRS, "seller_id", r.p("seller_id"))));
            return StubServer.ok(c);
        });
        s.route("/Api/Assistant/Store/SaveStoreAttribute", r -> {
            if (r.p("name", "").trim().isEmpty()) return StubServer.fail("属性名称不能为空");
            String[] typeNames = {"", "门店状态", "门店级别", "门店类型", "门店面积"};
            int type = r.i("type", 0);
            if (type < 1 || type > 4) return StubServer.fail("请选择属性类型");
            JsonObject a = "0".equals(r.p("id", "0")) ? Store.add(ATTRS, "id", new JsonObject()) : Store.find(ATTRS, "id", r.p("id"));
            if (a == null) return StubServer.fail("属性不存在");
            a.addProperty("seller_id", r.p("seller_id"));
            a.addProperty("name", r.p("name").trim());
            a.addProperty("type", type);
            a.addProperty("type_name", typeNames[type]);
            return StubServer.ok(a);
        });
        s.route("/Api/Assistant/Store/DeleteStoreAttribute", r -> {
            for (JsonObject st : Store.where(STORES, null, null)) {
                for (String k : new String[] {"status_id", "level_id", "type_id", "acreage_id"}) {
                    if (r.p("id", "").equals(Store.str(st, k))) return StubServer.fail("该属性已有门店使用，不能删除");
                }
            }
            return Store.remove(ATTRS, "id", r.p("id")) ? StubServer.ok("") : StubServer.fail("属性不存在");
        });

        // VisiteStoreUpLoadUtil (and the old work-flow screens): a visit with its store (store_id 0 = the store in
        // store_content is new) and its answers; media follow through UploadResource.
        s.route("/Api/Assistant/Index/CreateWorkflow", StoresRoutes::createVisit);
        s.route("/Api/Assistant/VisitStore/Add2", StoresRoutes::createVisit);
        s.route("/Api/Assistant/Index/UploadResource", r -> {
            JsonObject v = Store.find(VISITS, "id", r.p("visitstore_id"));
            if (v == null) return StubServer.fail("巡店记录不存在");
            if (r.file("file") == null) return StubServer.fail("没有上传文件");
            JsonObject res = new JsonObject();
            res.addProperty("option_id", r.p("option_id"));
            res.addProperty("type", r.p("type", "1"));
            res.addProperty("path", r.file("file"));
            res.addProperty("client_source_id", r.p("client_source_id"));
            v.getAsJsonArray("resources").add(res);
            JsonObject c = new JsonObject();
            c.addProperty("client_source_id", r.p("client_source_id"));
            c.addProperty("path", r.file("file"));
            return StubServer.ok(c);
        });

        // VisitStoresActivity (GetAllVisitStores): my visits of the module, newest first, with counts and per-day counts.
        s.route("/Api/Assistant/VisitStore/Index", r -> {
            List<JsonObject> mine = visits(r.p("seller_id"), r.p("user_id"), r.p("realize_model_id"), null);
            String today = Store.today(), yesterday = day(-1), weekAgo = day(-6);
            JsonObject count = new JsonObject();
            count.addProperty("todayCount", mine.stream().filter(v -> date(v).equals(today)).count());
            count.addProperty("yesterdayCount", mine.stream().filter(v -> date(v).equals(yesterday)).count());
            count.addProperty("sevendayCount", mine.stream().filter(v -> date(v).compareTo(weekAgo) >= 0).count());
            count.addProperty("count", mine.size());
            JsonObject everyday = new JsonObject();
            for (JsonObject v : mine) everyday.addProperty(date(v), String.valueOf(mine.stream().filter(w -> date(w).equals(date(v))).count()));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : mine) items.add(listItem(v));
            int limit = r.i("limit", 15);
            JsonObject c = new JsonObject();
            c.add("list", Store.page(items, r.i("page", 1), limit));
            c.add("count", count);
            c.add("pages", pages(r.i("page", 1), items.size(), limit));
            c.add("everydayCount", everyday);
            return StubServer.ok(c);
        });

        // VisitedStoresHistroyDataActivity (GetVisitedStoresPerDayCount): my visits counted by day, newest day first.
        s.route("/Api/Assistant/VisitStore/CountPerson", r -> {
            Map<String, Integer> days = new LinkedHashMap<>();
            for (JsonObject v : visits(r.p("seller_id"), r.p("user_id"), r.p("realize_model_id"), null)) days.merge(date(v), 1, Integer::sum);
            List<JsonObject> list = new ArrayList<>();
            int max = 0, total = 0;
            for (Map.Entry<String, Integer> e : days.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("date", e.getKey());
                d.addProperty("count", e.getValue());
                list.add(d);
                max = Math.max(max, e.getValue());
                total += e.getValue();
            }
            int limit = r.i("limit", 10);
            JsonObject c = new JsonObject();
            c.add("list", Store.page(list, r.i("page", 1), limit));
            c.addProperty("count", total);
            c.addProperty("max", max);
            c.add("pages", pages(r.i("page", 1), list.size(), limit));
            return StubServer.ok(c);
        });

        // Visit_Histroy_Store_Activity (HistroyVisiteStore), StoreDetailActivity / HistoryRecordActivity
        // (VisitStoreRequest): one store's visits by everyone, newest first.
        s.route("/Api/Assistant/VisitStore/History", r -> {
            JsonObject st = Store.find(STORES, "id", r.p("store_id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : visits(r.p("seller_id"), null, r.p("realize_model_id"), r.p("store_id"))) items.add(listItem(v));
            int limit = r.i("limit", 0);
            JsonObject c = st == null ? new JsonObject() : Store.copy(st);
            if (st != null) c.add("store", asStoreInfo(Store.copy(st)));
            c.add("list", Store.page(items, r.i("page", 1), limit));
            c.add("pages", pages(r.i("page", 1), items.size(), limit));
            return StubServer.ok(c);
        });

        // MyTourStoreActivity, EveryoneHistoryTourStoreActivity, TabFragment3 (DiscoveryRequest): the company's visits (one
        // user's when user_id is sent), filtered by keyword, store, city, month (date) and dates; statistics counts them
        // and the stores they reached (visitStoreRate: of the company's stores, in %).
        s.route("/Api/Assistant/VisitStore/Discovery", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : visits(r.p("seller_id"), r.p("user_id"), null, r.p("store_id"))) {
                JsonObject item = listItem(v);
                String from = r.p("startDate", ""), to = r.p("endDate", "");
                if (!r.p("keyword", "").isEmpty() && !Store.str(item, "store_name").contains(r.p("keyword"))
                        && !Store.str(item, "username").contains(r.p("keyword"))) continue;
                if (!r.p("city_name", "").isEmpty() && !strip(r.p("city_name")).equals(strip(Store.str(item, "city")))) continue;
                if (!from.isEmpty() && date(v).compareTo(from) < 0 || !to.isEmpty() && date(v).compareTo(to) > 0) continue;
                if (!date(v).startsWith(r.p("date", ""))) continue;
                items.add(item);
            }
            long stores = items.stream().map(i -> Store.str(i, "store_id")).distinct().count();
            int all = Store.where(STORES, "seller_id", r.p("seller_id")).size();
            JsonObject stats = new JsonObject();
            stats.addProperty("count", String.valueOf(items.size()));
            stats.addProperty("monthCount", String.valueOf(items.stream().filter(i -> date(i).startsWith(Store.today().substring(0, 7))).count()));
            stats.addProperty("storeCount", String.valueOf(stores));
            stats.addProperty("visitStoreRate", String.valueOf(all == 0 ? 0 : 100.0 * stores / all));
            JsonObject c = new JsonObject();
            c.add("list", Store.page(items, r.i("page", 1), r.i("limit", 0)));
            c.add("statistics", stats);
            c.add("pages", pages(r.i("page", 1), items.size(), r.i("limit", 0)));
            return StubServer.ok(c);
        });

        // VisitStoreDetailActivity / ScanTourStoreActivity (VisitStoreDetailRequest, ScanTourStoreInfoRequest).
        s.route("/Api/Assistant/VisitStore/HistoryInfo2", r -> {
            JsonObject v = Store.find(VISITS, "id", r.p("visitstore_id"));
            return v == null ? StubServer.fail("巡店记录不存在") : StubServer.ok(detail(v, r.p("user_id")));
        });
        s.route("/Api/Assistant/VisitStore/AddPraise", r -> {
            JsonObject v = Store.find(VISITS, "id", r.p("visitstore_id"));
            if (v == null) return StubServer.fail("巡店记录不存在");
            if (!praised(v, r.p("user_id"))) {
                v.getAsJsonArray("praises").add(r.p("user_id"));
                Store.obj("visit_praise_dates").addProperty(Store.str(v, "id") + "/" + r.p("user_id"), Store.now());
            }
            return StubServer.ok(detail(v, r.p("user_id")));
        });
        s.route("/Api/Assistant/VisitStore/DeletePraise", r -> {
            JsonObject v = Store.find(VISITS, "id", r.p("visitstore_id"));
            if (v == null) return StubServer.fail("巡店记录不存在");
            JsonArray praises = v.getAsJsonArray("praises");
            for (int i = praises.size() - 1; i >= 0; i--) if (praises.get(i).getAsString().equals(r.p("user_id"))) praises.remove(i);
            return StubServer.ok(detail(v, r.p("user_id")));
        });
        // EditTourStoreWorkFlowActivity: a visit shared from the app is marked shared.
        s.route("/Api/Assistant/VisitStore/updateShareStatus", r -> {
            JsonObject v = Store.find(VISITS, "id", r.p("visitstore_id"));
            if (v == null) return StubServer.fail("巡店记录不存在");
            v.addProperty("share", "1");
            return StubServer.ok("");
        });

        // Visit_Histroy_Store_Activity (GetListBySotreId): the product analyses (the reports part's "competes") made at a store.
        s.route("/Api/Seller/Compete/GetListBySotreId", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject cp : Store.filter("competes", o -> r.p("store_id", "").equals(Store.str(o, "store_id"))
                    && r.p("realize_model_id", "").equals(Store.str(o, "realize_model_id")))) {
                JsonObject i = listItem(cp);
                i.add("imgs", new JsonArray());
                items.add(i);
            }
            items.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "execute_date")).reversed());
            JsonObject c = new JsonObject();
            c.add("list", Store.page(items, r.i("page", 1), r.i("limit", 10)));
            c.add("pages", pages(r.i("page", 1), items.size(), r.i("limit", 10)));
            return StubServer.ok(c);
        });

        // PersonalStatement_Activity: one person's work reports (the reports part's "work_reports") counted per day of a
        // week, per week of a month (date yyyy-MM) and per month of a quarter (year, season 1..4).
        s.route("/Api/Workreport/Workreport/CountPersonDaily", r -> {
            List<String[]> periods = new ArrayList<>();
            Calendar c = cal(r.p("startdate", Store.today()));
            for (int i = 0; i < 31 && ymd(c).compareTo(r.p("enddate", Store.today())) <= 0; i++, c.add(Calendar.DATE, 1)) {
                periods.add(new String[] {ymd(c), ymd(c)});
            }
            return personCounts(r, "1", periods);
        });
        s.route("/Api/Workreport/Workreport/CountPersonWeekly", r -> {
            List<String[]> periods = new ArrayList<>();
            Calendar c = cal(r.p("date", Store.today().substring(0, 7)) + "-01");
            int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int w = 0; w * 7 < last; w++) {
                c.set(Calendar.DAY_OF_MONTH, w * 7 + 1);
                String from = ymd(c);
                c.set(Calendar.DAY_OF_MONTH, Math.min(w * 7 + 7, last));
                periods.add(new String[] {from, ymd(c)});
            }
            return personCounts(r, "2", periods);
        });
        s.route("/Api/Workreport/Workreport/CountPersonMonthly", r -> {
            List<String[]> periods = new ArrayList<>();
            for (int m = (r.i("season", 1) - 1) * 3, end = m + 3; m < end; m++) {
                Calendar c = cal(r.p("year", Store.today().substring(0, 4)) + "-01-01");
                c.set(Calendar.MONTH, m);
                String from = ymd(c);
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                periods.add(new String[] {from, ymd(c)});
            }
            return personCounts(r, "3", periods);
        });
    }

    /** CountPersonBean: the reports of the style written in each period, the periods with and without one, and how
     * often the person was told of others' reports (remind_users) in all of them. */
    private static String personCounts(StubServer.Req r, String style, List<String[]> periods) {
        String uid = r.p("user_id", "");
        JsonArray list = new JsonArray();
        int written = 0, told = 0;
        for (String[] p : periods) {
            int n = 0;
            for (JsonObject o : Store.where("work_reports", "style", style)) {
                String d = Store.str(o, "createdate") == null || Store.str(o, "createdate").length() < 10 ? "" : Store.str(o, "createdate").substring(0, 10);
                if (d.compareTo(p[0]) < 0 || d.compareTo(p[1]) > 0) continue;
                if (uid.equals(Store.str(o, "user_id"))) n++;
                if (("," + Store.str(o, "remind_users") + ",").contains("," + uid + ",")) told++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", p[0]);
            row.addProperty("startdate", p[0]);
            row.addProperty("enddate", p[1]);
            row.addProperty("count", String.valueOf(n));
            list.add(row);
            if (n > 0) written++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("style", style);
        c.addProperty("user_id", uid);
        c.addProperty("startdate", periods.isEmpty() ? "" : periods.get(0)[0]);
        c.addProperty("enddate", periods.isEmpty() ? "" : periods.get(periods.size() - 1)[1]);
        c.addProperty("totalDate", String.valueOf(periods.size()));
        c.addProperty("alreadyReports", String.valueOf(written));
        c.addProperty("notReports", String.valueOf(periods.size() - written));
        c.addProperty("reuserCount", String.valueOf(told));
        c.add("list", list);
        return StubServer.ok(c);
    }

    private static Calendar cal(String day) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (ParseException ignored) {
        }
        return c;
    }

    private static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Adds or changes a store from the upload's fields (Store/Add, or a visit's store_content); returns it. */
    static JsonObject saveStore(StubServer.Req r, JsonObject u, JsonObject st, Map<String, List<String>> f) {
        boolean added = st == null;
        if (added) {
            st = new JsonObject();
            st.addProperty("seller_id", Store.str(u, "seller_id"));
            st.addProperty("createuid", Store.str(u, "user_id"));
            st.addProperty("createdate", Store.now());
            st.addProperty("state", 1);
            st.addProperty("heat", 0);
        }
        for (String k : new String[] {"name", "province", "city", "area", "shopkeeper", "contact", "lat", "lng",
                "important", "content", "system_store_id", "client_id"}) {
            if (first(f, k) != null) st.addProperty(k, first(f, k));
        }
        if (first(f, "long") != null) st.addProperty("lng", first(f, "long"));
        if (first(f, "location") != null) st.addProperty("address", first(f, "location"));
        String attrs = first(f, "attribute");
        JsonObject a = attrs != null && attrs.startsWith("{") ? StubServer.parse(attrs).getAsJsonObject() : new JsonObject();
        for (String k : new String[] {"attribute_1", "attribute_2", "attribute_3", "attribute_4"}) {
            if (first(f, k) != null) a.addProperty(k, first(f, k));
        }
        String[] keys = {"", "status_id", "level_id", "type_id", "acreage_id"};
        // kept as strings: tb_StoreInfo reads these Object fields only as an Integer or a String, not Gson's Double
        for (int t = 1; t <= 4; t++) if (a.has("attribute_" + t)) st.addProperty(keys[t], a.get("attribute_" + t).getAsString());
        // store photos are served from the shop image host, which the store screens take for a picture on the net
        if (r.file("img") != null) st.addProperty("img", r.file("img").replace("//" + StubServer.HOST + "/", "//v2.shop.example/"));
        st.addProperty("modifyuid", Store.str(u, "user_id"));
        st.addProperty("modifydate", Store.now());
        if (added) Store.add(STORES, "id", st);
        return st;
    }

    private static String first(Map<String, List<String>> f, String k) {
        List<String> v = f.get(k);
        return v == null || v.isEmpty() || "null".equals(v.get(0)) ? null : v.get(0);
    }

    /** CreateWorkflow / Add2: the visit is kept with its answers; answers {id, store_id, messageAuccess, surveyMessageSuccess}. */
    private static String createVisit(StubServer.Req r) {
        JsonObject u = r.user();
        if (u == null) return StubServer.relogin();
        JsonArray contents;
        try {
            JsonElement e = StubServer.parse(r.p("contents", "[]"));
            contents = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("巡店内容格式错误");
        }
        JsonObject st = r.i("store_id", 0) > 0 ? Store.find(STORES, "id", r.p("store_id")) : null;
        String storeContent = r.p("store_content", "");
        if (st == null) {
            if (!storeContent.startsWith("{")) return StubServer.fail("门店不存在");
            Map<String, List<String>> f = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : StubServer.parse(storeContent).getAsJsonObject().entrySet()) {
                List<String> one = new ArrayList<>();
                one.add(e.getValue().isJsonNull() ? "null" : e.getValue().getAsString());
                f.put(e.getKey(), one);
            }
            if (first(f, "name") == null) return StubServer.fail("门店名称不能为空");
            f.put("attribute", new ArrayList<>());
            st = saveStore(r, u, null, f);
        }
        JsonObject v = new JsonObject();
        v.addProperty("seller_id", Store.str(u, "seller_id"));
        v.addProperty("user_id", Store.str(u, "user_id"));
        v.addProperty("store_id", Store.str(st, "id"));
        v.addProperty("realize_model_id", r.p("realize_model_id", ""));
        v.addProperty("execute_date", r.p("execute_date", Store.now()));
        v.addProperty("longlat", r.p("longlat", ""));
        v.addProperty("location", r.p("location", ""));
        v.addProperty("share", "0");
        JsonArray messages = new JsonArray(), done = new JsonArray();
        for (JsonElement e : contents) {
            JsonObject m = e.getAsJsonObject();
            JsonObject msg = new JsonObject();
            msg.addProperty("option_id", Store.str(m, "id"));
            msg.addProperty("content", Store.text(m, "value"));
            msg.addProperty("score", m.has("score") ? num(m, "score") : 0);
            messages.add(msg);
            JsonObject ok = new JsonObject();
            ok.addProperty("id", Store.str(m, "id"));
            done.add(ok);
        }
        v.add("messages", messages);
        v.add("resources", new JsonArray());
        v.add("praises", new JsonArray());
        v.add("comments", new JsonArray());
        Store.add(VISITS, "id", v);
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.str(v, "id"));
        c.addProperty("store_id", Store.str(st, "id"));
        c.add("messageAuccess", done);
        c.add("surveyMessageSuccess", new JsonArray());
        return StubServer.ok(c);
    }

    /** Visits of the company, newest first, optionally of one user, module and store. */
    static List<JsonObject> visits(String seller, String user, String model, String store) {
        List<JsonObject> out = Store.filter(VISITS, v -> (seller == null || seller.equals(Store.str(v, "seller_id")))
                && (user == null || user.equals(Store.str(v, "user_id")))
                && (model == null || model.isEmpty() || model.equals(Store.str(v, "realize_model_id")))
                && (store == null || store.equals(Store.str(v, "store_id"))));
        out.sort(Comparator.comparing((JsonObject v) -> Store.str(v, "execute_date")).reversed());
        return out;
    }

    /** A visit as a list row (VisitedStore_List, Histroy_list, VisitItem, DiscoverItemInfo fields). */
    private static JsonObject listItem(JsonObject v) {
        JsonObject st = Store.find(STORES, "id", Store.str(v, "store_id"));
        JsonObject u = Store.find("users", "user_id", Store.str(v, "user_id"));
        JsonObject i = new JsonObject();
        i.addProperty("id", num(v, "id"));
        i.addProperty("store_id", num(v, "store_id"));
        i.addProperty("user_id", Store.str(v, "user_id"));
        i.addProperty("userid", Store.str(v, "user_id"));
        i.addProperty("createuid", Store.str(v, "user_id"));
        i.addProperty("username", u == null ? "" : Store.str(u, "user_name"));
        i.addProperty("nickname", u == null ? "" : Store.str(u, "nickname"));
        i.addProperty("signature", u == null ? "" : Store.str(u, "signature"));
        i.addProperty("head", CoreRoutes.head(u));
        i.addProperty("name", st == null ? "" : Store.str(st, "name"));
        i.addProperty("store_name", st == null ? "" : Store.str(st, "name"));
        i.addProperty("city", st == null ? "" : Store.str(st, "city"));
        i.addProperty("store_location", st == null ? "" : Store.str(st, "address"));
        i.addProperty("location", Store.str(v, "location"));
        i.addProperty("longlat", Store.str(v, "longlat"));
        i.addProperty("execute_date", Store.str(v, "execute_date"));
        i.addProperty("createdate", Store.str(v, "execute_date"));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : v.has("resources") ? v.getAsJsonArray("resources") : new JsonArray()) {
            if ("1".equals(Store.str(e.getAsJsonObject(), "type"))) imgs.add(Store.str(e.getAsJsonObject(), "path"));
        }
        i.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : st == null ? "" : Store.str(st, "img"));
        i.add("imgs", imgs);
        return i;
    }

    /** A visit's detail: the header (RecordDetailHeaderInfo, VisitStoreDetailBean) and one row per answered option and step. */
    private static JsonObject detail(JsonObject v, String viewer) {
        JsonObject d = listItem(v);
        JsonObject st = Store.find(STORES, "id", Store.str(v, "store_id"));
        d.addProperty("id", Store.str(v, "id"));
        d.addProperty("seller_id", Store.str(v, "seller_id"));
        d.addProperty("store_lat", st == null ? "" : Store.str(st, "lat"));
        d.addProperty("store_lng", st == null ? "" : Store.str(st, "lng"));
        d.addProperty("praise_count", String.valueOf(v.getAsJsonArray("praises").size()));
        d.addProperty("comment_count", String.valueOf(v.getAsJsonArray("comments").size()));
        d.addProperty("is_praise", praised(v, viewer) ? "1" : "0");
        d.addProperty("share", Store.str(v, "share"));
        JsonArray list = new JsonArray();
        List<String> steps = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("messages")) {
            JsonObject o = Store.find(OPTIONS, "id", Store.str(e.getAsJsonObject(), "option_id"));
            if (o != null && !steps.contains(Store.str(o, "parent_id"))) steps.add(Store.str(o, "parent_id"));
        }
        for (JsonElement e : v.getAsJsonArray("resources")) {
            JsonObject o = Store.find(OPTIONS, "id", Store.str(e.getAsJsonObject(), "option_id"));
            if (o != null && !steps.contains(Store.str(o, "parent_id"))) steps.add(Store.str(o, "parent_id"));
        }
        for (String step : steps) {
            JsonObject o = Store.find(OPTIONS, "id", step);
            if (o != null) list.add(row(v, o, null));
        }
        List<String> done = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject(), o = Store.find(OPTIONS, "id", Store.str(m, "option_id"));
            if (o == null) continue;
            done.add(Store.str(o, "id"));
            list.add(row(v, o, m));
        }
        for (JsonElement e : v.getAsJsonArray("resources")) {
            JsonObject o = Store.find(OPTIONS, "id", Store.str(e.getAsJsonObject(), "option_id"));
            if (o == null || done.contains(Store.str(o, "id"))) continue;
            done.add(Store.str(o, "id"));
            list.add(row(v, o, null));
        }
        d.add("list", list);
        return d;
    }

    /** One option of a visit (ScanTourStoreInfo, VisitStoreDetailListModel): its answer and its media. */
    private static JsonObject row(JsonObject v, JsonObject o, JsonObject m) {
        JsonObject x = new JsonObject();
        x.addProperty("option_id", Store.str(o, "id"));
        x.addProperty("option_name", Store.str(o, "name"));
        x.addProperty("option_parent_id", Store.str(o, "parent_id"));
        x.addProperty("option_icon", Store.str(o, "icon"));
        x.addProperty("option_type", Store.str(o, "type"));
        x.addProperty("option_order", Store.str(o, "order"));
        x.addProperty("required", num(o, "required"));
        x.addProperty("seller_id", Store.str(v, "seller_id"));
        x.addProperty("visitstore_id", Store.str(v, "id"));
        x.addProperty("tourstore_id", Store.str(v, "id"));
        x.addProperty("content", m == null ? "" : Store.str(m, "content"));
        x.addProperty("score", m == null ? 0 : num(m, "score"));
        JsonArray res = new JsonArray();
        String type = null;
        for (JsonElement e : v.getAsJsonArray("resources")) {
            JsonObject s = e.getAsJsonObject();
            if (!Store.str(o, "id").equals(Store.str(s, "option_id"))) continue;
            JsonObject p = new JsonObject();
            p.addProperty("source_path", Store.str(s, "path"));
            res.add(p);
            if (type == null) {
                type = Store.str(s, "type");
                x.addProperty("source_path", Store.str(s, "path"));
                x.addProperty("source_type", type);
            }
        }
        x.add("resources", res);
        return x;
    }

    private static boolean praised(JsonObject v, String user) {
        for (JsonElement e : v.getAsJsonArray("praises")) if (e.getAsString().equals(user)) return true;
        return false;
    }

    /** A store with its visit count, last visit and days since (from the visits kept). */
    static JsonObject withVisits(JsonObject st) {
        List<JsonObject> vs = visits(null, null, null, Store.str(st, "id"));
        st.addProperty("visit_num", vs.size());
        String last = vs.isEmpty() ? "" : Store.str(vs.get(0), "execute_date");
        st.addProperty("visit_last_time", last);
        int days = -1; // never visited
        try {
            if (!last.isEmpty()) {
                days = (int) ((System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(last.substring(0, 10)).getTime()) / 86400000L);
            }
        } catch (ParseException ignored) {
        }
        st.addProperty("not_visit_day", days);
        return st;
    }

    /** The store as tb_StoreInfo reads it (the address is its "location"). */
    static JsonObject asStoreInfo(JsonObject st) {
        st.addProperty("location", Store.str(st, "address"));
        st.addProperty("server_id", Store.str(st, "id"));
        return st;
    }

    private static JsonObject pages(int page, int count, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("page", String.valueOf(page));
        p.addProperty("count", String.valueOf(count));
        p.addProperty("countPag", size <= 0 ? 1 : Math.max(1, (count + size - 1) / size));
        return p;
    }

    /** Great-circle metres from (lat, lng) to the store; 0 when either has no position. */
    private static double meters(String lat, String lng, JsonObject st) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), lo1 = Math.toRadians(Double.parseDouble(lng));
            double la2 = Math.toRadians(Double.parseDouble(Store.str(st, "lat"))), lo2 = Math.toRadians(Double.parseDouble(Store.str(st, "lng")));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return 6371000 * 2 * Math.asin(Math.sqrt(a));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String strip(String place) {
        return place == null ? "" : place.replaceAll("[省市]$", "");
    }

    private static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(Store.str(o, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String date(JsonObject v) {
        String d = Store.str(v, "execute_date");
        return d == null || d.length() < 10 ? "" : d.substring(0, 10);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
