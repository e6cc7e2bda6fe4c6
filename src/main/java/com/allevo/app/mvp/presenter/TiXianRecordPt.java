/*
 * Requests one page of the withdrawal record list and chooses its load mode and load style from
 * the page number.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.mine.accountbalance.TiXianRecordActivity;
import com.allevo.app.mvp.bean.TiXianRecordBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class TiXianRecordPt extends BasePresenter<TiXianRecordActivity> {

    public TiXianRecordPt(TiXianRecordActivity view) {
        super(view);
    }

    /*提现记录列表*/
    public void getTiXianRecord(int page){
        // Only a page of exactly 1 counts as a first load. Page 1 gives FIRST with DIALOG_VIEW,
        // while page 2, or even 0, gives LOAD_MODE with NONE. No request tag is set.
        createRequestBuilder()
                .putParam("page",page)
                .setLoadMode(page == 1 ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.LOAD_MODE)
                .setLoadStyle(page == 1 ? BaseModel.LoadStyle.DIALOG_VIEW : BaseModel.LoadStyle.NONE)
                .create()
                .post("https://app.shop.example:856/api/v2/BalanceLog/tiXianList",TiXianRecordBean.class);
    }
}
