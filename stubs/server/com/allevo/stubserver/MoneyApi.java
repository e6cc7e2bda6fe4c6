// Stand-in for the app's shop server: the balance, recharge, statements, withdrawals and the card.
package com.allevo.stubserver;

public class MoneyApi {

    private final ShopState state;

    public MoneyApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
