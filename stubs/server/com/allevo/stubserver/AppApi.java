// Stand-in for the app's shop server: the app's own services (the update check).
package com.allevo.stubserver;

public class AppApi {

    private final ShopState state;

    public AppApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
        server.route("Init/upgrade", this::upgrade);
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
