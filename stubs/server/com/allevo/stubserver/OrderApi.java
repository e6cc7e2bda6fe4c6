// Stand-in for the app's shop server: orders: confirming, paying, listing, tracking, after-sale and reviews.
package com.allevo.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders live in ShopState.User.orders, messages in ShopState.User.messages. A "buy now" keeps its
 * row here until the order is made; the message settings are kept here too. Unpaid orders close
 * after two hours, as the app tells the buyer. The stand-in's warehouse ships nothing by itself:
 * shipped orders come from the seed data.
 */
public class OrderApi {

    private static final int PAGE_SIZE = 20;
    private static final long PAY_TIME = 2 * 60 * 60 * 1000L;
    private static final double FREIGHT = 10;
    /** the VAT rate the app falls back to when the user info names none, as the server's own */
    private static final double VAT_RATE = 0.06;

    private final ShopState state;
    private final Map<Integer, List<ShopState.CartItem>> buyNow = new HashMap<>();
    /** per user {wuliu, xitong}: 1 on */
    private final Map<Integer, int[]> settings = new HashMap<>();

    public OrderApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
        server.route("goods/jiesuan", this::settle);
        server.route("goods/goodsadd", this::buyNow);
        server.route("order/orderact", this::submit);
        server.route("CallbackGoods", this::payByBalance);
        // alipay/order serves other areas' orders too: goods orders are answered here, any other
        // type goes on to the handler routed before
        ShopServer.Handler other = server.handler("alipay/order");
        server.route("alipay/order", req -> "goods".equals(req.param("type")) || other == null ? alipay(req) : other.handle(req));
        if (server.handler("user/getUserBalance") == null) {
            server.route("user/getUserBalance", req -> ShopServer.ok(AccountApi.money(req.user().balance)));
        }
        server.route("order/getOrder", this::list);
        server.route("order/getKeywords", this::search);
        server.route("order/getChaoshi", req -> ShopServer.ok(String.valueOf(closeOverdue(req.user()))));
        server.route("order/order_cancel", this::cancel);
        server.route("order/getDelete", this::delete);
        server.route("order/shouhuo", this::receive);
        server.route("order/getOrderdetail", this::detail);
        server.route("order/getKuaidi", this::track);
        server.route("order/getTksq", this::applyRefund);
        server.route("message", this::messages);
        server.route("delmessage", this::deleteMessage);
        server.route("delmessagetype", this::deleteMessages);
        server.route("message/status", this::readMessages);
        server.route("message/getStatus", req -> ShopServer.ok(settingsOf(req.user())));
        server.route("message/shezhi", this::setSetting);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The time in ms of a "yyyy-MM-dd HH:mm:ss" text; now when there is none. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    // ---- confirming an order

    /** The rows named by ids ("1,2"): cart rows, or for type goods the user's "buy now" row. */
    private List<ShopState.CartItem> rows(ShopState.User user, String type, String ids) {
        List<String> wanted = Arrays.asList(ids.trim().split("\\s*,\\s*"));
        List<ShopState.CartItem> rows = new ArrayList<>();
        for (ShopState.CartItem item : "goods".equals(type) ? buyNow.getOrDefault(user.user_id, Collections.emptyList()) : user.cart) {
            if (wanted.contains(String.valueOf(item.id))) {
                rows.add(item);
            }
        }
        if (rows.isEmpty()) {
            throw new ApiError("请选择要结算的商品");
        }
        return rows;
    }

    /** The address with that id, or else the user's default one; null when there is none. */
    private static ShopState.Address address(ShopState.User user, int id) {
        ShopState.Address found = null;
        for (ShopState.Address a : user.addresses) {
            if (id != 0 ? a.id == id : a.is_default == 1) {
                found = a;
            }
        }
        return found;
    }

