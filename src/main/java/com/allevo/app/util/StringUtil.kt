package com.allevo.app.util

object StringUtil {


    /**
     * 将 -- 或 0 代表无票  返回无票
     * 将 有的数字 返回有的数字 张
     * 将>=200 直接返回有票
     */
    fun getTicketStr(str:String?):String{
        // Non-numeric text other than "--" throws; 200 and above hides the count.
        return if(str == null || str == "--" || str=="0" || str==""){
            "无票"
        }else if(Integer.parseInt(str)>=200){
            "有票"
        }else{
            "${str}张"
        }
    }

}
