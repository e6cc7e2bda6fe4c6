// Stand-in for the app's shop server: train tickets: stations, trains, passengers and train orders.
package com.allevo.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A small timetable read from stubs/data/train.json (next to the seed data): stations (by code,
 * with their city), trains that run every day through their stops, each stop with the fare from
 * the first stop per seat code, and each train's seats per seat code and day. A search goes from
 * a city (or station) to another; train_type "G" keeps G and C trains, "D" every EMU (G, D, C).
 * <p>
 * A train order (huoche/submit) is for the user's own passenger and at most one child, both at
 * the seat's fare. It then moves on when the app asks after it (huoche/orderstatus or manual_seat):
 * showstatus "0" seat asked for, then "2" seat held (to pay within 30 minutes, else "1" void) or
 * "1" no seat; paid by balance (huoche/balancepay) it is "3" to issue, then "4" issued. A ticket
 * refunded (online_refund, to the balance) makes the order "10" partly or "7" wholly refunded.
 */
public class TrainApi {

    static class Station {
        String code;
        String name;
        String city;
    }

    static class Stop {
        String station;
        String arrive;
        String depart;
        /** days after the first stop's departure */
        int day;
        int km;
        Map<String, Double> fare = new HashMap<>();
    }

    static class Train {
        String train_code;
        String train_no;
        /** seats per seat code and day */
        Map<String, Integer> seats = new LinkedHashMap<>();
        List<Stop> stops = new ArrayList<>();
    }

    static class Passenger {
        String name;
        String id_card;
    }

    static class Ticket {
        /** 1 adult, 2 child */
        int piaotype;
        String name;
        String id_card;
        String childname;
        String zwcode;
        double price;
        String ticket_no = "";
        String cxin = "";
        /** null until issued, 4 issued, 7 refunded */
        Integer status;
    }

    static class Order {
        String id;
        String order_no;
        String checi;
        String from_code;
        String to_code;
        String riqi;
        String zwcode;
        String celphone;
        int stand;
        String showstatus;
        String pay_status = "0";
        String payment = "";
        String payment_name = "";
        String create_time;
        String pay_time = "";
        long created;
        boolean timedOut;
        List<Ticket> tickets = new ArrayList<>();
    }

    static class Data {
        List<Station> stations = new ArrayList<>();
        Map<String, String> seat_names = new LinkedHashMap<>();
        List<Train> trains = new ArrayList<>();
        Map<Integer, List<Passenger>> passengers = new HashMap<>();
        Map<Integer, List<Order>> orders = new HashMap<>();
    }

    private static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    private static final String NO_TRAIN = "没有符合条件的车次信息";

    private final ShopState state;
    private final Data data;
    /** seats held per "train|date|seat code" */
    private final Map<String, Integer> held = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int orderSeq;

