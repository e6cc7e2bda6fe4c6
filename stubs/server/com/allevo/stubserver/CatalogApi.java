// Stand-in for the app's shop server: the catalogue (home page ads and floors, categories, goods lists and details).
package com.allevo.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CatalogApi {

    /** Size of the "guess you like" lists. */
    private static final int LIKE_COUNT = 20;
    /** A home floor shows at most seven goods. */
    private static final int FLOOR_GOODS = 7;

    private final ShopState state;

    public CatalogApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
        server.route("category/getPageCategoryAd", this::pageAd);
        server.route("ad/*", this::flatAd);
        server.route("category/getIndexCategory", this::indexCategory);
        server.route("member/getGoodsinfo", this::vipGoods);
        server.route("floor/*", this::floor);
        server.route("like/rand", this::likeRandom);
        server.route("like/goods", this::likeForUser);
        server.route("detail/*", this::detail);
        server.route("category/getAllCategoryPage", this::allCategories);
    }

    private ShopState.Ad ad(String id) {
        ShopState.Ad ad = id == null ? null : state.ads.get(id);
        if (ad == null) {
            throw new ApiError(404, "广告位不存在");
        }
        return ad;
    }

    /** ADBean / HomeThemeBean: the ad position named by ?id=, wrapped. */
    private Object pageAd(Request req) {
        return ShopServer.ok(ad(req.param("id")));
    }

    /** HomeADBean: the same ad positions, flat, success code 0. */
    private Object flatAd(Request req) {
        ShopState.Ad ad = ad(req.pathParam);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "");
        body.put("name", ad.name);
        body.put("description", ad.description);
        body.put("width", ad.width);
        body.put("height", ad.height);
        body.put("content", ad.content);
        return body;
    }

    /** ClassifyBean: the home page's category slots, in the order the app pairs them with its icons. */
    private Object indexCategory(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < state.index_categories.size(); i++) {
            ShopState.Category c = state.category(state.index_categories.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.id);
            item.put("ralate_id", String.valueOf(c.id));
            item.put("imgs", c.img);
            item.put("app_name", c.name);
            item.put("sort", i + 1);
            list.add(item);
        }
        return ShopServer.ok(list);
    }

    /** VipBean: the members' picks. */
    private Object vipGoods(Request req) {
        return ShopServer.ok(state.vip);
    }

    private List<ShopState.Goods> bestSelling(List<ShopState.Goods> goods) {
        List<ShopState.Goods> sorted = new ArrayList<>(goods);
        sorted.sort(Comparator.comparingInt((ShopState.Goods g) -> g.sale_nums).reversed());
        return sorted;
    }

    /** HomeFBean, flat with code 0: best sellers of the floor's category and its sub-categories. */
    private Object floor(Request req) {
        ShopState.Floor floor = null;
        for (ShopState.Floor f : state.floors) {
            if (String.valueOf(f.id).equals(req.pathParam)) {
                floor = f;
            }
        }
        if (floor == null) {
            throw new ApiError(404, "楼层不存在");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        for (ShopState.Goods g : bestSelling(state.goods)) {
            if (goods.size() < FLOOR_GOODS && state.inCategory(g.category_id, floor.category_id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", g.id);
                item.put("img", g.img);
                item.put("name", g.name);
                item.put("market_price", g.market_price);
                item.put("sell_price", g.sell_price);
                item.put("server_price", g.server_price);
                goods.add(item);
            }
        }
        List<Map<String, Object>> second = new ArrayList<>();
        for (ShopState.Category c : state.children(floor.category_id)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", c.name);
            item.put("id", c.id);
            item.put("parent_id", c.parent_id);
            second.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "");
        body.put("id", floor.id);
        body.put("title", floor.title);
        body.put("category_id", floor.category_id);
        body.put("maincategory", floor.maincategory);
        body.put("backimg", floor.backimg);
        body.put("titleback", floor.titleback);
        body.put("goods", goods);
        body.put("secondCategory", second);
        return body;
    }

    /** A goods list item with the fields of both GuessYouBean and MineGuessYouBean. */
    static Map<String, Object> listItem(ShopState.Goods g) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", g.id);
        item.put("category_id", g.category_id);
        item.put("brand_id", g.brand_id);
        item.put("name", g.name);
        item.put("img", g.img);
        item.put("subtitle", g.subtitle);
        item.put("sell_price", g.sell_price);
        item.put("market_price", g.market_price);
        item.put("server_price", g.server_price);
        item.put("promote_price", g.sell_price);
        item.put("sale_nums", g.sale_nums);
        return item;
    }

    private static List<Map<String, Object>> listItems(List<ShopState.Goods> goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Goods g : goods.subList(0, Math.min(LIKE_COUNT, goods.size()))) {
            list.add(listItem(g));
        }
        return list;
    }

    /** Goods in random order, for visitors. */
    private Object likeRandom(Request req) {
        List<ShopState.Goods> goods = new ArrayList<>(state.goods);
        Collections.shuffle(goods);
        return ShopServer.ok(listItems(goods));
    }

    /** For a user: goods of the categories in the cart first, then the best sellers. */
    private Object likeForUser(Request req) {
        ShopState.User user = req.user();
        Set<Integer> cartCategories = new HashSet<>();
        for (ShopState.CartItem item : user.cart) {
            ShopState.Goods g = state.goods(item.goods_id);
            if (g != null) {
                cartCategories.add(g.category_id);
            }
        }
        List<ShopState.Goods> goods = bestSelling(state.goods);
        goods.sort(Comparator.comparing((ShopState.Goods g) -> !cartCategories.contains(g.category_id)));
        return ShopServer.ok(listItems(goods));
    }

    /**
     * ObjectBean: the goods page's data: product (variants), goods, images, skumapIds,
     * skumap {specId: {name, ids, value {valueId: {id, name, spec_id}}}}, content.
     */
    private Object detail(Request req) {
        ShopState.Goods g = null;
        try {
            g = state.goods(Integer.parseInt(req.pathParam));
        } catch (NumberFormatException ignored) {
            // not a goods id
        }
        if (g == null) {
            throw new ApiError(404, "该商品不存在或已下架");
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (ShopState.Product p : g.products) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.id);
            item.put("specs_key", p.specs_key);
            item.put("store_nums", p.store_nums);
            item.put("sell_price", g.sellPrice(p));
            item.put("server_price", g.serverPrice(p));
            item.put("market_price", g.marketPrice(p));
            item.put("shoufu_price", g.sellPrice(p));
            item.put("attr_gallery_flie", p.attr_gallery_flie);
            item.put("pro_no", g.id + "-" + p.id);
            products.add(item);
        }
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("id", g.id);
        goods.put("name", g.name);
        goods.put("img", g.img);
        goods.put("category_id", g.category_id);
        goods.put("brand_id", g.brand_id);
        goods.put("sell_price", g.sell_price);
        goods.put("server_price", g.server_price);
        goods.put("market_price", g.market_price);
        goods.put("store_nums", g.totalStore());
        goods.put("is_baoyou", g.is_baoyou);
        goods.put("goods_no", "G" + g.id);
        goods.put("is_tixian", g.is_tixian);
        List<String> skuIds = new ArrayList<>();
        Map<String, Object> skuMap = new LinkedHashMap<>();
        for (ShopState.Spec spec : g.specs) {
            List<String> ids = new ArrayList<>();
            Map<String, Object> values = new LinkedHashMap<>();
            for (ShopState.SpecValue v : spec.values) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("id", String.valueOf(v.id));
                value.put("name", v.name);
                value.put("spec_id", String.valueOf(spec.id));
                ids.add(String.valueOf(v.id));
                values.put(String.valueOf(v.id), value);
            }
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("name", spec.name);
            sku.put("ids", ids);
            sku.put("value", values);
            skuIds.add(String.valueOf(spec.id));
            skuMap.put(String.valueOf(spec.id), sku);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("product", products);
        data.put("goods", goods);
        data.put("images", g.images);
        data.put("skumapIds", skuIds);
        data.put("skumap", skuMap);
        data.put("content", g.content);
        return ShopServer.ok(data);
    }

    private static Map<String, Object> categoryItem(ShopState.Category c) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("app_name", c.name);
        item.put("imgs", c.img);
        item.put("xuni_id", c.id);
        return item;
    }

    private static Map<String, Object> section(String name, List<Map<String, Object>> items) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("app_name", name);
        section.put("subnav", items);
        return section;
    }

    /**
     * CategorysBean: every top category with sections of items. Sub-categories without children
     * are gathered in a first section named after the top category (a top category without
     * children is its own item); every other sub-category is a section of its children.
     */
    private Object allCategories(Request req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (ShopState.Category top : state.children(0)) {
            List<Map<String, Object>> leaves = new ArrayList<>();
            List<Map<String, Object>> sections = new ArrayList<>();
            for (ShopState.Category child : state.children(top.id)) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (ShopState.Category c : state.children(child.id)) {
                    items.add(categoryItem(c));
                }
                if (items.isEmpty()) {
                    leaves.add(categoryItem(child));
                } else {
                    sections.add(section(child.name, items));
                }
            }
            if (leaves.isEmpty() && sections.isEmpty()) {
                leaves.add(categoryItem(top));
            }
            if (!leaves.isEmpty()) {
                sections.add(0, section(top.name, leaves));
            }
            Map<String, Object> topItem = new LinkedHashMap<>();
            topItem.put("app_name", top.name);
            topItem.put("subnav", sections);
            data.add(topItem);
        }
        return ShopServer.ok(data);
    }
}
