// Stand-in for the app's shop server: credit bills and repayments.
package com.allevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each user's credit bills: a shop order partly paid by credit (dikoucount), of which the user
 * repays the share bilv (the principal) and, while it is unpaid, interest of dikoucount x lixi_lilv
 * per overdue day. Also the user's credit draws (xinyong), repaid whole. A repayment order
 * (Dikouorder/addDikouOrder...) gathers the unpaid bills or draws; it is paid by balance through
 * the Callback...Huankuan endpoints, or by Alipay through alipay/order and the billing stand-in.
 * Seeded per user id from stubs/data/credit.json (next to the seed data).
 */
public class CreditApi {

    static class Goods {
        String goods_id;
        String goods_name;
        String goods_number;
        String goods_price;
        String goods_attr;
        String img;
        String market_price;
        String is_online;
    }

    static class Bill {
        long id;
        String order_no;
        String order_id;
        String createtime;
        double goods_amount;
        double shipping_fee;
        double tax;
        int tax_type;
        /** what the buyer paid besides the credit */
        double total_amount;
        /** the amount paid by credit */
        double dikoucount;
        String bilv;
        double lixi_lilv;
        int overdue_days;
        /** 1 unpaid, 2 principal repaid */
        int state = 1;
        String huankuantime = "";
        double lixi_paid;
        String lixi_time = "";
        List<Goods> order_goods = new ArrayList<>();

        double benjin() {
            return round(dikoucount * Double.parseDouble(bilv));
        }

        /** interest accrued over the overdue days, less what was paid; none once repaid */
        double lixi() {
            return state != 1 ? 0 : Math.max(0, round(dikoucount * lixi_lilv * overdue_days - lixi_paid));
        }
    }

    /** An interest payment for one bill. */
    static class Lixi {
        String order_no;
        double amount;
        String time;
    }

    /** A credit draw to repay. */
    static class Draw {
        String trade_no;
        double amount;
        String createtime;
        boolean repaid;
    }

    /** A repayment order of bills (type 2) or of credit draws (type 1). */
    static class Order {
        long id;
        String order_no;
        int type;
        long createtime;
        String huankuantime = "";
        List<Bill> bills = new ArrayList<>();
        List<Draw> draws = new ArrayList<>();
    }

    static class Account {
        List<Bill> bills = new ArrayList<>();
        List<Lixi> lixi = new ArrayList<>();
        List<Draw> draws = new ArrayList<>();
        transient List<Order> orders = new ArrayList<>();
    }

    private final ShopState state;
    private final Map<Integer, Account> accounts;

