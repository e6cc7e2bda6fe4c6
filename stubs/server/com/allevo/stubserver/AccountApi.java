// Stand-in for the app's shop server: log-in, registration with an SMS code, password and phone changes, and the account pages' data.
package com.allevo.stubserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AccountApi {

    private final ShopState state;
    /** phones whose owner proved them by code through member/forget, allowed one member/forgetpwd */
    private final Set<String> resetAllowed = new HashSet<>();
    /** users who proved their own phone by code through member/origin, allowed one member/mobile */
    private final Set<ShopState.User> phoneVerified = new HashSet<>();

    public AccountApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
        server.route("member/login", this::login);
        server.route("member/code", this::sendCode);
        server.route("member/register", this::registerUser);
        server.route("member/forget", this::forget);
        server.route("member/forgetpwd", this::forgetPassword);
        server.route("member/password", this::changePassword);
        server.route("member/origin", this::origin);
        server.route("member/mobile", this::changeMobile);
        server.route("user/getuserinfo", this::userInfo);
        server.route("member/person", this::person);
        server.route("countmessage", this::countMessage);
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** account is a phone or card number; the reply carries the token at top level (UserBean). */
    private Object login(Request req) {
        String account = req.required("account", "请输入账号").replace(" ", "");
        String password = req.required("password", "请输入密码");
        ShopState.User user = state.userByAccount(account);
        if (user == null) {
            throw new ApiError("账号不存在");
        }
        if (!user.password.equals(password)) {
            throw new ApiError("密码错误");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("msg", "登录成功");
        body.put("token", state.newToken(user));
        return body;
    }

    private String mobile(Request req) {
        String mobile = req.required("mobile", "请输入手机号").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        return mobile;
    }

    /**
     * type "register" needs a new phone, no type (the phone change's old and new phone) any phone,
     * any other type (password reset, ...) a registered one.
     */
    private Object sendCode(Request req) {
        String mobile = mobile(req);
        String type = req.param("type") == null ? "" : req.param("type");
        boolean registered = state.userByAccount(mobile) != null;
        if ("register".equals(type) && registered) {
            throw new ApiError("该手机号已注册");
        }
        if (!"register".equals(type) && !type.isEmpty() && !registered) {
            throw new ApiError("该手机号未注册");
        }
        String code = state.newSmsCode(mobile, type);
        ShopServer.log("SMS code for " + mobile + " (" + type + "): " + code);
        return ShopServer.ok("验证码已发送", null);
    }

    private Object registerUser(Request req) {
        String mobile = mobile(req);
        String code = req.required("code", "请输入验证码");
        String password = req.required("password", "请输入密码");
        ShopState.SmsCode sent = state.smsCode(mobile);
        if (sent == null || !"register".equals(sent.type) || !sent.code.equals(code)) {
            throw new ApiError("验证码错误");
        }
        if (password.length() < 6) {
            throw new ApiError("密码不能少于6位");
        }
        if (!password.equals(req.param("repassword"))) {
            throw new ApiError("两次输入的密码不一致");
        }
        if (state.userByAccount(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        ShopState.User user = new ShopState.User();
        for (ShopState.User u : state.users) {
            user.user_id = Math.max(user.user_id, u.user_id);
        }
        user.user_id++;
        user.mobile = mobile;
        user.password = password;
        user.name = "用户" + mobile.substring(7);
        state.users.add(user);
        state.clearSmsCode(mobile);
        return ShopServer.ok("注册成功", null);
    }

    /** Checks the code last sent to the phone with one of the types, and uses it up. */
    private void checkCode(Request req, String mobile, String... types) {
        String code = req.required("code", "请输入验证码");
        ShopState.SmsCode sent = state.smsCode(mobile);
        if (sent == null || !sent.code.equals(code) || !Arrays.asList(types).contains(sent.type)) {
            throw new ApiError("验证码错误");
        }
        state.clearSmsCode(mobile);
    }

    /** The new password and its repeat, both required to be equal and at least 6 long. */
    private String newPassword(Request req) {
        String password = req.required("password", "请输入新密码");
        if (password.length() < 6) {
            throw new ApiError("密码不能少于6位");
        }
        if (!password.equals(req.param("repassword"))) {
            throw new ApiError("两次输入的密码不一致");
        }
        return password;
    }

    /** Forgotten password, step 1: the code sent for "forgetpwd" proves the phone. */
    private Object forget(Request req) {
        String mobile = mobile(req);
        if (state.userByAccount(mobile) == null) {
            throw new ApiError("该手机号未注册");
        }
        checkCode(req, mobile, "forgetpwd");
        resetAllowed.add(mobile);
        return ShopServer.ok("验证成功", null);
    }

    /** Forgotten password, step 2: a new password for the phone proved by member/forget. */
    private Object forgetPassword(Request req) {
        String mobile = mobile(req);
        ShopState.User user = state.userByAccount(mobile);
        if (user == null || !resetAllowed.contains(mobile)) {
            throw new ApiError("请先验证手机号");
        }
        user.password = newPassword(req);
        resetAllowed.remove(mobile);
        return ShopServer.ok("密码修改成功", null);
    }

    /** Change of the login password while logged in: the old one, then the new one twice. */
    private Object changePassword(Request req) {
        ShopState.User user = req.user();
        if (!user.password.equals(req.param("oldpwd"))) {
            throw new ApiError("旧密码错误");
        }
        user.password = newPassword(req);
        return ShopServer.ok("密码修改成功", null);
    }

    /** The logged-in user proves the own phone by code (before a password or phone change). */
    private Object origin(Request req) {
        ShopState.User user = req.user();
        String mobile = mobile(req);
        if (!mobile.equals(user.mobile)) {
            throw new ApiError("手机号与当前账号不符");
        }
        checkCode(req, mobile, "", "password");
        phoneVerified.add(user);
        return ShopServer.ok("验证成功", null);
    }

    /** Phone change, step 2: binds a new, unregistered phone proved by code to the user. */
    private Object changeMobile(Request req) {
        ShopState.User user = req.user();
        if (!phoneVerified.contains(user)) {
            throw new ApiError("请先验证原手机号");
        }
        String mobile = mobile(req);
        if (state.userByAccount(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        checkCode(req, mobile, "");
        user.mobile = mobile;
        phoneVerified.remove(user);
        return ShopServer.ok("手机号换绑成功", null);
    }

    /** NewUserInfoBean.data; money is a String except leijiaccount (float). */
    private Object userInfo(Request req) {
        ShopState.User user = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", String.valueOf(user.user_id));
        data.put("head_pic", user.head_pic);
        data.put("mobile", user.mobile);
        data.put("name", user.name);
        data.put("sex", user.sex);
        data.put("birthday", user.birthday);
        data.put("point", String.valueOf(user.point));
        data.put("group_id", user.group_id);
        data.put("status", user.status);
        data.put("enddate", user.enddate);
        data.put("balance", money(user.balance));
        data.put("frozen", money(user.frozen));
        data.put("jiangli_money", money(user.jiangli_money));
        data.put("jiangliaccount", money(user.jiangliaccount));
        data.put("leijiaccount", user.leijiaccount);
        data.put("hascard", user.card_no.isEmpty() ? "0" : "1");
        data.put("hascardaccount", money(user.hascardaccount));
        data.put("no_huankuan", user.no_huankuan);
        data.put("yijiangli", user.yijiangli);
        return ShopServer.ok(data);
    }

    private static String count(ShopState.User user, String status) {
        int n = 0;
        for (ShopState.Order order : user.orders) {
            if (status.equals(order.status)) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** MineBean.data: the profile summary and the order counters, all Strings. */
    private Object person(Request req) {
        ShopState.User user = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.name);
        data.put("head_pic", user.head_pic);
        data.put("mobile", user.mobile);
        data.put("balance", money(user.balance));
        data.put("frozen", money(user.frozen));
        data.put("jiangliaccount", money(user.jiangliaccount));
        data.put("daifukuan", count(user, "CS_AWAIT_PAY"));
        data.put("daifahuo", count(user, "CS_AWAIT_SHIP"));
        data.put("daishouhuo", count(user, "CS_TO_CONFIRM"));
        data.put("yiwancheng", count(user, "CS_FINISHED"));
        data.put("tuihuanhuo", count(user, "CS_TO_REFUNDED"));
        return ShopServer.ok(data);
    }

    /** StringBean: the number of unread messages. */
    private Object countMessage(Request req) {
        int unread = 0;
        for (ShopState.Message message : req.user().messages) {
            if (message.is_read == 0) {
                unread++;
            }
        }
        return ShopServer.ok(String.valueOf(unread));
    }
}
