// Stand-in for the app's shop server: addresses, invoices and the VAT qualification.
package com.allevo.stubserver;

public class AddressApi {

    private final ShopState state;

    public AddressApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
