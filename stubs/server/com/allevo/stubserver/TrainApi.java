// Stand-in for the app's shop server: train tickets: stations, trains, passengers and train orders.
package com.allevo.stubserver;

public class TrainApi {

    private final ShopState state;

    public TrainApi(ShopState state) {
        this.state = state;
    }

    public void register(ShopServer server) {
    }
}
