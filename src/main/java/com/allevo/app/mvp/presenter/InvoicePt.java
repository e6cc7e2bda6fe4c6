/*
 * Loads the zengpiao record for InvoiceActivity.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.orderactivity.InvoiceActivity;
import com.allevo.app.mvp.bean.AddQualificationsBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class InvoicePt extends BasePresenter<InvoiceActivity> {
  public InvoicePt(InvoiceActivity invoiceActivity) {
    super(invoiceActivity);
  }

  public void getInvoiceInfo() {
    // Uses the same tag "ZengPiaoInfo", the same path and the same AddQualificationsBean as
    // AddQualificationsPt.getZengPiaoInfo, so both screens read one record shape.
    createRequestBuilder()
            .setRequestTag("ZengPiaoInfo")
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .create()
            .post("https://app.shop.example:856/api/v2/zengpiao/info", AddQualificationsBean.class);
  }
}
