package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the member, SMS and price-alert servers: users (seeded from users.json), SMS codes
 * it issues and checks, password resets, feedback, trading-account requests and price alerts.
 */
public final class AccountService {

    /** A member as the servers keep it. */
    public static final class User {
        String userId;
        String tzlUserId;
        String userName;
        String nickName;
        String password;
        String mobile;
        String email;
        int groupId;
    }

    /** An SMS the servers sent: its text and, for a code, the code. */
    public static final class Sms {
        public final String mobile;
        public final String text;
        final String code;

        Sms(String mobile, String text, String code) {
            this.mobile = mobile;
            this.text = text;
            this.code = code;
        }
    }

    private final StandInServer server;
    private final Random random = new Random();
    final List<User> users = new ArrayList<User>();
    /** SMS codes by the codeKey handed out with them */
    private final Map<String, Sms> codes = new LinkedHashMap<String, Sms>();
    public final List<Sms> sent = new ArrayList<Sms>();
    public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> accountRequests = new ArrayList<Map<String, String>>();
    final List<Map<String, Object>> alerts = new ArrayList<Map<String, Object>>();
    private int nextId = 1;

    AccountService(StandInServer server) {
        this.server = server;
        reset();
    }

    /** Back to the seeded users, with nothing sent or stored. */
    public synchronized void reset() {
        users.clear();
        for (JsonElement e : StandInServer.data("users.json").getAsJsonArray()) {
            users.add(StandInServer.GSON.fromJson(e, User.class));
        }
        codes.clear();
        sent.clear();
        feedback.clear();
        accountRequests.clear();
        alerts.clear();
    }

