// Stand-in for the app's shop server: search, the product page's follow and share.
package com.allevo.stubserver;

public class GoodsApi {

    private final ShopState state;

    public GoodsApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
