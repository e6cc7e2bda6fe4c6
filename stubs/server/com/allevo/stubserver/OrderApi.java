// Stand-in for the app's shop server: orders: confirming, paying, listing, tracking, after-sale and reviews.
package com.allevo.stubserver;

public class OrderApi {

    private final ShopState state;

    public OrderApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
