// Endpoints of the stand-in app server (AppServer): every path HttpDataService calls, with the reply keys its
// callers read, working on the in-memory copy of stubs/server/data.json.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class Endpoints {

    private final AppServer s;
    private final JSONObject d;

    Endpoints(AppServer s) {
        this.s = s;
        this.d = s.data;
    }

    void register() {
        // ------------------------------------------------------------ account
        s.on("getPublicKey.do", false, r -> o("nRes", 1, "vcRes", "", "data", s.publicKey()));
        s.on("loginSecond.do", false, this::login);
        s.on("checkEditPassWordStatus.do", true, r -> r.user.getBooleanValue("mustChangePassword")
                ? res(0, "您的密码为初始密码，为了账号安全请先修改密码") : res(1, ""));
        s.on("getLoginState.do", false, r -> o("nRes", r.user == null ? 0 : 1, "result", r.user != null));
        s.on("logout.do", false, r -> {
            s.sessions.values().remove(r.session);
            return o("nRes", 1, "result", true);
        });
        s.on("sendSMSNew.do", false, r -> {
            if (user(r.p("vcLinkTel").trim()) == null) {
                return res(0, "该手机号未注册");
            }
            s.newSmsCode(r.p("vcLinkTel").trim());
            return res(1, "验证码已发送");
        });
        s.on("forgotPswNew.do", false, r -> {
            JSONObject u = user(r.p("vcTel").trim());
            if (u == null) {
                return res(0, "该手机号未注册");
            }
            if (r.p("newPassword").trim().isEmpty()) {
                return res(0, "请输入新密码");
            }
            if (!s.useSmsCode(u.getString("phone"), r.p("smsCode"))) {
                return res(0, "验证码错误");
            }
            setPassword(u, r.p("newPassword").trim());
            return res(1, "密码修改成功");
        });
        s.on("modiPsw.do", true, r -> {
            if (!r.p("oldPassword").equals(r.user.getString("password"))) {
                return res(0, "原密码错误");
            }
            if (r.p("newPassword").isEmpty()) {
                return res(0, "请输入新密码");
            }
            setPassword(r.user, r.p("newPassword"));
            return res(1, "密码修改成功");
        });
        s.on("sendSMSParty.do", true, r -> {
            s.newSmsCode(r.user.getString("phone"));
            return res(1, "验证码已发送");
        });
        s.on("verifySMSParty.do", true, r -> s.useSmsCode(r.user.getString("phone"), r.p("inputPartyCode"))
                ? res(1, "验证成功") : res(0, "验证码错误"));
        s.on("roleList.do", true, r -> o("nRes", 1, "vcRoleNoList", r.user.getJSONArray("roles")));
        s.on("switchRole.do", true, r -> {
            JSONObject role = find(r.user.getJSONArray("roles"), "nId", r.p("roleId"));
            if (role == null && r.i("roleId", -1) >= 0) {
                return res(0, "角色不存在");
            }
            if (role != null) {
                r.session.roleId = role.getIntValue("nId");
            }
            JSONObject out = copy(role(r));
            out.putAll(res(1, "切换成功"));
            return out;
        });
        s.on("push/savePushId.do", false, r -> {
            if (r.user != null) {
                r.user.put("vcPushId", r.p("vcPushId"));
            }
            return res(1, "");
        });
        s.on("update.do", false, r -> d.getJSONObject("version"));
        s.on("startphoto.do", false, r -> o("nRes", 1, "vcIcon", d.getString("startImage")));
        s.on("getAllMyInfo.do", true, this::myInfo);
        s.on("updateHeadImg.do", true, r -> {
            if (r.files.isEmpty()) {
                return res(0, "请选择图片");
            }
            String field = r.files.keySet().iterator().next();
            String file = r.p(field + ".filename");
            String ext = file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : ".jpg";
            String name = s.saveUpload("head_" + r.user.getString("phone") + "_" + System.currentTimeMillis() + ext, r.files.get(field));
            r.user.put("vcHeadImgUrl", s.base("files/" + name));
            return o("nRes", 1, "vcRes", "上传成功", "data", r.user.getString("vcHeadImgUrl"));
        });
        s.on("meet/getQiNiuToken.do", true, r -> o("nRes", 1, "vcRes", "", "data", s.qiniuToken()));

        // ------------------------------------------------------------ home, articles, collections
        s.on("module/getHomeDataSecond.do", false, this::home);
        s.on("module/getCommitteeList.do", false, r -> o("nRes", 1, "result", true, "objects", strip(list("committees"), "nModuleType")));
        s.on("article/getArticleTagList.do", false, r -> {
            JSONArray tags = new JSONArray();
            for (JSONObject t : each(list("tags"))) {
                if (t.getString("nModuleId").equals(r.p("nModuleId"))) {
                    tags.add(copy(t, "nModuleId"));
                }
            }
            return o("nRes", 1, "result", tags);
        });
        s.on("article/getArticleList.do", false, r -> o("nRes", 1, "objects", page(articles(r), r.i("nPageNo", 1), r.i("nPageSize", 10))));
        s.on("article/searchNews.do", false, r -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : each(list("articles"))) {
                if (a.getString("vcTitle").contains(r.p("vcTitle").trim()) || a.getString("vcDescribe").contains(r.p("vcTitle").trim())) {
                    found.add(article(a, r.user));
                }
            }
            return o("nRes", 1, "objects", page(found, r.i("nPageNo", 1), r.i("nPageSize", 10)));
        });
        s.on("getImgs.do", false, r -> o("nRes", 1, "objects", slides(r.user)));
        s.on("getUnReadList.do", true, r -> {
            JSONArray unread = new JSONArray();
            for (JSONObject a : each(list("articles"))) {
                if (!arr(r.user, "reads").contains(a.getInteger("nId"))) {
                    unread.add(article(a, r.user));
                }
            }
            return o("nRes", 1, "objects", unread);
        });
        s.on("article/getSingleReadStatus.do", false, r -> {
            // The app asks this right after the user has opened the article, so it counts as read.
            JSONObject a = find(list("articles"), "nId", r.p("nArticleId"));
            if (a == null) {
                return o("nRes", 0, "vcRes", "文章不存在", "result", 0, "nClick", 0);
            }
            markRead(r.user, a);
            return o("nRes", 1, "result", article(a, r.user).getIntValue("nStatus"), "nClick", a.getIntValue("nclick"));
        });
        s.on("article/getArticleDetail.do", false, r -> {
            JSONObject a = find(list("articles"), "nId", r.p("nId"));
            if (a == null) {
                return res(0, "文章不存在");
            }
            JSONObject out = article(a, r.user);
            out.putAll(res(1, ""));
            out.put("isCollect", r.user != null && arr(r.user, "collects").contains(a.getInteger("nId")) ? 1 : 0);
            return out;
        });
        s.on("article/page.do", false, r -> {
            JSONObject a = find(list("articles"), "nId", r.p("nId"));
            if (a == null) {
                return html("文章不存在", "");
            }
            markRead(r.user, a);
            return html(a.getString("vcTitle"), a.getString("dtReg") + "　" + a.getString("groupName") + "<br>" + a.getString("vcDescribe"));
        });
        s.on("page.do", false, r -> {
            JSONObject m = find(list("modules"), "nId", r.p("nId"));
            return html(m == null ? "页面不存在" : m.getString("vcModule"), "");
        });
        s.on("about.do", false, r -> o("nRes", 1, "about", d.getString("about")));
        s.on("article/getArtileLog.do", true, r -> {
            List<JSONObject> read = new ArrayList<>();
            for (Object id : arr(r.user, "reads")) {
                read.add(0, article(find(list("articles"), "nId", id), r.user));
            }
            return o("nRes", 1, "objects", page(read, r.i("nPageNo", 1), r.i("nPageSize", 10)));
        });
        s.on("article/collect.do", true, r -> {
            // This endpoint answers nRes 0 for success, as its caller reads it.
            JSONObject a = find(list("articles"), "nId", r.p("nId"));
            if (a == null) {
                return res(1, "文章不存在");
            }
            JSONArray collects = arr(r.user, "collects");
            collects.remove(a.getInteger("nId"));
            if ("1".equals(r.p("isCollect"))) {
                collects.add(a.getInteger("nId"));
                return res(0, "收藏成功");
            }
            return res(0, "已取消收藏");
        });
        s.on("article/selfCollect.do", true, r -> {
            List<JSONObject> mine = new ArrayList<>();
            for (Object id : arr(r.user, "collects")) {
                mine.add(0, article(find(list("articles"), "nId", id), r.user));
            }
            return o("nRes", 1, "result", page(mine, r.i("nPageNo", 1), r.i("nPageSize", 10)));
        });
        s.on("article/getPartyGroupList.do", false, r -> o("nRes", 1, "result", strip(list("partyGroups"), "nUse")));
        s.on("meet/getPartyGroupTree.do", false, r -> o("nRes", 1, "result", list("partyTree")));
        s.on("ArticlePublish/getArticlePublishStatics.do", false, r -> {
            String[] keys = {"wanyuanshiye", "gongsiguanwei", "hangtianchangzheng", "changzhengtai", "yuanweixin",
                    "yuanguanwang", "hangtianbao", "hangtianshoujibao", "jituanguanwei", "jituanguanwang"};
            JSONArray rows = new JSONArray();
            for (Object x : list("publishStatics")) {
                JSONObject row = new JSONObject(true);
                for (int i = 0; i < keys.length; i++) {
                    row.put(keys[i], ((JSONArray) x).get(i));
                }
                rows.add(row);
            }
            return o("nRes", 1, "objects", rows);
        });

        // ------------------------------------------------------------ meetings (三会一课), leave, audits, messages
        s.on("partyarticle/getPartyTypeList.do", false, r -> {
            JSONArray tabs = new JSONArray();
            for (Object t : list("partyTypes")) {
                tabs.add(o("nTagName", t));
            }
            return o("nRes", 1, "objects", list("partyTypes"), "result", tabs);
        });
        s.on("meet/getMeetingList.do", true, r -> {
            List<JSONObject> rows = meetings(r.user, r.p("vcType"));
            Set<String> groups = groups(r);
            rows.removeIf(m -> !covers(groups, m));
            JSONArray pg = page(rows, r.i("page", 1), r.i("rows", 10));
            return o("nRes", 1, "total", rows.size(), "objects", pg, "rows", pg);
        });
        s.on("partyarticle/getPartyArticleList.do", true, r -> o("nRes", 1, "objects", meetings(r.user, r.p("vcType"))));
        s.on("partyarticle/getPartyArticleStatus.do", true, r -> {
            JSONObject m = find(list("meetings"), "nId", r.p("nArticleId"));
            if (m == null) {
                return o("nRes", 0, "vcRes", "会议不存在", "result", 0);
            }
            markMeetingRead(r.user, m);
            return o("nRes", 1, "result", 1);
        });
        s.on("meet/getMeetingDetail.do", false, r -> {
            JSONObject m = find(list("meetings"), "nId", r.p("nId"));
            if (m == null) {
                return html("会议不存在", "");
            }
            markMeetingRead(r.user, m);
            return html(m.getString("vcName"), "类型：" + m.getString("vcType") + "<br>时间：" + m.getString("dtBegin")
                    + "<br>地点：" + m.getString("vcAddress") + "<br>主题：" + m.getString("vcTheme"));
        });
        s.on("meet/getMeetingAttach.do", true, r -> {
            JSONObject m = find(list("meetings"), "nId", r.p("nId"));
            if (m == null) {
                return o("nRes", 0, "vcRes", "会议不存在", "nStatus", 1, "object", new JSONArray());
            }
            markMeetingRead(r.user, m);
            return o("nRes", 1, "nStatus", meetStatus(r.user, m), "object", arr(m, "attach"));
        });
        s.on("meet/attendMeet.do", true, r -> {
            JSONObject m = find(list("meetings"), "nId", r.p("nId"));
            int st = m == null ? -1 : meetStatus(r.user, m);
            if (st < 0) {
                return done(0, "会议不存在");
            }
            if (st != 0) {
                return done(0, st == 1 ? "您已确认参会" : st == 2 ? "您已请假" : "您已签到");
            }
            setMeetStatus(r.user, m, 1);
            return done(1, "确认参会成功");
        });
        s.on("meet/signIn.do", true, r -> {
            JSONObject m = find(list("meetings"), "nId", r.p("nId"));
            if (m == null) {
                return done(0, "会议不存在");
            }
            if (meetStatus(r.user, m) == 3) {
                return done(0, "您已签到，请勿重复签到");
            }
            setMeetStatus(r.user, m, 3);
            return done(1, "签到成功");
        });
        s.on("meet/confirmLeave.do", true, r -> {
            JSONObject m = find(list("meetings"), "nId", r.p("nId"));
            if (m == null) {
                return done(0, "会议不存在");
            }
            if (r.p("vcReason").trim().isEmpty()) {
                return done(0, "请填写请假事由");
            }
            int st = meetStatus(r.user, m);
            if (st == 2 || st == 3) {
                return done(0, st == 2 ? "您已提交请假申请" : "您已签到，无法请假");
            }
            JSONObject leave = o("nId", nextId("leaves", "nId"), "meetingId", m.get("nId"), "phone", r.user.getString("phone"),
                    "vcReason", r.p("vcReason").trim(), "leaveTime", now(), "nStatus", 0);
            list("leaves").add(leave);
            setMeetStatus(r.user, m, 2);
            message(m.getString("auditor"), "请假通知", "请假通知",
                    r.user.getString("vcName") + "申请" + m.getString("vcName") + "请假", leave.get("nId"));
            return done(1, "请假申请已提交");
        });
        s.on("meet/auditLeave.do", true, r -> {
            JSONObject leave = find(list("leaves"), "nId", r.p("nId"));
            JSONObject m = leave == null ? null : find(list("meetings"), "nId", leave.get("meetingId"));
            if (m == null || !m.getString("auditor").equals(r.user.getString("phone"))) {
                return done(0, m == null ? "请假记录不存在" : "无权审核该请假");
            }
            return o("nRes", 1, "vcName", user(leave.getString("phone")).getString("vcName"), "meetingName", m.getString("vcName"),
                    "vcTel", leave.getString("phone"), "leaveTime", leave.getString("leaveTime"),
                    "vcReason", leave.getString("vcReason"), "nStatus", leave.getIntValue("nStatus"));
        });
        s.on("meet/auditLeaveResult.do", true, r -> {
            JSONObject leave = find(list("leaves"), "nId", r.p("nId"));
            JSONObject m = leave == null ? null : find(list("meetings"), "nId", leave.get("meetingId"));
            if (m == null || !m.getString("auditor").equals(r.user.getString("phone"))) {
                return done(0, m == null ? "请假记录不存在" : "无权审核该请假");
            }
            if (leave.getIntValue("nStatus") != 0) {
                return done(0, "该请假已审核");
            }
            boolean agree = "1".equals(r.p("vcResult"));
            leave.put("nStatus", agree ? 1 : 2);
            JSONObject applicant = user(leave.getString("phone"));
            if (!agree) {
                setMeetStatus(applicant, m, 0);
            }
            message(applicant.getString("phone"), "温馨提示", "温馨提示",
                    "您的" + m.getString("vcName") + "请假申请" + (agree ? "已批准" : "未批准"), leave.get("nId"));
            return done(1, "审核成功");
        });
        s.on("audit/handleAudit.do", true, r -> {
            JSONObject audit = audit(r, r.p("nID"));
            if (audit == null) {
                return done(0, "审核记录不存在");
            }
            JSONObject out = copy(audit);
            out.put("nRes", 1);
            return out;
        });
        s.on("audit/resultAudit.do", true, r -> {
            JSONObject audit = audit(r, r.p("nId"));
            if (audit == null || !audit.getString("vcAuditNo").equals(r.p("vcAuditNo"))) {
                return done(0, "审核记录不存在");
            }
            if (audit.getIntValue("nStatus") != 0) {
                return done(0, "该申请已审核");
            }
            boolean agree = "1".equals(r.p("vcResult"));
            audit.put("nStatus", agree ? 1 : 2);
            audit.put("vcStepName", agree ? "审核通过" : "审核不通过");
            return done(1, "审核成功");
        });
        s.on("messager/getMessagerList.do", true, r -> {
            boolean handled = r.i("vcStatus", 0) == 1;
            JSONArray out = new JSONArray();
            for (JSONObject m : myMessages(r)) {
                if (m.getBooleanValue("read") == handled) {
                    out.add(copy(m, "phone", "read"));
                }
            }
            return o("nRes", 1, "object", out);
        });
        s.on("messager/getMessageCount.do", true, r -> {
            int unread = 0;
            for (JSONObject m : myMessages(r)) {
                unread += m.getBooleanValue("read") ? 0 : 1;
            }
            return o("nRes", 1, "messageCount", unread);
        });
        s.on("messager/updateRead.do", true, r -> {
            for (JSONObject m : myMessages(r)) {
                if (m.getString("nID").equals(r.p("nId"))) {
                    m.put("read", true);
                    return done(1, "操作成功");
                }
            }
            return done(0, "消息不存在");
        });
        s.on("messager/updateAllRead.do", true, r -> {
            for (JSONObject m : myMessages(r)) {
                m.put("read", true);
            }
            return done(1, "操作成功");
        });

        // ------------------------------------------------------------ exams and surveys
        s.on("checkPartyGroupExamStatus.do", false, r -> {
            JSONObject u = user(r.p("phone")) != null ? user(r.p("phone")) : r.user;
            JSONObject group = u == null ? null : find(list("partyGroups"), "nId", u.get("partyId"));
            return o("nRes", 1, "nUse", group == null ? 1 : group.getIntValue("nUse"));
        });
        s.on("getTopics.do", true, r -> {
            String classify = r.p("vcClassify").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : each(list("exams"))) {
                if (classify.isEmpty() || classify.matches("\\d+") || classify.equals(e.getString("vcClassify"))) {
                    rows.add(examRow(e, r.user));
                }
            }
            return o("nRes", 1, "objects", page(rows, r.i("pageNum", 1), 10));
        });
        s.on("getTopicsList.do", true, r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject e : each(list("exams"))) {
                rows.add(examRow(e, r.user));
            }
            return o("nRes", 1, "objects", rows);
        });
        s.on("getTopicDetail.do", true, r -> topicDetail(r, r.p("nTopicsId")));
        s.on("getTopics_Content.do", true, r -> topicDetail(r, r.p("nId")));
        s.on("beginAnswer.do", true, r -> {
            JSONObject e = find(list("exams"), "nId", r.p("nTopicsId"));
            if (e == null) {
                return res(0, "试卷不存在");
            }
            int isBegin = examRow(e, r.user).getIntValue("isBegin");
            if (isBegin == 0) {
                map(map(r.user, "exams"), e.getString("nId")).put("isBegin", isBegin = 1);
            }
            JSONArray questions = new JSONArray();
            for (JSONObject q : each(e.getJSONArray("questions"))) {
                JSONObject c = copy(q);
                c.put("nTopicsId", e.get("nId"));
                if (isBegin < 2) {
                    c.put("vcAnswer", ""); // right answers only once submitted or closed
                }
                questions.add(c);
            }
            return o("nRes", 1, "isBegin", isBegin, "objects", questions);
        });
        s.on("getAnswerd.do", true, r -> {
            JSONObject e = find(list("exams"), "nId", r.p("nTopicsId"));
            JSONArray out = new JSONArray();
            JSONObject st = e == null ? null : map(r.user, "exams").getJSONObject(e.getString("nId"));
            if (st != null) {
                for (String q : map(st, "answers").keySet()) {
                    out.add(o("nTopicsId", e.get("nId"), "nTitleId", Integer.valueOf(q), "vcAnswer", map(st, "answers").getString(q)));
                }
            }
            return o("nRes", 1, "objects", out);
        });
        s.on("updateAnswer.do", true, r -> {
            JSONObject e = find(list("exams"), "nId", r.p("nTopicsId"));
            if (e == null || find(e.getJSONArray("questions"), "nId", r.p("nTitleId")) == null) {
                return res(0, "试题不存在");
            }
            int isBegin = examRow(e, r.user).getIntValue("isBegin");
            if (isBegin >= 2) {
                return res(0, isBegin == 2 ? "您已交卷" : "答题已结束");
            }
            JSONObject st = map(map(r.user, "exams"), e.getString("nId"));
            st.put("isBegin", 1);
            map(st, "answers").put(r.p("nTitleId"), r.p("vcAnswer"));
            return res(1, "保存成功");
        });
        s.on("submitTopics.do", true, r -> {
            JSONObject e = find(list("exams"), "nId", r.p("nTopicsId"));
            if (e == null) {
                return res(0, "试卷不存在");
            }
            int isBegin = examRow(e, r.user).getIntValue("isBegin");
            if (isBegin >= 2) {
                return res(0, isBegin == 2 ? "您已交卷" : "答题已结束");
            }
            JSONObject st = map(map(r.user, "exams"), e.getString("nId"));
            int score = 0;
            for (JSONObject q : each(e.getJSONArray("questions"))) {
                String right = letters(q.getString("vcAnswer"));
                if (!right.isEmpty() && right.equals(letters(map(st, "answers").getString(q.getString("nId"))))) {
                    score += q.getIntValue("nScore");
                }
            }
            // a survey (no pass mark) is neither passed nor failed
            String isPass = e.getIntValue("nPassScore") <= 0 ? "" : score >= e.getIntValue("nPassScore") ? "1" : "0";
            st.put("isBegin", 2);
            st.put("nScore", score);
            st.put("isPass", isPass);
            st.put("dtSubmit", now());
            return o("nRes", 1, "vcRes", "交卷成功", "nScore", score, "isPass", isPass, "nTotal", examRow(e, r.user).get("nTotal"));
        });

        // ------------------------------------------------------------ appraisal, votes, opinions
        s.on("getDiscussionsTopics.do", true, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : each(list("appraisals"))) {
                JSONObject given = map(r.user, "greads").getJSONObject(t.getString("nId"));
                JSONArray answers = new JSONArray();
                for (JSONObject c : each(t.getJSONArray("choices"))) {
                    if (given != null) {
                        answers.add(o("nId", c.get("nId"), "vcOption", c.get("vcOption"), "nScore", given.getIntValue(c.getString("nId"))));
                    }
                }
                JSONObject row = copy(t);
                row.put("nStatus", given != null ? 1 : ended(t.getString("dtEnd")) ? 2 : 0);
                row.put("answers", answers);
                out.add(row);
            }
            return o("nRes", 1, "objects", out);
        });
        s.on("submitGread.do", true, r -> {
            JSONObject t = find(list("appraisals"), "nId", r.p("nTopicsId"));
            if (t == null) {
                return res(0, "评议不存在");
            }
            if (ended(t.getString("dtEnd")) || map(r.user, "greads").containsKey(t.getString("nId"))) {
                return res(0, ended(t.getString("dtEnd")) ? "评议已结束" : "您已评议");
            }
            JSONObject given = o("vcTel", r.p("vcTel"));
            for (JSONObject c : each(t.getJSONArray("choices"))) {
                int score = r.i("answer_" + c.getString("nId"), -1);
                if (score < 0 || score > c.getIntValue("nScore")) {
                    return res(0, "请为“" + c.getString("vcOption") + "”打0到" + c.getIntValue("nScore") + "分");
                }
                given.put(c.getString("nId"), score);
            }
            map(r.user, "greads").put(t.getString("nId"), given);
            return res(1, "评议成功");
        });
        s.on("getVoteTopics.do", true, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : each(list("votes"))) {
                String mine = map(r.user, "votes").getString(t.getString("nId"));
                if (mine == null && ended(t.getString("dtEnd"))) {
                    continue; // open votes, and ended ones only to those who voted in them
                }
                JSONObject row = copy(t, "choices");
                JSONArray choices = new JSONArray();
                for (JSONObject c : each(t.getJSONArray("choices"))) {
                    int count = 0;
                    for (JSONObject u : each(list("users"))) {
                        count += optionIds(map(u, "votes").getString(t.getString("nId"))).contains(c.getString("nOptionId")) ? 1 : 0;
                    }
                    JSONObject choice = copy(c);
                    choice.put("nCount", count);
                    choices.add(choice);
                }
                row.put("choices", choices);
                row.put("isVoted", o("voteOptions", mine == null ? "" : mine));
                row.put("nStatus", ended(t.getString("dtEnd")) ? 1 : 0);
                out.add(row);
            }
            return o("nRes", 1, "objects", out);
        });
        s.on("submitVote.do", true, r -> {
            JSONObject t = find(list("votes"), "nId", r.p("nTopicsId"));
            if (t == null) {
                return res(0, "投票不存在");
            }
            List<String> picked = optionIds(r.p("vcVoteOptions"));
            int max = t.getString("vcType").contains("单选") ? 1 : t.getIntValue("nMaxVote");
            String error = ended(t.getString("dtEnd")) ? "投票已结束"
                    : map(r.user, "votes").containsKey(t.getString("nId")) ? "您已投过票"
                    : picked.isEmpty() ? "请选择投票选项"
                    : picked.size() > max ? "最多可以投" + max + "票" : null;
            for (String id : picked) {
                if (error == null && (find(t.getJSONArray("choices"), "nOptionId", id) == null || Collections.frequency(picked, id) > 1)) {
                    error = "投票选项有误";
                }
            }
            if (error != null) {
                return res(0, error);
            }
            map(r.user, "votes").put(t.getString("nId"), String.join(",", picked));
            return res(1, "投票成功");
        });
        s.on("getOpinionTopics.do", true, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : each(list("opinions"))) {
                JSONObject row = copy(t);
                row.put("vcstatus", map(r.user, "opinions").containsKey(t.getString("nId")) ? "已提交"
                        : ended(t.getString("dtEnd")) ? "已结束" : "进行中");
                out.add(row);
            }
            return o("nRes", 1, "objects", out);
        });
        s.on("submitOpinion.do", true, r -> {
            JSONObject t = find(list("opinions"), "nId", r.p("nTopicsId"));
            String text = r.p("vcSuggestion").trim();
            String error = t == null ? "征集主题不存在" : ended(t.getString("dtEnd")) ? "意见征集已结束"
                    : map(r.user, "opinions").containsKey(t.getString("nId")) ? "您已提交过意见"
                    : text.isEmpty() ? "请填写意见内容" : null;
            if (error != null) {
                return res(0, error);
            }
            map(r.user, "opinions").put(t.getString("nId"), o("vcSuggestion", text, "dtReg", now()));
            return res(1, "提交成功");
        });

        // ------------------------------------------------------------ fees and scores
        s.on("getMyTokenMoney.do", true, r -> o("nRes", 1, "result", true, "objects", r.user.getString("tokenMoney")));
        s.on("getMyTokenPayLog.do", true, r -> o("nRes", 1, "result", true, "objects", arr(r.user, "tokenLog")));
        s.on("getMyPartyLog.do", true, r -> o("nRes", 1, "result", true, "objects", arr(r.user, "partyLog")));
        s.on("partyscore/self/getSelfPartyscorePersonalYear.do", true, r -> o("nRes", 1, "objects", arr(r.user, "scoreYears")));
        s.on("partyscore/self/getSelfPartyscorePersonalYearScore.do", true, r -> {
            JSONArray scores = map(r.user, "scores").getJSONArray(r.p("year"));
            return o("nRes", 1, "objects", scores == null ? new JSONArray() : scores);
        });
        // Payments: each order is kept unpaid, as no payment service here ever pays it.
        s.on("partyAliPayCheck.do", true, r -> {
            JSONObject out = pay(r, "alipay");
            // The Alipay order string built here has a fixed app_id and no sign or sign_type
            // parameters, whereas an order string for the Alipay app SDK must carry the merchant's
            // signature over its parameters; the SDK checks that signature, so this string cannot
            // open a real payment.
            out.put("payInfo", "app_id=standin&out_trade_no=" + out.get("nOrderId") + "&total_amount=" + r.p("money").trim());
            return out;
        });
        s.on("wxPay.do", true, r -> {
            JSONObject out = pay(r, "wechat");
            // The appid, partnerid and sign are fixed values in this stub, unlike WeChat Pay,
            // where the app's pay request needs a sign computed from the other fields with the
            // merchant key, and a prepayid issued by WeChat's own order call rather than one made
            // up from the order number.
            out.put("payInfo", o("appid", "standin", "partnerid", "standin", "prepayid", "wx" + out.get("nOrderId"),
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(s.random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "standin"));
            return out;
        });
        s.on("wxGetPayResult.do", true, r -> o("nRes", 0, "vcRes", "未支付", "nStatus", 0));
    }

    // ---------------------------------------------------------------- replies

    private JSONObject login(AppServer.Req r) {
        JSONObject u = user(s.decodeCredential(r.p("userId")).trim());
        if (u == null || !u.getString("password").equals(s.decodeCredential(r.p("password")))) {
            return res(0, "用户名或密码错误");
        }
        JSONObject role = u.getJSONArray("roles").getJSONObject(0);
        s.newSession(u.getString("phone"), role.getIntValue("nId"), r.ex);
        return o("nRes", 1, "vcRes", "登录成功", "phone", u.get("phone"), "partyId", u.get("partyId"), "isSenior", u.get("isSenior"),
                "dtNow", now(), "nCommitteeId", u.get("nCommitteeId"), "partyGroupName", u.get("partyGroupName"),
                "isAdmin", u.getBooleanValue("isAdmin"), "vcName", u.get("vcName"), "vcRoleNo", role.get("vcRoleNo"),
                "vcRoleName", role.get("vcRoleName"), "vcGroupNo", role.get("vcGroupNo"), "vcDept", role.get("vcDept"),
                "nId", role.get("nId"), "vcOperatorNo", role.get("vcOperatorNo"));
    }

    private JSONObject home(AppServer.Req r) {
        JSONObject committee = find(list("committees"), "nId", r.p("nCommitteeId"));
        if (committee == null) {
            committee = list("committees").getJSONObject(0);
        }
        String roleNo = r.user == null ? null : role(r).getString("vcRoleNo");
        JSONArray modules = new JSONArray();
        for (JSONObject m : each(list("modules"))) {
            if (m.getJSONArray("roles") == null || m.getJSONArray("roles").contains(roleNo)) {
                JSONObject v = copy(m, "roles");
                int unread = 0;
                for (JSONObject a : each(list("articles"))) {
                    JSONObject tag = find(list("tags"), "nId", a.get("nTagId"));
                    if (r.user != null && m.getIntValue("nTemplate") == 1 && tag != null && tag.getString("nModuleId").equals(m.getString("nId"))
                            && !arr(r.user, "reads").contains(a.getInteger("nId"))) {
                        unread++;
                    }
                }
                v.put("unRead", unread);
                modules.add(v);
            }
        }
        JSONArray slides = new JSONArray();
        for (Object a : slides(r.user)) {
            slides.add(copy((JSONObject) a));
        }
        return o("nRes", 1, "objects", o("moduleList", modules, "articleList", slides, "committee", copy(committee)));
    }

    private JSONObject myInfo(AppServer.Req r) {
        JSONObject u = r.user;
        JSONArray palm = new JSONArray();
        for (JSONObject e : each(list("exams"))) {
            JSONObject row = examRow(e, u);
            if (row.getIntValue("isBegin") == 2) {
                palm.add(row);
            }
        }
        JSONArray discussed = new JSONArray();
        for (JSONObject t : each(list("appraisals"))) {
            JSONObject given = map(u, "greads").getJSONObject(t.getString("nId"));
            if (given != null) {
                JSONArray answers = new JSONArray();
                int total = 0;
                for (JSONObject c : each(t.getJSONArray("choices"))) {
                    total += given.getIntValue(c.getString("nId"));
                    answers.add(o("nId", c.get("nId"), "vcOption", c.get("vcOption"), "nOptionScore", c.get("nScore"),
                            "nScore", given.getIntValue(c.getString("nId"))));
                }
                discussed.add(o("nId", t.get("nId"), "vcTitle", t.get("vcTitle"), "vcName", t.get("vcName"), "nScore", total, "answers", answers));
            }
        }
        return o("nRes", 1, "baseInfo", o("vcHeadImgUrl", u.getString("vcHeadImgUrl"), "vcName", u.get("vcName"),
                        "vcDeptName", u.get("vcDeptName"), "nPocketTutorPoint", u.get("nPocketTutorPoint"), "vcTel", u.get("phone")),
                "level", o("vcLevel", u.get("vcLevel")), "nLevelPoint", u.get("nLevelPoint"),
                "palmExam", palm, "discussions", discussed, "about", d.getString("about"));
    }

    private JSONObject topicDetail(AppServer.Req r, String id) {
        JSONObject e = find(list("exams"), "nId", id);
        if (e == null) {
            return res(0, "试卷不存在");
        }
        JSONObject out = examRow(e, r.user);
        out.putAll(res(1, ""));
        return out;
    }

    /** An exam as its list rows show it; isBegin: 0 not begun, 1 begun, 2 submitted, 3 closed before submitting. */
    private JSONObject examRow(JSONObject e, JSONObject u) {
        String id = e.getString("nId");
        JSONObject st = u == null ? null : map(u, "exams").getJSONObject(id);
        int isBegin = st == null ? 0 : st.getIntValue("isBegin");
        if (isBegin < 2 && ended(e.getString("dtEnd"))) {
            isBegin = 3;
        }
        int total = 0;
        for (JSONObject q : each(e.getJSONArray("questions"))) {
            total += q.getIntValue("nScore");
        }
        int examined = e.getIntValue("examedNumber");
        for (JSONObject other : each(list("users"))) {
            JSONObject ost = map(other, "exams").getJSONObject(id);
            examined += ost != null && ost.getIntValue("isBegin") == 2 ? 1 : 0;
        }
        JSONObject row = copy(e, "questions");
        row.put("examedNumber", examined);
        row.put("isBegin", isBegin);
        row.put("nTotal", total);
        row.put("nScore", st == null ? 0 : st.getIntValue("nScore"));
        row.put("isPass", st == null ? "" : st.getString("isPass"));
        row.put("nQuestionCount", e.getJSONArray("questions").size());
        return row;
    }

    private List<JSONObject> articles(AppServer.Req r) {
        String tag = r.p("nTagId").trim();
        String type = r.p("vcType").trim();
        Set<String> groups = groups(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : each(list("articles"))) {
            boolean byTag = !tag.isEmpty() && !"0".equals(tag);
            if (byTag ? tag.equals(a.getString("nTagId")) : type.isEmpty() || type.equals(a.getString("vcType"))) {
                if (covers(groups, a)) {
                    out.add(article(a, r.user));
                }
            }
        }
        return out;
    }

    /** The node chosen in selCommitteeId and everything under it; "" or "0" is no filter. */
    private Set<String> groups(AppServer.Req r) {
        Set<String> groups = new HashSet<>();
        collectGroups(list("partyTree"), r.p("selCommitteeId").trim(), false, groups);
        groups.add(r.p("selCommitteeId").trim());
        return groups;
    }

    private static boolean covers(Set<String> groups, JSONObject row) {
        return groups.contains("") || groups.contains("0") || groups.contains(row.getString("nGroupId"));
    }

    /** The ids of a party-tree node and everything under it (a filter by a branch covers its groups). */
    private static void collectGroups(JSONArray nodes, String id, boolean inside, Set<String> out) {
        for (JSONObject n : each(nodes)) {
            boolean in = inside || n.getString("nId").equals(id);
            if (in) {
                out.add(n.getString("nId"));
            }
            if (n.getJSONArray("children") != null) {
                collectGroups(n.getJSONArray("children"), id, in, out);
            }
        }
    }

    private JSONObject article(JSONObject a, JSONObject u) {
        JSONObject v = copy(a, "slide");
        v.put("url", s.base("article/page.do?nId=" + a.get("nId")));
        if (!v.containsKey("vcPath")) {
            v.put("vcPath", s.base("files/article" + a.get("nId") + ".png"));
        }
        v.put("nShared", 1);
        v.put("nStatus", u != null && arr(u, "reads").contains(a.getInteger("nId")) ? 1 : 0);
        return v;
    }

    private JSONArray slides(JSONObject u) {
        JSONArray out = new JSONArray();
        for (JSONObject a : each(list("articles"))) {
            if (a.getBooleanValue("slide")) {
                out.add(article(a, u));
            }
        }
        return out;
    }

    private void markRead(JSONObject u, JSONObject a) {
        if (u != null && !arr(u, "reads").contains(a.getInteger("nId"))) {
            arr(u, "reads").add(a.getInteger("nId"));
            a.put("nclick", a.getIntValue("nclick") + 1);
        }
    }

    private List<JSONObject> meetings(JSONObject u, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : each(list("meetings"))) {
            if (type.trim().isEmpty() || type.trim().equals(m.getString("vcType"))) {
                JSONObject row = copy(m, "attach", "auditor");
                row.put("nStatus", arr(u, "meetingReads").contains(m.getInteger("nId")) ? 1 : 0);
                row.put("nMyStatus", meetStatus(u, m));
                out.add(row);
            }
        }
        return out;
    }

    private void markMeetingRead(JSONObject u, JSONObject m) {
        if (u != null && !arr(u, "meetingReads").contains(m.getInteger("nId"))) {
            arr(u, "meetingReads").add(m.getInteger("nId"));
        }
    }

    /** 0 nothing yet, 1 will attend, 2 asked for leave, 3 signed in. */
    private static int meetStatus(JSONObject u, JSONObject m) {
        return map(u, "meetings").getIntValue(m.getString("nId"));
    }

    private static void setMeetStatus(JSONObject u, JSONObject m, int status) {
        map(u, "meetings").put(m.getString("nId"), status);
    }

    private List<JSONObject> myMessages(AppServer.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : each(list("messages"))) {
            if (m.getString("phone").equals(r.user.getString("phone"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The audit behind one of the user's 审核通知 messages (the app sends the message id). */
    private JSONObject audit(AppServer.Req r, String messageId) {
        for (JSONObject m : myMessages(r)) {
            if (m.getString("nID").equals(messageId) && "审核通知".equals(m.getString("vcType"))) {
                return find(list("audits"), "nId", m.getString("originId"));
            }
        }
        return null;
    }

    private void message(String phone, String type, String title, String content, Object originId) {
        list("messages").add(0, o("nID", String.valueOf(nextId("messages", "nID")), "phone", phone, "vcType", type,
                "vcTitle", title, "vcContent", content, "originId", String.valueOf(originId), "vcStates", "0", "read", false));
    }

    private JSONObject pay(AppServer.Req r, String channel) {
        try {
            if (Double.parseDouble(r.p("money").trim()) <= 0) {
                return res(0, "请输入正确的金额");
            }
        } catch (NumberFormatException e) {
            return res(0, "请输入正确的金额");
        }
        JSONArray orders = arr(r.user, "payOrders");
        String id = String.valueOf(orders.size() + 1);
        orders.add(o("nOrderId", id, "channel", channel, "money", r.p("money").trim(), "nStatus", 0));
        JSONObject out = res(1, "下单成功");
        out.put("nOrderId", id);
        return out;
    }

    private void setPassword(JSONObject u, String password) {
        u.put("password", password);
        u.put("mustChangePassword", false);
    }

    private JSONObject role(AppServer.Req r) {
        JSONObject role = find(r.user.getJSONArray("roles"), "nId", r.session.roleId);
        return role != null ? role : r.user.getJSONArray("roles").getJSONObject(0);
    }

    private JSONObject user(String phone) {
        return find(list("users"), "phone", phone);
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject o(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static JSONObject res(int nRes, String vcRes) {
        return o("nRes", nRes, "vcRes", vcRes);
    }

    /** Replies of the meeting, leave, audit and message endpoints, whose callers toast vcResult. */
    static JSONObject done(int nRes, String text) {
        return o("nRes", nRes, "vcRes", text, "vcResult", text);
    }

    static JSONObject find(JSONArray list, String field, Object value) {
        for (JSONObject x : each(list)) {
            if (String.valueOf(value).equals(x.getString(field))) {
                return x;
            }
        }
        return null;
    }

    private static List<JSONObject> each(JSONArray list) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : list == null ? new JSONArray() : list) {
            out.add((JSONObject) x);
        }
        return out;
    }

    private JSONArray list(String key) {
        return d.getJSONArray(key);
    }

    private static JSONArray strip(JSONArray list, String... keys) {
        JSONArray out = new JSONArray();
        for (JSONObject x : each(list)) {
            out.add(copy(x, keys));
        }
        return out;
    }

    static JSONObject map(JSONObject parent, String key) {
        if (parent.getJSONObject(key) == null) {
            parent.put(key, new JSONObject(true));
        }
        return parent.getJSONObject(key);
    }

    static JSONArray arr(JSONObject parent, String key) {
        if (parent == null) {
            return new JSONArray();
        }
        if (parent.getJSONArray(key) == null) {
            parent.put(key, new JSONArray());
        }
        return parent.getJSONArray(key);
    }

    private static JSONObject copy(JSONObject x, String... drop) {
        JSONObject c = new JSONObject(true);
        c.putAll(x);
        for (String k : drop) {
            c.remove(k);
        }
        return c;
    }

    private int nextId(String key, String field) {
        int max = 0;
        for (JSONObject x : each(list(key))) {
            max = Math.max(max, x.getIntValue(field));
        }
        return max + 1;
    }

    private static JSONArray page(List<?> all, int pageNo, int size) {
        JSONArray out = new JSONArray();
        int from = (Math.max(pageNo, 1) - 1) * Math.max(size, 1);
        for (int i = from; i < all.size() && i < from + Math.max(size, 1); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean ended(String dtEnd) {
        return dtEnd != null && !dtEnd.isEmpty() && dtEnd.compareTo(now()) < 0;
    }

    /** The option letters of an answer, sorted: "C,A," and "AC" both give "AC". */
    private static String letters(String answer) {
        Set<Character> set = new TreeSet<>();
        for (char c : String.valueOf(answer == null ? "" : answer).toUpperCase().toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                set.add(c);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (char c : set) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static List<String> optionIds(String text) {
        List<String> ids = new ArrayList<>();
        for (String part : String.valueOf(text == null ? "" : text).split("\\D+")) {
            if (!part.isEmpty()) {
                ids.add(part);
            }
        }
        return ids;
    }

    private static String html(String title, String body) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
                + "</h3><p>" + body + "</p></body></html>";
    }
}
