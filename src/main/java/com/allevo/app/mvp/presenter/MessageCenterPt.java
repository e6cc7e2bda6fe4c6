/*
 * Lists and deletes messages one type at a time for MessageCenterActivity, each request with a
 * dialog.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.LogisticsMsgBean;
import com.allevo.app.mvp.view.activity.MessageCenterActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

public class MessageCenterPt extends BasePresenter<MessageCenterActivity> {
  public MessageCenterPt(MessageCenterActivity view) {
    super(view);
  }

  public void getMessage(int type) {
    // The tag ends with the type, so type 2 gives getMessage2 and requests for different types
    // carry distinct tags; num is always sent as 1.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("getMessage" + type)
            .putParam("type", type)
            .putParam("num", 1)
            .create()
            .post("https://app.shop.example:856/api/v2/message", LogisticsMsgBean.class);
  }

  public void delMessage(int type) {
    // Posts the type to the delmessagetype path; the tag is built the same way, for example
    // delMessage3.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("delMessage" + type)
            .putParam("type", type)
            .create()
            .post("https://app.shop.example:856/api/v2/delmessagetype", BaseBean.class);
  }
}