    public CreditApi(ShopState state) {
        this.state = state;
        String data = System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(data).resolveSibling("credit.json"), StandardCharsets.UTF_8)) {
            accounts = new Gson().fromJson(reader, new TypeToken<HashMap<Integer, Account>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void register(ShopServer server) {
        server.route("Dikourecord/list", this::list);
        server.route("Dikourecord/lixiList", this::lixiList);
        server.route("huankuan/info", this::billInfo);
        server.route("Dikouorder/addDikouOrderBenjinLixi", this::addBillOrder);
        server.route("dikouorder/getBenjinBilv", this::orderInfo);
        server.route("CallbackBenjinHuankuan", this::payPrincipal);
        server.route("CallbackLixiHuankuan", this::payInterest);
        server.route("Dikouorder/addDikouOrderXinyong", this::addDrawOrder);
        server.route("CallbackXinyongHuankuan", this::payDraws);
        // alipay/order serves other areas' orders too: the types kept here are answered here,
        // any other goes on to the handler routed before
        ShopServer.Handler other = server.handler("alipay/order");
        server.route("alipay/order", req -> ownsAlipay(req) || other == null ? alipay(req) : other.handle(req));
        if (server.handler("user/getUserBalance") == null) {
            server.route("user/getUserBalance", req -> ShopServer.ok(AccountApi.money(req.user().balance)));
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private Account account(ShopState.User user) {
        return accounts.computeIfAbsent(user.user_id, id -> new Account());
    }

    /** One row of RepaymentBean's list; amount is what the interest list shows. */
    private static Map<String, Object> row(ShopState.User user, Bill bill, double amount, String huankuantime) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(bill.id));
        row.put("order_no", bill.order_no);
        row.put("order_id", bill.order_id);
        row.put("user_id", String.valueOf(user.user_id));
        row.put("dikouaccount", AccountApi.money(bill.dikoucount));
        row.put("tixian_amount", "0.00");
        row.put("lixiaccount", AccountApi.money(bill.lixi()));
        row.put("benjin", AccountApi.money(bill.benjin()));
        row.put("amount", AccountApi.money(amount));
        row.put("state", String.valueOf(bill.state));
        row.put("xinyong_type", "0");
        row.put("type", "2");
        row.put("huankuantime", huankuantime);
        row.put("createtime", bill.createtime);
        return row;
    }

    private static Map<String, Object> page(List<Map<String, Object>> list, double total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", round(total));
        data.put("num", list.size());
        data.put("list", list);
        return ShopServer.ok("获取成功", data);
    }

    /** type 1: the unpaid bills, total their principal; type 2: the repaid ones. */
    private Object list(Request req) {
        ShopState.User user = req.user();
        int type = req.intParam("type", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        for (Bill bill : account(user).bills) {
            if (bill.state == (type == 2 ? 2 : 1)) {
                list.add(row(user, bill, bill.benjin(), bill.huankuantime));
                total += bill.benjin();
            }
        }
        return page(list, total);
    }

    /** The interest payments, newest first. */
    private Object lixiList(Request req) {
        ShopState.User user = req.user();
        Account account = account(user);
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        for (Lixi lixi : account.lixi) {
            Bill bill = bill(account, lixi.order_no);
            if (bill != null) {
                list.add(0, row(user, bill, lixi.amount, lixi.time));
                total += lixi.amount;
            }
        }
        return page(list, total);
    }

    private static Bill bill(Account account, String orderNo) {
        for (Bill bill : account.bills) {
            if (bill.order_no.equals(orderNo)) {
                return bill;
            }
        }
        return null;
    }

    /** BillDetailBean.data; is_hasbenjin tells whether the principal is still unpaid. */
    private Object billInfo(Request req) {
        Bill bill = bill(account(req.user()), req.required("order_no", "缺少订单号"));
        if (bill == null) {
            throw new ApiError("账单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_amount", bill.total_amount);
        data.put("goods_amount", bill.goods_amount);
        data.put("shipping_fee", bill.shipping_fee);
        data.put("tax", bill.tax);
        data.put("order_goods_num", bill.order_goods.size());
        data.put("lixi_amount", bill.lixi());
        data.put("bilv", bill.bilv);
        data.put("dikoubenjin", bill.benjin());
        data.put("order_no", bill.order_no);
        data.put("lixi_time", bill.lixi_time);
        data.put("huankuan_time", bill.huankuantime);
        data.put("pay_time", bill.createtime);
        data.put("dikoucount", bill.dikoucount);
        data.put("is_hasbenjin", bill.state == 1 ? 1 : 0);
        data.put("tax_type", bill.tax_type);
        data.put("overdue_days", bill.overdue_days);
        data.put("order_goods", bill.order_goods);
        return ShopServer.ok(data);
    }

    private Order newOrder(Account account, String prefix, int type) {
        Order order = new Order();
        order.id = state.nextId();
        order.order_no = prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", order.id);
        order.type = type;
        order.createtime = System.currentTimeMillis() / 1000;
        account.orders.add(order);
        return order;
    }

    /** A repayment order of all the unpaid bills; PrincipalRepaymentOrder.data (amounts as numbers). */
    private Object addBillOrder(Request req) {
        ShopState.User user = req.user();
        Account account = account(user);
        List<Bill> unpaid = new ArrayList<>();
        for (Bill bill : account.bills) {
            if (bill.state == 1) {
                unpaid.add(bill);
            }
        }
        if (unpaid.isEmpty()) {
            throw new ApiError("没有待还款的账单");
        }
        Order order = newOrder(account, "HK", 2);
        order.bills.addAll(unpaid);
        Totals t = new Totals(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", order.order_no);
        data.put("user_id", String.valueOf(user.user_id));
        data.put("xinyong_amount", 0);
        data.put("tixian_amount", 0);
        data.put("benjin_amount", t.benjin);
        data.put("benjin_bilv", t.benjinBilv());
        data.put("createtime", order.createtime);
        data.put("lixi_amount", t.lixi);
        data.put("lixi_lilv", t.lixiLilv);
        data.put("dikoucount", t.dikoucount);
        data.put("count", round(t.benjin + t.lixi));
        data.put("dikounums", String.valueOf(t.nums));
        return ShopServer.ok("生成订单成功", data);
    }

    /** What is still owed on an order's bills. */
    private static class Totals {
        double benjin;
        double lixi;
        double dikoucount;
        double lixiLilv;
        int nums;

        Totals(Order order) {
            for (Bill bill : order.bills) {
                if (bill.state == 1) {
                    benjin = round(benjin + bill.benjin());
                    lixi = round(lixi + bill.lixi());
                    dikoucount = round(dikoucount + bill.dikoucount);
                    lixiLilv = bill.lixi_lilv;
                    nums++;
                }
            }
        }

        double benjinBilv() {
            return dikoucount == 0 ? 0 : Math.round(benjin / dikoucount * 10000) / 10000.0;
        }
    }

    private Order order(Account account, String orderNo, int type) {
        for (Order order : account.orders) {
            if (order.order_no.equals(orderNo) && order.type == type) {
                return order;
            }
        }
        throw new ApiError("还款订单不存在");
    }

    /** RepayBean.data: what the order still owes (amounts as Strings, the rates as numbers). */
    private Object orderInfo(Request req) {
        ShopState.User user = req.user();
        Order order = order(account(user), req.required("order_no", "缺少订单号"), 2);
        Totals t = new Totals(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", String.valueOf(order.id));
        data.put("count", AccountApi.money(t.benjin + t.lixi));
        data.put("dikoucount", AccountApi.money(t.dikoucount));
        data.put("lixi_lilv", t.lixiLilv);
        data.put("benjin_bilv", t.benjinBilv());
        data.put("type", String.valueOf(order.type));
        data.put("tixian_amount", "0.00");
        data.put("order_no", order.order_no);
        data.put("houtai", "");
        data.put("dikounums", String.valueOf(t.nums));
        data.put("lixi_amount", AccountApi.money(t.lixi));
        data.put("xinyong_amount", "0.00");
        data.put("benjin_amount", AccountApi.money(t.benjin));
        data.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(order.createtime * 1000)));
        data.put("huankuantime", order.huankuantime);
        data.put("user_id", String.valueOf(user.user_id));
        data.put("state", t.nums == 0 ? "2" : "1");
        return ShopServer.ok(data);
    }

    private static void take(ShopState.User user, double amount) {
        if (user.balance < amount) {
            throw new ApiError("账户余额不足");
        }
        user.balance = round(user.balance - amount);
    }

    /** Repays the principal of the order's unpaid bills from the balance; their interest is waived. */
    private Object payPrincipal(Request req) {
        ShopState.User user = req.user();
        Order order = order(account(user), req.required("order_no", "缺少订单号"), 2);
        Totals t = new Totals(order);
        if (t.nums == 0) {
            throw new ApiError("该订单已还款");
        }
        take(user, t.benjin);
        order.huankuantime = now();
        for (Bill bill : order.bills) {
            if (bill.state == 1) {
                bill.state = 2;
                bill.huankuantime = order.huankuantime;
            }
        }
        return ShopServer.ok("还款成功", null);
    }

    /** Pays only the interest owed on the order's unpaid bills from the balance, one record a bill. */
    private Object payInterest(Request req) {
        ShopState.User user = req.user();
        Account account = account(user);
        Order order = order(account, req.required("order_no", "缺少订单号"), 2);
        Totals t = new Totals(order);
        if (t.lixi <= 0) {
            throw new ApiError("该订单没有待还利息");
        }
        take(user, t.lixi);
        String time = now();
        for (Bill bill : order.bills) {
            double due = bill.lixi();
            if (due > 0) {
                bill.lixi_paid = round(bill.lixi_paid + due);
                bill.lixi_time = time;
                Lixi lixi = new Lixi();
                lixi.order_no = bill.order_no;
                lixi.amount = due;
                lixi.time = time;
                account.lixi.add(lixi);
            }
        }
        return ShopServer.ok("还款成功", null);
    }

    private static double owed(Order order) {
        double sum = 0;
        for (Draw draw : order.draws) {
            sum += draw.repaid ? 0 : draw.amount;
        }
        return round(sum);
    }

    /** A repayment order of all the credit draws not yet repaid; GenerateOrderBean.data (Strings). */
    private Object addDrawOrder(Request req) {
        ShopState.User user = req.user();
        Account account = account(user);
        List<Draw> open = new ArrayList<>();
        for (Draw draw : account.draws) {
            if (!draw.repaid) {
                open.add(draw);
            }
        }
        if (open.isEmpty()) {
            throw new ApiError("没有待还款的信用额度");
        }
        Order order = newOrder(account, "XY", 1);
        order.draws.addAll(open);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", order.order_no);
        data.put("user_id", String.valueOf(user.user_id));
        data.put("xinyong_amount", AccountApi.money(owed(order)));
        data.put("count", AccountApi.money(owed(order)));
        data.put("dikounums", String.valueOf(open.size()));
        data.put("state", "1");
        data.put("type", "1");
        data.put("order_id", String.valueOf(order.id));
        data.put("createtime", now());
        return ShopServer.ok("生成订单成功", data);
    }

    /** Repays the order's credit draws from the balance. */
    private Object payDraws(Request req) {
        ShopState.User user = req.user();
        Order order = order(account(user), req.required("order_no", "缺少订单号"), 1);
        double amount = owed(order);
        if (amount <= 0) {
            throw new ApiError("该订单已还款");
        }
        take(user, amount);
        order.huankuantime = now();
        for (Draw draw : order.draws) {
            draw.repaid = true;
            state.repaidDraws.add(draw.trade_no);
        }
        return ShopServer.ok("还款成功", null);
    }

    private static boolean ownsAlipay(Request req) {
        String type = req.param("type");
        return "lixi".equals(type) || "benjin".equals(type) || "xinyong".equals(type);
    }

    /** The order info that the app hands to the Alipay SDK for what the order still owes. */
    private Object alipay(Request req) {
        ShopState.User user = req.user();
        Account account = account(user);
        String type = req.required("type", "缺少支付类型");
        String number = req.required("number", "缺少订单号");
        double amount;
        if ("xinyong".equals(type)) {
            amount = owed(order(account, number, 1));
        } else if ("benjin".equals(type) || "lixi".equals(type)) {
            Totals t = new Totals(order(account, number, 2));
            amount = "benjin".equals(type) ? t.benjin : t.lixi;
        } else {
            throw new ApiError("不支持的支付类型");
        }
        if (amount <= 0) {
            throw new ApiError("该订单已还款");
        }
        // The app_id here is a fixed value and the string carries no sign, sign_type or
        // biz_content. Alipay's app-pay order string puts out_trade_no, subject and total_amount
        // inside biz_content and is signed as a whole, so this string only carries the order
        // number, the type and the amount.
        return ShopServer.ok("app_id=2016000000000000&method=alipay.trade.app.pay&out_trade_no=" + number
                + "&subject=" + type + "&total_amount=" + AccountApi.money(amount));
    }
}
