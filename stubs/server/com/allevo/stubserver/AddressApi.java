// Stand-in for the app's shop server: addresses, invoices and the VAT qualification.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The address book lives in ShopState.User.addresses; place names come from the ids that the city
 * picker gives, through stubs/data/places.json (next to the seed data). The VAT qualification
 * (zengpiao) is kept per user here; it is recorded as audit_status "1", which both the
 * qualification screen ("已添加") and the invoice screen (VAT allowed) read as usable.
 */
public class AddressApi {

    private final ShopState state;
    private final Map<String, String> places;
    private final Map<Integer, Map<String, Object>> qualifications = new HashMap<>();

    public AddressApi(ShopState state) {
        this.state = state;
        String data = System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(data).resolveSibling("places.json"), StandardCharsets.UTF_8)) {
            places = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void register(ShopServer server) {
        server.route("user/userSelectAddress", this::list);
        server.route("user/userAddAddress", req -> save(req, false));
        server.route("user/userUpdateAddress", req -> save(req, true));
        server.route("user/userDelAddress", this::delete);
        server.route("user/userUpdateDefaultAddress", this::setDefault);
        server.route("zengpiao/info", this::qualification);
        server.route("zengpiao", this::saveQualification);
    }

    private Object list(Request req) {
        return ShopServer.ok(req.user().addresses);
    }

    private ShopState.Address address(ShopState.User user, Request req) {
        int id = req.intParam("id", 0);
        for (ShopState.Address a : user.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiError("地址不存在");
    }

    private String place(Request req, String name) {
        String place = places.get(req.required(name, "请选择所在地区"));
        if (place == null) {
            throw new ApiError("请选择所在地区");
        }
        return place;
    }

    private void makeDefault(ShopState.User user, ShopState.Address address) {
        for (ShopState.Address a : user.addresses) {
            a.is_default = a == address ? 1 : 0;
        }
    }

    /** Adds an address, or with update the one named by id; replies data {id}. */
    private Object save(Request req, boolean update) {
        ShopState.User user = req.user();
        ShopState.Address address = update ? address(user, req) : new ShopState.Address();
        String name = req.required("accept_name", "收货人不能为空");
        String mobile = req.required("mobile", "手机号码不能为空");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("手机号码不正确");
        }
        String provinceName = place(req, "province");
        String cityName = place(req, "city");
        String countyName = place(req, "county");
        String addr = req.required("addr", "详细地址不能为空");
        if (!update) {
            int id = 0;
            for (ShopState.User u : state.users) {
                for (ShopState.Address a : u.addresses) {
                    id = Math.max(id, a.id);
                }
            }
            address.id = id + 1;
            user.addresses.add(address);
        }
        address.accept_name = name;
        address.mobile = mobile;
        address.province = Long.parseLong(req.param("province").trim());
        address.city = Long.parseLong(req.param("city").trim());
        address.county = Long.parseLong(req.param("county").trim());
        address.province_name = provinceName;
        address.city_name = cityName;
        address.county_name = countyName;
        address.addr = addr;
        if (req.intParam("is_default", 0) == 1) {
            makeDefault(user, address);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", address.id);
        return ShopServer.ok("保存成功", data);
    }

    private Object delete(Request req) {
        ShopState.User user = req.user();
        ShopState.Address address = address(user, req);
        for (Iterator<ShopState.Address> it = user.addresses.iterator(); it.hasNext(); ) {
            if (it.next() == address) {
                it.remove();
            }
        }
        return ShopServer.ok("删除成功", null);
    }

    private Object setDefault(Request req) {
        ShopState.User user = req.user();
        makeDefault(user, address(user, req));
        return ShopServer.ok("设置成功", null);
    }

    /** The user's qualification, or data null when none was added. */
    private Object qualification(Request req) {
        return ShopServer.ok(qualifications.get(req.user().user_id));
    }

    /** Adds or replaces the qualification; the taxpayer number comes as register_no and is kept as tax_id. */
    private Object saveQualification(Request req) {
        ShopState.User user = req.user();
        Map<String, Object> q = new LinkedHashMap<>();
        Map<String, Object> old = qualifications.get(user.user_id);
        q.put("id", old != null ? old.get("id") : String.valueOf(qualifications.size() + 1));
        q.put("user_id", String.valueOf(user.user_id));
        q.put("company_name", req.required("company_name", "单位名称不能为空"));
        q.put("company_address", req.required("company_address", "注册地址信息不能为空"));
        q.put("company_telephone", req.required("company_telephone", "注册电话信息不能为空"));
        q.put("tax_id", req.required("register_no", "纳税人识别码不能为空"));
        q.put("bank_of_deposit", req.required("bank_of_deposit", "开户银行信息不能为空"));
        q.put("bank_account", req.required("bank_account", "银行账户不能为空"));
        q.put("audit_status", "1");
        q.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        qualifications.put(user.user_id, q);
        return ShopServer.ok("提交成功", q);
    }
}
