/*
 * Sends the network calls behind the train order detail screen: loading one order's details,
 * requesting an online refund for one ticket, reading the user's balance, and the manual_seat
 * request for an order. Each method builds a request with the inherited builder, gives it its own
 * tag string, adds its parameters and posts it. The class it names is the type the reply is parsed
 * into. None of the methods returns anything to its caller.
 */
package com.allevo.app.activity.traintickets.presenter;

import com.allevo.app.activity.traintickets.TrainOrderDetailActivity;
import com.allevo.app.activity.traintickets.bean.TrainOrderDetailBean;
import com.allevo.app.mvp.bean.StringBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

public class TrainOrderDetailPt extends BasePresenter<TrainOrderDetailActivity> {

    public TrainOrderDetailPt(TrainOrderDetailActivity mView) {
        super(mView);
    }

    /**
     * Shows a dialog while loading, and the reply is parsed as TrainOrderDetailBean.
     */
    public void getTrainOrderDetail(String order_id) {
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("getTrainOrderDetail")
                .putParam("order_id", order_id)
                .create()
                .post("https://app.shop.example:856/api/v2/huoche/detail", TrainOrderDetailBean.class);
    }

    /**
     * Sends the ticket number along with the order id because the refund targets a single ticket
     * in the order. The reply is parsed only as the common BaseBean.
     */
    public void trainOrderRefund(String order_id, String ticket_no) {
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("trainOrderRefund")
                .putParam("order_id", order_id)
                .putParam("ticket_no", ticket_no)
                .create()
                .post("https://app.shop.example:856/api/v2/huoche/online_refund", BaseBean.class);
    }

    /**
     * Sets no load style and sends no parameters, so no dialog is requested for this call. The
     * balance is parsed as a StringBean.
     */
    public void getBalance() {
        createRequestBuilder()
                .setRequestTag("getBalance")
                .create()
                .post("https://app.shop.example:856/api/v2/user/getUserBalance", StringBean.class);
    }

    public void occupy_huoche_order(String order_id) {
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("occupy_huoche_order")
                .putParam("order_id", order_id)
                .create()
                .post("https://app.shop.example:856/api/v2/huoche/manual_seat", BaseBean.class);
    }
}