    public TrainApi(ShopState state) {
        this.state = state;
        String seed = System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(seed).resolveSibling("train.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void register(ShopServer server) {
        server.route("huoche/verify", req -> {
            req.user();
            return ShopServer.ok(null);
        });
        server.route("huoche/ticket_query", this::search);
        server.route("huoche/reserve", this::reserve);
        server.route("huoche/submit", this::submit);
        server.route("huoche/orderstatus", this::orderStatus);
        server.route("huoche/manual_seat", this::manualSeat);
        server.route("huoche/detail", req -> ShopServer.ok(detail(order(req))));
        server.route("huoche/lists", this::list);
        server.route("huoche/balancepay", this::payByBalance);
        server.route("huoche/online_refund", this::refund);
        // alipay/order serves other areas' orders too: train orders are answered here, any other
        // type goes on to the handler routed before
        ShopServer.Handler other = server.handler("alipay/order");
        server.route("alipay/order", req -> "huoche".equals(req.param("type")) || other == null ? alipay(req) : other.handle(req));
    }

    // ---- timetable

    private Station station(String code) {
        for (Station s : data.stations) {
            if (s.code.equals(code)) {
                return s;
            }
        }
        return null;
    }

    /** Whether the stop's station is the place asked for: a city or a station name. */
    private boolean at(Stop stop, String place) {
        Station s = station(stop.station);
        return s != null && (s.city.equals(place) || s.name.equals(place));
    }

    private Train train(String code) {
        for (Train t : data.trains) {
            if (t.train_code.equalsIgnoreCase(code)) {
                return t;
            }
        }
        return null;
    }

    private static int stopIndex(Train t, String stationCode) {
        for (int i = 0; i < t.stops.size(); i++) {
            if (t.stops.get(i).station.equals(stationCode)) {
                return i;
            }
        }
        return -1;
    }

    /** One train from one stop to a later one on a date: times, fares and seats left. */
    private class Leg {
        final Train train;
        final Stop from;
        final Stop to;
        final String date;

        Leg(Train train, int from, int to, String date) {
            this.train = train;
            this.from = train.stops.get(from);
            this.to = train.stops.get(to);
            this.date = date;
        }

        /** minutes from the first stop's departure day's midnight */
        int departMinutes() {
            return from.day * 1440 + minutes(from.depart);
        }

        int runMinutes() {
            return to.day * 1440 + minutes(to.arrive) - departMinutes();
        }

        String runTime() {
            return runMinutes() / 60 + "时" + runMinutes() % 60 + "分";
        }

        int arriveDays() {
            return to.day - from.day;
        }

        boolean offers(String seat) {
            return train.seats.containsKey(seat) && to.fare.containsKey(seat);
        }

        double fare(String seat) {
            return round(to.fare.get(seat) - from.fare.get(seat));
        }

        /** The day the train leaves the first stop, for a date it leaves this leg's first stop. */
        String trainDate() {
            return addDays(date, -from.day);
        }

        int left(String seat) {
            Integer h = held.get(key(seat));
            return train.seats.get(seat) - (h == null ? 0 : h);
        }

        String key(String seat) {
            return train.train_code + "|" + trainDate() + "|" + seat;
        }

        String fromName() {
            return station(from.station).name;
        }

        String toName() {
            return station(to.station).name;
        }
    }

    private List<Leg> legs(String fromPlace, String toPlace, String date) {
        List<Leg> legs = new ArrayList<>();
        for (Train t : data.trains) {
            for (int i = 0; i < t.stops.size(); i++) {
                if (!at(t.stops.get(i), fromPlace) || t.stops.get(i).depart == null) {
                    continue;
                }
                for (int j = i + 1; j < t.stops.size(); j++) {
                    if (at(t.stops.get(j), toPlace)) {
                        legs.add(new Leg(t, i, j, date));
                        break;
                    }
                }
                break;
            }
        }
        return legs;
    }

    private Leg leg(String trainCode, String fromCode, String toCode, String date) {
        Train t = trainCode == null ? null : train(trainCode);
        int from = t == null ? -1 : stopIndex(t, fromCode);
        int to = t == null ? -1 : stopIndex(t, toCode);
        if (from < 0 || to <= from) {
            throw new ApiError(22001, NO_TRAIN);
        }
        return new Leg(t, from, to, date);
    }

    private static boolean ofType(String trainCode, String type) {
        char c = trainCode.charAt(0);
        if ("G".equals(type)) {
            return c == 'G' || c == 'C';
        }
        if ("D".equals(type)) {
            return c == 'G' || c == 'D' || c == 'C';
        }
        return true;
    }

    private static boolean picked(String names, String name) {
        if (names == null || names.trim().isEmpty()) {
            return true;
        }
        for (String n : names.split(",")) {
            if (n.trim().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ---- search and seats

    private Object search(Request req) {
        String from = req.required("fromstation", "请选择出发地");
        String to = req.required("tostation", "请选择目的地");
        String date = date(req.required("date", "请选择出发日期"));
        String type = req.param("train_type");
        List<Leg> legs = new ArrayList<>();
        Set<String> fromNames = new LinkedHashSet<>();
        Set<String> toNames = new LinkedHashSet<>();
        for (Leg leg : legs(from, to, date)) {
            if (!ofType(leg.train.train_code, type)) {
                continue;
            }
            fromNames.add(leg.fromName());
            toNames.add(leg.toName());
            if (picked(req.param("search_fromstation"), leg.fromName()) && picked(req.param("search_tostation"), leg.toName())) {
                legs.add(leg);
            }
        }
        if (legs.isEmpty()) {
            throw new ApiError(22001, NO_TRAIN);
        }
        int sort = req.intParam("time_sort", 0);
        Comparator<Leg> order = sort == 2 ? Comparator.comparingInt(Leg::runMinutes) : Comparator.comparingInt(leg -> minutes(leg.from.depart));
        legs.sort(sort == 1 ? order.reversed() : order);

        List<Map<String, Object>> lists = new ArrayList<>();
        for (Leg leg : legs) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("start_station_name", station(leg.train.stops.get(0).station).name);
            row.put("end_station_name", station(leg.train.stops.get(leg.train.stops.size() - 1).station).name);
            row.put("from_station_code", leg.from.station);
            row.put("from_station_name", leg.fromName());
            row.put("to_station_code", leg.to.station);
            row.put("to_station_name", leg.toName());
            row.put("train_code", leg.train.train_code);
            row.put("train_no", leg.train.train_no);
            row.put("train_type", leg.train.train_code.substring(0, 1));
            row.put("start_time", leg.from.depart);
            row.put("arrive_time", leg.to.arrive);
            row.put("run_time", leg.runTime());
            row.put("run_time_minute", String.valueOf(leg.runMinutes()));
            row.put("arrive_days", String.valueOf(leg.arriveDays()));
            row.put("distance", String.valueOf(leg.to.km - leg.from.km));
            row.put("can_buy_now", "Y");
            row.put("train_start_date", leg.trainDate().replace("-", ""));
            row.put("access_byidcard", "1");
            row.put("note", "");
            for (String[] seat : new String[][]{{"O", "edz"}, {"M", "ydz"}, {"9", "swz"}}) {
                boolean offered = leg.offers(seat[0]);
                row.put(seat[1] + "_num", offered ? String.valueOf(leg.left(seat[0])) : "--");
                row.put(seat[1] + "_price", offered ? leg.fare(seat[0]) : 0);
            }
            lists.add(row);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fromstation", from);
        info.put("tostation", to);
        info.put("date", date);
        info.put("week", week(date));
        info.put("cachename", "huoche_" + from + "_" + to + "_" + date);
        Map<String, Object> stationSort = new LinkedHashMap<>();
        stationSort.put("search_fromstation", new ArrayList<>(fromNames));
        stationSort.put("search_tostation", new ArrayList<>(toNames));
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("station_sort", stationSort);
        filter.put("time_sort", java.util.Arrays.asList("最早出发", "最晚出发", "耗时最短"));
        filter.put("type_sort", java.util.Arrays.asList("G", "D"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("msg", "成功");
        body.put("info", info);
        body.put("filter", filter);
        body.put("lists", lists);
        return body;
    }

    /** The user's own passenger: the first of their list, or their account name. */
    private Map<String, String> passenger(ShopState.User user) {
        List<Passenger> list = data.passengers.get(user.user_id);
        Map<String, String> p = new LinkedHashMap<>();
        p.put("name", list == null || list.isEmpty() ? user.name : list.get(0).name);
        p.put("id_card", list == null || list.isEmpty() ? "" : list.get(0).id_card);
        return p;
    }

    private Object reserve(Request req) {
        ShopState.User user = req.userOrNull();
        String date = date(req.required("date", "请选择出发日期"));
        Leg leg = leg(req.param("train_code"), req.param("from_station_code"), req.param("to_station_code"), date);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("train_code", leg.train.train_code);
        d.put("train_no", leg.train.train_no);
        d.put("train_type", leg.train.train_code.substring(0, 1));
        d.put("start_station_name", station(leg.train.stops.get(0).station).name);
        d.put("end_station_name", station(leg.train.stops.get(leg.train.stops.size() - 1).station).name);
        d.put("from_station_code", leg.from.station);
        d.put("from_station_name", leg.fromName());
        d.put("to_station_code", leg.to.station);
        d.put("to_station_name", leg.toName());
        d.put("start_time", leg.from.depart);
        d.put("arrive_time", leg.to.arrive);
        d.put("fromstation_date", monthDay(date));
        d.put("tostation_date", monthDay(addDays(date, leg.arriveDays())));
        d.put("run_time", leg.runTime());
        d.put("run_time_minute", String.valueOf(leg.runMinutes()));
        d.put("arrive_days", String.valueOf(leg.arriveDays()));
        d.put("distance", leg.to.km - leg.from.km);
        d.put("can_buy_now", "Y");
        d.put("access_byidcard", "1");
        d.put("date", date);
        d.put("now_date", format("yyyy-MM-dd", new Date()));
        List<Map<String, Object>> seats = new ArrayList<>();
        for (String code : data.seat_names.keySet()) {
            if (leg.offers(code)) {
                Map<String, Object> seat = new LinkedHashMap<>();
                seat.put("seat_code", code);
                seat.put("seat_name", data.seat_names.get(code));
                seat.put("price", leg.fare(code));
                seat.put("num", String.valueOf(leg.left(code)));
                seats.add(seat);
                d.put(new String[]{"swz", "ydz", "edz"}["9MO".indexOf(code)] + "_price", leg.fare(code));
            }
        }
        d.put("seat", seats);
        d.put("user_info", user == null ? null : passenger(user));
        return ShopServer.ok(d);
    }

    // ---- orders

    private List<Order> orders(ShopState.User user) {
        return data.orders.computeIfAbsent(user.user_id, k -> new ArrayList<>());
    }

    /** The user's order named by order_id; an unpaid one past its pay time is made void first. */
    private Order order(Request req) {
        String id = req.required("order_id", "缺少订单号");
        for (Order o : orders(req.user())) {
            if (o.id.equals(id)) {
                expire(o);
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    private void expire(Order o) {
        if ("2".equals(o.showstatus) && System.currentTimeMillis() - o.created > PAY_WINDOW_MS) {
            o.showstatus = "1";
            o.timedOut = true;
            release(o, o.tickets.size());
        }
    }

    private Leg leg(Order o) {
        return leg(o.checi, o.from_code, o.to_code, o.riqi);
    }

    private void release(Order o, int seats) {
        String key = leg(o).key(o.zwcode);
        held.put(key, held.get(key) - seats);
    }

    /** Asks for the order's seats: held when enough are left ("2"), else the order is void ("1"). */
    private boolean holdSeats(Order o) {
        Leg leg = leg(o);
        if (leg.left(o.zwcode) < o.tickets.size()) {
            o.showstatus = "1";
            return false;
        }
        String coach = o.zwcode.equals("9") ? "01" : o.zwcode.equals("M") ? "03" : "05";
        for (Ticket t : o.tickets) {
            Integer h = held.get(leg.key(o.zwcode));
            int n = h == null ? 0 : h;
            held.put(leg.key(o.zwcode), n + 1);
            t.cxin = coach + "车," + String.format(Locale.ROOT, "%02d", n / 5 + 1) + "ABCDF".charAt(n % 5) + "号";
        }
        o.showstatus = "2";
        o.created = System.currentTimeMillis();
        return true;
    }

    private Object submit(Request req) {
        ShopState.User user = req.user();
        String date = date(req.required("date", "请选择出发日期"));
        Leg leg = leg(req.param("checi"), req.param("from_station_code"), req.param("to_station_code"), date);
        String seat = req.required("zwcode", "请选择席别");
        if (!leg.offers(seat)) {
            throw new ApiError("该车次无此席别");
        }
        String phone = req.required("celphone", "联系手机号码不能为空");
        if (leg.left(seat) <= 0) {
            throw new ApiError("余票不足");
        }
        Order o = new Order();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            id.append(Integer.toHexString(random.nextInt(16)));
        }
        o.id = id.toString();
        o.order_no = "T" + format("yyyyMMddHHmmss", new Date()) + String.format(Locale.ROOT, "%03d", ++orderSeq);
        o.checi = leg.train.train_code;
        o.from_code = leg.from.station;
        o.to_code = leg.to.station;
        o.riqi = date;
        o.zwcode = seat;
        o.celphone = phone;
        o.stand = req.intParam("stand", 0);
        o.showstatus = "0";
        o.created = System.currentTimeMillis();
        o.create_time = format("yyyy-MM-dd HH:mm:ss", new Date(o.created));
        Ticket adult = new Ticket();
        adult.piaotype = 1;
        adult.name = req.required("real_name", "缺少乘车人");
        adult.id_card = req.required("idnumber", "缺少乘车人证件号");
        adult.zwcode = seat;
        adult.price = leg.fare(seat);
        o.tickets.add(adult);
        if (req.intParam("with_child", 0) == 1) {
            Ticket child = new Ticket();
            child.piaotype = 2;
            child.name = adult.name;
            child.id_card = adult.id_card;
            child.childname = req.required("child_name", "请填写儿童姓名");
            child.zwcode = seat;
            child.price = leg.fare(seat);
            o.tickets.add(child);
        }
        orders(user).add(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", o.id);
        return ShopServer.ok("提交成功", d);
    }

    private Object orderStatus(Request req) {
        Order o = order(req);
        if ("0".equals(o.showstatus)) {
            holdSeats(o);
        } else if ("3".equals(o.showstatus)) {
            int n = 0;
            for (Ticket t : o.tickets) {
                t.ticket_no = "E" + o.order_no.substring(o.order_no.length() - 8) + (++n);
                t.status = 4;
            }
            o.showstatus = "4";
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", o.showstatus);
        d.put("pay_status", o.pay_status);
        d.put("id", o.id);
        d.put("chaoshi", o.timedOut ? "1" : "0");
        return ShopServer.ok(d);
    }

    private Object manualSeat(Request req) {
        Order o = order(req);
        if (!"0".equals(o.showstatus)) {
            throw new ApiError("该订单无需占座");
        }
        if (!holdSeats(o)) {
            throw new ApiError("占座失败，余票不足");
        }
        return ShopServer.ok("占座成功", null);
    }

    private static double total(Order o) {
        double sum = 0;
        for (Ticket t : o.tickets) {
            sum += t.price;
        }
        return round(sum);
    }

    private Object payByBalance(Request req) {
        ShopState.User user = req.user();
        Order o = payable(order(req));
        double amount = total(o);
        if (user.balance < amount) {
            throw new ApiError("账户余额不足");
        }
        user.balance = round(user.balance - amount);
        o.showstatus = "3";
        o.pay_status = "1";
        o.payment = "1";
        o.payment_name = "余额支付";
        o.pay_time = format("yyyy-MM-dd HH:mm:ss", new Date());
        return ShopServer.ok("支付成功", null);
    }

    private Order payable(Order o) {
        if (o.timedOut) {
            throw new ApiError("订单已超时，请重新购票");
        }
        if (!"2".equals(o.showstatus)) {
            throw new ApiError("该订单不是待付款订单");
        }
        return o;
    }

    /** The order info that the app hands to the Alipay SDK; the order is paid only when Alipay says so. */
    private Object alipay(Request req) {
        if (!"huoche".equals(req.param("type"))) {
            throw new ApiError("不支持的支付类型");
        }
        String number = req.required("number", "缺少订单号");
        for (Order o : orders(req.user())) {
            if (o.order_no.equals(number)) {
                expire(o);
                payable(o);
                return ShopServer.ok(String.format(Locale.ROOT, "out_trade_no=%s&total_amount=%s&subject=%s",
                        o.order_no, AccountApi.money(total(o)), "火车票"));
            }
        }
        throw new ApiError("订单不存在");
    }

    private boolean departed(Order o) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                    .parse(o.riqi + " " + leg(o).from.depart).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object refund(Request req) {
        ShopState.User user = req.user();
        Order o = order(req);
        String ticketNo = req.required("ticket_no", "缺少车票号");
        Ticket ticket = null;
        for (Ticket t : o.tickets) {
            if (ticketNo.equals(t.ticket_no) && t.status != null && t.status == 4) {
                ticket = t;
            }
        }
        if (ticket == null) {
            throw new ApiError("该车票不可退");
        }
        if (departed(o)) {
            throw new ApiError("列车已发车，无法退票");
        }
        ticket.status = 7;
        release(o, 1);
        user.balance = round(user.balance + ticket.price);
        boolean all = true;
        for (Ticket t : o.tickets) {
            all &= t.status != null && t.status == 7;
        }
        o.showstatus = all ? "7" : "10";
        return ShopServer.ok("退票成功，票款已退回账户余额", null);
    }

    private static final String[] SHOW_MSG = {"占座中", "已无效", "待付款", "待出票", "订票成功", "订票失败",
            "退票中", "退票成功", "退票失败", "已取消", "部分退票", "部分退款", "", "退款成功", "拒绝退款"};

    private static boolean inTab(Order o, int tab) {
        switch (tab) {
            case 1:
                return o.showstatus.equals("2");
            case 2:
                return java.util.Arrays.asList("6", "7", "8", "10", "11", "13", "14").contains(o.showstatus);
            case 3:
                return java.util.Arrays.asList("1", "5", "9").contains(o.showstatus);
            case 4:
                return o.showstatus.equals("4");
            default:
                return true;
        }
    }

    private Object list(Request req) {
        List<Order> all = orders(req.user());
        int tab = req.intParam("status", 0);
        int page = Math.max(1, req.intParam("page_num", 1));
        int size = Math.max(1, req.intParam("page_size", 20));
        List<Map<String, Object>> rows = new ArrayList<>();
        int skip = (page - 1) * size;
        for (int i = all.size() - 1; i >= 0 && rows.size() < size; i--) {
            Order o = all.get(i);
            expire(o);
            if (!inTab(o, tab) || skip-- > 0) {
                continue;
            }
            Leg leg = leg(o);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.id);
            row.put("status", o.showstatus);
            row.put("showstatus", o.showstatus);
            row.put("showmsg", SHOW_MSG[Integer.parseInt(o.showstatus)]);
            row.put("from_station", leg.fromName());
            row.put("to_station", leg.toName());
            row.put("riqi", o.riqi);
            row.put("start_time", leg.from.depart);
            row.put("total_price", AccountApi.money(total(o)));
            row.put("real_total_price", AccountApi.money(total(o)));
            row.put("checi", o.checi);
            row.put("price", AccountApi.money(o.tickets.get(0).price));
            row.put("piao_num", String.valueOf(o.tickets.size()));
            rows.add(row);
        }
        return ShopServer.ok(rows);
    }

    private Map<String, Object> detail(Order o) {
        Leg leg = leg(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("order_no", o.order_no);
        d.put("status", o.showstatus);
        d.put("showstatus", o.showstatus);
        d.put("showmsg", SHOW_MSG[Integer.parseInt(o.showstatus)]);
        d.put("create_time", o.create_time);
        d.put("total_price", AccountApi.money(total(o)));
        d.put("real_total_price", AccountApi.money(total(o)));
        d.put("price", AccountApi.money(o.tickets.get(0).price));
        d.put("pay_status", o.pay_status);
        d.put("payment", o.payment);
        d.put("payment_name", o.payment_name);
        d.put("pay_time", o.pay_time);
        d.put("chaoshi", o.timedOut ? "1" : "0");
        d.put("cantuipiao", departed(o) ? "0" : "1");
        double refunded = 0;
        int count = 0;
        List<Map<String, Object>> cus = new ArrayList<>();
        for (Ticket t : o.tickets) {
            if (t.status != null && t.status == 7) {
                refunded += t.price;
                count++;
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("status", t.status);
            c.put("passengersename", t.name);
            c.put("passporttypeseid", 1);
            c.put("passporttypeseidname", "二代身份证");
            c.put("passportseno", t.id_card);
            c.put("piaotype", t.piaotype);
            c.put("piaotypename", t.piaotype == 2 ? "儿童票" : "成人票");
            c.put("ticket_no", t.ticket_no);
            c.put("zwcode", t.zwcode);
            c.put("zwname", data.seat_names.get(t.zwcode));
            c.put("price", AccountApi.money(t.price));
            c.put("cxin", t.cxin);
            c.put("childname", t.childname);
            cus.add(c);
        }
        d.put("cus_info", cus);
        d.put("total_tuikuan_number", String.valueOf(count));
        d.put("real_total_tuikuan_price", AccountApi.money(refunded));
        d.put("checi", o.checi);
        d.put("piao_num", String.valueOf(o.tickets.size()));
        d.put("celphone", o.celphone);
        d.put("from_station", leg.fromName());
        d.put("to_station", leg.toName());
        d.put("from_date", monthDay(o.riqi));
        d.put("to_date", monthDay(addDays(o.riqi, leg.arriveDays())));
        d.put("start_time", leg.from.depart);
        d.put("arrive_time", leg.to.arrive);
        d.put("run_time", leg.runTime());
        d.put("riqi", o.riqi);
        d.put("seat_type", o.zwcode);
        d.put("is_accept_standing", String.valueOf(o.stand));
        return d;
    }

    // ---- dates and numbers

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    private static Date parse(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setLenient(false);
        try {
            return f.parse(date);
        } catch (ParseException e) {
            throw new ApiError("出发日期有误");
        }
    }

    /** The date as yyyy-MM-dd, refused when it is not one. */
    private static String date(String date) {
        return format("yyyy-MM-dd", parse(date));
    }

    private static String addDays(String date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        c.add(Calendar.DAY_OF_MONTH, days);
        return format("yyyy-MM-dd", c.getTime());
    }

    private static String monthDay(String date) {
        return format("MM月dd日", parse(date));
    }

    private static String week(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
