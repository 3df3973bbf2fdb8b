/*
 * The back-end replacement's routes for the approve part (stands in for the approvals back end,
 * https://v2.approve.example/approve/api/...); see README.md. Approvals, their executions, attachments, follows and
 * common approvers live in Store, seeded from stubs/data/approve.json, with the users and departments of core.json.
 * A pending approval (status 2) reads 待审批 (2) for its current approver and 审批中 (3) for everyone else.
 */
package com.sysazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

class ApproveRoutes {
    private static final String API = "/approve/api/";
    private static final int PAGE_SIZE = 20;
    private static final String PENDING = "2";
    /** The approvals module's id among the roles' models (core.json, sign GZSP). */
    private static final String MODEL_ID = "6";

    static void register(StubServer s) {
        // 审批类型(含表单模板)和常用审批人
        s.route(API + "addApprovePre.action", r -> {
            JsonObject view = new JsonObject();
            view.add("typeList", Store.array(Store.where("approve_types", null, null)));
            JsonArray comm = new JsonArray();
            for (JsonObject c : Store.where("approve_common", "userId", r.p("userId"))) {
                JsonObject u = user(Store.str(c, "commonUserId"));
                if (u == null) continue;
                JsonObject p = new JsonObject();
                p.addProperty("id", comm.size());
                p.addProperty("userId", Store.str(u, "user_id"));
                p.addProperty("userName", Store.str(u, "user_name"));
                p.addProperty("isChecked", false);
                comm.add(p);
            }
            view.add("commList", comm);
            JsonObject content = new JsonObject();
            content.add("typeAndStatusView", view);
            return StubServer.ok(content);
        });

        s.route(API + "addApprove.action", r -> {
            JsonObject bean = StubServer.parse(r.p("json", "{}")).getAsJsonObject();
            String error = check(bean);
            if (error != null) return StubServer.fail(error);
            JsonObject a = new JsonObject();
            a.addProperty("createUid", Store.str(bean, "createUid"));
            a.addProperty("createDate", System.currentTimeMillis());
            a.add("followers", new JsonArray());
            fill(a, bean, r.p("informUids"));
            Store.add("approve_approvals", "approveId", a);
            redPoints(a);
            return StubServer.ok(idOf(a));
        });

        // 编辑: 退回的审批改后重新提交给审批人
        s.route(API + "updateApprove.action", r -> {
            JsonObject bean = StubServer.parse(r.p("json", "{}")).getAsJsonObject();
            JsonObject a = approval(Store.str(bean, "id"));
            if (a == null) return StubServer.fail("审批不存在!");
            if (!Store.str(a, "createUid").equals(Store.str(bean, "createUid"))) return StubServer.fail("只能编辑自己发起的审批!");
            String error = check(bean);
            if (error != null) return StubServer.fail(error);
            fill(a, bean, r.p("informUids"));
            redPoints(a);
            return StubServer.ok(idOf(a));
        });

        s.route(API + "upload.action", r -> {
            JsonObject a = approval(r.p("approveId"));
            String url = r.file("uploadFile");
            if (a == null) return StubServer.fail("审批不存在!");
            if (url == null) return StubServer.fail("没有上传文件!");
            String path = url.substring(url.indexOf(Store.FILES));
            byte[] bytes = Store.file(path);
            String name = Store.str(Store.obj("file_names"), path);
            JsonObject f = new JsonObject();
            f.addProperty("approveId", Store.str(a, "approveId"));
            f.addProperty("path", url);
            f.addProperty("fileName", name);
            f.addProperty("fileSize", size(bytes == null ? 0 : bytes.length));
            f.addProperty("type", name.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp)$") ? 1 : 2);
            f.addProperty("createUid", r.p("userId"));
            Store.add("approve_files", "id", f);
            return StubServer.ok(new JsonObject());
        });

        s.route(API + "deleteFile.action", r ->
                Store.remove("approve_files", "id", r.p("id")) ? StubServer.ok(new JsonObject()) : StubServer.fail("附件不存在!"));

        // 我发起的
        s.route(API + "findAllApprove.action", r -> mainList(r, a -> uid(r).equals(Store.str(a, "createUid"))));

        // 我审批的(收件箱)
        s.route(API + "getApprove.action", r -> mainList(r, a -> received(a, uid(r))));

        s.route(API + "myAttention.action", r -> {
            String me = uid(r);
            return StubServer.ok(page(approvals(a -> followers(a).contains(me)), r.p("attentionId"), me));
        });

        // 批量审批: 等我审批的
        s.route(API + "findBatchApprove.action", r -> {
            String me = uid(r);
            return StubServer.ok(page(approvals(a -> "2".equals(viewStatus(a, me))), r.p("approveExecuteId"), me));
        });

        s.route(API + "attentionApprove.action", r -> {
            JsonObject a = approval(r.p("approveId"));
            if (a == null) return StubServer.fail("审批不存在!");
            JsonArray followers = a.getAsJsonArray("followers");
            JsonElement me = new com.google.gson.JsonPrimitive(uid(r));
            followers.remove(me);
            if ("1".equals(r.p("sign"))) followers.add(me);
            return StubServer.ok(new JsonObject());
        });

        s.route(API + "delApprove.action", r -> {
            JsonObject a = approval(r.p("approveId"));
            if (a == null) return StubServer.fail("审批不存在!");
            if (!"3".equals(viewStatus(a, uid(r))) || !uid(r).equals(Store.str(a, "createUid"))) return StubServer.fail("当前审批不可删除!");
            Store.remove("approve_approvals", "approveId", Store.str(a, "approveId"));
            Store.remove("approve_files", "approveId", Store.str(a, "approveId"));
            Store.remove("approve_executes", "approveId", Store.str(a, "approveId"));
            return StubServer.ok(new JsonObject());
        });

        s.route(API + "approveDescribe.action", r -> {
            JsonObject a = approval(r.p("approveId"));
            if (a == null) return StubServer.fail("审批不存在!");
            String me = uid(r);
            JsonObject head = item(a, me);
            head.addProperty("content", Store.str(a, "description"));
            head.addProperty("modifyUid", Store.str(a, "modifyUid"));
            head.addProperty("modifyName", name(Store.str(a, "modifyUid")));
            head.add("approveAttachmentList", Store.array(Store.where("approve_files", "approveId", Store.str(a, "approveId"))));
            JsonArray executes = new JsonArray();
            for (JsonObject e : Store.where("approve_executes", "approveId", Store.str(a, "approveId"))) {
                JsonObject x = new JsonObject();
                x.addProperty("statusId", Store.str(e, "statusId"));
                x.addProperty("statusName", statusName(Store.str(e, "statusId")));
                x.addProperty("executeContent", Store.str(e, "executeContent"));
                x.add("executeDate", e.get("executeDate"));
                x.addProperty("executeUserName", name(Store.str(e, "executeUid")));
                executes.add(x);
            }
            if (PENDING.equals(Store.str(a, "status"))) {
                // 还在等待的审批人排在最后
                JsonObject x = new JsonObject();
                x.addProperty("statusId", "2");
                x.addProperty("statusName", statusName("2"));
                x.addProperty("executeContent", "");
                x.addProperty("executeDate", System.currentTimeMillis());
                x.addProperty("executeUserName", name(Store.str(a, "modifyUid")));
                executes.add(x);
            }
            JsonObject content = new JsonObject();
            content.add("approveDescrView", head);
            content.add("approveExecuteView", executes);
            return StubServer.ok(content);
        });

        // 同意 6, 驳回 7, 退回 4, 转交 5 (转给 approveUserId, 仍待审批); approveIds 为批量 "[1,2]"
        s.route(API + "approveExecuteSubmit.action", r -> {
            String me = uid(r);
            String status = r.p("statusId", "");
            if (!Arrays.asList("4", "5", "6", "7").contains(status)) return StubServer.fail("审批操作无效!");
            if ("5".equals(status) && user(r.p("approveUserId")) == null) return StubServer.fail("请选择转交人!");
            List<String> ids = new ArrayList<>();
            String batch = r.p("approveIds", "").replaceAll("[\\[\\]\" ]", "");
            ids.addAll(batch.isEmpty() ? Arrays.asList(r.p("approveId", "")) : Arrays.asList(batch.split(",")));
            List<JsonObject> targets = new ArrayList<>();
            for (String id : ids) {
                JsonObject a = approval(id);
                if (a == null || !"2".equals(viewStatus(a, me))) return StubServer.fail("该审批不在您的待审批中!");
                targets.add(a);
            }
            for (JsonObject a : targets) {
                JsonObject e = new JsonObject();
                e.addProperty("approveId", Store.str(a, "approveId"));
                e.addProperty("statusId", Integer.parseInt(status));
                e.addProperty("executeUid", me);
                e.addProperty("executeContent", r.p("content", ""));
                e.addProperty("executeDate", System.currentTimeMillis());
                Store.add("approve_executes", "id", e);
                if ("5".equals(status)) {
                    a.addProperty("modifyUid", r.p("approveUserId"));
                    HomeRoutes.red(r.p("approveUserId"), "GZSP_WSDD", MODEL_ID);
                } else {
                    a.addProperty("status", status);
                    HomeRoutes.red(Store.str(a, "createUid"), "GZSP", MODEL_ID);
                }
            }
            return StubServer.ok(new JsonObject());
        });

        // 筛选条件: 类型, 两组状态及数量
        s.route(API + "chooseApprove.action", r -> {
            String me = uid(r);
            List<JsonObject> scope = approvals(a -> inScope(a, me, r.p("isme")));
            JsonObject content = new JsonObject();
            // 类型筛选的第一项"全部"(id -1)表示不按类型筛选
            JsonObject all = new JsonObject();
            all.addProperty("id", -1);
            all.addProperty("name", "全部");
            all.addProperty("parentId", 0);
            JsonArray types = new JsonArray();
            types.add(all);
            types.addAll(Store.array(Store.where("approve_types", null, null)));
            content.add("typeList", types);
            content.add("statusList1", counts(scope, me, "2", "3", "4"));
            content.add("statusList2", counts(scope, me, "6", "7"));
            return StubServer.ok(content);
        });

        s.route(API + "historyAll.action", r -> {
            String me = uid(r);
            List<JsonObject> scope = approvals(a -> inScope(a, me, r.p("isme")) && inTime(a, r));
            JsonObject content = new JsonObject();
            content.add("hsvList", counts(scope, me, "2", "3", "4", "6", "7"));
            content.addProperty("total", scope.size());
            return StubServer.ok(content);
        });

        s.route(API + "findHistoryAll.action", r -> {
            String me = uid(r);
            String status = r.p("statusId", "");
            return StubServer.ok(page(approvals(a -> inScope(a, me, r.p("isme")) && inTime(a, r)
                    && (status.isEmpty() || status.equals(viewStatus(a, me)))), r.p("approveExecuteId"), me));
        });

        // 某人发起的、与我相关的审批; statusId 1 为全部
        s.route(API + "clickThePicture.action", r -> {
            String me = uid(r);
            JsonObject creator = user(r.p("approveCreateUid"));
            if (creator == null) return StubServer.fail("用户不存在!");
            List<JsonObject> scope = approvals(a -> Store.str(creator, "user_id").equals(Store.str(a, "createUid"))
                    && (me.equals(Store.str(a, "createUid")) || received(a, me)));
            String status = r.p("statusId", "1");
            JsonObject content = page(filterStatus(scope, me, status), r.p("approveExecuteId"), me);
            JsonObject info = new JsonObject();
            info.addProperty("userName", Store.str(creator, "user_name"));
            info.addProperty("deptName", deptName(creator));
            content.add("userInfo", info);
            JsonArray hsv = counts(scope, me, "2", "3", "4", "6", "7");
            JsonObject all = new JsonObject();
            all.addProperty("statusId", 1);
            all.addProperty("statusName", "全部");
            all.addProperty("num", scope.size());
            JsonArray withAll = new JsonArray();
            withAll.add(all);
            withAll.addAll(hsv);
            content.add("hsvList", withAll);
            return StubServer.ok(content);
        });

        // 通讯录: 按部门分组的同事, isSelect 1 为我的常用联系人
        s.route(API + "getcontacts.action", r -> {
            String me = uid(r);
            JsonObject self = user(me);
            String corp = r.p("corpNo", self == null ? "" : Store.str(self, "seller_id"));
            JsonArray contacts = new JsonArray();
            for (JsonObject d : Store.where("departments", null, null)) {
                JsonArray emps = new JsonArray();
                for (JsonObject u : Store.where("users", "department_id", Store.str(d, "department_id"))) {
                    if (me.equals(Store.str(u, "user_id")) || !corp.equals(Store.str(u, "seller_id"))) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("uid", u.get("user_id").getAsInt());
                    p.addProperty("name", Store.str(u, "user_name"));
                    p.addProperty("birthday", "");
                    p.addProperty("isSelect", isCommon(me, Store.str(u, "user_id")) ? 1 : 0);
                    emps.add(p);
                }
                if (emps.size() == 0) continue;
                JsonObject g = new JsonObject();
                g.addProperty("name", Store.str(d, "department_name"));
                g.add("emps", emps);
                contacts.add(g);
            }
            JsonObject content = new JsonObject();
            content.add("contacts", contacts);
            return StubServer.ok(content);
        });

        // 常用联系人: sign 1 加入, 0 取消
        s.route(API + "commonUser.action", r -> {
            String me = uid(r);
            String other = r.p("commonUserId");
            if (user(other) == null) return StubServer.fail("用户不存在!");
            Store.list("approve_common").remove(common(me, other));
            if ("1".equals(r.p("sign"))) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", me);
                c.addProperty("commonUserId", other);
                Store.list("approve_common").add(c);
            }
            return StubServer.ok(new JsonObject());
        });
    }

    // ---- lists ----

    private static String mainList(StubServer.Req r, Predicate<JsonObject> scope) {
        String me = uid(r);
        String status = r.p("statusId", ""), type = r.p("typeId", ""), attention = r.p("attentionId", "");
        List<JsonObject> items = approvals(a -> scope.test(a)
                && (status.isEmpty() || status.equals(viewStatus(a, me)))
                && (type.isEmpty() || type.equals(Store.str(a, "typeId")) || type.equals(parentType(a)))
                && (attention.isEmpty() || followers(a).contains(me)));
        JsonObject content = page(items, r.p("approveExecuteId"), me);
        JsonObject self = user(me);
        content.addProperty("uname", self == null ? "" : Store.str(self, "user_name"));
        content.addProperty("deptId", self == null ? "" : Store.str(self, "department_id"));
        content.addProperty("deptName", deptName(self));
        return StubServer.ok(content);
    }

    /** Newest first; afterId (the last approveId shown) starts the next page after it. */
    private static JsonObject page(List<JsonObject> items, String afterId, String me) {
        int from = 0;
        if (afterId != null && !afterId.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (afterId.equals(Store.str(items.get(i), "approveId"))) from = i + 1;
            }
        }
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject a : items.subList(from, to)) list.add(item(a, me));
        JsonObject content = new JsonObject();
        content.addProperty("isHasMany", to < items.size() ? 1 : 0);
        content.add("list", list);
        return content;
    }

    private static List<JsonObject> approvals(Predicate<JsonObject> test) {
        List<JsonObject> out = Store.filter("approve_approvals", test);
        out.sort((x, y) -> Long.compare(y.get("createDate").getAsLong() * 1000 + y.get("approveId").getAsLong(),
                x.get("createDate").getAsLong() * 1000 + x.get("approveId").getAsLong()));
        return out;
    }

    private static List<JsonObject> filterStatus(List<JsonObject> items, String me, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) if ("1".equals(status) || status.equals(viewStatus(a, me))) out.add(a);
        return out;
    }

    /** One list row, as the app's list beans read it. */
    private static JsonObject item(JsonObject a, String me) {
        String status = viewStatus(a, me);
        JsonObject creator = user(Store.str(a, "createUid"));
        JsonObject o = new JsonObject();
        o.addProperty("approveId", Store.str(a, "approveId"));
        o.addProperty("title", Store.str(a, "title"));
        o.addProperty("typeId", Store.str(a, "typeId"));
        o.addProperty("typeName", typeName(Store.str(a, "typeId")));
        o.addProperty("statusId", status);
        o.addProperty("statusName", statusName(status));
        o.addProperty("createUid", Store.str(a, "createUid"));
        o.addProperty("createUserName", creator == null ? "" : Store.str(creator, "user_name"));
        o.add("createDate", a.get("createDate"));
        o.addProperty("approveUid", Store.str(a, "modifyUid"));
        o.addProperty("approveName", name(Store.str(a, "modifyUid")));
        o.addProperty("description", Store.str(a, "description"));
        o.addProperty("picPath", CoreRoutes.head(creator));
        o.addProperty("isAttention", followers(a).contains(me) ? 1 : 0);
        o.addProperty("isDelete", "3".equals(status) && me.equals(Store.str(a, "createUid")) ? 1 : 0);
        JsonArray inform = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("informUids")) {
            JsonObject p = new JsonObject();
            p.addProperty("uid", id.getAsString());
            p.addProperty("uname", name(id.getAsString()));
            inform.add(p);
        }
        o.add("informUsers", inform);
        return o;
    }

    private static JsonArray counts(List<JsonObject> scope, String me, String... statuses) {
        JsonArray out = new JsonArray();
        for (String st : statuses) {
            int num = 0;
            for (JsonObject a : scope) if (st.equals(viewStatus(a, me))) num++;
            JsonObject o = new JsonObject();
            o.addProperty("statusId", Integer.parseInt(st));
            o.addProperty("statusName", statusName(st));
            o.addProperty("num", num);
            out.add(o);
        }
        return out;
    }

    // ---- approvals ----

    /** Checks a submitted ApproveBean; null when it may be stored. */
    private static String check(JsonObject bean) {
        if (Store.str(bean, "title") == null || Store.str(bean, "title").trim().isEmpty()) return "请输入审批标题!";
        if (type(Store.str(bean, "typeId")) == null) return "审批类型不能为空!";
        if (user(Store.str(bean, "createUid")) == null) return "用户不存在!";
        if (user(Store.str(bean, "modifyUid")) == null) return "请选择审批人";
        if (Store.str(bean, "modifyUid").equals(Store.str(bean, "createUid"))) return "审批人不能是自己!";
        return null;
    }

    /** Takes the form, approver and people informed from the bean; the approval waits for its approver again. */
    private static void fill(JsonObject a, JsonObject bean, String informUids) {
        a.addProperty("title", Store.str(bean, "title"));
        a.addProperty("typeId", Integer.parseInt(Store.str(bean, "typeId")));
        a.addProperty("description", Store.str(bean, "description"));
        a.addProperty("modifyUid", Store.str(bean, "modifyUid"));
        a.addProperty("status", PENDING);
        JsonArray inform = new JsonArray();
        if (informUids != null) {
            for (String id : informUids.split(",")) if (user(id.trim()) != null) inform.add(id.trim());
        }
        a.add("informUids", inform);
    }

    /** The home page's red points (HomeRoutes): the approver and the people informed have a new one to see. */
    private static void redPoints(JsonObject a) {
        HomeRoutes.red(Store.str(a, "modifyUid"), "GZSP_WSDD", MODEL_ID);
        for (JsonElement id : a.getAsJsonArray("informUids")) HomeRoutes.red(id.getAsString(), "GZSP_WSDD", MODEL_ID);
    }

    private static JsonObject idOf(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("approveId", Store.str(a, "approveId"));
        return o;
    }

    private static JsonObject approval(String id) {
        return id == null ? null : Store.find("approve_approvals", "approveId", id);
    }

    private static String viewStatus(JsonObject a, String me) {
        String status = Store.str(a, "status");
        if (!PENDING.equals(status)) return status;
        return me.equals(Store.str(a, "modifyUid")) ? "2" : "3";
    }

    /** Sent to me: I am its approver, acted on it, or am informed; not one I created. */
    private static boolean received(JsonObject a, String me) {
        if (me.equals(Store.str(a, "createUid"))) return false;
        if (me.equals(Store.str(a, "modifyUid"))) return true;
        for (JsonElement id : a.getAsJsonArray("informUids")) if (me.equals(id.getAsString())) return true;
        for (JsonObject e : Store.where("approve_executes", "approveId", Store.str(a, "approveId"))) {
            if (me.equals(Store.str(e, "executeUid"))) return true;
        }
        return false;
    }

    /** isme 1: created by me; 0: sent to me; otherwise both. */
    private static boolean inScope(JsonObject a, String me, String isMe) {
        boolean mine = me.equals(Store.str(a, "createUid"));
        if ("1".equals(isMe)) return mine;
        if ("0".equals(isMe)) return received(a, me);
        return mine || received(a, me);
    }

    /** startTime and endTime are "yyyy-MM-dd HH:mm:ss"; empty means no bound. */
    private static boolean inTime(JsonObject a, StubServer.Req r) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = a.get("createDate").getAsLong();
        String start = r.p("startTime", ""), end = r.p("endTime", "");
        try {
            return (start.isEmpty() || t >= f.parse(start).getTime()) && (end.isEmpty() || t <= f.parse(end).getTime());
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    private static List<String> followers(JsonObject a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("followers")) out.add(e.getAsString());
        return out;
    }

    private static JsonObject type(String id) {
        return id == null ? null : Store.find("approve_types", "id", id);
    }

    private static String typeName(String id) {
        JsonObject t = type(id);
        return t == null ? "" : Store.str(t, "name");
    }

    private static String parentType(JsonObject a) {
        JsonObject t = type(Store.str(a, "typeId"));
        return t == null ? "" : Store.str(t, "parentId");
    }

    private static String statusName(String id) {
        JsonObject s = Store.find("approve_statuses", "statusId", id);
        return s == null ? "" : Store.str(s, "statusName");
    }

    // ---- people ----

    private static String uid(StubServer.Req r) {
        return r.p("userId", "");
    }

    private static JsonObject user(String id) {
        return id == null || id.isEmpty() ? null : Store.find("users", "user_id", id);
    }

    private static String name(String id) {
        JsonObject u = user(id);
        return u == null ? "" : Store.str(u, "user_name");
    }

    private static String deptName(JsonObject u) {
        JsonObject d = u == null ? null : Store.find("departments", "department_id", Store.str(u, "department_id"));
        return d == null ? "" : Store.str(d, "department_name");
    }

    private static JsonObject common(String me, String other) {
        for (JsonObject c : Store.where("approve_common", "userId", me)) {
            if (other.equals(Store.str(c, "commonUserId"))) return c;
        }
        return null;
    }

    private static boolean isCommon(String me, String other) {
        return common(me, other) != null;
    }

    private static String size(long bytes) {
        return bytes < 1024 ? bytes + "B" : bytes < 1024 * 1024 ? String.format("%.1fKB", bytes / 1024.0)
                : String.format("%.1fM", bytes / 1024.0 / 1024);
    }
}
