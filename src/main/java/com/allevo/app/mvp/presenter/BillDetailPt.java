/*
 * Fetches a repayment bill's details for BillDetailActivity and, in a separate call, requests an
 * order number parsed as PrincipalRepaymentOrder; the two calls share no state.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.BillDetailActivity;
import com.allevo.app.mvp.bean.BillDetailBean;
import com.allevo.app.mvp.bean.PrincipalRepaymentOrder;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class BillDetailPt extends BasePresenter<BillDetailActivity> {

  public BillDetailPt(BillDetailActivity billDetailActivity) {
    super(billDetailActivity);
  }

  /**
   * orderNum is sent under the key order_no.
   */
  public void getBillDetail(String orderNum) {
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .putParam("order_no",orderNum)
            .setRequestTag("getBillDetail")
            .create()
            .post("https://app.shop.example:856/api/v2/huankuan/info", BillDetailBean.class);
  }

  public void getOrderNum() {
    // Sends no parameters and sets no load style, unlike getBillDetail, so no DIALOG style is
    // requested here.
    createRequestBuilder()
            .setRequestTag("getOrderNum")
            .create()
            .post("https://app.shop.example:856/api/v2/Dikouorder/addDikouOrderBenjinLixi",
                    PrincipalRepaymentOrder.class);
  }
}