    /** What goods/jiesuan and goods/goodsadd answer: the rows, their totals and the address. */
    private Map<String, Object> settlement(ShopState.User user, List<ShopState.CartItem> rows, ShopState.Address address) {
        List<Long> ids = new ArrayList<>();
        Map<String, Object> goods = new LinkedHashMap<>();
        for (ShopState.CartItem item : rows) {
            ids.add(item.id);
            goods.put(String.valueOf(item.id), CartApi.row(state, item));
        }
        double[] amounts = amounts(rows);
        Map<String, Object> data = new LinkedHashMap<>();
        if (address != null) {
            data.put("default_address", address);
        }
        data.put("cartId", ids);
        data.put("yunfei", amounts[1]);
        data.put("total_price", round(amounts[0] + amounts[1]));
        data.put("total_dikou", 0);
        data.put("balance", round(user.balance));
        data.put("goods", goods);
        return data;
    }

    /** {goods amount, freight}: the freight is due unless every goods ships free. */
    private double[] amounts(List<ShopState.CartItem> rows) {
        double sum = 0;
        double freight = 0;
        for (ShopState.CartItem item : rows) {
            ShopState.Goods g = state.goods(item.goods_id);
            ShopState.Product p = g == null ? null : state.product(g, item.product_id);
            if (p == null || g.is_on_sale != 1) {
                throw new ApiError("商品已下架，请重新选择");
            }
            sum += g.sellPrice(p) * item.num;
            freight = g.is_baoyou == 1 ? freight : FREIGHT;
        }
        return new double[]{round(sum), freight};
    }

    private Object settle(Request req) {
        ShopState.User user = req.user();
        String type = req.param("type");
        List<ShopState.CartItem> rows = rows(user, type, req.required("check_id", "请选择要结算的商品"));
        return ShopServer.ok(settlement(user, rows, address(user, req.intParam("address_id", 0))));
    }

    /** Buying from the product page: a row of its own, at most the stock. */
    private Object buyNow(Request req) {
        ShopState.User user = req.user();
        ShopState.Goods g = state.goods(req.intParam("goods_id", 0));
        if (g == null || g.is_on_sale != 1) {
            throw new ApiError("该商品不存在或已下架");
        }
        ShopState.Product p = CartApi.product(g, req.param("specs"));
        if (p.store_nums < 1) {
            throw new ApiError("库存不足");
        }
        ShopState.CartItem row = new ShopState.CartItem();
        row.id = state.nextId();
        row.goods_id = g.id;
        row.product_id = p.id;
        row.num = (int) Math.min(Math.max(req.intParam("num", 1), 1), p.store_nums);
        buyNow.put(user.user_id, new ArrayList<>(Collections.singletonList(row)));
        return ShopServer.ok(settlement(user, buyNow.get(user.user_id), address(user, 0)));
    }

