/*
 * Loads, deletes and updates the status of customer-service messages. Listing and the status
 * update run with LoadStyle.NONE, while deletion shows a dialog. The list reply is parsed as
 * ServiceMsgBean, and the delete and status replies are parsed as the plain BaseBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.ServiceMsgBean;
import com.allevo.app.mvp.view.activity.ServiceMsgActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

/* 客服消息*/
public class ServiceMsgPt extends BasePresenter<ServiceMsgActivity> {

    public ServiceMsgPt(ServiceMsgActivity view) {
        super(view);
    }

    /** 客服消息*/
    public void serviceMsg(int page,int type){
        // The request is built with type as its only parameter.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.NONE)
                .setRequestTag("serviceMsg")
                .putParam("type",type)
                .create()
                .post("https://app.shop.example:856/api/v2/message",ServiceMsgBean.class);
    }

    /** 删除消息*/
    public void delMsg(String id){
        // The id string goes into the body unchanged, and the tag "delMsg" is set alongside it.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("delMsg")
                .putParam("id",id)
                .create()
                .post("https://app.shop.example:856/api/v2/delmessage",BaseBean.class);
    }

    /** 修改消息状态*/
    public void updateMsgStatus(){
        // The type parameter is fixed at 3 instead of coming from the caller, so every call posts
        // the same body.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.NONE)
                .setRequestTag("updateMsgStatus")
                .putParam("type",3)
                .create()
                .post("https://app.shop.example:856/api/v2/message/status",BaseBean.class);
    }
}
