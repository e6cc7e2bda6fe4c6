/*
 * Loads pages of orders for ApplySaleListActivity from the order list endpoint, always filtered by
 * the fixed status_keyword CS_TO_REFUNDED.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.OrderListBean;
import com.allevo.app.mvp.view.activity.ApplySaleListActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class ApplySaleListPt extends BasePresenter<ApplySaleListActivity> {
  public ApplySaleListPt(ApplySaleListActivity applyAfterSaleListActivity) {
    super(applyAfterSaleListActivity);
  }

  public void getApplySaleList (int page){
    // Page 1 shows a dialog and uses LoadMode.FIRST; any other page, for example 3, loads silently
    // with LOAD_MODE.
    createRequestBuilder().setRequestTag("getApplySaleList")
            .putParam("page",page)
            .putParam("status_keyword","CS_TO_REFUNDED")
            .setLoadStyle(page == 1 ? BaseModel.LoadStyle.DIALOG : BaseModel.LoadStyle.NONE)
            .setLoadMode(page ==1 ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.LOAD_MODE)
            .create()
            .post("https://app.shop.example:856/api/v2/order/getOrder", OrderListBean.class) ;

  }
}
