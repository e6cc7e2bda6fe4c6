// Stand-in for the app's shop server: the mine tab, the profile, follows and settings.
package com.allevo.stubserver;

public class MineApi {

    private final ShopState state;

    public MineApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
