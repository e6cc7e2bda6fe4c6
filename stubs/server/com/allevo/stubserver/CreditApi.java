// Stand-in for the app's shop server: credit bills and repayments.
package com.allevo.stubserver;

public class CreditApi {

    private final ShopState state;

    public CreditApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
