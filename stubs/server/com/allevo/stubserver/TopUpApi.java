// Stand-in for the app's shop server: phone top-up orders.
package com.allevo.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A top-up of the user's own number: 100 of credit for 70 (the app shows these fixed amounts).
 * huafei/submit makes the order unpaid; it is paid by balance through CallbackHuafei, or by Alipay
 * through alipay/order and the billing stand-in. Once paid, the order moves on by itself as the
 * server's clock runs: paid ("1"), charging ("2") after CHARGING_AFTER, done ("3") after DONE_AFTER.
 * huafei/queryhuafei answers the status code: "0" unpaid, "1" paid, "2" charging, "3" done.
 * The server's clock is the system clock, moved on by passTime (for tests; reset at each start).
 */
public class TopUpApi {

    static final double FACE_VALUE = 100;
    static final double PRICE = 70;
    static final long CHARGING_AFTER = 10 * 1000L;
    static final long DONE_AFTER = 25 * 1000L;

    static class TopUp {
        String order_no;
        int user_id;
        String mobile;
        /** when it was paid (server clock, ms), 0 while unpaid */
        long paid;
    }

    private static volatile long clockOffset;

    private final ShopState state;
    /** by order number */
    private final Map<String, TopUp> orders = new LinkedHashMap<>();

    public TopUpApi(ShopState state) {
        this.state = state;
        clockOffset = 0;
    }

    /** For tests: moves the server's clock on, as if that much time had passed. */
    public static void passTime(long millis) {
        clockOffset += millis;
    }

    private static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void register(ShopServer server) {
        server.route("huafei/verify", this::verify);
        server.route("huafei/checkIsMobile", req -> ShopServer.ok(carrier(mobile(req))));
        server.route("huafei/submit", this::submit);
        server.route("CallbackHuafei", this::payByBalance);
        // alipay/order serves other areas' orders too: top-ups are answered here, any other type
        // goes on to the handler routed before
        ShopServer.Handler other = server.handler("alipay/order");
        server.route("alipay/order", req -> "huafei".equals(req.param("type")) || other == null ? alipay(req) : other.handle(req));
        if (server.handler("user/getUserBalance") == null) {
            server.route("user/getUserBalance", req -> ShopServer.ok(AccountApi.money(req.user().balance)));
        }
        server.route("huafei/queryhuafei", req -> ShopServer.ok(status(order(req.user(), req.required("order_no", "缺少订单号")))));
    }

    /** The number to top up: the user's own, with a carrier. */
    private static String mobile(Request req) {
        ShopState.User user = req.user();
        String mobile = req.required("mobile", "请输入充值号码");
        if (!mobile.equals(user.mobile)) {
            throw new ApiError("只能为本账号的手机号码充值");
        }
        if (carrier(mobile) == null) {
            throw new ApiError("该号码暂不支持充值");
        }
        return mobile;
    }

    /** The carrier of a mainland number by its first three digits, or null. */
    static String carrier(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return null;
        }
        String prefix = mobile.substring(0, 3);
        if ("134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 198".contains(prefix)) {
            return "中国移动";
        }
        if ("130 131 132 145 155 156 166 171 175 176 185 186".contains(prefix)) {
            return "中国联通";
        }
        if ("133 149 153 173 174 177 180 181 189 191 199".contains(prefix)) {
            return "中国电信";
        }
        return null;
    }

    private Object verify(Request req) {
        mobile(req);
        return ShopServer.ok("可以充值", "");
    }

    private Object submit(Request req) {
        ShopState.User user = req.user();
        TopUp order = new TopUp();
        order.mobile = mobile(req);
        order.user_id = user.user_id;
        order.order_no = new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%08d", state.nextId());
        orders.put(order.order_no, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", order.order_no);
        return ShopServer.ok("下单成功", data);
    }

    private TopUp order(ShopState.User user, String orderNo) {
        TopUp order = orders.get(orderNo);
        if (order == null || order.user_id != user.user_id) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    private TopUp unpaid(ShopState.User user, String orderNo) {
        TopUp order = order(user, orderNo);
        if (order.paid != 0) {
            throw new ApiError("该订单已支付");
        }
        return order;
    }

    private Object payByBalance(Request req) {
        ShopState.User user = req.user();
        TopUp order = unpaid(user, req.required("order_no", "缺少订单号"));
        if (user.balance < PRICE) {
            throw new ApiError("账户余额不足");
        }
        user.balance = Math.round((user.balance - PRICE) * 100) / 100.0;
        order.paid = now();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 1);
        data.put("order_no", order.order_no);
        return ShopServer.ok("支付成功", data);
    }

    /** The order info that the app hands to the Alipay SDK; the order is paid only when Alipay says so. */
    private Object alipay(Request req) {
        if (!"huafei".equals(req.param("type"))) {
            throw new ApiError("不支持的支付类型");
        }
        TopUp order = unpaid(req.user(), req.required("number", "缺少订单号"));
        return ShopServer.ok(String.format(Locale.ROOT, "out_trade_no=%s&total_amount=%s&subject=%s",
                order.order_no, AccountApi.money(PRICE), "话费充值" + AccountApi.money(FACE_VALUE)));
    }

    /** The status code of the order now. */
    private static String status(TopUp order) {
        if (order.paid == 0) {
            return "0";
        }
        long elapsed = now() - order.paid;
        return elapsed >= DONE_AFTER ? "3" : elapsed >= CHARGING_AFTER ? "2" : "1";
    }
}
