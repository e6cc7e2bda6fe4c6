/*
 * Sends three requests from the top-up screen, and each one shows a dialog-style loader: a check
 * of whether a mobile number can be topped up, a fetch of the user's balance, and the top-up
 * submission. The number check and the balance replies are both parsed as StringBean, while the
 * submission reply is parsed as PrepaidRefillBean. Every request has its own tag string.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.PrepaidRefillBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.view.activity.PrepaidRefillActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class PrepaidRefillPt extends BasePresenter<PrepaidRefillActivity> {

    public PrepaidRefillPt(PrepaidRefillActivity view) {
        super(view);
    }

    /** 判断手机号码是否可以充值*/
    public void checkMobile(String mobile){
        createRequestBuilder()
                .setRequestTag("checkMobile")
                .putParam("mobile",mobile)
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .create().post("https://app.shop.example:856/api/v2/huafei/checkIsMobile",StringBean.class);
    }

    /** 获取用户余额*/
    public void getBalance(){
        // This request adds no parameters of its own, so the only inputs are whatever the builder
        // carries.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("getBalance")
                .create().post("https://app.shop.example:856/api/v2/user/getUserBalance",StringBean.class);
    }

    /*提交充值请求*/
    public void prepaidRefill(String mobile){
        // The mobile string is posted as given, with no format or empty check here, so validation
        // is left to checkMobile or the caller.
        createRequestBuilder()
                .setRequestTag("prepaidRefill")
                .putParam("mobile",mobile)
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .create().post("https://app.shop.example:856/api/v2/huafei/submit",PrepaidRefillBean.class);
    }
}
