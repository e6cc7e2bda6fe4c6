/*
 * Queries the state of a top-up order by its order_no with no loading indicator, and parses the
 * reply as StringBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.view.activity.PrepaidRefillStateActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class PrepaidRefillStatePt extends BasePresenter<PrepaidRefillStateActivity> {
    public PrepaidRefillStatePt(PrepaidRefillStateActivity view) {
        super(view);
    }

    /*预付充值状态*/
    public void prepaidRefillState(String order_no){
        // LoadStyle.NONE is set explicitly, unlike the DIALOG style that the requests in
        // PrepaidRefillPt use.
        createRequestBuilder()
                .setRequestTag("prepaidRefillState")
                .putParam("order_no",order_no)
                .setLoadStyle(BaseModel.LoadStyle.NONE)
                .create().post("https://app.shop.example:856/api/v2/huafei/queryhuafei",StringBean.class);
    }
}
