/*
 * Sends the train-ticket search query for the result screen. The presenter builds a request from
 * the activity's launch bean and posts it, with SearchTicketResultBean as the expected response
 * type.
 */
package com.allevo.app.activity.traintickets.presenter

import com.allevo.app.activity.traintickets.SearchTicketsResultActivity
import com.allevo.app.activity.traintickets.bean.SearchTicketResultBean
import com.frame.base.BaseModel
import com.frame.base.BasePresenter

class SearchTicketsResultPresenter(ac: SearchTicketsResultActivity) :
    BasePresenter<SearchTicketsResultActivity>(ac) {

    /**
     * 查询车票
     */
    fun search(launchBean: SearchTicketsResultActivity.LaunchBean) {
        // The launch bean's fields are put into the request, and the dialog load style is set on
        // the builder before create() builds it.
        createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .putBean(launchBean).create()
            .post("https://app.ticketing.example:856/api/v2/huoche/ticket_query", SearchTicketResultBean::class.java)
    }
}
