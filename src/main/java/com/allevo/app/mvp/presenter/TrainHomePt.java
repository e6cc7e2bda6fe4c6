/*
 * Posts a single verification request for the home fragment and shows a dialog loader while it
 * runs.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.traintickets.TrainHomeFragment;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class TrainHomePt extends BasePresenter<TrainHomeFragment> {

    public TrainHomePt(TrainHomeFragment view) {
        super(view);
    }

    /** 调用接口验证*/
    public void trainVerify(){
        // post is called with the endpoint only and no bean class, and the tag is the path-like
        // "huoche/verify" instead of a method name.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("huoche/verify")
                .create().post("https://app.shop.example:856/api/v2/huoche/verify");
    }

}
