/*
 * Carries a detailed user profile under data: identity and contact fields, status codes, balances
 * and reward figures, bank details and two rates. Both the outer class and DataBean implement
 * Serializable, so the profile can be passed as one object. Most values are Strings; leijiaccount
 * and usehascard are floats, and no_huankuan and yijiangli are ints.
 */
package com.allevo.app.bean;

import com.frame.bean.BaseBean;

import java.io.Serializable;

public class NewUserInfoBean extends BaseBean implements Serializable {


    /**
     * data : {"user_id":"6","head_pic":"","sex":"0","point":"0","jiangli_money":"0","jiangliaccount":"0","xiangoustate":"1","group_id":"4","birthday":"1970年1月01日","status":"2","enddate":"","balance":"1","frozen":"5722.620000","bankname":"恒丰银行|工商银行|招商银行","bankno":"622208|479522|622588","bankusername":"张某某|李某某|王某某","real_name":"","alipay":"","msg":"","leijiaccount":1.25120006E8,"hascard":"4","usehascard":4700,"zengzhi_sl":"0.16","pupiao_sl":"0.07","no_huankuan":5,"hascardaccount":0,"yijiangli":0}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * user_id : 6
         * head_pic :
         * sex : 0
         * point : 0
         * jiangli_money : 0
         * jiangliaccount : 0
         * xiangoustate : 1
         * group_id : 4
         * birthday : 1970年1月01日
         * status : 2
         * enddate :
         * balance : 1
         * frozen : 5722.620000
         * bankname : 恒丰银行|工商银行|招商银行
         * bankno : 622208|479522|622588
         * bankusername : 张某某|李某某|王某某
         * real_name :
         * alipay :
         * msg :
         * leijiaccount : 1.25120006E8
         * hascard : 4
         * usehascard : 4700.0
         * zengzhi_sl : 0.16
         * pupiao_sl : 0.07
         * no_huankuan : 5
         * hascardaccount : 0.0
         * yijiangli : 0
         */

        public String user_id;
        public String head_pic;
        public String mobile;
        public String name;
        public String sex;
        public String point;
        public String jiangli_money;
        public String jiangliaccount;
        public String xiangoustate;
        public String group_id;
        public String birthday;
        public String status;
        public String enddate;
        public String balance;
        public String frozen;
        /**
         * In the sample, bankname, bankno and bankusername each hold three entries separated by
         * '|', so each must be split before use.
         */
        public String bankname;
        public String bankno;
        public String bankusername;
        public String real_name;
        public String alipay;
        public String msg;
        /**
         * As a float this keeps only about seven significant digits, so a nine-digit value such as
         * the sample's 1.25120006E8 may not be held exactly.
         */
        public float leijiaccount;
        public String hascard;
        public float usehascard;
        /**
         * zengzhi_sl and pupiao_sl are rates kept as text, such as "0.16", and must be parsed
         * before they are used in any multiplication.
         */
        public String zengzhi_sl;
        public String pupiao_sl;
        public int no_huankuan;
        /**
         * This is a String, even though the sample gives it as a number (0.0).
         */
        public String hascardaccount;
        public int yijiangli;

    }
}
