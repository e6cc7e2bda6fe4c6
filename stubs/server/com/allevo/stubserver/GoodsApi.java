// Stand-in for the app's shop server: search, the product page's follow and share.
package com.allevo.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search (SearchActivity's suggestions, SearchResultActivity's pages, sorts and filters) and the
 * product page's follow, recommendations and cart badge. Brands: stubs/data/brands.json beside
 * shop.json. A keyword matches a goods' name, subtitle, brand, any category on its path, or its
 * goods number (G + id, as the product page shows it).
 */
public class GoodsApi {

    /** Goods per search page. */
    private static final int PAGE_SIZE = 20;
    /** Terms that caiSearch suggests. */
    private static final int SUGGESTIONS = 8;
    /** Goods that the product page recommends. */
    private static final int RECOMMENDED = 6;

    public static class Brand {
        public int id;
        public String name;
        public String logo;
    }

    private static class Seed {
        List<Brand> brands = new ArrayList<>();
    }

    private final ShopState state;
    private final Map<Integer, Brand> brands = new LinkedHashMap<>();

    public GoodsApi(ShopState state) {
        this.state = state;
        Path path = Paths.get(System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json")).resolveSibling("brands.json");
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            for (Brand b : new Gson().fromJson(reader, Seed.class).brands) {
                brands.put(b.id, b);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public void register(ShopServer server) {
        server.route("caiSearch", this::suggestions);
        server.route("search", this::search);
        server.route("goods/detailrecommend", this::recommend);
        server.route("goods/goodsAttention", this::isFollowed);
        server.route("goods/addfollow", this::follow);
        server.route("user/get_attention_count", this::followCount);
        server.route("goods/cartNum", this::cartNum);
    }

    private boolean matches(ShopState.Goods g, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<String> texts = new ArrayList<>();
        texts.add(g.name);
        texts.add(g.subtitle);
        texts.add("G" + g.id);
        Brand brand = brands.get(g.brand_id);
        if (brand != null) {
            texts.add(brand.name);
        }
        ShopState.Category c = state.category(g.category_id);
        for (int depth = 0; c != null && depth < 10; depth++, c = state.category(c.parent_id)) {
            texts.add(c.name);
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The goods on sale, best sellers first. */
    private List<ShopState.Goods> bestSelling() {
        List<ShopState.Goods> sorted = new ArrayList<>();
        for (ShopState.Goods g : state.goods) {
            if (g.is_on_sale == 1) {
                sorted.add(g);
            }
        }
        sorted.sort(Comparator.comparingInt((ShopState.Goods g) -> g.sale_nums).reversed());
        return sorted;
    }

    /**
     * data: search terms to try, from the recent searches in history ("a,b"): the categories of
     * the goods they find and those categories' siblings, then the best sellers' categories.
     */
    private Object suggestions(Request req) {
        Set<String> history = new LinkedHashSet<>();
        for (String term : (req.param("history") == null ? "" : req.param("history")).split(",")) {
            if (!term.trim().isEmpty()) {
                history.add(term.trim());
            }
        }
        Set<String> terms = new LinkedHashSet<>();
        for (String term : history) {
            for (ShopState.Goods g : bestSelling()) {
                ShopState.Category c = state.category(g.category_id);
                if (c != null && matches(g, term)) {
                    terms.add(c.name);
                    for (ShopState.Category sibling : state.children(c.parent_id)) {
                        terms.add(sibling.name);
                    }
                }
            }
        }
        for (ShopState.Goods g : bestSelling()) {
            ShopState.Category c = state.category(g.category_id);
            if (c != null) {
                terms.add(c.name);
            }
        }
        terms.removeAll(history);
        return ShopServer.ok(new ArrayList<>(terms).subList(0, Math.min(SUGGESTIONS, terms.size())));
    }

    private static Double price(Request req, String name) {
        String value = req.param(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("价格格式不正确");
        }
    }

    /**
     * SearchGoodResultBean: a page of 20 goods on sale found by keyword, category (with its
     * sub-categories), cid (the category page's top category), bid (brand) and the price range
     * startPrice..endPrice on the shop price; sorted by sortSale=1 (sales), sortPrice (1 high to
     * low, 0 low to high) or sortTime=1 (newest, the highest id first), else in catalogue order.
     * brands and categorys list those of the goods found by keyword, category and cid alone, for
     * the filter drawer. sex is taken but not applied: the catalogue has no such field.
     */
    private Object search(Request req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        int category = req.intParam("category", 0);
        int cid = req.intParam("cid", 0);
        int brand = req.intParam("bid", 0);
        Double from = price(req, "startPrice");
        Double to = price(req, "endPrice");
        List<ShopState.Goods> base = new ArrayList<>();
        for (ShopState.Goods g : state.goods) {
            if (g.is_on_sale == 1 && (keyword.isEmpty() || matches(g, keyword))
                    && (category == 0 || state.inCategory(g.category_id, category))
                    && (cid == 0 || state.inCategory(g.category_id, cid))) {
                base.add(g);
            }
        }
        List<ShopState.Goods> found = new ArrayList<>();
        for (ShopState.Goods g : base) {
            if ((brand == 0 || g.brand_id == brand)
                    && (from == null || g.sell_price >= from) && (to == null || g.sell_price <= to)) {
                found.add(g);
            }
        }
        if (req.intParam("sortSale", -1) == 1) {
            found.sort(Comparator.comparingInt((ShopState.Goods g) -> g.sale_nums).reversed());
        } else if (req.intParam("sortPrice", -1) == 1) {
            found.sort(Comparator.comparingDouble((ShopState.Goods g) -> g.sell_price).reversed());
        } else if (req.intParam("sortPrice", -1) == 0) {
            found.sort(Comparator.comparingDouble((ShopState.Goods g) -> g.sell_price));
        } else if (req.intParam("sortTime", -1) == 1) {
            found.sort(Comparator.comparingInt((ShopState.Goods g) -> g.id).reversed());
        }
        int page = Math.max(1, req.intParam("page", 1));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> item = CatalogApi.listItem(found.get(i));
            item.put("is_on_sale", found.get(i).is_on_sale);
            goods.add(item);
        }
        Map<Integer, Brand> brandList = new LinkedHashMap<>();
        Map<Integer, Map<String, Object>> categoryList = new LinkedHashMap<>();
        for (ShopState.Goods g : base) {
            if (brands.containsKey(g.brand_id)) {
                brandList.put(g.brand_id, brands.get(g.brand_id));
            }
            ShopState.Category c = state.category(g.category_id);
            if (c != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.id);
                item.put("cat_name", c.name);
                item.put("app_name", c.name);
                item.put("parent_id", c.parent_id);
                categoryList.put(c.id, item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods", goods);
        data.put("brands", new ArrayList<>(brandList.values()));
        data.put("categorys", new ArrayList<>(categoryList.values()));
        return ShopServer.ok(data);
    }

    /** GuessYouBean.DataBean list: the best sellers of the goods' top category, without it. */
    private Object recommend(Request req) {
        ShopState.Goods goods = state.goods(req.intParam("id", 0));
        if (goods == null) {
            throw new ApiError(404, "该商品不存在或已下架");
        }
        int top = goods.category_id;
        for (ShopState.Category c = state.category(top); c != null && c.parent_id != 0; c = state.category(c.parent_id)) {
            top = c.parent_id;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Goods g : bestSelling()) {
            if (g != goods && list.size() < RECOMMENDED && state.inCategory(g.category_id, top)) {
                list.add(CatalogApi.listItem(g));
            }
        }
        return ShopServer.ok(list);
    }

    private ShopState.Follow follow(ShopState.User user, int goodsId) {
        for (ShopState.Follow f : user.follows) {
            if (f.goods_id == goodsId) {
                return f;
            }
        }
        return null;
    }

    /** data.isfollow: 1 when the user follows goodid. */
    private Object isFollowed(Request req) {
        ShopState.User user = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isfollow", follow(user, req.intParam("goodid", 0)) == null ? 0 : 1);
        return ShopServer.ok(data);
    }

    /** Follows goods id from now on; following it again keeps the first time. */
    private Object follow(Request req) {
        ShopState.User user = req.user();
        ShopState.Goods g = state.goods(req.intParam("id", 0));
        if (g == null) {
            throw new ApiError("该商品不存在或已下架");
        }
        if (follow(user, g.id) == null) {
            ShopState.Follow f = new ShopState.Follow();
            f.goods_id = g.id;
            f.time = System.currentTimeMillis();
            user.follows.add(f);
        }
        return ShopServer.ok("关注成功", null);
    }

    /** StringBean: how many goods the user follows. */
    private Object followCount(Request req) {
        return ShopServer.ok(String.valueOf(req.user().follows.size()));
    }

    /** data.num: the rows in the user's cart. */
    private Object cartNum(Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("num", req.user().cart.size());
        return ShopServer.ok(data);
    }
}
