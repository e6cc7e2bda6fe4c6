// Stand-in for the app's shop server: the catalogue (home page ads and floors, categories, the category pages, goods lists and details).
package com.allevo.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CatalogApi {

    /** Size of the "guess you like" lists. */
    private static final int LIKE_COUNT = 20;
    /** A home floor shows at most seven goods. */
    private static final int FLOOR_GOODS = 7;

    /** Goods that a category page recommends. */
    private static final int RECOMMENDED = 6;

    /** A category with the texts that the gift page shows for it. */
    private static class PageCategory extends ShopState.Category {
        String app_title = "";
        String content = "";
        String app_imgs1 = "";
    }

    /** A brand as brands.json gives it. */
    private static class Brand {
        int id;
        String name;
        String logo;
    }

    /** One page of the sports banner: a title and some goods. */
    private static class SportAd {
        String name;
        String description;
        List<Integer> goods = new ArrayList<>();
    }

    /** A gift guide of the gift page: its goods, chosen by hand. */
    private static class GiftGuide {
        String is_type;
        String app_name;
        List<Integer> goods = new ArrayList<>();
    }

    /** stubs/data/catalog.json */
    private static class Seed {
        List<PageCategory> categories = new ArrayList<>();
        Map<String, List<Integer>> menus = new HashMap<>();
        Map<String, List<Integer>> best = new HashMap<>();
        List<SportAd> sport_ad = new ArrayList<>();
        List<GiftGuide> gift_guides = new ArrayList<>();
        Map<String, ShopState.Ad> ads = new LinkedHashMap<>();
        List<Brand> brands = new ArrayList<>();
    }

    private final ShopState state;
    private final Seed seed;
    private final Map<Integer, PageCategory> pageCategories = new HashMap<>();
    private final Map<Integer, Brand> brands = new HashMap<>();

    /**
     * Adds the category pages' categories and ad positions from catalog.json (beside shop.json)
     * to the catalogue; reads the brands from brands.json.
     */
    public CatalogApi(ShopState state) {
        this.state = state;
        this.seed = read("catalog.json");
        for (PageCategory c : seed.categories) {
            pageCategories.put(c.id, c);
            if (state.category(c.id) == null) {
                state.categories.add(c);
            }
        }
        for (Map.Entry<String, ShopState.Ad> ad : seed.ads.entrySet()) {
            state.ads.putIfAbsent(ad.getKey(), ad.getValue());
        }
        for (Brand b : read("brands.json").brands) {
            brands.put(b.id, b);
        }
    }

    private static Seed read(String name) {
        Path path = Paths.get(System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json")).resolveSibling(name);
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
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
        for (String menu : seed.menus.keySet()) {
            server.route("category/" + menu, req -> menu(menu));
        }
        server.route("category/getAttrCategory", this::attrCategories);
        server.route("category/getBestHotCategoryById", this::bestCategories);
        server.route("category/getCategoryad", this::categoryAds);
        server.route("category/getCategoryRecommend", this::recommend);
        server.route("category/goodsbycategory", this::goodsByCategory);
        server.route("category/goodsBySecondandThree", this::goodsBySubCategory);
        server.route("brand/index", this::brandsOf);
        server.route("sport/ad", this::sportAd);
        server.route("category/getLipinGonglueCategory", this::giftGuides);
        server.route("goods/gonglue", this::giftGuideGoods);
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

    /** The goods on sale among goods, best sellers first. */
    private List<ShopState.Goods> bestSelling(List<ShopState.Goods> goods) {
        List<ShopState.Goods> sorted = new ArrayList<>();
        for (ShopState.Goods g : goods) {
            if (g.is_on_sale == 1) {
                sorted.add(g);
            }
        }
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
        List<ShopState.Goods> goods = bestSelling(state.goods);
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

    private static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private ShopState.Category category(int id) {
        ShopState.Category c = state.category(id);
        if (c == null) {
            throw new ApiError(404, "分类不存在");
        }
        return c;
    }

    /** Goods on sale in the category or below it, best sellers first. */
    private List<ShopState.Goods> goodsIn(int categoryId) {
        List<ShopState.Goods> list = new ArrayList<>();
        for (ShopState.Goods g : bestSelling(state.goods)) {
            if (state.inCategory(g.category_id, categoryId)) {
                list.add(g);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> items(List<ShopState.Goods> goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Goods g : goods) {
            list.add(listItem(g));
        }
        return list;
    }

    /** ClassifyCateBean and SecondCategoryBean items: a category with its texts and images. */
    private Map<String, Object> categoryEntry(ShopState.Category c) {
        PageCategory page = pageCategories.get(c.id);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", c.id);
        item.put("name", c.name);
        item.put("parent_id", String.valueOf(c.parent_id));
        item.put("sort", 0);
        item.put("keyword", c.name);
        item.put("keywords", c.name);
        item.put("app_name", c.name);
        item.put("app_imgs", c.img);
        item.put("app_imgs1", page == null ? c.img : page.app_imgs1);
        item.put("app_title", page == null ? c.name : page.app_title);
        item.put("content", page == null ? "" : page.content);
        return item;
    }

    /** A category page's menu (get...Category): the categories it lists. */
    private Object menu(String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : seed.menus.get(name)) {
            list.add(categoryEntry(category(id)));
        }
        return ShopServer.ok(list);
    }

    /** SecondCategoryBean: the sub-categories of cate_id, each with its own as sub_nav. */
    private Object attrCategories(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Category c : state.children(category(req.intParam("cate_id", 0)).id)) {
            List<Map<String, Object>> subNav = new ArrayList<>();
            for (ShopState.Category sub : state.children(c.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", sub.id);
                item.put("app_name", sub.name);
                subNav.add(item);
            }
            Map<String, Object> item = categoryEntry(c);
            item.put("sub_nav", subNav);
            list.add(item);
        }
        return ShopServer.ok(list);
    }

    /** SecondCategoryBean: the best categories of a page (type=best), as catalog.json names them. */
    private Object bestCategories(Request req) {
        String id = String.valueOf(category(req.intParam("id", 0)).id);
        List<Map<String, Object>> list = new ArrayList<>();
        if ("best".equals(req.param("type")) && seed.best.containsKey(id)) {
            for (int c : seed.best.get(id)) {
                list.add(categoryEntry(category(c)));
            }
        }
        return ShopServer.ok(list);
    }

    /**
     * CategoryADBean: for each sub-category of id that has goods, its picture, name and best
     * sellers (prices as text).
     */
    private Object categoryAds(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Category c : state.children(category(req.intParam("id", 0)).id)) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (ShopState.Goods g : goodsIn(c.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", g.id);
                item.put("name", g.name);
                item.put("img", g.img);
                item.put("server_price", price(g.server_price));
                item.put("sell_price", price(g.sell_price));
                goods.add(item);
            }
            if (!goods.isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("categoryad", c.img);
                item.put("category_name", c.name);
                item.put("goods", goods);
                list.add(item);
            }
        }
        return ShopServer.ok(list);
    }

    /** RecommendBean: the best sellers of a category. */
    private Object recommend(Request req) {
        List<ShopState.Goods> goods = goodsIn(category(req.intParam("id", 0)).id);
        return ShopServer.ok(items(goods.subList(0, Math.min(RECOMMENDED, goods.size()))));
    }

    /** CategoryGoodsBean: the goods of a category (is_best=1: best sellers first). */
    private Object goodsByCategory(Request req) {
        return ShopServer.ok(items(goodsIn(category(req.intParam("cate_id", 0)).id)));
    }

    /** CategoryGoodsBean: the goods of sub_id when given (it must lie below cate_id), else of cate_id. */
    private Object goodsBySubCategory(Request req) {
        int id = category(req.intParam("cate_id", 0)).id;
        int sub = req.intParam("sub_id", 0);
        if (sub > 0 && !state.inCategory(category(sub).id, id)) {
            throw new ApiError("分类不属于该类目");
        }
        return ShopServer.ok(items(goodsIn(sub > 0 ? sub : id)));
    }

    /** BrandBean: the brands of the goods on sale in a category. */
    private Object brandsOf(Request req) {
        Set<Integer> seen = new HashSet<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Goods g : goodsIn(category(req.intParam("id", 0)).id)) {
            Brand b = brands.get(g.brand_id);
            if (b != null && seen.add(b.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", b.id);
                item.put("name", b.name);
                item.put("applogo", b.logo);
                list.add(item);
            }
        }
        return ShopServer.ok(list);
    }

    /** The goods of a hand-made list that are still on sale. */
    private List<ShopState.Goods> onSale(List<Integer> ids) {
        List<ShopState.Goods> list = new ArrayList<>();
        for (int id : ids) {
            ShopState.Goods g = state.goods(id);
            if (g != null && g.is_on_sale == 1) {
                list.add(g);
            }
        }
        return list;
    }

    /** PlayBannerBean list, a bare array: the pages of the sports banner with their goods. */
    private Object sportAd(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SportAd ad : seed.sport_ad) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (ShopState.Goods g : onSale(ad.goods)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", g.id);
                item.put("img", g.img);
                item.put("sell_price", price(g.sell_price));
                goods.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", ad.name);
            item.put("description", ad.description);
            item.put("goods", goods);
            list.add(item);
        }
        return list;
    }

    /** The gift page's guides: app_name and is_type. */
    private Object giftGuides(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (GiftGuide guide : seed.gift_guides) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("app_name", guide.app_name);
            item.put("is_type", guide.is_type);
            list.add(item);
        }
        return ShopServer.ok(list);
    }

    /** CategoryGoodsBean: the goods of the guide is_type. */
    private Object giftGuideGoods(Request req) {
        for (GiftGuide guide : seed.gift_guides) {
            if (guide.is_type.equals(req.param("is_type"))) {
                return ShopServer.ok(items(onSale(guide.goods)));
            }
        }
        throw new ApiError(404, "攻略不存在");
    }
}
