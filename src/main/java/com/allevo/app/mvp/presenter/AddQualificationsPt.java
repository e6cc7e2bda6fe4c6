/*
 * Loads and saves the zengpiao record for AddQualificationsActivity through the base presenter's
 * request builder. Both requests parse into AddQualificationsBean and ask for a dialog, and
 * neither returns anything to its caller.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.mine.AddQualificationsActivity;
import com.allevo.app.mvp.bean.AddQualificationsBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

import java.util.Map;

public class AddQualificationsPt extends BasePresenter<AddQualificationsActivity> {

  public AddQualificationsPt(AddQualificationsActivity view) {
    super(view);
  }

  public void getZengPiaoInfo() {
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("ZengPiaoInfo")
            .create()
            .post("https://app.shop.example:856/api/v2/zengpiao/info", AddQualificationsBean.class);
  }

  /**
   * Every entry of map is sent as a parameter exactly as given; no key is added or checked here.
   */
  public void updateZengPiao(Map<String,Object> map) {
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("updateZengPiao")
            .putAllParam(map)
            .create()
            .post("https://app.shop.example:856/api/v2/zengpiao", AddQualificationsBean.class);
  }
}
