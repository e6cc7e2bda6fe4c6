// Stand-in for the app's shop server: the logged-in user's cart.
package com.allevo.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartApi {

    private final ShopState state;

    public CartApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
        server.route("goods/cartadd", this::add);
        server.route("goods/cart", this::list);
        server.route("goods/cart/inc", this::increase);
        server.route("goods/cart/dec", this::decrease);
        server.route("goods/checkeddel", this::deleteChecked);
    }

    private ShopState.Goods goods(int id) {
        ShopState.Goods g = state.goods(id);
        if (g == null || g.is_on_sale != 1) {
            throw new ApiError("该商品不存在或已下架");
        }
        return g;
    }

    /** The variant named by specs (";specId:valueId;..."); without specs, a goods' only variant. */
    static ShopState.Product product(ShopState.Goods g, String specs) {
        if (specs == null || specs.trim().isEmpty()) {
            if (g.products.size() == 1) {
                return g.products.get(0);
            }
            throw new ApiError("请选择商品规格");
        }
        for (ShopState.Product p : g.products) {
            if (p.specs_key.equals(specs.trim())) {
                return p;
            }
        }
        throw new ApiError("该规格不存在");
    }

    private static void checkStock(ShopState.Product p, int num) {
        if (num > p.store_nums) {
            throw new ApiError("库存不足");
        }
    }

    /** Adds num of a variant; a variant already in the cart gets its quantity raised. */
    private Object add(Request req) {
        ShopState.User user = req.user();
        ShopState.Goods g = goods(req.intParam("goods_id", 0));
        ShopState.Product p = product(g, req.param("specs"));
        int num = req.intParam("num", 1);
        if (num < 1) {
            throw new ApiError("购买数量不能小于1");
        }
        ShopState.CartItem row = null;
        for (ShopState.CartItem item : user.cart) {
            if (item.product_id == p.id) {
                row = item;
            }
        }
        checkStock(p, num + (row == null ? 0 : row.num));
        if (row == null) {
            row = new ShopState.CartItem();
            row.id = state.nextId();
            row.goods_id = g.id;
            row.product_id = p.id;
            user.cart.add(row);
        }
        row.num += num;
        return ShopServer.ok("加入购物车成功", String.valueOf(user.cart.size()));
    }

    /** A cart row as CartsBean reads it, or null when its goods or variant is gone. */
    static Map<String, Object> row(ShopState state, ShopState.CartItem item) {
        ShopState.Goods g = state.goods(item.goods_id);
        ShopState.Product p = g == null ? null : state.product(g, item.product_id);
        if (p == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", item.id);
        row.put("goods_id", g.id);
        row.put("name", g.name);
        row.put("img", g.img);
        row.put("num", item.num);
        row.put("store_nums", p.store_nums);
        row.put("price", g.sellPrice(p));
        row.put("real_price", g.sellPrice(p));
        row.put("sell_price", g.sellPrice(p));
        row.put("shoufu_price", g.sellPrice(p));
        row.put("product_market_price", g.marketPrice(p));
        row.put("sell_total", g.sellPrice(p) * item.num);
        row.put("specs", state.specText(g, p));
        row.put("is_baoyou", g.is_baoyou);
        row.put("is_on_sale", g.is_on_sale);
        row.put("brand_id", g.brand_id);
        return row;
    }

    /** data {cartId: [row ids], goods: {"rowId": CartsBean}}; an empty cart has no cartId. */
    private Object list(Request req) {
        ShopState.User user = req.user();
        List<Long> ids = new ArrayList<>();
        Map<String, Object> rows = new LinkedHashMap<>();
        for (ShopState.CartItem item : user.cart) {
            Map<String, Object> row = row(state, item);
            if (row != null) {
                ids.add(item.id);
                rows.put(String.valueOf(item.id), row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!ids.isEmpty()) {
            data.put("cartId", ids);
        }
        data.put("goods", rows);
        return ShopServer.ok(data);
    }

    /** The user's cart row named by product_id (the app sends the row id under that name). */
    private ShopState.CartItem row(Request req, ShopState.User user) {
        int id = req.intParam("product_id", -1);
        for (ShopState.CartItem item : user.cart) {
            if (item.id == id) {
                return item;
            }
        }
        throw new ApiError("购物车中没有该商品");
    }

    /** Raises the quantity by one, or sets it to num when given. */
    private Object increase(Request req) {
        ShopState.User user = req.user();
        ShopState.CartItem item = row(req, user);
        int num = req.intParam("num", item.num + 1);
        if (num < 1) {
            throw new ApiError("购买数量不能小于1");
        }
        checkStock(state.product(goods(item.goods_id), item.product_id), num);
        item.num = num;
        return ShopServer.ok(null);
    }

    private Object decrease(Request req) {
        ShopState.CartItem item = row(req, req.user());
        if (item.num <= 1) {
            throw new ApiError("购买数量不能小于1");
        }
        item.num--;
        return ShopServer.ok(null);
    }

    /** Removes the rows listed in check_id ("1,2"). */
    private Object deleteChecked(Request req) {
        ShopState.User user = req.user();
        List<String> ids = Arrays.asList(req.required("check_id", "请选择要删除的商品").split("\\s*,\\s*"));
        for (Iterator<ShopState.CartItem> it = user.cart.iterator(); it.hasNext(); ) {
            if (ids.contains(String.valueOf(it.next().id))) {
                it.remove();
            }
        }
        return ShopServer.ok("删除成功", null);
    }
}
