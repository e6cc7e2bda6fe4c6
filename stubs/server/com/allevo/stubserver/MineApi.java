// Stand-in for the app's shop server: the mine tab, the profile, follows and settings.
package com.allevo.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

/**
 * Profile changes, and the followed goods: "一个月内" (month=1) lists the follows of the last 30
 * days, month=3 the older ones. Seed: stubs/data/mine.json beside shop.json, users whose follows
 * give days_ago instead of a time.
 */
public class MineApi {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long MONTH = 30 * DAY;

    /** mine.json: extra users; each follow's time is now minus days_ago. */
    private static class Seed {
        List<SeedUser> users = new ArrayList<>();
    }

    private static class SeedUser extends ShopState.User {
        List<SeedFollow> follow_days = new ArrayList<>();
    }

    private static class SeedFollow {
        int goods_id;
        int days_ago;
    }

    private final ShopState state;

    public MineApi(ShopState state) {
        this.state = state;
        Path path = Paths.get(System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json")).resolveSibling("mine.json");
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            long now = System.currentTimeMillis();
            for (SeedUser seed : new Gson().fromJson(reader, Seed.class).users) {
                for (SeedFollow f : seed.follow_days) {
                    ShopState.Follow follow = new ShopState.Follow();
                    follow.goods_id = f.goods_id;
                    follow.time = now - f.days_ago * DAY;
                    seed.follows.add(follow);
                }
                state.users.add(seed);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public void register(ShopServer server) {
        server.route("user/userName", this::setName);
        server.route("user/userSex", this::setSex);
        server.route("user/userTime", this::setBirthday);
        server.route("user/userUpdateFacePic", this::setHeadPic);
        server.route("user/myattention", this::follows);
        server.route("user/searchAttention", this::searchFollows);
        server.route("user/delAttention", this::deleteFollows);
    }

    private Object setName(Request req) {
        ShopState.User user = req.user();
        user.name = req.required("name", "昵称不能为空");
        return ShopServer.ok("修改成功", null);
    }

    /** sex: 1 男, 2 女, 0 保密 */
    private Object setSex(Request req) {
        ShopState.User user = req.user();
        int sex = req.intParam("sex", -1);
        if (sex < 0 || sex > 2) {
            throw new ApiError("性别错误");
        }
        user.sex = String.valueOf(sex);
        return ShopServer.ok("修改成功", null);
    }

    /** birthday in seconds; kept and answered as "2018-2-28" (ChangeBirthadyBean). */
    private Object setBirthday(Request req) {
        ShopState.User user = req.user();
        long seconds;
        try {
            seconds = Long.parseLong(req.required("birthday", "请选择生日"));
        } catch (NumberFormatException e) {
            throw new ApiError("生日错误");
        }
        user.birthday = new SimpleDateFormat("yyyy-M-d").format(new Date(seconds * 1000));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("birthday", user.birthday);
        return ShopServer.ok("修改成功", data);
    }

    /** The file part "file" becomes the head picture (UploadImageBean). */
    private Object setHeadPic(Request req) {
        ShopState.User user = req.user();
        Request.Upload file = null;
        for (Request.Upload upload : req.uploads) {
            if (upload.field.equals("file") && upload.bytes.length > 0) {
                file = upload;
            }
        }
        if (file == null) {
            throw new ApiError("请选择图片");
        }
        String filename = "head_" + user.user_id + "_" + state.nextId() + ".jpg";
        user.head_pic = "http://img.shop.example/head/" + filename;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("filename", filename);
        return ShopServer.ok("上传成功", data);
    }

    /** SearchGoodBean.DataBean: prices as Strings. */
    private Map<String, Object> item(ShopState.Goods g) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", g.id);
        item.put("name", g.name);
        item.put("img", g.img);
        item.put("server_price", AccountApi.money(g.server_price));
        item.put("sell_price", AccountApi.money(g.sell_price));
        return item;
    }

    /** The user's follows, newest first, that pass the filter. */
    private List<Map<String, Object>> items(ShopState.User user, BiPredicate<ShopState.Follow, ShopState.Goods> filter) {
        List<ShopState.Follow> follows = new ArrayList<>(user.follows);
        follows.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> list = new ArrayList<>();
        for (ShopState.Follow f : follows) {
            ShopState.Goods g = state.goods(f.goods_id);
            if (g != null && filter.test(f, g)) {
                list.add(item(g));
            }
        }
        return list;
    }

    private Object follows(Request req) {
        ShopState.User user = req.user();
        boolean recent = req.intParam("month", 1) <= 1;
        long since = System.currentTimeMillis() - MONTH;
        return ShopServer.ok(items(user, (f, g) -> recent == (f.time >= since)));
    }

    private Object searchFollows(Request req) {
        ShopState.User user = req.user();
        String keyword = req.required("keyword", "请输入搜索内容");
        return ShopServer.ok(items(user, (f, g) -> g.name.contains(keyword)));
    }

    /** id: one goods id or several joined with commas. */
    private Object deleteFollows(Request req) {
        ShopState.User user = req.user();
        Set<String> ids = new HashSet<>();
        for (String id : req.required("id", "请选择要删除的商品").split(",")) {
            ids.add(id.trim());
        }
        user.follows.removeIf(f -> ids.contains(String.valueOf(f.goods_id)));
        return ShopServer.ok("删除成功", null);
    }
}
