/*
 * Reads and changes message settings for MessageSettingActivity, and can also post a delete across
 * all message types. Every request shows a dialog, and replies parse only into MessageStatusBean
 * or BaseBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.MessageStatusBean;
import com.allevo.app.mvp.view.activity.MessageSettingActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

public class MessageSettingPt extends BasePresenter<MessageSettingActivity> {
  public MessageSettingPt(MessageSettingActivity view) {
    super(view);
  }

  public void getMessageSettingStatus() {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("getMessageSettingStatus")
            .create()
            .post("https://app.shop.example:856/api/v2/message/getStatus", MessageStatusBean.class);
  }

  /**
   * msgId is sent under the key type and status under the key zhi; the tag appends msgId, so msgId
   * "3" gives setMessageStatus-3.
   */
  public void setMessageStatus(String msgId, int status) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("setMessageStatus-" + msgId)
            .putParam("type", msgId)
            .putParam("zhi", status)
            .create()
            .post("https://app.shop.example:856/api/v2/message/shezhi", BaseBean.class);
  }

  public void delAllMessage() {
    // Uses the same delmessagetype path as MessageCenterPt.delMessage but sends no type parameter.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("delAllMessage")
            .create()
            .post("https://app.shop.example:856/api/v2/delmessagetype", BaseBean.class);
  }
}
