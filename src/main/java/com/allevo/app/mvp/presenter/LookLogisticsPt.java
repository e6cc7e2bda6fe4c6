/*
 * Fetches courier tracking for LookLogisticsActivity in one dialog-backed request parsed as
 * LookLogisticsBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.LookLogisticsBean;
import com.allevo.app.mvp.view.activity.LookLogisticsActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class LookLogisticsPt extends BasePresenter<LookLogisticsActivity> {
  public LookLogisticsPt(LookLogisticsActivity view) {
    super(view);
  }

  /**
   * The orderNo argument is sent under the key express_name and order under the key order, so
   * callers must pass the values in that order.
   */
  public void lookLogistics(String orderNo,String order) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("lookLogistics")
            .putParam("express_name", orderNo)
            .putParam("order", order)
            .create()
            .post("https://app.shop.example:856/api/v2/order/getKuaidi", LookLogisticsBean.class);
  }
}
