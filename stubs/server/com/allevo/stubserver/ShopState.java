// Stand-in for the app's shop server: the in-memory shop (catalogue, users, carts), seeded from stubs/data/shop.json.
package com.allevo.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives here; the server calls handlers while holding this object's lock.
 * Field names follow shop.json.
 */
public class ShopState {

    public static class Category {
        public int id;
        public int parent_id;
        public String name;
        public String img;
    }

    public static class SpecValue {
        public int id;
        public String name;
    }

    public static class Spec {
        public int id;
        public String name;
        public List<SpecValue> values = new ArrayList<>();
    }

    /**
     * One buyable variant of a goods; specs_key is ";specId:valueId;..." in the goods' spec order.
     */
    public static class Product {
        public int id;
        public String specs_key = "";
        public long store_nums;
        public Double sell_price;
        public Double server_price;
        public Double market_price;
        public String attr_gallery_flie = "";
    }

    public static class Goods {
        public int id;
        public String name;
        public String subtitle = "";
        public int category_id;
        public int brand_id;
        public String img;
        public List<String> images;
        public List<String> content = new ArrayList<>();
        public double sell_price;
        public double market_price;
        public double server_price;
        public int is_baoyou = 1;
        /** 0: no longer on sale (kept in carts and orders, not sold) */
        public int is_on_sale = 1;
        public boolean is_tixian;
        public int sale_nums;
        /** stock of a goods without specs; ignored when products are given */
        public long store_nums;
        public List<Spec> specs = new ArrayList<>();
        public List<Product> products = new ArrayList<>();

        public long totalStore() {
            long sum = 0;
            for (Product p : products) {
                sum += p.store_nums;
            }
            return sum;
        }

        public double sellPrice(Product p) {
            return p.sell_price != null ? p.sell_price : sell_price;
        }

        public double serverPrice(Product p) {
            return p.server_price != null ? p.server_price : server_price;
        }

        public double marketPrice(Product p) {
            return p.market_price != null ? p.market_price : market_price;
        }
    }

    public static class AdItem {
        public String title;
        public String path;
        public String leixing;
        public String relate_id;
        public String url;
        public Integer pro_id;
    }

    public static class Ad {
        public String name;
        public String description;
        public String start_time;
        public String end_time;
        public int width;
        public int height;
        public List<AdItem> content = new ArrayList<>();
    }

    public static class Vip {
        public long id;
        public int good_id;
        public String appimg;
    }

    public static class Floor {
        public int id;
        public String title;
        public int category_id;
        public int maincategory;
        public String backimg;
        public String titleback;
    }

    public static class CartItem {
        public long id;
        public int goods_id;
        public int product_id;
        public int num;
    }

    public static class Message {
        public int id;
        /** 1 logistics, 3 service */
        public int type;
        public String title;
        public String content;
        public String create_time;
        public int is_read;
        /** a logistics message's order, its picture and parcel */
        public String order_sn = "";
        public String image = "";
        public String shipping_name = "";
        public String delivery_sn = "";
    }

    /** One line of an order; status "1" is a refund applied for, refound_status "1" refunded, return_status "6" refused. */
    public static class OrderGoods {
        public long rec_id;
        public int goods_id;
        public int product_id;
        public String goods_name;
        public String goods_thumb;
        public String goods_attr = "";
        public double goods_price;
        public double market_price;
        public int goods_number;
        public String status = "0";
        public String refound_status = "0";
        public String return_status = "0";
        /** the refund application: amount, reason, phone and the number of photos */
        public String tk_price;
        public String return_brief;
        public String phone;
        public int photos;
    }

    /** One step of a parcel's way, as the courier reports it. */
    public static class Track {
        public String time;
        public String context;
    }

    /**
     * A shop order. status is one of the app's status keywords (CS_AWAIT_PAY, CS_AWAIT_SHIP, CS_TO_CONFIRM,
     * CS_FINISHED, CS_TO_REFUNDED, CS_CLOSED), which the account pages count; shipping_status 0 not shipped,
     * 1 shipped, 2 received.
     */
    public static class Order {
        public long order_id;
        public String order_sn;
        public String status;
        public String add_time;
        public int shipping_status;
        public String pay_id = "";
        public String consignee;
        public String mobile;
        public long province;
        public long city;
        public long district;
        public String provinces;
        public String citys;
        public String districts;
        public String address;
        public String message = "";
        public String inv_payee = "不开发票";
        public String inv_name = "";
        public String inv_content = "";
        public String invoice_type = "0";
        public double goods_amount;
        public double shipping_fee;
        public double order_amount;
        public String shipping_name = "";
        public String delivery_sn = "";
        public String cancel_cause;
        public boolean deleted;
        public List<OrderGoods> goods = new ArrayList<>();
        /** newest first */
        public List<Track> tracks = new ArrayList<>();
    }

    /** A followed goods and when it was followed (ms). */
    public static class Follow {
        public int goods_id;
        public long time;
    }

