/*
 * Submits an after-sale application for ApplySaleActivity as one upload request that carries both
 * form fields and files.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.view.activity.ApplySaleActivity;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;
import com.frame.bean.FileInfoBean;

import java.util.List;
import java.util.Map;

public class ApplySalePt extends BasePresenter<ApplySaleActivity> {
  public ApplySalePt(ApplySaleActivity view) {
    super(view);
  }

  /**
   * Every applySaleParam entry is sent as a field, and each FileInfoBean is attached under the key
   * uploadFile with setIsPicArray(false); the dialog shows a submitting message and
   * setDialogCancel is false.
   */
  public void applySale(Map<String, Object> applySaleParam, List<FileInfoBean> fileInfoBeans) {
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG) //loading图
            .setRequestTag("applySale")
            .putAllParam(applySaleParam)
            .setMsgType("正在提交..")
            .setDialogCancel(false)
            .setFileInfoBeans(fileInfoBeans)
            .setMultiFileKey("uploadFile")
            .setIsPicArray(false)
            .create()
            .upload("https://app.shop.example:856/api/v2/order/getTksq", BaseBean.class);
  }
}