    /** order/orderact: makes the order from the rows, takes the stock and empties those rows. */
    private Object submit(Request req) {
        ShopState.User user = req.user();
        String type = "goods".equals(req.param("type")) ? "goods" : "cart";
        List<ShopState.CartItem> rows = rows(user, type, req.required("cart_id_str", "请选择要结算的商品"));
        int addressId = req.intParam("address_id", 0);
        ShopState.Address address = addressId == 0 ? null : address(user, addressId);
        if (address == null) {
            throw new ApiError("请选择收货地址");
        }
        double[] amounts = amounts(rows);
        for (ShopState.CartItem item : rows) {
            ShopState.Goods g = state.goods(item.goods_id);
            if (item.num > state.product(g, item.product_id).store_nums) {
                throw new ApiError(g.name + " 库存不足");
            }
        }
        ShopState.Order order = new ShopState.Order();
        order.order_id = state.nextId();
        order.order_sn = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%06d", order.order_id);
        order.status = "CS_AWAIT_PAY";
        order.add_time = now();
        order.consignee = address.accept_name;
        order.mobile = address.mobile;
        order.province = address.province;
        order.city = address.city;
        order.district = address.county;
        order.provinces = address.province_name;
        order.citys = address.city_name;
        order.districts = address.county_name;
        order.address = address.addr;
        order.message = req.param("message") == null ? "" : req.param("message");
        double tax = 0;
        if (req.intParam("is_invoice", 0) == 1) {
            order.inv_content = "明细";
            if (req.intParam("is_paper", 0) == 0) {
                order.inv_payee = req.required("inv_name", "请填写发票抬头");
            } else {
                order.invoice_type = "1";
                order.inv_payee = "增值税专用发票";
                tax = round(amounts[0] * VAT_RATE);
            }
        }
        for (ShopState.CartItem item : rows) {
            ShopState.Goods g = state.goods(item.goods_id);
            ShopState.Product p = state.product(g, item.product_id);
            p.store_nums -= item.num;
            ShopState.OrderGoods line = new ShopState.OrderGoods();
            line.rec_id = state.nextId();
            line.goods_id = g.id;
            line.product_id = p.id;
            line.goods_name = g.name;
            line.goods_thumb = g.img;
            line.goods_attr = state.specText(g, p);
            line.goods_price = g.sellPrice(p);
            line.market_price = g.marketPrice(p);
            line.goods_number = item.num;
            order.goods.add(line);
        }
        order.goods_amount = amounts[0];
        order.shipping_fee = amounts[1];
        order.order_amount = round(amounts[0] + amounts[1] + tax);
        user.orders.add(order);
        ("goods".equals(type) ? buyNow.get(user.user_id) : user.cart).removeAll(rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_sn", order.order_sn);
        data.put("order_amount", AccountApi.money(order.order_amount));
        return ShopServer.ok("下单成功", data);
    }

    // ---- paying

    private static ShopState.Order order(ShopState.User user, String orderSn) {
        for (ShopState.Order o : user.orders) {
            if (!o.deleted && o.order_sn.equals(orderSn)) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    private static ShopState.Order orderById(ShopState.User user, Request req) {
        long id = req.intParam("order_id", -1);
        for (ShopState.Order o : user.orders) {
            if (!o.deleted && o.order_id == id) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    private ShopState.Order unpaid(ShopState.User user, String orderSn) {
        closeOverdue(user);
        ShopState.Order order = order(user, orderSn);
        if (!"CS_AWAIT_PAY".equals(order.status)) {
            throw new ApiError("该订单已支付或已关闭");
        }
        return order;
    }

    /** CallbackGoods: pays an order from the balance. */
    private Object payByBalance(Request req) {
        ShopState.User user = req.user();
        ShopState.Order order = unpaid(user, req.required("order_no", "缺少订单号"));
        if (user.balance < order.order_amount) {
            throw new ApiError("账户余额不足");
        }
        user.balance = round(user.balance - order.order_amount);
        order.status = "CS_AWAIT_SHIP";
        order.pay_id = "1";
        return ShopServer.ok("支付成功", null);
    }

    /** The order info that the app hands to the Alipay SDK; the order is paid only when Alipay says so. */
    private Object alipay(Request req) {
        if (!"goods".equals(req.param("type"))) {
            throw new ApiError("不支持的支付类型");
        }
        ShopState.Order order = unpaid(req.user(), req.required("number", "缺少订单号"));
        return ShopServer.ok(String.format(Locale.ROOT, "out_trade_no=%s&total_amount=%s&subject=%s",
                order.order_sn, AccountApi.money(order.order_amount), "商城订单"));
    }

    /** Closes the unpaid orders older than two hours and gives their stock back; returns how many. */
    private int closeOverdue(ShopState.User user) {
        int closed = 0;
        for (ShopState.Order o : user.orders) {
            if ("CS_AWAIT_PAY".equals(o.status) && System.currentTimeMillis() - time(o.add_time) > PAY_TIME) {
                close(o, "超时未支付");
                closed++;
            }
        }
        return closed;
    }

    private void close(ShopState.Order order, String cause) {
        order.status = "CS_CLOSED";
        order.cancel_cause = cause;
        for (ShopState.OrderGoods line : order.goods) {
            ShopState.Goods g = state.goods(line.goods_id);
            ShopState.Product p = g == null ? null : state.product(g, line.product_id);
            if (p != null) {
                p.store_nums += line.goods_number;
            }
        }
    }

    // ---- my orders

    /** {order_status, pay_status} as the app reads them for the status keyword. */
    private static String[] codes(ShopState.Order o) {
        switch (o.status) {
            case "CS_AWAIT_PAY":
                return new String[]{"0", "0"};
            case "CS_CLOSED":
                return new String[]{"2", "0"};
            case "CS_TO_REFUNDED":
                return new String[]{"10", "2"};
            default:
                return new String[]{"1", "2"};
        }
    }

    private Map<String, Object> info(ShopState.Order o) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_id", String.valueOf(o.order_id));
        info.put("order_sn", o.order_sn);
        info.put("order_status", codes(o)[0]);
        info.put("shipping_status", String.valueOf(o.shipping_status));
        info.put("pay_status", codes(o)[1]);
        info.put("goods_amount", AccountApi.money(o.goods_amount));
        info.put("shipping_fee", AccountApi.money(o.shipping_fee));
        info.put("shifu_amount", AccountApi.money(o.order_amount));
        return info;
    }

    private List<Map<String, Object>> lines(ShopState.Order o) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (ShopState.OrderGoods g : o.goods) {
            ShopState.Goods goods = state.goods(g.goods_id);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("rec_id", String.valueOf(g.rec_id));
            line.put("goods_id", String.valueOf(g.goods_id));
            line.put("goods_name", g.goods_name);
            line.put("goods_price", AccountApi.money(g.goods_price));
            line.put("goods_number", String.valueOf(g.goods_number));
            line.put("market_price", AccountApi.money(g.market_price));
            line.put("goods_attr", g.goods_attr);
            line.put("goods_status", "0");
            line.put("goods_thumb", g.goods_thumb);
            line.put("is_on_sale", goods == null ? "0" : String.valueOf(goods.is_on_sale));
            line.put("quehuo", "0");
            line.put("return_status", g.return_status);
            line.put("refound_status", g.refound_status);
            line.put("status", g.status);
            line.put("delivery_sn", o.delivery_sn);
            line.put("shipping_name", o.shipping_name);
            lines.add(line);
        }
        return lines;
    }

    private Map<String, Object> listRow(ShopState.Order o) {
        int number = 0;
        for (ShopState.OrderGoods g : o.goods) {
            number += g.goods_number;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("number", number);
        row.put("order_id", String.valueOf(o.order_id));
        row.put("order_sn", o.order_sn);
        row.put("add_time", o.add_time);
        row.put("goods_amount", AccountApi.money(o.goods_amount));
        row.put("order_info", info(o));
        row.put("order_goods", lines(o));
        return row;
    }

    /** One page (20) of the orders that match, newest first: OrderListBean.data. */
    private Object page(Request req, List<ShopState.Order> orders) {
        Collections.reverse(orders);
        int page = Math.max(req.intParam("page", 1), 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
            list.add(listRow(orders.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("record_count", String.valueOf(orders.size()));
        data.put("list", list);
        return ShopServer.ok(data);
    }

    /** status_keyword "1" lists all orders, a status keyword those in that state. */
    private Object list(Request req) {
        ShopState.User user = req.user();
        String keyword = req.required("status_keyword", "缺少订单状态");
        List<ShopState.Order> orders = new ArrayList<>();
        for (ShopState.Order o : user.orders) {
            if (!o.deleted && ("1".equals(keyword) || keyword.equals(o.status))) {
                orders.add(o);
            }
        }
        return page(req, orders);
    }

    /** The orders whose number or goods names hold the keywords. */
    private Object search(Request req) {
        ShopState.User user = req.user();
        String keywords = req.required("keywords", "请输入搜索内容");
        List<ShopState.Order> orders = new ArrayList<>();
        for (ShopState.Order o : user.orders) {
            boolean match = o.order_sn.contains(keywords);
            for (ShopState.OrderGoods g : o.goods) {
                match |= g.goods_name.contains(keywords);
            }
            if (!o.deleted && match) {
                orders.add(o);
            }
        }
        return page(req, orders);
    }

    private Object cancel(Request req) {
        ShopState.User user = req.user();
        ShopState.Order order = unpaid(user, req.required("order_no", "缺少订单号"));
        close(order, req.param("cancle_cause"));
        return ShopServer.ok("订单已取消", null);
    }

    /** Only a closed or finished order can be deleted. */
    private Object delete(Request req) {
        ShopState.Order order = orderById(req.user(), req);
        if (!"CS_CLOSED".equals(order.status) && !"CS_FINISHED".equals(order.status)) {
            throw new ApiError("该订单不能删除");
        }
        order.deleted = true;
        return ShopServer.ok("删除成功", null);
    }

    /** Confirms receipt of a shipped order; a logistics message says so when those are on. */
    private Object receive(Request req) {
        ShopState.User user = req.user();
        ShopState.Order order = orderById(user, req);
        if (order.shipping_status != 1 || "CS_CLOSED".equals(order.status)) {
            throw new ApiError("该订单不能确认收货");
        }
        order.shipping_status = 2;
        if ("CS_TO_CONFIRM".equals(order.status)) {
            order.status = "CS_FINISHED";
        }
        ShopState.Track track = new ShopState.Track();
        track.time = now();
        track.context = "已签收，签收人：" + order.consignee;
        order.tracks.add(0, track);
        if (settingsOf(user).get("wuliu") == 1) {
            ShopState.Message message = new ShopState.Message();
            for (ShopState.Message m : user.messages) {
                message.id = Math.max(message.id, m.id);
            }
            message.id++;
            message.type = 1;
            message.title = order.goods.get(0).goods_name;
            message.content = "订单完成";
            message.create_time = track.time;
            message.order_sn = order.order_sn;
            message.image = order.goods.get(0).goods_thumb;
            message.shipping_name = order.shipping_name;
            message.delivery_sn = order.delivery_sn;
            user.messages.add(message);
        }
        return ShopServer.ok("确认收货成功", null);
    }

    /** NewOrderInfoBean.data for a shop order. */
    private Object detail(Request req) {
        ShopState.User user = req.user();
        closeOverdue(user);
        ShopState.Order o = order(user, req.required("order_no", "缺少订单号"));
        Map<String, Object> info = info(o);
        info.put("pay_id", o.pay_id);
        info.put("province", String.valueOf(o.province));
        info.put("city", String.valueOf(o.city));
        info.put("district", String.valueOf(o.district));
        info.put("provinces", o.provinces);
        info.put("citys", o.citys);
        info.put("districts", o.districts);
        info.put("address", o.address);
        info.put("consignee", o.consignee);
        info.put("mobile", o.mobile);
        info.put("inv_payee", o.inv_payee);
        info.put("inv_name", o.inv_name);
        info.put("inv_content", o.inv_content);
        info.put("invoice_type", o.invoice_type);
        info.put("dikoucount", "0.00");
        Map<String, Object> data = listRow(o);
        data.put("order_info", info);
        return ShopServer.ok(data);
    }

    /** The courier's timeline of a waybill of the user's orders; an unknown one has none. */
    private Object track(Request req) {
        ShopState.User user = req.user();
        String waybill = req.param("order") == null ? "" : req.param("order").trim();
        List<Map<String, Object>> steps = new ArrayList<>();
        for (ShopState.Order o : user.orders) {
            if (!waybill.isEmpty() && waybill.equals(o.delivery_sn)) {
                for (ShopState.Track t : o.tracks) {
                    Map<String, Object> step = new LinkedHashMap<>();
                    step.put("time", t.time);
                    step.put("ftime", t.time);
                    step.put("context", t.context);
                    step.put("location", "");
                    steps.add(step);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", steps);
        return ShopServer.ok(data);
    }

    /** order/getTksq: a refund for one paid line, up to what it cost, with photos in uploadFile parts. */
    private Object applyRefund(Request req) {
        ShopState.User user = req.user();
        ShopState.Order order = order(user, req.required("order_no", "缺少订单号"));
        if ("CS_AWAIT_PAY".equals(order.status) || "CS_CLOSED".equals(order.status)) {
            throw new ApiError("该订单未付款");
        }
        ShopState.OrderGoods line = null;
        for (ShopState.OrderGoods g : order.goods) {
            if (String.valueOf(g.rec_id).equals(req.param("rec_id"))) {
                line = g;
            }
        }
        if (line == null) {
            throw new ApiError("订单中没有该商品");
        }
        if (!"0".equals(line.status)) {
            throw new ApiError("该商品已申请售后");
        }
        double price;
        try {
            price = Double.parseDouble(req.required("tk_price", "请输入退款金额"));
        } catch (NumberFormatException e) {
            throw new ApiError("退款金额有误");
        }
        if (price <= 0 || price > round(line.goods_price * line.goods_number)) {
            throw new ApiError("退款金额有误");
        }
        line.return_brief = req.required("return_brief", "请输入问题描述");
        line.phone = req.required("phone", "请输入联系方式");
        line.tk_price = AccountApi.money(price);
        for (Request.Upload upload : req.uploads) {
            line.photos += "uploadFile".equals(upload.field) ? 1 : 0;
        }
        line.status = "1";
        order.status = "CS_TO_REFUNDED";
        return ShopServer.ok("提交成功", null);
    }

    // ---- messages

    /** The user's messages of type (1 logistics, 3 service), newest first, at most num. */
    private Object messages(Request req) {
        ShopState.User user = req.user();
        int type = req.intParam("type", 0);
        int num = req.intParam("num", Integer.MAX_VALUE);
        Map<String, Integer> on = settingsOf(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = user.messages.size() - 1; i >= 0 && list.size() < num; i--) {
            ShopState.Message m = user.messages.get(i);
            if (m.type != type) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(m.id));
            row.put("system_id", "0");
            row.put("user_id", String.valueOf(user.user_id));
            row.put("title", m.title);
            row.put("content", m.content);
            row.put("create_time", m.create_time);
            row.put("type", String.valueOf(m.type));
            row.put("shipping_name", m.shipping_name);
            row.put("order_sn", m.order_sn);
            row.put("image", m.image);
            row.put("og_rec_id", "");
            row.put("delivery_sn", m.delivery_sn);
            row.put("huankuan", "0");
            row.put("wuliu", String.valueOf(on.get("wuliu")));
            row.put("xitong", String.valueOf(on.get("xitong")));
            row.put("is_read", String.valueOf(m.is_read));
            row.put("is_del", "0");
            list.add(row);
        }
        return ShopServer.ok(list);
    }

    private Object deleteMessage(Request req) {
        int id = req.intParam("id", -1);
        if (!req.user().messages.removeIf(m -> m.id == id)) {
            throw new ApiError("消息不存在");
        }
        return ShopServer.ok("删除成功", null);
    }

    /** Deletes the messages of type, or all of them without a type. */
    private Object deleteMessages(Request req) {
        int type = req.intParam("type", 0);
        req.user().messages.removeIf(m -> type == 0 || m.type == type);
        return ShopServer.ok("删除成功", null);
    }

    private Object readMessages(Request req) {
        int type = req.intParam("type", 0);
        for (ShopState.Message m : req.user().messages) {
            m.is_read = m.type == type ? 1 : m.is_read;
        }
        return ShopServer.ok(null);
    }

    /** MessageStatusBean.data: {wuliu, xitong}, 1 on; both on until changed. */
    private Map<String, Integer> settingsOf(ShopState.User user) {
        int[] on = settings.computeIfAbsent(user.user_id, id -> new int[]{1, 1});
        Map<String, Integer> data = new LinkedHashMap<>();
        data.put("wuliu", on[0]);
        data.put("xitong", on[1]);
        return data;
    }

    private Object setSetting(Request req) {
        ShopState.User user = req.user();
        String type = req.required("type", "缺少消息类型");
        if (!"wuliu".equals(type) && !"xitong".equals(type)) {
            throw new ApiError("缺少消息类型");
        }
        settingsOf(user);
        settings.get(user.user_id)["wuliu".equals(type) ? 0 : 1] = req.intParam("zhi", 0) == 1 ? 1 : 0;
        return ShopServer.ok("设置成功", null);
    }
}
