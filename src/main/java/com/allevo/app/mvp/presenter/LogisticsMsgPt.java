/*
 * Lists, deletes and marks messages for LogisticsMsgActivity, all against the message path family.
 * Listing and status updates run without a dialog, while deletion shows one.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.LogisticsMsgBean;
import com.allevo.app.mvp.view.activity.LogisticsMsgActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

public class LogisticsMsgPt extends BasePresenter<LogisticsMsgActivity> {
  public LogisticsMsgPt(LogisticsMsgActivity view) {
    super(view);
  }

  public void logisticsMsg(int page,int type) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.NONE)
            .setRequestTag("logisticsMsg")
            .putParam("type", type)
            .create()
            .post("https://app.shop.example:856/api/v2/message", LogisticsMsgBean.class);
  }


  /**
   * msgId is sent as id, and the reply is parsed only as a BaseBean with no list.
   */
  public void delMsg(int msgId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("delMsg")
            .putParam("id", msgId)
            .create()
            .post("https://app.shop.example:856/api/v2/delmessage", BaseBean.class);
  }

  public void updateMsgStatus() {
    // Always sends type 1; no argument lets the caller choose the type.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.NONE)
            .setRequestTag("updateMsgStatus")
            .putParam("type", 1)
            .create()
            .post("https://app.shop.example:856/api/v2/message/status", BaseBean.class);

  }
}
