/*
 * Formats and converts date and time values with java.text formatters and Calendar, each function
 * standing alone with no shared state. diff2HmS measures elapsed time from an epoch-millis instant
 * to now, getHM splits a minute count into hours and minutes, and the rest parse a string with one
 * pattern and render it with another, optionally shifting it by days.
 */
package com.allevo.app.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

object DateTimeUtil {



    /**
     *  返回 HH:mm:ss
     */
    fun diff2HmS(millis:Long):String{
        val now = System.currentTimeMillis()
        // A future instant gives "00:00", two fields rather than the three built below.
        return if(now < millis){
            "00:00"
        }else{
            val diff = (now - millis)/1000
            // Hours are not capped at 24, so a 90061-second difference gives h=25, m=1, s=1 and
            // the result "25:01:01".
            val h = diff/(60*60)//时
            val m = diff%(60*60)/60//分
            val s = diff%(60*60)%60//秒
            var str = ""
            str += (if(h<10)"0$h" else h)
            str += ":"
            str += (if(m<10)"0$m" else m)
            str += ":"
            str += (if(s<10)"0$s" else s)
            return str
        }
    }

    /**
     * 获取时间 HH:mm
     */
    fun getTime(time:String):String{
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val d = f.parse(time)
        return SimpleDateFormat("HH:mm").format(d)
    }

    /**
     * 传入整形或字符串型
     * 例子: 204 返回 3时24分
     */
    fun getHM(any: Any):String{
        val tem:Int = when(any){
            is Int -> any
            is String -> Integer.parseInt(any)
            else -> throw RuntimeException("参数错误")
        }
        // The input counts minutes, so 65 gives h=1, m=5 and the result "1时05分".
        val h = tem/60
        val m = tem%60

        var str = ""
        str+=h
        str+="时"
        str+= if(m<10) "0$m" else m
        str+="分"

        return str
    }


    /**
     * 时间格式转换
     * @param date 时间字符串
     * @param formFormat 该时间的格式
     * @param toFormat 想要转成的格式
     * @return 转换后的时间
     */
    fun convertDate(date:String,formFormat:String,toFormat:String):String?{
        val df = DateFormat.getInstance() as SimpleDateFormat
        df.applyPattern(formFormat)
        val d = df.parse(date)
        // The same formatter is reused, so the pattern switches only after parsing, and the parsed
        // Date is then rendered in toFormat.
        df.applyPattern(toFormat)
        return df.format(d)
    }

    /**
     * 将时间加多少天
     * @param date 传入的时间
     * @param formFormat date的格式
     * @param toFormat 转成的格式
     * @param addDay 要加多少天
     * @return 转换后的时间
     */
    fun addDay(date:String,formFormat:String,toFormat:String,addDay:Int):String?{
        val df = DateFormat.getInstance() as SimpleDateFormat
        df.applyPattern(formFormat)
        val calendar = Calendar.getInstance()
        calendar.time = df.parse(date)
        // Calendar.add carries into the month and year, so the 30th plus 3 days lands in the next
        // month.
        calendar.add(Calendar.DATE,addDay)
        df.applyPattern(toFormat)
        return df.format(calendar.time)
    }

}
