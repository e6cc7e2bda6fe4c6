// Stand-in for the app's shop server: phone top-up orders.
package com.allevo.stubserver;

public class TopUpApi {

    private final ShopState state;

    public TopUpApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
