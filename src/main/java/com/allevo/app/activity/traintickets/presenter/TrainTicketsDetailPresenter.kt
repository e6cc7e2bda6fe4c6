/*
 * Posts a reserve query for the detail screen, built from the detail activity's launch bean, with
 * TrainTicketsDetailBean as the expected response type.
 */
package com.allevo.app.activity.traintickets.presenter

import com.allevo.app.activity.traintickets.TrainTicketsDetailActivity
import com.allevo.app.activity.traintickets.bean.TrainTicketsDetailBean
import com.frame.base.BaseModel
import com.frame.base.BasePresenter

class TrainTicketsDetailPresenter(ac: TrainTicketsDetailActivity) :
    BasePresenter<TrainTicketsDetailActivity>(ac) {

    /**
     * 查询
     */
    fun getInfo(launchBean: TrainTicketsDetailActivity.LaunchBean) {
        // Uses the same builder chain as the search presenter and differs only in endpoint and
        // response class.
        createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .putBean(launchBean).create()
            .post("https://app.ticketing.example:856/api/v2/huoche/reserve", TrainTicketsDetailBean::class.java)
    }
}
