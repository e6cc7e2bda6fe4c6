// Stand-in for the app's shop server: the app's own services (the update check and the download of a release).
package com.allevo.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class AppApi {

    /** Size of a served release file, large enough for several progress reports. */
    private static final int APK_SIZE = 96 * 1024;

    private final ShopState state;

    public AppApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
        server.route("Init/upgrade", this::upgrade);
        server.route("download/*", this::download);
    }

    /**
     * The file of the release whose apk_url ends in /download/NAME: made up bytes that name the
     * release, APK_SIZE long.
     */
    private Object download(Request req) {
        for (ShopState.Release r : state.releases) {
            if (r.apk_url.toLowerCase(Locale.ROOT).endsWith("/download/" + req.pathParam)) {
                byte[] name = ("release " + r.app_id + " " + r.version_code + "\n").getBytes(StandardCharsets.UTF_8);
                byte[] file = new byte[APK_SIZE];
                for (int i = 0; i < file.length; i++) {
                    file[i] = name[i % name.length];
                }
                return file;
            }
        }
        throw new ApiError(404, "文件不存在");
    }

    /**
     * AppBean: the latest release of app_id. The app offers the update only when its
     * versionCode is below the release's version_mini.
     */
    private Object upgrade(Request req) {
        String appId = req.required("app_id", "缺少 app_id");
        ShopState.Release latest = null;
        for (ShopState.Release r : state.releases) {
            if (r.app_id.equals(appId)
                    && (latest == null || Integer.parseInt(r.version_mini) > Integer.parseInt(latest.version_mini))) {
                latest = r;
            }
        }
        if (latest == null) {
            throw new ApiError("没有该应用的版本信息");
        }
        return ShopServer.ok(latest);
    }
}
