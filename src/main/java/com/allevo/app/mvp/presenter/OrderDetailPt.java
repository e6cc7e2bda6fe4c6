/*
 * Fetches one order's details for OrderDetailActivity with a dialog and parses them as
 * NewOrderInfoBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.NewOrderInfoBean;
import com.allevo.app.mvp.view.activity.OrderDetailActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class OrderDetailPt extends BasePresenter<OrderDetailActivity> {

  public OrderDetailPt(OrderDetailActivity orderActivity) {
    super(orderActivity);
  }
  /**
   * orderCode is sent under the key order_no, the same key that cancelOrder and the huafei
   * requests in OrderListPt use.
   */
  public void getOrderDetail(String orderCode) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("getOrderDetail")
            .putParam("order_no", orderCode)
            .create()
            .post("https://app.shop.example:856/api/v2/order/getOrderdetail", NewOrderInfoBean.class);
  }
}
