/*
 * The back-end replacement's routes for the reports-surveys-products part (stand in for those back-end calls): work
 * reports (write, photos, lists, detail, comments, the company's counts by day, week and month), questionnaires
 * (news API questionApi), commodity (competitor goods) surveys, the product-survey catalogue sync and the competitor
 * analyses of a store visit. Seed data: stubs/data/reports.json; see README.md.
 */
package com.sysazo.stub;

import static com.sysazo.stub.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class ReportsRoutes {
    /** Work reports: id, seller_id, user_id, style (1 day, 2 week, 3 month), texts, reuser_id, reuser_status, starlevel, remind_users, view_status, view_users, location, createdate, resource [{path, filename}]. */
    static final String REPORTS = "work_reports";
    static final String COMMENTS = "work_report_comments";
    private static final String WR = "/Api/Workreport/Workreport/";
    private static final String QUESTION = "/news_notify/questionApi/";

    static void register(StubServer s) {
        // AddEdit_ReportActivity (and the draft screens): a new report (no id, or id 0) or a change of the writer's own.
        s.route(WR + "Add", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            if (r.p("reuser_id", "").isEmpty()) return StubServer.fail("点评人不能为空");
            JsonObject rep = Store.find(REPORTS, "id", r.p("id", "0"));
            if (rep != null && !Store.str(rep, "user_id").equals(Store.str(me, "user_id"))) return StubServer.fail("无权修改该汇报");
            if (rep == null) {
                rep = new JsonObject();
                rep.addProperty("seller_id", Store.str(me, "seller_id"));
                rep.addProperty("user_id", Store.str(me, "user_id"));
                rep.addProperty("reuser_status", "0");
                rep.addProperty("starlevel", "");
                rep.addProperty("status", "1");
                rep.addProperty("createdate", Store.now());
                rep.add("resource", new JsonArray());
                Store.add(REPORTS, "id", rep);
            }
            for (String k : new String[] {"style", "today_summary", "tomorrow_plan", "experience", "remark", "reuser_id",
                    "remind_users", "view_status", "view_users", "location", "lat", "lng"}) {
                rep.addProperty(k, r.p(k, ""));
            }
            rep.addProperty("modifydate", Store.now());
            if (r.p("delete_resources") != null) {
                for (JsonElement e : StubServer.parse(r.p("delete_resources")).getAsJsonArray()) {
                    String name = Store.str(e.getAsJsonObject(), "filename");
                    JsonArray res = rep.getAsJsonArray("resource");
                    for (int i = res.size() - 1; i >= 0; i--) {
                        if (name != null && name.equals(Store.str(res.get(i).getAsJsonObject(), "filename"))) res.remove(i);
                    }
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(rep, "id"));
            return StubServer.ok(c);
        });
        // AddEdit_ReportActivity: one photo of a report (kept, served back by URL, known by its file name).
        s.route(WR + "UploadResource", r -> {
            JsonObject rep = Store.find(REPORTS, "id", r.p("report_id", ""));
            if (rep == null || r.file("file") == null) return StubServer.fail("上传失败");
            String url = r.file("file");
            JsonObject res = new JsonObject();
            res.addProperty("path", url);
            res.addProperty("filename", url.substring(url.lastIndexOf('/') + 1));
            rep.getAsJsonArray("resource").add(res);
            return StubServer.ok(res);
        });
        // WorkReportActivity, PersonalWorkReportActivity, OtherWorkReportActivity, WorkReportChooseActivity: one writer's reports of a style.
        s.route(WR + "GetListByUserId", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            String uid = r.p("user_id", Store.str(me, "user_id"));
            return reportPage(r, o -> uid.equals(Store.str(o, "user_id")) && visible(o, Store.str(me, "user_id")));
        });
        // SendMyWorkReportActivity: reports sent to me (to comment on, or to be informed of); reuser_status 0 only the
        // ones I have not commented yet; create_uid narrows to some writers.
        s.route(WR + "GetListByReuserId", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            String uid = Store.str(me, "user_id");
            List<String> writers = r.p("create_uid", "").isEmpty() ? null : Arrays.asList(r.p("create_uid").split(","));
            boolean open = "0".equals(r.p("reuser_status"));
            return reportPage(r, o -> (uid.equals(Store.str(o, "reuser_id")) || ids(Store.str(o, "remind_users")).contains(uid))
                    && (writers == null || writers.contains(Store.str(o, "user_id")))
                    && (!open || uid.equals(Store.str(o, "reuser_id")) && "0".equals(Store.str(o, "reuser_status"))));
        });
        // NotReportSurveyActivity: the company's reports of a style in a period, and who wrote none.
        s.route(WR + "GetListBySellerId", r -> {
            String seller = r.p("seller_id", "");
            String style = r.p("style", "1"), from = r.p("startdate", ""), to = r.p("enddate", "");
            List<JsonObject> reps = Store.filter(REPORTS, o -> seller.equals(Store.str(o, "seller_id"))
                    && style.equals(Store.str(o, "style")) && inRange(o, from, to));
            reps.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createdate")).reversed());
            JsonArray not = new JsonArray();
            for (JsonObject u : Store.where("users", "seller_id", seller)) {
                String uid = Store.str(u, "user_id");
                if (reps.stream().noneMatch(o -> uid.equals(Store.str(o, "user_id")))) {
                    JsonObject n = new JsonObject();
                    n.addProperty("username", text(u, "user_name"));
                    n.addProperty("head", CoreRoutes.head(u));
                    not.add(n);
                }
            }
            JsonObject c = new JsonObject();
            c.add("list", rows(Store.page(reps, r.i("page", 1), r.i("limit", 10))));
            c.add("notWorkreport", not);
            c.add("pages", pages(reps.size(), r.i("page", 1), r.i("limit", 10)));
            return StubServer.ok(c);
        });
        // WorkReportDetailActivity, ImWorkReportDetailActivity: one report with its photos, the people informed and the comments.
        s.route(WR + "GetInfo", r -> {
            JsonObject rep = Store.find(REPORTS, "id", r.p("report_id", ""));
            if (rep == null) return StubServer.fail("该汇报不存在");
            JsonObject d = row(rep);
            JsonArray remind = new JsonArray();
            for (String id : ids(Store.str(rep, "remind_users"))) {
                JsonObject u = Store.find("users", "user_id", id);
                if (u == null) continue;
                JsonObject m = new JsonObject();
                m.addProperty("user_name", text(u, "user_name"));
                remind.add(m);
            }
            d.add("remind", remind);
            JsonArray comments = new JsonArray();
            for (JsonObject cm : Store.where(COMMENTS, "report_id", Store.str(rep, "id"))) {
                JsonObject u = Store.find("users", "user_id", Store.str(cm, "user_id"));
                JsonObject c = new JsonObject();
                c.addProperty("comment_nickname", text(u, "user_name"));
                c.addProperty("comment_head", CoreRoutes.head(u));
                c.addProperty("comment_content", Store.str(cm, "content"));
                c.addProperty("comment_date", Store.str(cm, "createdate"));
                c.addProperty("type", Store.str(cm, "type"));
                comments.add(c);
            }
            d.add("comment", comments);
            d.addProperty("comment_count", String.valueOf(comments.size()));
            d.addProperty("praise_count", "0");
            return StubServer.ok(d);
        });
        // WorkReportAddCommentActivity: a comment; the reviewer's first one (with stars) reviews the report.
        s.route(WR + "AddComment", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            JsonObject rep = Store.find(REPORTS, "id", r.p("report_id", ""));
            if (rep == null) return StubServer.fail("该汇报不存在");
            if (r.p("content", "").trim().isEmpty()) return StubServer.fail("评论内容不能为空");
            String uid = Store.str(me, "user_id");
            boolean review = uid.equals(Store.str(rep, "reuser_id")) && "0".equals(Store.str(rep, "reuser_status"));
            if (review) {
                rep.addProperty("reuser_status", "1");
                rep.addProperty("starlevel", r.p("starlevel", ""));
            }
            JsonObject cm = new JsonObject();
            cm.addProperty("report_id", Store.str(rep, "id"));
            cm.addProperty("user_id", uid);
            cm.addProperty("content", r.p("content"));
            cm.addProperty("type", review ? "1" : "0");
            cm.addProperty("createdate", Store.now());
            Store.add(COMMENTS, "id", cm);
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(cm, "id"));
            return StubServer.ok(c);
        });
        // AllStaffReportActivity: how many of the company's staff wrote a daily report each day of the range ...
        s.route(WR + "CountSellerDaily", r -> {
            List<JsonObject> periods = new ArrayList<>();
            Calendar c = cal(r.p("startdate", Store.today()));
            Date end = cal(r.p("enddate", Store.today())).getTime();
            for (int i = 0; i < 31 && !c.getTime().after(end); i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonObject p = new JsonObject();
                p.addProperty("date", day(c.getTime()));
                p.addProperty("weekday", String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1));
                p.addProperty("startdate", day(c.getTime()));
                p.addProperty("enddate", day(c.getTime()));
                periods.add(p);
            }
            return counts(r, "1", periods, "weekList");
        });
        // ... weekly reports in each week (1st to 7th day of the month, 8th to 14th ...) of a month (date yyyy-MM) ...
        s.route(WR + "CountSellerWeekly", r -> {
            List<JsonObject> periods = new ArrayList<>();
            Calendar c = cal(r.p("date", Store.today().substring(0, 7)) + "-01");
            int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int w = 1; (w - 1) * 7 < last; w++) {
                JsonObject p = new JsonObject();
                c.set(Calendar.DAY_OF_MONTH, (w - 1) * 7 + 1);
                p.addProperty("startdate", day(c.getTime()));
                c.set(Calendar.DAY_OF_MONTH, Math.min(w * 7, last));
                p.addProperty("enddate", day(c.getTime()));
                p.addProperty("week", String.valueOf(w));
                periods.add(p);
            }
            return counts(r, "2", periods, "weekList");
        });
        // ... and monthly reports in each month of a quarter (year, season 1..4).
        s.route(WR + "CountSellerMonthly", r -> {
            List<JsonObject> periods = new ArrayList<>();
            int first = (r.i("season", 1) - 1) * 3;
            for (int m = first; m < first + 3; m++) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(r.i("year", Calendar.getInstance().get(Calendar.YEAR)), m, 1);
                JsonObject p = new JsonObject();
                p.addProperty("month", new SimpleDateFormat("yyyy-MM").format(c.getTime()));
                p.addProperty("startdate", day(c.getTime()));
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                p.addProperty("enddate", day(c.getTime()));
                periods.add(p);
            }
            return counts(r, "3", periods, "monthList");
        });

        // ---- questionnaires (news API) ----
        // QuestionListActivity: the company's questionnaires ...
        s.route(QUESTION + "getQuestionnaireList.action", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.array(Store.where("questionnaires", "seller_id", r.p("sellerId", ""))));
            return StubServer.ok(c);
        });
        // ... and the subjects (radio, select, text) of one, with their options and score ranges.
        s.route(QUESTION + "getQuestionnaireSubjectList.action", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.array(Store.where("questionnaire_subjects", "questionnaire_id", r.p("questionnaireId", ""))));
            return StubServer.ok(c);
        });
        // QuestionDetailActivity, the questionnaire drafts: the answers of a store (optionList: {optionList:[{sbId, opId, opVal, score}]}).
        s.route(QUESTION + "saveQuestionnaireAnswer.action", r -> {
            if (Store.find("questionnaires", "id", r.p("questionnaireId", "")) == null) return StubServer.fail("问卷不存在");
            JsonObject a = r.into(new JsonObject(), "userId", "sellerId", "storeId", "questionnaireId", "score");
            try {
                a.add("optionList", StubServer.parse(r.p("optionList", "{}")).getAsJsonObject().get("optionList"));
            } catch (RuntimeException e) {
                return StubServer.fail("答案格式错误");
            }
            a.addProperty("createdate", Store.now());
            Store.add("questionnaire_answers", "id", a);
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(a, "id"));
            return StubServer.ok(c);
        });

        // ---- commodity surveys (商品分析) ----
        // CommodityAddActivity: the questions asked of each product.
        s.route("/Api/Seller/CompeteOption/Index", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.array(Store.where("compete_options", "seller_id", r.p("seller_id", ""))));
            return StubServer.ok(c);
        });
        // CommodityActivity: the competitor brands and products of the company for the module.
        s.route("/Api/Seller/CompeteProduct/GetListBySellerId", r -> {
            Predicate<JsonObject> mine = o -> r.p("seller_id", "").equals(Store.str(o, "seller_id"))
                    && r.p("realize_model_id", "").equals(Store.str(o, "realize_model_id"));
            JsonObject c = new JsonObject();
            c.add("brand", Store.array(Store.filter("seller_brands", mine)));
            c.add("product", Store.array(Store.filter("seller_products", mine)));
            return StubServer.ok(c);
        });
        // CommodityDraft*: a survey of a store (contents: [{product_id, location, longlat, execute_date, options:[{id, value}]}]);
        // id 0 adds, another id replaces that survey.
        s.route("/Api/Seller/Compete/Add", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            JsonArray contents;
            try {
                contents = StubServer.parse(r.p("contents", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail("商品分析内容格式错误");
            }
            if (contents.size() == 0) return StubServer.fail("请选择要分析的商品");
            JsonObject cp = Store.find("competes", "id", r.p("id", "0"));
            if (cp == null) {
                cp = new JsonObject();
                cp.addProperty("user_id", Store.str(me, "user_id"));
                cp.addProperty("seller_id", Store.str(me, "seller_id"));
                Store.add("competes", "id", cp);
            }
            r.into(cp, "store_id", "realize_model_id", "location", "longlat", "execute_date");
            cp.add("contents", contents);
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(cp, "id"));
            return StubServer.ok(c);
        });
        // CommodityActivity: my surveys of the module, newest first, ten a page.
        s.route("/Api/Seller/Compete/GetPersonList", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            List<JsonObject> list = Store.filter("competes", o -> Store.str(me, "user_id").equals(Store.str(o, "user_id"))
                    && r.p("realize_model_id", "").equals(Store.str(o, "realize_model_id")));
            list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "execute_date")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonElement e : Store.page(list, r.i("page", 1), r.i("limit", 10))) {
                JsonObject cp = e.getAsJsonObject(), row = competeHead(cp);
                row.addProperty("id", Store.str(cp, "id"));
                row.addProperty("location", Store.str(cp, "location"));
                row.add("products", competeProducts(cp));
                rows.add(row);
            }
            JsonObject c = new JsonObject();
            c.add("list", rows);
            c.add("pages", pages(list.size(), r.i("page", 1), r.i("limit", 10)));
            return StubServer.ok(c);
        });
        // CommodityDetatilActivity: one survey with every product's answers.
        s.route("/Api/Seller/Compete/HistoryInfo", r -> {
            JsonObject cp = Store.find("competes", "id", r.p("compete_id", ""));
            if (cp == null) return StubServer.fail("该商品分析不存在");
            JsonObject c = competeHead(cp);
            c.add("surveys", competeProducts(cp));
            return StubServer.ok(c);
        });

        // ---- product surveys of a store visit ----
        // MyUtils.getProductDataInfos: the catalogue that the product surveys pick from.
        s.route("/Api/Assistant/Research/SyncData", r -> {
            String seller = r.p("seller_id", "");
            JsonObject c = new JsonObject();
            c.add("brand", Store.array(Store.where("research_brands", "seller_id", seller)));
            c.add("product", Store.array(Store.where("research_products", "seller_id", seller)));
            c.add("tag", Store.array(Store.where("research_tags", "seller_id", seller)));
            c.add("product_tag", Store.list("research_product_tags"));
            return StubServer.ok(c);
        });

        // ---- one option's history ----
        // HistoryByOptionId: what the visits of a store (or of a client, isContact) answered to the sub-options of one
        // workflow option, newest first, ten a page (the stores part's "visits", communication's "client_visits").
        s.route("/Api/Assistant/VisitStore/HistoryByOptionId", r -> optionHistory(r, "visits", "store_id", r.p("store_id", "")));
        s.route("/Api/Client/ClientVisit/HistoryByOptionId", r -> optionHistory(r, "client_visits", "client_id", r.p("client_id", "")));

        // ---- competitor analyses of a visit (竞品分析) ----
        // EditTerminalProductActivity_New: the products analysed in a visit (id = the visit).
        s.route("/Api/Assistant/Compete/Index", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.array(Store.where("compete_analyses", "research_id", r.p("id", ""))));
            return StubServer.ok(c);
        });
        // EditTerminalProductActivity_New: removes one product's analysis from a visit.
        s.route("/Api/Assistant/Compete/Delete", r -> {
            List<JsonObject> gone = Store.filter("compete_analyses", o -> r.p("research_id", "").equals(Store.str(o, "research_id"))
                    && r.p("product_id", "").equals(Store.str(o, "product_id")));
            if (gone.isEmpty()) return StubServer.fail("该竞品分析不存在");
            gone.forEach(Store.list("compete_analyses")::remove);
            return StubServer.ok("");
        });
        // EditComProductActivity 完成: one product's analysis of a visit (contents: [{id, value}] per question, files as
        // parts); it takes the place of that visit's earlier analysis of the same product.
        s.route("/Api/Assistant/Compete/Save", r -> {
            JsonObject product = Store.find("seller_products", "id", r.p("product_id"));
            if (product == null) return StubServer.fail("请选择一个竞品~");
            JsonArray contents;
            try {
                contents = StubServer.parse(r.p("contents", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail("竞品分析内容格式错误");
            }
            JsonObject a = analysis(r.p("research_id"), Store.str(product, "id"));
            if (a == null) a = Store.add("compete_analyses", "id", new JsonObject());
            r.into(a, "research_id", "store_id", "product_id");
            a.addProperty("name", Store.str(product, "name"));
            a.addProperty("head", Store.str(product, "url"));
            a.remove("textArea");
            JsonArray options = new JsonArray();
            for (JsonElement e : contents) {
                JsonObject opt = Store.find("research_options", "id", Store.str(e.getAsJsonObject(), "id"));
                if (opt == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("option_id", Store.str(opt, "id"));
                o.addProperty("name", Store.str(opt, "name"));
                o.addProperty("content", text(e.getAsJsonObject(), "value"));
                options.add(o);
                if ("3".equals(Store.str(opt, "type"))) a.add("textArea", o); // the long text shows beside the picture
            }
            a.add("option", options);
            a.add("files", Store.json(r.fileUrls()));
            return StubServer.ok("");
        });
        // EditComProductActivity (view_type 3): the competitor products to pick and the questions (type 1 yes/no, 2 text,
        // 3 long text, 7 number), with the answers that
        // the visit holds for the chosen product.
        s.route("/Api/Assistant/Index/Option", r -> {
            JsonArray products = new JsonArray();
            for (JsonObject p : Store.where("seller_products", "seller_id", r.p("seller_id", ""))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(p, "id"));
                o.addProperty("name", Store.str(p, "name"));
                products.add(o);
            }
            JsonObject analysis = analysis(r.p("id", ""), r.p("product_id", ""));
            JsonArray list = new JsonArray();
            for (JsonObject opt : Store.where("research_options", "seller_id", r.p("seller_id", ""))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.str(opt, "id"));
                item.addProperty("name", Store.str(opt, "name"));
                item.addProperty("icon", Store.str(opt, "icon"));
                item.addProperty("type", Store.str(opt, "type"));
                item.addProperty("help", "");
                JsonObject msg = new JsonObject();
                msg.addProperty("content", "");
                if (analysis != null) {
                    for (JsonElement e : analysis.getAsJsonArray("option")) {
                        if (Store.str(opt, "id").equals(Store.str(e.getAsJsonObject(), "option_id"))) {
                            msg.addProperty("content", Store.str(e.getAsJsonObject(), "content"));
                        }
                    }
                }
                item.add("message", msg);
                item.add("list", new JsonArray());
                list.add(item);
            }
            JsonObject c = new JsonObject();
            c.add("product", products);
            c.add("list", list);
            return StubServer.ok(c);
        });
    }

    /** A visit's analysis of one product (the last one stored), or null. */
    private static JsonObject analysis(String researchId, String productId) {
        JsonObject found = null;
        for (JsonObject a : Store.where("compete_analyses", "research_id", researchId)) {
            if (productId.equals(Store.str(a, "product_id"))) found = a;
        }
        return found;
    }

    // ---- work reports ----

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** Whether the viewer may see a report: view_status 0 all, 1 the writer only, 2 the listed people, 3 all but them. */
    private static boolean visible(JsonObject rep, String viewer) {
        if (viewer.equals(Store.str(rep, "user_id"))) return true;
        String status = Store.str(rep, "view_status");
        boolean listed = ids(Store.str(rep, "view_users")).contains(viewer);
        return "1".equals(status) ? false : "2".equals(status) ? listed : "3".equals(status) ? !listed : true;
    }

    /** Whether a record's createdate (its day) lies in [from, to]; empty bounds are open. */
    private static boolean inRange(JsonObject o, String from, String to) {
        String d = Store.str(o, "createdate");
        d = d == null || d.length() < 10 ? "" : d.substring(0, 10);
        return (from.isEmpty() || d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || d.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** Reports matching, of the style asked and in the date range, newest first, as one page with "pages". */
    private static String reportPage(StubServer.Req r, Predicate<JsonObject> test) {
        String style = r.p("style", "");
        List<JsonObject> reps = Store.filter(REPORTS, o -> test.test(o) && (style.isEmpty() || style.equals(Store.str(o, "style")))
                && inRange(o, r.p("startdate", ""), r.p("enddate", "")));
        reps.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createdate")).reversed());
        JsonObject c = new JsonObject();
        c.add("list", rows(Store.page(reps, r.i("page", 1), r.i("limit", 10))));
        c.add("pages", pages(reps.size(), r.i("page", 1), r.i("limit", 10)));
        return StubServer.ok(c);
    }

    private static JsonArray rows(JsonArray reps) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reps) {
            JsonObject o = row(e.getAsJsonObject());
            o.remove("resource"); // the list rows' resource is the app's own photo folder
            out.add(o);
        }
        return out;
    }

    /** A report as the app's TB_WORKREPORT / WorkReportDetailBean: with the writer's and the reviewer's names. */
    private static JsonObject row(JsonObject rep) {
        JsonObject o = Store.copy(rep);
        JsonObject u = Store.find("users", "user_id", Store.str(rep, "user_id"));
        JsonObject re = Store.find("users", "user_id", Store.str(rep, "reuser_id"));
        o.addProperty("username", text(u, "user_name"));
        o.addProperty("head", CoreRoutes.head(u));
        o.addProperty("createuid", Store.str(rep, "user_id"));
        o.addProperty("reuser_username", text(re, "user_name"));
        return o;
    }

    private static JsonObject pages(int count, int page, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("count", String.valueOf(count));
        p.addProperty("countPag", String.valueOf(size <= 0 ? 1 : Math.max(1, (count + size - 1) / size)));
        p.addProperty("page", String.valueOf(page));
        return p;
    }

    /**
     * The company's report counts over periods: per period how many staff wrote a report of the style in it, and per
     * person the count in each period (CountSellerBean).
     */
    private static String counts(StubServer.Req r, String style, List<JsonObject> periods, String listKey) {
        String seller = r.p("seller_id", "");
        List<JsonObject> staff = Store.where("users", "seller_id", seller);
        JsonArray list = new JsonArray(), staffList = new JsonArray();
        for (JsonObject p : periods) {
            long n = staff.stream().filter(u -> written(u, style, p) > 0).count();
            JsonObject q = Store.copy(p);
            q.addProperty("staffs", String.valueOf(n));
            list.add(q);
        }
        for (JsonObject u : staff) {
            JsonArray mine = new JsonArray();
            for (JsonObject p : periods) {
                JsonObject q = Store.copy(p);
                q.addProperty("user_id", Store.str(u, "user_id"));
                q.addProperty("count", String.valueOf(written(u, style, p)));
                mine.add(q);
            }
            JsonObject one = new JsonObject();
            one.addProperty("name", text(u, "user_name"));
            one.add("list", mine);
            staffList.add(one);
        }
        JsonObject c = new JsonObject();
        c.addProperty("staffCount", String.valueOf(staff.size()));
        c.add(listKey, list);
        c.add("staffList", staffList);
        return StubServer.ok(c);
    }

    private static long written(JsonObject u, String style, JsonObject period) {
        return Store.filter(REPORTS, o -> Store.str(u, "user_id").equals(Store.str(o, "user_id")) && style.equals(Store.str(o, "style"))
                && inRange(o, Store.str(period, "startdate"), Store.str(period, "enddate"))).size();
    }

    private static Calendar cal(String day) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (ParseException e) {
            c.setTime(new Date());
        }
        return c;
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static String optionHistory(StubServer.Req r, String visitsName, String key, String id) {
        List<JsonObject> subs = Store.filter("options", o -> r.p("option_id", "").equals(Store.str(o, "parent_id")));
        if (subs.isEmpty()) subs = Store.where("options", "id", r.p("option_id", ""));
        List<JsonObject> visits = Store.filter(visitsName, v -> id.equals(Store.str(v, key)) && r.p("seller_id", "").equals(Store.str(v, "seller_id")));
        visits.sort(Comparator.comparing((JsonObject v) -> Store.str(v, "execute_date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(visits, r.i("page", 1), r.i("limit", 10))) {
            JsonObject v = e.getAsJsonObject();
            JsonArray options = new JsonArray();
            for (JsonObject o : subs) {
                String oid = Store.str(o, "id");
                JsonObject item = new JsonObject();
                item.addProperty("option_name", Store.str(o, "name"));
                item.addProperty("content", "");
                for (JsonElement m : array(v, "messages")) {
                    if (oid.equals(Store.str(m.getAsJsonObject(), "option_id"))) item.addProperty("content", Store.str(m.getAsJsonObject(), "content"));
                }
                JsonArray res = new JsonArray();
                for (JsonElement m : array(v, "resources")) {
                    if (!oid.equals(Store.str(m.getAsJsonObject(), "option_id"))) continue;
                    JsonObject one = new JsonObject();
                    one.addProperty("source_path", Store.str(m.getAsJsonObject(), "path"));
                    res.add(one);
                }
                item.add("resources", res);
                options.add(item);
            }
            JsonObject h = new JsonObject();
            h.addProperty("execute_date", Store.str(v, "execute_date"));
            h.add("options", options);
            list.add(h);
        }
        JsonObject c = new JsonObject();
        c.add("list", list);
        return StubServer.ok(c);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    // ---- commodity surveys ----

    /** The writer, store and date of a survey (CompeteDetail / CompeteListBean). */
    private static JsonObject competeHead(JsonObject cp) {
        JsonObject u = Store.find("users", "user_id", Store.str(cp, "user_id"));
        JsonObject st = Store.find("stores", "id", Store.str(cp, "store_id"));
        JsonObject c = new JsonObject();
        c.addProperty("username", text(u, "user_name"));
        c.addProperty("head", CoreRoutes.head(u));
        c.addProperty("execute_date", Store.str(cp, "execute_date"));
        c.addProperty("store_id", Store.str(cp, "store_id"));
        c.addProperty("store_name", st == null ? "" : Store.str(st, "name"));
        return c;
    }

    /** Each product of a survey with its answers as {option_name, content} (CompeteProducts). */
    private static JsonArray competeProducts(JsonObject cp) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cp.getAsJsonArray("contents")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = Store.find("seller_products", "id", Store.str(item, "product_id"));
            JsonObject prod = new JsonObject();
            prod.addProperty("product_name", p == null ? "" : Store.str(p, "name"));
            prod.addProperty("product_img", p == null ? "" : Store.str(p, "url"));
            JsonArray msgs = new JsonArray();
            JsonArray options = item.has("options") && item.get("options").isJsonArray() ? item.getAsJsonArray("options") : new JsonArray();
            for (JsonElement oe : options) {
                JsonObject opt = Store.find("compete_options", "id", Store.str(oe.getAsJsonObject(), "id"));
                JsonObject m = new JsonObject();
                m.addProperty("option_name", opt == null ? "" : Store.str(opt, "name"));
                m.addProperty("content", Store.str(oe.getAsJsonObject(), "value"));
                msgs.add(m);
            }
            prod.add("messages", msgs);
            out.add(prod);
        }
        return out;
    }
}
