/*
 * Fetches the detail of one withdrawal record by its integer id, shows a dialog loader and parses
 * the reply into WithdrawRecordDetailBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.mine.card.WithdrawRecordDetailActivity;
import com.allevo.app.mvp.bean.WithdrawRecordDetailBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class WithdrawRecordDetailPt extends BasePresenter<WithdrawRecordDetailActivity> {

    public WithdrawRecordDetailPt(WithdrawRecordDetailActivity view) {
        super(view);
    }

    /*提现详情*/
    public void getTiXianDetail(int id){
        // Like TiXianRecordPt, this request sets no request tag, and the id is its only parameter.
        createRequestBuilder()
                .putParam("id",id)
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .create()
                .post("https://app.shop.example:856/api/v2/Dikouorder/QuqianDetail",WithdrawRecordDetailBean.class);
    }
}