    /** A delivery address, with the fields of the app's AddressBean. */
    public static class Address {
        public int id;
        public String accept_name;
        public String mobile;
        public int is_default;
        public long province;
        public long city;
        public long county;
        public String province_name;
        public String city_name;
        public String county_name;
        public String addr;
    }

    public static class User {
        public int user_id;
        public String mobile;
        public String password;
        public String card_no = "";
        public String name;
        public String sex = "0";
        public String birthday = "";
        public String head_pic = "";
        public String group_id = "1";
        public String status = "1";
        public String enddate = "";
        public double balance;
        public double frozen;
        public int point;
        public double jiangli_money;
        public double jiangliaccount;
        public double leijiaccount;
        public double hascardaccount;
        /** the card's withdraw state for CardActivity: 0 none, 1 a withdrawal in review, 2-4 other holds */
        public int no_huankuan;
        /** the card bonus: 0 not reached, 1 taken, 2 to take */
        public int yijiangli;
        public List<CartItem> cart = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Follow> follows = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
    }

    /** An app release as the update check returns it (AppBean.DataBean). */
    public static class Release {
        public String id;
        public String app_id;
        public String version_id;
        public String status;
        public String create_time;
        public String update_time;
        public String upgrade_point;
        public String type;
        public String version_code;
        public String version_mini;
        public String apk_url;
        public int is_upload;
    }

    public static class SmsCode {
        public final String code;
        public final String type;

        SmsCode(String code, String type) {
            this.code = code;
            this.type = type;
        }
    }

    public List<Category> categories = new ArrayList<>();
    public List<Integer> index_categories = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public Map<String, Ad> ads = new LinkedHashMap<>();
    public List<Vip> vip = new ArrayList<>();
    public List<Floor> floors = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Release> releases = new ArrayList<>();
    /** trade_no of the credit draws repaid (CreditApi), which the card's withdrawal records show repaid (MoneyApi) */
    public final transient Set<String> repaidDraws = new HashSet<>();

    private transient Map<String, User> tokens;
    private transient Map<String, SmsCode> smsCodes;
    private transient SecureRandom random;
    private transient long lastId;

    public static ShopState load(String path) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            ShopState state = new Gson().fromJson(reader, ShopState.class);
            state.init();
            return state;
        }
    }

    private void init() {
        tokens = new HashMap<>();
        smsCodes = new HashMap<>();
        random = new SecureRandom();
        for (Goods g : goods) {
            if (g.images == null || g.images.isEmpty()) {
                g.images = Collections.singletonList(g.img);
            }
            // a goods without specs has one default product, id goods id * 100
            if (g.products.isEmpty()) {
                Product p = new Product();
                p.id = g.id * 100;
                p.store_nums = g.store_nums;
                g.products.add(p);
            }
        }
        for (User u : users) {
            for (CartItem item : u.cart) {
                lastId = Math.max(lastId, item.id);
            }
            for (Order order : u.orders) {
                lastId = Math.max(lastId, order.order_id);
                for (OrderGoods line : order.goods) {
                    lastId = Math.max(lastId, line.rec_id);
                }
            }
        }
    }

    /** A new id for rows the server creates (cart rows, ...). */
    public long nextId() {
        return ++lastId;
    }

    public Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public Product product(Goods g, int productId) {
        for (Product p : g.products) {
            if (p.id == productId) {
                return p;
            }
        }
        return null;
    }

    public Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public List<Category> children(int parentId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parent_id == parentId) {
                list.add(c);
            }
        }
        return list;
    }

    /** True when the category is rootId or lies below it. */
    public boolean inCategory(int categoryId, int rootId) {
        for (int id = categoryId, depth = 0; id != 0 && depth < 10; depth++) {
            if (id == rootId) {
                return true;
            }
            Category c = category(id);
            id = c == null ? 0 : c.parent_id;
        }
        return false;
    }

    /** The chosen spec values as text, e.g. "颜色:黑色;内存:64G". */
    public String specText(Goods g, Product p) {
        StringBuilder text = new StringBuilder();
        for (String pair : p.specs_key.split(";")) {
            String[] ids = pair.split(":");
            if (ids.length != 2) {
                continue;
            }
            for (Spec spec : g.specs) {
                if (String.valueOf(spec.id).equals(ids[0])) {
                    for (SpecValue value : spec.values) {
                        if (String.valueOf(value.id).equals(ids[1])) {
                            text.append(text.length() == 0 ? "" : ";").append(spec.name).append(':').append(value.name);
                        }
                    }
                }
            }
        }
        return text.toString();
    }

    /** The user whose phone or card number is account, or null. */
    public User userByAccount(String account) {
        for (User u : users) {
            if (account.equals(u.mobile) || account.equals(u.card_no)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** A new log-in token for the user; earlier tokens stay valid. */
    public String newToken(User user) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Integer.toHexString(random.nextInt(16)));
        }
        tokens.put(token.toString(), user);
        return token.toString();
    }

    /** Makes and keeps a 6-digit code for the phone, replacing an earlier one. */
    public String newSmsCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new SmsCode(code, type));
        return code;
    }

    public SmsCode smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public void clearSmsCode(String mobile) {
        smsCodes.remove(mobile);
    }
}
