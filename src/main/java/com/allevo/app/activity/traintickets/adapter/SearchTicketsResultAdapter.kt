/*
 * Binds one train search result to a list row: times, stations, train code, run time, an optional
 * "+days" arrival badge, the lowest non-zero seat price, and ticket labels for three seat classes.
 * Price and ticket labels get their text first and are then styled through
 * ViewHelper.setTextStyle, which reads that text. The tip icon's visibility follows
 * access_byidcard. Tapping the icon opens a popup below it that closes after two seconds.
 */
package com.allevo.app.activity.traintickets.adapter

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.allevo.app.R
import com.allevo.app.activity.helper.ViewHelper
import com.allevo.app.activity.traintickets.bean.SearchTicketResultBean
import com.allevo.app.mvp.base.MvpBaseQuickHolder
import com.allevo.app.widget.CustomPopWindow
import com.frame.adapter.BaseQuickAdapter

class SearchTicketsResultAdapter :
        BaseQuickAdapter<SearchTicketResultBean.ListsBean, MvpBaseQuickHolder>(R.layout.list_item_search_tickets_result), ViewHelper {
    override fun convert(holder: MvpBaseQuickHolder, item: SearchTicketResultBean.ListsBean) {
        holder.setText(R.id.searchTicketsResult_startTime_itemTV, item.start_time)//出发时间
        holder.setText(R.id.searchTicketsResult_endTime_itemTv, item.arrive_time)//到达时间
        holder.setText(R.id.searchTicketsResult_startAddress_itemTV, item.from_station_name)//出发地址
        holder.setText(R.id.searchTicketsResult_endAdress_itemTv, item.to_station_name)//到达地址
        holder.setText(R.id.searchTicketsResult_trainNum_itemTV, item.train_code)//列车编号
        holder.setText(R.id.searchTicketsResult_diffTime_itemTV, item.run_time)//出发到达时间差

        /*到达天数*/
        if (item.arrive_days == "0") {
            // An arrive_days of "0" passes false to setGone; any other value passes true and fills
            // the badge, so "1" shows "+1".
            holder.setGone(R.id.searchTicketsResult_endAdd_itemTv, false)
        } else {
            holder.setGone(R.id.searchTicketsResult_endAdd_itemTv, true)
            holder.setText(R.id.searchTicketsResult_endAdd_itemTv, "+" + item.arrive_days)
        }

        /*价格*/
        val list = arrayOf(item.ydz_price, item.edz_price, item.swz_price)
        // Zero prices are dropped before the minimum is taken. For 0, 553.5 and 933 the result is
        // "553.5". If all three are 0, min() returns null, its toString gives "null", and the next
        // line turns that into "0".
        val min = list.filter { it != 0f }.min().toString()
        var str = if (min == "null") "0" else min
        val price = holder.getView(R.id.searchTicketsResult_price_itemTv) as TextView
        price.setText("￥" + str + "起")
        // The three entries style the currency sign, the amount and 起 at 12, 18 and 10 dp.
        price.setTextStyle(
                arrayOf("￥", "#FD3348", 12),
                arrayOf(str, "#FD3348", 18),
                arrayOf("起", "#999999", 10))
        /*余票*/
        var s = ""
        val num1 = holder.getView(R.id.searchTicketsResult_trainType1_itemTv) as TextView
        s = getTicketStr( item.edz_num)
        num1.setText("二等座：" + s)
        // Only counts such as "5张" are coloured red; "有票" and "无票" stay plain, and size 0 means
        // colour only.
        if (s.contains("张"))num1.setTextStyle(arrayOf(s, "#FD3348", 0))

        val num2 = holder.getView(R.id.searchTicketsResult_trainType2_itemTv) as TextView
        s = getTicketStr( item.ydz_num)
        num2.setText("一等座：" + s)
        if (s.contains("张"))num2.setTextStyle(arrayOf(s, "#FD3348", 0))

        val num3 = holder.getView(R.id.searchTicketsResult_trainType3_itemTv) as TextView
        s = getTicketStr( item.swz_num)
        num3.setText("商务座：" + s)
        if (s.contains("张"))num3.setTextStyle(arrayOf(s, "#FD3348", 0))


        /*tips*/
        holder.setGone(R.id.searchTicketsResult_trainTip_iv, item.access_byidcard == "1")
        holder.setOnClickListener(R.id.searchTicketsResult_trainTip_iv) {
            showPopBottom(it)
        }

    }

    /**
     * null, "--", "0", "无" and "*" all give "无票". Counts of 200 or more give "有票", and any other
     * count gets 张 added, so "37" becomes "37张". Any other non-numeric string makes toInt throw
     * NumberFormatException.
     */
    fun getTicketStr( str: String?): String {
        return if (!(str==null||str=="--" || str=="0"|| str=="无" || str=="*"))
            (if (str.toInt() >= 200) "有票" else str + "张")
        else
            "无票"
    }

    private fun showPopBottom(view: View) {
        var template = R.layout.poperwindow_train_hints1
        val creattor = CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(template).setFocusable(true).setOutsideTouchable(true).create()

        // The popup opens under the tapped icon, shifted 20 px to the left.
        creattor.showAsDropDown(view, -20, 0)
        // The Handler is tied to the looper of the thread that calls showPopBottom, and it
        // dismisses the popup 2000 ms after it is shown.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                creattor.dissmiss()
            }
        }, 2000)
    }
}
