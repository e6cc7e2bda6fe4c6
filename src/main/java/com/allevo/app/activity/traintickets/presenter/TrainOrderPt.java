/*
 * Requests one page of train orders, filtered by a status code, for the order list fragment.
 */
package com.allevo.app.activity.traintickets.presenter;

import com.allevo.app.activity.traintickets.bean.TrainOrderEntity;
import com.allevo.app.activity.traintickets.fragment.AllOrderFragment;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class TrainOrderPt extends BasePresenter<AllOrderFragment> {

    public TrainOrderPt(AllOrderFragment mView) {
        super(mView);
    }

    /**
     * Only page 1 counts as a first load with a dialog-style loading view. Any other page loads in
     * load-more mode with no loading style, so page_num 2 gives LoadStyle.NONE and
     * LoadMode.LOAD_MODE. Page size is fixed at 20.
     */
    public void getTrainOrderList(int page_num, int status) {
        createRequestBuilder()
                .setLoadStyle(
                        page_num == 1 ? BaseModel.LoadStyle.DIALOG_VIEW : BaseModel.LoadStyle.NONE)
                .setLoadMode(page_num == 1 ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.LOAD_MODE)
                .setRequestTag("getTrainOrderList")
                .putParam("page_num", page_num)
                .putParam("page_size", 20)
                .putParam("status", status)
                .create()
                .post("https://app.shop.example:856/api/v2/huoche/lists", TrainOrderEntity.class);
    }
}
