/*
 * The back-end replacement's routes for the communication part (stands in for those back-end calls): the news API's
 * news (categories, list, detail, praise, comments, share page) and notices (send with pictures and recipients, list,
 * detail with read and unread people, comments, read state), the IM groups and user info, client contacts (add, edit,
 * important), client visits (list, history, upload, detail, comments, praises), comments on store visits and the
 * user's messages. Seed data: stubs/data/communication.json; see README.md.
 */
package com.sysazo.stub;

import static com.sysazo.stub.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class CommunicationRoutes {
    private static final String NEWS = "/news_notify/newsApi/", NOTIFY = "/news_notify/notifyApi/", IM = "/Api/Im/Im/";
    /** News and notices: the news API's records (code = seller_id). */
    static final String ASSORTS = "comm_news_assorts", ALL_NEWS = "comm_news", PRAISES = "comm_news_praises",
            NEWS_COMMENTS = "comm_news_comments", SHARES = "comm_news_shares", NOTICES = "comm_notices",
            READS = "comm_notice_reads", NOTICE_COMMENTS = "comm_notice_comments", GROUPS = "comm_groups";
    /** Client visits (read by attendance's ranking too): like the stores part's visits, with client_id for store_id. */
    static final String CLIENT_VISITS = "client_visits";
    /** Store visits are the stores part's; comments on them are kept in each visit's comments. */
    static final String VISITS = "visits";

    static void register(StubServer s) {
        // ---- news ----
        s.route(NEWS + "newsAssortList.action", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.array(Store.where(ASSORTS, "code", r.p("code"))));
            return StubServer.ok(c);
        });
        // NewsActivity: a page of a category's news, newest first, with the category's banner news (homePic).
        s.route(NEWS + "newsList.action", r -> {
            List<JsonObject> news = newest(Store.filter(ALL_NEWS, n -> eq(n, "code", r.p("code")) && eq(n, "fid", r.p("fid"))));
            JsonArray list = new JsonArray(), pics = new JsonArray();
            for (JsonElement e : Store.page(news, r.i("currentPage", 1), r.i("pageSize", 10))) list.add(pick(e.getAsJsonObject(), "id", "title", "picUrl1", "createdate"));
            for (JsonObject n : news) if ("1".equals(Store.str(n, "homePic"))) pics.add(pick(n, "id", "title", "picUrl1"));
            JsonObject c = new JsonObject();
            c.add("list", list);
            c.add("homePicList", pics);
            return StubServer.ok(c);
        });
        s.route(NEWS + "newsInfo.action", r -> {
            JsonObject n = Store.find(ALL_NEWS, "id", r.p("newsId"));
            if (n == null) return StubServer.fail("该资讯不存在");
            return StubServer.ok(newsInfo(n, r.p("userId", "")));
        });
        // NewsDetailsTwoActivity: a second praise takes the first back; answers the praise count.
        s.route(NEWS + "addPraise.action", r -> {
            String id = r.p("newsId"), uid = r.p("userId");
            if (Store.find(ALL_NEWS, "id", id) == null || user(uid) == null) return StubServer.fail("该资讯不存在");
            List<JsonObject> mine = Store.filter(PRAISES, p -> eq(p, "newsId", id) && eq(p, "userId", uid));
            if (mine.isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("newsId", id);
                p.addProperty("userId", uid);
                Store.add(PRAISES, null, p);
            } else {
                Store.list(PRAISES).remove(mine.get(0));
            }
            return StubServer.ok(String.valueOf(Store.where(PRAISES, "newsId", id).size()));
        });
        s.route(NEWS + "addComment.action", r -> addComment(r, NEWS_COMMENTS, "newsId", Store.find(ALL_NEWS, "id", r.p("newsId"))));
        // NewsDetailsTwoActivity: the share is counted and answered with the link that the share service sends.
        s.route(NEWS + "addShare.action", r -> {
            String id = r.p("newsId");
            if (Store.find(ALL_NEWS, "id", id) == null) return StubServer.fail("该资讯不存在");
            JsonObject sh = r.into(new JsonObject(), "newsId", "userId");
            sh.addProperty("time", Store.now());
            Store.add(SHARES, null, sh);
            return StubServer.ok("http://v2.news.retail-backend.example" + NEWS + "newsShare.action?newsId=" + id);
        });
        // The shared link: the news as a page.
        s.route(NEWS + "newsShare.action", r -> {
            JsonObject n = Store.find(ALL_NEWS, "id", r.p("newsId"));
            if (n == null) return null;
            return "<html><head><meta charset=\"utf-8\"><title>" + Store.str(n, "title") + "</title></head><body><h1>"
                    + Store.str(n, "title") + "</h1><p>" + Store.str(n, "createdate") + "</p>" + Store.str(n, "content") + "</body></html>";
        });

        // ---- notices ----
        // NotifyActivity: the notices sent to the user (or by the user), newest first; status 0 = not read yet.
        s.route(NOTIFY + "notifyList.action", r -> {
            String uid = r.p("userId", "");
            List<JsonObject> mine = newest(Store.filter(NOTICES, n -> eq(n, "code", r.p("code"))
                    && (recipients(n).contains(uid) || eq(n, "uid", uid))));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(mine, r.i("currentPage", 1), r.i("pageSize", 10))) {
                JsonObject n = pick(e.getAsJsonObject(), "id", "title", "content", "createdate");
                n.addProperty("status", !recipients(e.getAsJsonObject()).contains(uid) || read(Store.str(n, "id"), uid) != null ? "1" : "0");
                list.add(n);
            }
            JsonObject c = new JsonObject();
            c.add("list", list);
            return StubServer.ok(c);
        });
        // NotifyDetailActivity: the notice with its author, pictures, and its recipients who read it and who did not.
        s.route(NOTIFY + "notifyInfo.action", r -> {
            JsonObject n = Store.find(NOTICES, "id", r.p("notifyId"));
            if (n == null) return StubServer.fail("该通知不存在");
            JsonObject c = pick(n, "id", "title", "content", "createdate");
            c.addProperty("author", name(user(Store.str(n, "uid"))));
            JsonArray readList = new JsonArray(), notRead = new JsonArray(), pics = new JsonArray();
            for (String uid : recipients(n)) {
                JsonObject u = user(uid);
                if (u == null) continue;
                JsonObject p = new JsonObject();
                p.addProperty("userName", text(u, "user_name"));
                p.addProperty("headImg", CoreRoutes.head(u));
                JsonObject rd = read(Store.str(n, "id"), uid);
                if (rd == null) {
                    notRead.add(p);
                } else {
                    p.addProperty("readTime", Store.str(rd, "readTime"));
                    readList.add(p);
                }
            }
            for (JsonElement url : n.getAsJsonArray("pics")) {
                JsonObject p = new JsonObject();
                p.add("url", url);
                pics.add(p);
            }
            c.add("readList", readList);
            c.add("notReadList", notRead);
            c.add("picList", pics);
            return StubServer.ok(c);
        });
        s.route(NOTIFY + "commentList.action", r -> {
            List<JsonObject> all = newest(Store.where(NOTICE_COMMENTS, "notifyId", r.p("notifyId")));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(all, r.i("currentPage", 1), r.i("pageSize", 10))) list.add(comment(e.getAsJsonObject()));
            JsonObject c = new JsonObject();
            c.add("list", list);
            return StubServer.ok(c);
        });
        s.route(NOTIFY + "addComment.action", r -> addComment(r, NOTICE_COMMENTS, "notifyId", Store.find(NOTICES, "id", r.p("notifyId"))));
        s.route(NOTIFY + "addRead.action", r -> markRead(Arrays.asList(r.p("notifyId", "")), r.p("userId")));
        // NotifyActivity's "全部已读": the ids come as "a,b,".
        s.route(NOTIFY + "addBatchRead.action", r -> markRead(Arrays.asList(r.p("notifyId", "").split(",")), r.p("userId")));
        // NotifySendActivity: a notice to the chosen people (contact ids = user ids); each gets a red point on 通知.
        s.route(NOTIFY + "addNotify.action", r -> {
            JsonObject u = user(r.p("uid"));
            if (u == null) return StubServer.relogin();
            if (r.p("title", "").trim().isEmpty()) return StubServer.fail("标题不能为空");
            if (r.p("content", "").trim().isEmpty()) return StubServer.fail("内容不能为空");
            if (r.p("contacts", "").isEmpty()) return StubServer.fail("请选择提醒成员");
            JsonObject n = r.into(new JsonObject(), "code", "uid", "title", "content");
            n.addProperty("contacts", String.join(",", ids(r.p("contacts"))));
            n.addProperty("createdate", Store.now());
            n.add("pics", new JsonArray());
            Store.add(NOTICES, "id", n);
            for (String to : recipients(n)) HomeRoutes.red(to, "TZ", moduleId("TZ"));
            JsonObject c = new JsonObject();
            c.addProperty("notifyId", Store.str(n, "id"));
            return StubServer.ok(c);
        });
        // NotifySendActivity: one picture of the notice per request (uploadFile).
        s.route(NOTIFY + "phoneUploadPic.action", r -> {
            JsonObject n = Store.find(NOTICES, "id", r.p("notifyId"));
            if (n == null) return StubServer.fail("该通知不存在");
            if (r.file("uploadFile") == null) return StubServer.fail("请选择图片");
            n.getAsJsonArray("pics").add(r.file("uploadFile"));
            JsonObject c = new JsonObject();
            c.addProperty("url", r.file("uploadFile"));
            return StubServer.ok(c);
        });

        // ---- IM groups ----
        // MyGroupListActivity, MessageFragment: the groups the user is in, oldest first (the app turns them round).
        s.route(IM + "groupList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : Store.filter(GROUPS, g -> members(g).contains(r.p("user_id", "")))) list.add(pick(g, "tid", "name", "img"));
            JsonObject c = new JsonObject();
            c.add("list", list);
            return StubServer.ok(c);
        });
        // ChooseGroupContactActivity, LessGroupContactActivity: a new group of the user and the chosen members.
        s.route(IM + "createGroup", r -> {
            if (user(r.p("user_id")) == null) return StubServer.relogin();
            if (r.p("group_name", "").trim().isEmpty()) return StubServer.fail("群名称不能为空");
            if (ids(r.p("members")).isEmpty()) return StubServer.fail("请选择群成员");
            JsonObject g = new JsonObject();
            g.addProperty("name", r.p("group_name"));
            g.addProperty("img", "");
            g.addProperty("owner_id", r.p("user_id"));
            g.addProperty("announcement", "");
            JsonArray m = new JsonArray();
            m.add(r.p("user_id"));
            for (String id : ids(r.p("members"))) if (!id.equals(r.p("user_id"))) m.add(id);
            g.add("members", m);
            Store.add(GROUPS, "tid", g);
            return StubServer.ok(pick(g, "tid", "name"));
        });
        s.route(IM + "groupInfo", r -> {
            JsonObject g = Store.find(GROUPS, "tid", r.p("group_id"));
            if (g == null) return StubServer.fail("该群组不存在");
            JsonObject c = pick(g, "name", "announcement", "owner_id");
            JsonArray m = new JsonArray();
            for (String id : members(g)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", id);
                m.add(o);
            }
            c.add("members", m);
            return StubServer.ok(c);
        });
        // GroupDetailActivity: the owner renames the group or changes its announcement (absent = kept).
        s.route(IM + "updateGroupInfo", r -> {
            JsonObject g = ownGroup(r);
            if (g == null) return StubServer.fail("只有群主可以修改群信息");
            if (r.p("group_name", "").trim().isEmpty()) return StubServer.fail("群名称不能为空");
            g.addProperty("name", r.p("group_name"));
            if (r.p("announcement") != null) g.addProperty("announcement", r.p("announcement"));
            return StubServer.ok("");
        });
        s.route(IM + "joinGroup", r -> {
            JsonObject g = Store.find(GROUPS, "tid", r.p("group_id"));
            if (g == null || !members(g).contains(r.p("user_id", ""))) return StubServer.fail("该群组不存在");
            for (String id : ids(r.p("members"))) if (!members(g).contains(id) && user(id) != null) g.getAsJsonArray("members").add(id);
            return StubServer.ok("");
        });
        s.route(IM + "kickGroup", r -> {
            JsonObject g = ownGroup(r);
            if (g == null) return StubServer.fail("只有群主可以移除成员");
            List<String> out = ids(r.p("members"));
            out.remove(Store.str(g, "owner_id"));
            g.add("members", Store.json(without(members(g), out)));
            return StubServer.ok("");
        });
        s.route(IM + "quitGroup", r -> {
            JsonObject g = Store.find(GROUPS, "tid", r.p("group_id"));
            if (g == null || !members(g).contains(r.p("user_id", ""))) return StubServer.fail("您不在该群组中");
            if (eq(g, "owner_id", r.p("user_id"))) return StubServer.fail("群主不能退出群组");
            g.add("members", Store.json(without(members(g), Arrays.asList(r.p("user_id")))));
            return StubServer.ok("");
        });
        s.route(IM + "dismissGroup", r -> {
            JsonObject g = ownGroup(r);
            if (g == null) return StubServer.fail("只有群主可以解散群组");
            Store.list(GROUPS).remove(g);
            return StubServer.ok("");
        });
        // MessageFragment: a chat partner not in the local contacts.
        s.route(IM + "getUserInfoById", r -> {
            JsonObject u = user(r.p("member_id"));
            if (u == null) return StubServer.fail("该用户不存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(u, "user_id"));
            c.addProperty("username", text(u, "user_name"));
            for (String k : new String[] {"phone", "email"}) c.addProperty(k, text(u, k));
            c.addProperty("head", CoreRoutes.head(u));
            return StubServer.ok(c);
        });

        // ---- client contacts (CoreRoutes' client_contacts) ----
        // AddContactsActivity (id 0 = new) and EditContactsActivity: answers the contact as tb_Contact.
        s.route("/Api/Addressbook/Index/AddClient", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            if (r.p("name", "").trim().isEmpty()) return StubServer.fail("客户姓名不能为空");
            JsonObject c = "0".equals(r.p("id", "0")) ? new JsonObject()
                    : Store.filter("client_contacts", o -> eq(o, "id", r.p("id")) && eq(o, "seller_id", Store.str(me, "seller_id"))).stream().findFirst().orElse(null);
            if (c == null) return StubServer.fail("该客户不存在");
            String[][] keys = {{"name", "name"}, {"username", "name"}, {"phone", "phone"}, {"company", "company_name"}, {"province", "company_province"},
                    {"city", "company_city"}, {"area", "company_area"}, {"address", "company_address"}, {"department_name", "department_name"},
                    {"position", "position_name"}, {"qq", "qq"}, {"tel", "tel"}, {"sex", "sex"}, {"age", "age"}, {"hobbies", "hobbies"},
                    {"email", "email"}, {"remark", "remark"}, {"wechat", "wechat"}};
            for (String[] k : keys) if (r.p(k[0]) != null || !c.has(k[1])) c.addProperty(k[1], r.p(k[0], ""));
            if (r.file("head") != null) c.addProperty("head", r.file("head"));
            c.addProperty("firstchar", firstChar(r.p("name")));
            if (!c.has("id")) {
                c.addProperty("seller_id", Store.str(me, "seller_id"));
                c.addProperty("head", text(c, "head"));
                c.addProperty("important", "0");
                c.addProperty("visit_num", "0");
                c.addProperty("createdate", Store.now());
                JsonObject company = Store.filter("client_companies", o -> eq(o, "name", r.p("company"))).stream().findFirst().orElse(null);
                if (company != null) c.addProperty("client_id", Store.str(company, "id"));
                Store.add("client_contacts", "id", c);
            }
            // the app keeps the answer as its own row of the user's client contacts (tb_Contact type 2)
            JsonObject answer = Store.copy(c);
            answer.addProperty("type", "2");
            answer.addProperty("userId", Store.str(me, "user_id"));
            answer.addProperty("sellerId", Store.str(me, "seller_id"));
            return StubServer.ok(answer);
        });
        // ContactsDetailActivity: the contact's important mark (type 2 = client contact, else staff, kept per user).
        s.route("/Api/Addressbook/Index/SetImportant", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            String mark = "1".equals(r.p("important")) ? "1" : "0";
            if ("2".equals(r.p("type"))) {
                JsonObject c = Store.find("client_contacts", "id", r.p("id"));
                if (c == null) return StubServer.fail("该客户不存在");
                c.addProperty("important", mark);
            } else if (user(r.p("id")) == null) {
                return StubServer.fail("该联系人不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", r.p("id"));
            c.addProperty("important", mark);
            return StubServer.ok(c);
        });

        // ---- client visits (kept like the stores part's visits: messages, resources, praises, comments) ----
        // ContactVisitActivity: the user's client visits, newest first, with today's, yesterday's, 7 days' and all counts.
        s.route("/Api/Client/ClientVisit/Index", r -> {
            String uid = r.p("user_id", "");
            List<JsonObject> mine = newest(Store.filter(CLIENT_VISITS, v -> eq(v, "user_id", uid) && eq(v, "seller_id", r.p("seller_id"))
                    && ("0".equals(r.p("realize_model_id", "0")) || eq(v, "realize_model_id", r.p("realize_model_id")))), "execute_date");
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(mine, r.i("page", 1), 20)) list.add(clientVisit(e.getAsJsonObject()));
            String today = Store.today(), yesterday = day(-1), week = day(-6);
            JsonObject count = new JsonObject();
            count.addProperty("count", String.valueOf(mine.size()));
            count.addProperty("todayCount", String.valueOf(mine.stream().filter(v -> text(v, "execute_date").startsWith(today)).count()));
            count.addProperty("yesterdayCount", String.valueOf(mine.stream().filter(v -> text(v, "execute_date").startsWith(yesterday)).count()));
            count.addProperty("sevendayCount", String.valueOf(mine.stream().filter(v -> text(v, "execute_date").compareTo(week) >= 0).count()));
            JsonObject c = new JsonObject();
            c.add("list", list);
            c.add("count", count);
            return StubServer.ok(c);
        });
        // ContactVisitHistoryActivity: every visit to one client contact, newest first, in pages of limit.
        s.route("/Api/Client/ClientVisit/History", r -> {
            List<JsonObject> all = newest(Store.filter(CLIENT_VISITS, v -> eq(v, "client_id", r.p("client_id")) && eq(v, "seller_id", r.p("seller_id"))), "execute_date");
            int limit = r.i("limit", 10), page = Math.max(1, r.i("page", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(all, page, limit)) list.add(clientVisit(e.getAsJsonObject()));
            JsonObject pages = new JsonObject();
            pages.addProperty("limit", String.valueOf(limit));
            pages.addProperty("page", String.valueOf(page));
            pages.addProperty("count", String.valueOf(all.size()));
            pages.addProperty("countPag", String.valueOf((all.size() + limit - 1) / limit));
            JsonObject contact = Store.find("client_contacts", "id", r.p("client_id"));
            JsonObject client = new JsonObject();
            client.addProperty("client_name", text(contact, "name"));
            client.addProperty("head", text(contact, "head"));
            JsonObject c = new JsonObject();
            c.add("client", client);
            c.add("pages", pages);
            c.add("list", list);
            return StubServer.ok(c);
        });
        // VisiteStoreUpLoadUtil.contactUploadData: a finished client visit (contents = [{id, value[, score]}]).
        s.route("/Api/Client/ClientVisit/Save", r -> {
            JsonObject me = r.user();
            if (me == null) return StubServer.relogin();
            JsonObject contact = Store.find("client_contacts", "id", r.p("client_id"));
            if (contact == null) return StubServer.fail("该客户不存在");
            JsonElement contents;
            try {
                contents = StubServer.parse(r.p("contents", "[]"));
            } catch (RuntimeException e) {
                return StubServer.fail("拜访内容格式错误");
            }
            JsonObject v = r.into(new JsonObject(), "seller_id", "client_id", "realize_model_id", "longlat", "location");
            v.addProperty("user_id", Store.str(me, "user_id"));
            v.addProperty("execute_date", r.p("execute_date", Store.now()));
            JsonArray messages = new JsonArray(), done = new JsonArray();
            for (JsonElement e : contents.isJsonArray() ? contents.getAsJsonArray() : new JsonArray()) {
                JsonObject m = new JsonObject(), ok = new JsonObject();
                m.addProperty("option_id", text(e.getAsJsonObject(), "id"));
                m.addProperty("content", text(e.getAsJsonObject(), "value"));
                m.addProperty("score", text(e.getAsJsonObject(), "score"));
                messages.add(m);
                ok.addProperty("id", text(e.getAsJsonObject(), "id"));
                done.add(ok);
            }
            v.add("messages", messages);
            v.add("resources", new JsonArray());
            v.add("praises", new JsonArray());
            v.add("comments", new JsonArray());
            Store.add(CLIENT_VISITS, "id", v);
            contact.addProperty("visit_num", String.valueOf(Store.where(CLIENT_VISITS, "client_id", Store.str(contact, "id")).size()));
            contact.addProperty("visit_last_time", Store.str(v, "execute_date"));
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(v, "id"));
            c.addProperty("store_id", r.p("client_id"));
            c.add("messageAuccess", done);
            c.add("surveyMessageSuccess", new JsonArray());
            return StubServer.ok(c);
        });
        // VisiteStoreUpLoadUtil.contactUploadMedia: one photo or recording of a client visit's option.
        s.route("/Api/Client/ClientVisit/UploadResource", r -> {
            JsonObject v = Store.find(CLIENT_VISITS, "id", r.p("client_visit_id"));
            if (v == null) return StubServer.fail("该拜访不存在");
            if (r.file("file") == null) return StubServer.fail("没有上传文件");
            JsonObject res = r.into(new JsonObject(), "option_id", "client_source_id");
            res.addProperty("type", r.p("type", "1"));
            res.addProperty("path", r.file("file"));
            v.getAsJsonArray("resources").add(res);
            JsonObject c = new JsonObject();
            c.addProperty("client_source_id", r.p("client_source_id", ""));
            c.addProperty("path", r.file("file"));
            return StubServer.ok(c);
        });
        // VisitStoreDetailActivity / ScanTourStoreActivity (isContact): the visit with its options, answers and files.
        s.route("/Api/Client/ClientVisit/HistoryInfo", r -> {
            JsonObject v = Store.find(CLIENT_VISITS, "id", r.p("client_visit_id"));
            return v == null ? StubServer.fail("该拜访不存在") : StubServer.ok(clientVisitDetail(v, r.p("user_id", "")));
        });
        s.route("/Api/Client/ClientVisit/addPraise", r -> {
            JsonObject v = Store.find(CLIENT_VISITS, "id", r.p("client_visit_id"));
            if (v == null) return StubServer.fail("该拜访不存在");
            if (!ids(v.getAsJsonArray("praises")).contains(r.p("user_id", ""))) v.getAsJsonArray("praises").add(r.p("user_id"));
            return StubServer.ok(clientVisitDetail(v, r.p("user_id", "")));
        });
        s.route("/Api/Client/ClientVisit/DeletePraise", r -> {
            JsonObject v = Store.find(CLIENT_VISITS, "id", r.p("client_visit_id"));
            if (v == null) return StubServer.fail("该拜访不存在");
            v.add("praises", Store.json(without(ids(v.getAsJsonArray("praises")), Arrays.asList(r.p("user_id", "")))));
            return StubServer.ok(clientVisitDetail(v, r.p("user_id", "")));
        });
        s.route("/Api/Client/ClientVisit/AddComment", r -> visitComment(r, Store.find(CLIENT_VISITS, "id", r.p("client_visit_id"))));
        // MyMseeageDetailActivity (isContact): who visited whom, with the visit's comments and praises.
        s.route("/Api/Client/ClientVisit/GetMessageById", r -> {
            JsonObject v = Store.find(CLIENT_VISITS, "id", r.p("client_visit_id"));
            if (v == null) return StubServer.fail("该拜访不存在");
            JsonObject c = clientVisit(v);
            c.addProperty("client_location", text(c, "company_location"));
            return StubServer.ok(messages(c, v));
        });

        // ---- comments on store visits (the stores part's "visits"), the user's messages ----
        s.route("/Api/Assistant/VisitStore/AddComment", r -> visitComment(r, Store.find(VISITS, "id", r.p("visitstore_id"))));
        // MyMseeageDetailActivity: the store visit with its comments and praises.
        s.route("/Api/Assistant/VisitStore/GetMessageById", r -> {
            JsonObject v = Store.find(VISITS, "id", r.p("visitstore_id"));
            if (v == null) return StubServer.fail("巡店记录不存在");
            JsonObject u = user(Store.str(v, "user_id")), store = Store.find("stores", "id", Store.str(v, "store_id"));
            JsonObject c = new JsonObject();
            c.addProperty("username", text(u, "user_name"));
            c.addProperty("head", CoreRoutes.head(u));
            c.addProperty("execute_date", text(v, "execute_date"));
            c.addProperty("store_name", text(store, "name"));
            c.addProperty("store_location", text(store, "address"));
            return StubServer.ok(messages(c, v));
        });
        // MyMessageActivity: praises (type 1) and comments (type 2) that others gave the user's store visits, newest first.
        s.route("/Api/Public/Member/GetMyMessage", r -> {
            String uid = r.p("user_id", "");
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject v : Store.where(VISITS, "user_id", uid)) {
                JsonObject store = Store.find("stores", "id", Store.str(v, "store_id"));
                List<JsonObject> events = new ArrayList<>();
                for (String p : ids(array(v, "praises"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("user_id", p);
                    e.addProperty("createdate", text(Store.obj("visit_praise_dates"), Store.str(v, "id") + "/" + p));
                    e.addProperty("type", "1");
                    events.add(e);
                }
                for (JsonElement e : array(v, "comments")) {
                    JsonObject o = Store.copy(e.getAsJsonObject());
                    o.addProperty("type", "2");
                    events.add(o);
                }
                for (JsonObject e : events) {
                    if (eq(e, "user_id", uid)) continue;
                    JsonObject u = user(Store.str(e, "user_id"));
                    JsonObject m = pick(e, "type", "content", "createdate");
                    m.addProperty("object_id", Store.str(v, "id"));
                    m.addProperty("nickname", name(u));
                    m.addProperty("head", CoreRoutes.head(u));
                    m.addProperty("store_img", text(store, "img"));
                    msgs.add(m);
                }
            }
            JsonObject c = new JsonObject();
            c.add("list", Store.page(newest(msgs), r.i("page", 1), r.i("limit", 10)));
            return StubServer.ok(c);
        });
        // PushBroadcastReceiver.onBind: the device's push channel for the user.
        s.route("/Api/Public/Index/UpdatePushToken", r -> {
            JsonObject u = user(r.p("uid"));
            if (u == null) return StubServer.fail("用户不存在");
            u.addProperty("push_token", r.p("push_token", ""));
            u.addProperty("push_userid", r.p("push_userid", ""));
            return StubServer.ok("");
        });
    }

    // ---- helpers ----

    private static boolean eq(JsonObject o, String key, String value) {
        return value != null && value.equals(Store.str(o, key));
    }

    /** The upper-case first letter of a name's pinyin (of the name itself when it is not Chinese), "#" for others. */
    private static String firstChar(String name) {
        char ch = name.trim().charAt(0);
        String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch);
        char f = Character.toUpperCase(py != null && py.length > 0 ? py[0].charAt(0) : ch);
        return f >= 'A' && f <= 'Z' ? String.valueOf(f) : "#";
    }

    private static JsonObject user(String id) {
        return id == null ? null : Store.find("users", "user_id", id);
    }

    private static String name(JsonObject u) {
        return u == null ? "" : !text(u, "nickname").isEmpty() ? text(u, "nickname") : text(u, "user_name");
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.addProperty(k, text(o, k));
        return c;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        return newest(l, "createdate");
    }

    private static List<JsonObject> newest(List<JsonObject> l, String key) {
        l.sort(Comparator.comparing((JsonObject o) -> text(o, key)).reversed());
        return l;
    }

    private static String day(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** "2,3" (or "2,3,") as ids, each once. */
    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String id : s.split(",")) if (!id.trim().isEmpty() && !out.contains(id.trim())) out.add(id.trim());
        return out;
    }

    private static List<String> without(List<String> all, List<String> out) {
        List<String> l = new ArrayList<>(all);
        l.removeAll(out);
        return l;
    }

    /** The module id of a sign in the company's rights (the home page's red points are kept per module id). */
    private static String moduleId(String sign) {
        for (JsonObject role : Store.where("roles", null, null)) {
            for (JsonElement m : role.getAsJsonArray("model")) if (eq(m.getAsJsonObject(), "sign", sign)) return Store.str(m.getAsJsonObject(), "id");
        }
        return "";
    }

    private static JsonObject newsInfo(JsonObject n, String uid) {
        String id = Store.str(n, "id");
        JsonObject c = pick(n, "id", "title", "createdate", "content");
        c.addProperty("praise", String.valueOf(Store.where(PRAISES, "newsId", id).size()));
        c.addProperty("isHavePraise", Store.filter(PRAISES, p -> eq(p, "newsId", id) && eq(p, "userId", uid)).isEmpty() ? 0 : 1);
        List<JsonObject> comments = newest(Store.where(NEWS_COMMENTS, "newsId", id));
        c.addProperty("comment", String.valueOf(comments.size()));
        JsonArray pics = new JsonArray(), list = new JsonArray();
        for (JsonElement url : n.getAsJsonArray("pics")) {
            JsonObject p = new JsonObject();
            p.add("url", url);
            pics.add(p);
        }
        for (JsonObject o : comments) list.add(comment(o));
        c.add("picList", pics);
        JsonObject commentList = new JsonObject();
        commentList.add("list", list);
        c.add("commentList", commentList);
        return c;
    }

    /** A news or notice comment as the app shows it. */
    private static JsonObject comment(JsonObject o) {
        JsonObject u = user(Store.str(o, "userId"));
        JsonObject c = new JsonObject();
        c.addProperty("userNickName", name(u));
        c.addProperty("userHeadPic", CoreRoutes.head(u));
        c.addProperty("content", text(o, "content"));
        c.addProperty("createdate", text(o, "createdate"));
        return c;
    }

    /** A comment on a news, notice or visit (target null = gone); the user is userId or user_id. */
    private static String addComment(StubServer.Req r, String collection, String key, JsonObject target) {
        String uid = r.p("userId", r.p("user_id"));
        if (user(uid) == null) return StubServer.relogin();
        if (target == null) return StubServer.fail("评论的内容不存在");
        if (r.p("content", "").trim().isEmpty()) return StubServer.fail("评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty(key, r.p(key));
        c.addProperty(collection.startsWith("comm_") ? "userId" : "user_id", uid);
        c.addProperty("content", r.p("content"));
        c.addProperty("createdate", Store.now());
        Store.add(collection, "id", c);
        return StubServer.ok("");
    }

    private static List<String> recipients(JsonObject notice) {
        return ids(Store.str(notice, "contacts"));
    }

    private static JsonObject read(String notifyId, String uid) {
        List<JsonObject> l = Store.filter(READS, o -> eq(o, "notifyId", notifyId) && eq(o, "userId", uid));
        return l.isEmpty() ? null : l.get(0);
    }

    private static String markRead(List<String> notifyIds, String uid) {
        if (user(uid) == null) return StubServer.relogin();
        for (String id : notifyIds) {
            JsonObject n = Store.find(NOTICES, "id", id.trim());
            if (n == null || !recipients(n).contains(uid) || read(Store.str(n, "id"), uid) != null) continue;
            JsonObject rd = new JsonObject();
            rd.addProperty("notifyId", Store.str(n, "id"));
            rd.addProperty("userId", uid);
            rd.addProperty("readTime", Store.now());
            Store.add(READS, null, rd);
        }
        return StubServer.ok("");
    }

    private static List<String> members(JsonObject g) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) l.add(e.getAsString());
        return l;
    }

    /** The group of group_id when user_id owns it, else null. */
    private static JsonObject ownGroup(StubServer.Req r) {
        JsonObject g = Store.find(GROUPS, "tid", r.p("group_id"));
        return g != null && eq(g, "owner_id", r.p("user_id")) ? g : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static List<String> ids(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    /** A comment on a store or client visit (v null = gone), kept in the visit's comments. */
    private static String visitComment(StubServer.Req r, JsonObject v) {
        if (user(r.p("user_id")) == null) return StubServer.relogin();
        if (v == null) return StubServer.fail("评论的内容不存在");
        if (r.p("content", "").trim().isEmpty()) return StubServer.fail("评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("user_id", r.p("user_id"));
        c.addProperty("content", r.p("content"));
        c.addProperty("createdate", Store.now());
        array(v, "comments").add(c);
        return StubServer.ok("");
    }

    /** A client visit as the lists show it (ContactVisitBean.VisitModel, ContactVisitHistoryBean.ClientVisitModel). */
    private static JsonObject clientVisit(JsonObject v) {
        JsonObject c = pick(v, "id", "user_id", "execute_date", "client_id", "location", "longlat");
        JsonObject u = user(Store.str(v, "user_id")), contact = Store.find("client_contacts", "id", Store.str(v, "client_id"));
        c.addProperty("store_id", text(v, "client_id"));
        c.addProperty("username", text(u, "user_name"));
        c.addProperty("nickname", name(u));
        c.addProperty("head", CoreRoutes.head(u));
        c.addProperty("signature", text(u, "signature"));
        c.addProperty("client_name", text(contact, "name"));
        c.addProperty("store_name", text(contact, "name"));
        c.addProperty("company_name", text(contact, "company_name"));
        c.addProperty("company_location", text(contact, "company_address"));
        c.addProperty("store_location", text(contact, "company_address"));
        String img = "";
        for (JsonElement e : array(v, "resources")) if (img.isEmpty() && "1".equals(Store.str(e.getAsJsonObject(), "type"))) img = text(e.getAsJsonObject(), "path");
        c.addProperty("img", img);
        c.addProperty("comment", String.valueOf(array(v, "comments").size()));
        c.addProperty("praise", String.valueOf(array(v, "praises").size()));
        c.addProperty("flowers", "0");
        return c;
    }

    /** A client visit's detail (VisitStoreDetailBean, ScanTourStoreInfo rows): every option of its workflow with the answer and files. */
    private static JsonObject clientVisitDetail(JsonObject v, String viewer) {
        JsonObject c = clientVisit(v);
        c.addProperty("seller_id", Store.str(v, "seller_id"));
        c.addProperty("praise_count", text(c, "praise"));
        c.addProperty("comment_count", text(c, "comment"));
        c.addProperty("is_praise", ids(array(v, "praises")).contains(viewer) ? "1" : "0");
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.filter("client_visit_options", o -> eq(o, "seller_id", Store.str(v, "seller_id"))
                && eq(o, "realize_model_id", Store.str(v, "realize_model_id")))) {
            JsonObject m = new JsonObject();
            for (String k : new String[] {"id", "name", "icon", "order", "parent_id", "type"}) m.addProperty("option_" + k, text(o, k));
            m.addProperty("seller_id", Store.str(v, "seller_id"));
            m.addProperty("visitstore_id", Store.str(v, "id"));
            m.addProperty("tourstore_id", Store.str(v, "id"));
            m.addProperty("content", "");
            m.addProperty("score", 0);
            for (JsonElement e : array(v, "messages")) {
                if (eq(e.getAsJsonObject(), "option_id", Store.str(o, "id"))) m.addProperty("content", text(e.getAsJsonObject(), "content"));
            }
            JsonArray res = new JsonArray();
            for (JsonElement e : array(v, "resources")) {
                JsonObject x = e.getAsJsonObject();
                if (!eq(x, "option_id", Store.str(o, "id"))) continue;
                JsonObject p = new JsonObject();
                p.addProperty("source_path", text(x, "path"));
                res.add(p);
                if (!m.has("source_path")) {
                    m.addProperty("source_path", text(x, "path"));
                    m.addProperty("source_type", text(x, "type"));
                }
            }
            m.add("resources", res);
            list.add(m);
        }
        c.add("list", list);
        return c;
    }

    /** MessageDetailMainBean: the header c with the visit's comments and praises. */
    private static JsonObject messages(JsonObject c, JsonObject v) {
        JsonArray cl = new JsonArray(), pl = new JsonArray();
        for (JsonElement e : array(v, "comments")) {
            JsonObject o = e.getAsJsonObject(), u = user(Store.str(o, "user_id"));
            JsonObject m = new JsonObject();
            m.addProperty("comment_nickname", name(u));
            m.addProperty("comment_head", CoreRoutes.head(u));
            m.addProperty("comment_content", text(o, "content"));
            m.addProperty("comment_date", text(o, "createdate"));
            cl.add(m);
        }
        for (String id : ids(array(v, "praises"))) {
            JsonObject u = user(id);
            JsonObject m = new JsonObject();
            m.addProperty("praise_uid", id);
            m.addProperty("praise_name", name(u));
            m.addProperty("praise_nickname", name(u));
            m.addProperty("praise_head", CoreRoutes.head(u));
            pl.add(m);
        }
        c.add("comment", cl);
        c.add("praise", pl);
        return c;
    }
}
