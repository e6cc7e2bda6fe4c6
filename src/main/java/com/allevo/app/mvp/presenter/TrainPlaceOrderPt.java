/*
 * Fetches the user's balance and submits an order built from a map of parameters supplied by the
 * caller. The balance request sets no load style. The submission shows a dialog and its reply is
 * parsed into SubmissionTrainOrderBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.traintickets.TrainPlaceOrderActivity;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.bean.SubmissionTrainOrderBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

import java.util.Map;

public class TrainPlaceOrderPt extends BasePresenter<TrainPlaceOrderActivity> {

    public TrainPlaceOrderPt(TrainPlaceOrderActivity view) {
        super(view);
    }


    /*获取余额*/
    public void getBalance(){
        // The same balance endpoint is requested in PrepaidRefillPt with a DIALOG style, but this
        // request sets none.
        createRequestBuilder()
                .setRequestTag("getBalance")
                .create()
                .post("https://app.shop.example:856/api/v2/user/getUserBalance",StringBean.class);
    }

    /* 提交预求订单*/
    public void SubmissionOrder(Map<String,Object> data){
        // Every entry of data becomes a request parameter through putAllParam, so the caller
        // decides the whole body, and no keys are checked here.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("SubmissionOrder")
                .putAllParam(data)
                .create()
                .post("https://app.shop.example:856/api/v2/huoche/submit",SubmissionTrainOrderBean.class);
    }
}