    /** The code in the last SMS sent to a mobile, as its owner would read it. */
    public synchronized String lastCode(String mobile) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).mobile.equals(mobile) && sent.get(i).code != null) {
                return sent.get(i).code;
            }
        }
        return null;
    }

    void register() {
        server.route("members\\.example/user/sms", this::sendCode);
        server.route("members\\.example/user/sms/check", r -> result(check(r.param("codeKey"), r.param("code")), "验证码错误"));
        server.route("members\\.example/user/register", this::registerUser);
        server.route("members\\.example/user/login", this::login);
        server.route("members\\.example/iface/login", this::loginByMobile);
        server.route("members\\.example/user/reset/password", this::resetPassword);
        server.route("alerts\\.example/sms/regcode", this::sendText);
        server.route("alerts\\.example/pricecautions/settings", this::setAlert);
        server.route("alerts\\.example/pricecautions", this::listAlerts);
        server.route("alerts\\.example/pricecautions/(\\d+)/del", this::deleteAlert);
        server.route("[\\w.-]+/user/feedback/insert", r -> store(feedback, r, "feedback"));
        server.route("accounts\\.example/user/account/insert", r -> store(accountRequests, r, "mobilePhone"));
    }

    private synchronized User find(String nameOrMobile) {
        for (User u : users) {
            if (nameOrMobile != null && (nameOrMobile.equals(u.userName) || nameOrMobile.equals(u.mobile))) {
                return u;
            }
        }
        return null;
    }

    private static Response result(boolean success, String error) {
        return StandInServer.json(StandInServer.obj("success", success, "errorInfo", success ? "" : error,
                "errorCode", success ? "" : "1"));
    }

    private static Response result(User u) {
        return StandInServer.json(StandInServer.obj("success", true, "errorInfo", "", "data", StandInServer.obj(
                "userId", u.userId, "tzlUserId", u.tzlUserId, "userName", u.userName, "nickName", u.nickName,
                "mobileNum", u.mobile, "email", u.email)));
    }

    private synchronized Response sendCode(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return result(false, "手机号码格式不正确");
        }
        if ("2".equals(r.param("type")) && find(mobile) == null) {
            return result(false, "该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString();
        Sms sms = new Sms(mobile, "您的验证码是" + code + "，请在10分钟内使用。", code);
        codes.put(key, sms);
        sent.add(sms);
        return StandInServer.json(StandInServer.obj("success", true, "errorInfo", "", "data", StandInServer.obj("codeKey", key)));
    }

    private synchronized boolean check(String codeKey, String code) {
        Sms sms = codeKey == null ? null : codes.get(codeKey);
        return sms != null && sms.code.equals(code);
    }

    private synchronized Response registerUser(Request r) {
        String mobile = r.param("mobile");
        if (!check(r.param("codeKey"), r.param("code"))) {
            return result(false, "验证码错误");
        }
        if (find(mobile) != null) {
            return result(false, "该手机号已注册");
        }
        User u = new User();
        u.userId = String.valueOf(2000 + users.size());
        u.tzlUserId = String.valueOf(6000 + users.size());
        u.userName = mobile;
        u.nickName = "用户" + mobile.substring(mobile.length() - 4);
        u.mobile = mobile;
        u.password = r.param("password");
        u.groupId = 1;
        users.add(u);
        return result(u);
    }

    private synchronized Response login(Request r) {
        User u = find(r.param("userName"));
        if (u == null || !u.password.equals(r.param("password"))) {
            return result(false, "用户名或密码错误");
        }
        return result(u);
    }

    private synchronized Response loginByMobile(Request r) {
        User u = find(r.param("mobile"));
        if (u == null || !u.password.equals(r.param("password"))) {
            return StandInServer.json(StandInServer.obj("data", StandInServer.obj()));
        }
        return StandInServer.json(StandInServer.obj("data", StandInServer.obj("nickname", u.nickName,
                "username", u.userName, "id", u.tzlUserId, "groupid", u.groupId)));
    }

    private synchronized Response resetPassword(Request r) {
        User u = find(r.param("mobile"));
        if (u == null || !check(r.param("codeKey"), r.param("code"))) {
            return result(false, u == null ? "该手机号尚未注册" : "验证码错误");
        }
        u.password = r.param("password");
        return result(true, "");
    }

    private synchronized Response sendText(Request r) {
        sent.add(new Sms(r.param("mobile"), r.param("content"), null));
        return StandInServer.json(StandInServer.obj("success", true, "msg", "发送成功"));
    }

    private synchronized Response setAlert(Request r) {
        Map<String, Object> alert = StandInServer.obj("id", nextId++, "uid", r.param("uid"), "treaty", r.param("treaty"),
                "name", r.param("name"), "direction", Integer.parseInt(r.param("direction")),
                "price", Double.parseDouble(r.param("price")), "expire", Integer.parseInt(r.param("expire")),
                "addTime", System.currentTimeMillis());
        alerts.add(alert);
        return StandInServer.json(StandInServer.obj("success", true, "msg", "设置成功"));
    }

    private synchronized Response listAlerts(Request r) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : alerts) {
            if (a.get("uid").equals(r.param("uid"))) {
                mine.add(a);
            }
        }
        return StandInServer.json(StandInServer.obj("success", true, "msg", "", "data", mine));
    }

    private synchronized Response deleteAlert(Request r) {
        for (Iterator<Map<String, Object>> it = alerts.iterator(); it.hasNext(); ) {
            if (it.next().get("id").toString().equals(r.groups.get(0))) {
                it.remove();
                return StandInServer.json(StandInServer.obj("success", true, "msg", "删除成功"));
            }
        }
        return StandInServer.json(StandInServer.obj("success", false, "msg", "提醒不存在"));
    }

    private synchronized Response store(List<Map<String, String>> into, Request r, String required) {
        String value = r.param(required);
        if (value == null || value.trim().isEmpty()) {
            return StandInServer.json(StandInServer.obj("success", false, "errorInfo", "缺少" + required));
        }
        into.add(new LinkedHashMap<String, String>(r.params));
        return StandInServer.json(StandInServer.obj("success", true, "errorInfo", ""));
    }
}
