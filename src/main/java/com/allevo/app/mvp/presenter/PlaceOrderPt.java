/*
 * Requests two things for one order, identified by order_id: its current status and its full
 * detail. Each request posts the single order_id parameter and its reply is parsed into its own
 * bean type, PlaceOrderStateBean or TrainOrderDetailBean. Neither request sets a load style.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.traintickets.PlaceOrderActivity;
import com.allevo.app.activity.traintickets.bean.TrainOrderDetailBean;
import com.allevo.app.mvp.bean.PlaceOrderStateBean;
import com.frame.base.BasePresenter;

public class PlaceOrderPt extends BasePresenter<PlaceOrderActivity> {

    public PlaceOrderPt(PlaceOrderActivity view) {
        super(view);
    }

    /*火车票订单状态*/
    public void prepaidRefillState(String order_id){
        // The tag string "prepaidRefillState" is also used by PrepaidRefillStatePt, but there it
        // goes with a different endpoint and an order_no parameter.
        createRequestBuilder()
                .setRequestTag("prepaidRefillState")
                .putParam("order_id",order_id)
                .create().post("https://app.shop.example:856/api/v2/huoche/orderstatus",PlaceOrderStateBean.class);
    }

    /*用户订单详情*/
    public void getTrainOrderDetail(String order_id){
        createRequestBuilder()
                .setRequestTag("getTrainOrderDetail")
                .putParam("order_id",order_id)
                .create().post("https://app.shop.example:856/api/v2/huoche/detail",TrainOrderDetailBean.class);
    }
}
