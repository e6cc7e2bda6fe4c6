/*
 * Fetches the bound bank-account info and submits a withdrawal, and both requests show a dialog
 * loader. The withdrawal posts the caller's type and jine as integer parameters and parses the
 * reply into TiXianBean, while the account reply is parsed as BankInfoBean.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.activity.mine.accountbalance.TiXianActivity;
import com.allevo.app.mvp.bean.BankInfoBean;
import com.allevo.app.mvp.bean.TiXianBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class TiXianPt extends BasePresenter<TiXianActivity> {

    public TiXianPt(TiXianActivity view) {
        super(view);
    }

    /** 获取绑定银行卡信息*/
    public void getBankInfo(){
        createRequestBuilder()
                .setRequestTag("getBankInfo")
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .create().post("https://app.shop.example:856/api/v2/BalanceLog/zhanghao",BankInfoBean.class);
    }


    /*提现*/
    public void PutForward(int type,int jine){
        // No range check is made here, so a zero or negative jine is posted as is.
        createRequestBuilder()
                .putParam("type",type)
                .putParam("jine",jine)
                .setRequestTag("PutForward")
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .create()
                .post("https://app.shop.example:856/api/v2/BalanceLog/tixian",TiXianBean.class);
    }
}
