package com.allevo.app.constants;

import com.blankj.utilcode.util.SDCardUtils;

import java.io.File;

/**
 * App-wide constants, storage paths and category ids shared by the screens.
 */
public class Config {
    //FOR DEBUGGING:
    public static final boolean DEBUGGING = false;

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PACKAGE_NAME = "com.allevo.app";

    /**
     * Event codes are hex-looking strings compared as text, not as numbers. Each one has to stay
     * unique. 0x1004 is not used in this list.
     */
    public static final String TOKEN_BE_OVERDUE = "0x1013";

    /**
     * The refresh_* strings name the refresh event for each data area. Sender and receiver must
     * use the same value.
     */
    public static final String refresh_cart_data = "0x1001";
    public static final String refresh_card_data = "0x1002";
    public static final String refresh_order_data = "0x1003";
    public static final String refresh_search_order_data = "0x1005";
    public static final String refresh_message_data = "0x1006";
    public static final String refresh_userInfo_data = "0x1007";
    public static final String refresh_withdrawals_data = "0x1008";
    public static final String refresh_out_login_data = "0x1009";
    public static final String refresh_login_data = "0x1010";
    public static final String refresh_user_balance = "0x1011";
    public static final String refresh_order_refund = "0x1012";

    //SDCARD文件夹路径-----------------------------------------
    public static final String SDCARD_PATH = SDCardUtils.getSDCardPathByEnvironment(); //sd 卡路径
    /**
     * Resolved once when the class loads. If SDCARD_PATH is empty, the path starts at the
     * separator, giving "/banana/".
     */
    public static final String APP_FOLDER = SDCARD_PATH + File.separator
            + "banana" + File.separator;
    /**
     * Built on APP_FOLDER, so with SDCARD_PATH "/sdcard" this becomes "/sdcard/banana/photo/".
     */
    public static final String PHOTO_FOLDER = APP_FOLDER
            + "photo" + File.separator;
    public static final String FILE_FOLDER = APP_FOLDER
            + "file" + File.separator;

    /**
     * Category ids as used by the screens. They must match the category ids they are sent with.
     */
    public static final int ACCESS_ID = 24;
    public static final int CAR_ID = 9;
    public static final int PHONE_ID = 11;
    public static final int FOODS_ID = 2;
    public static final int TRAIN_ID = 10;
    public static final int ELE_ID = 3;
    public static final int BABY_ID = 45;
    public static final int HOUSE_ID = 4;
    public static final int DRESS_ID = 7;
    public static final int MAN_ID = 32;
    public static final int PLAY_ID = 5;
    public static final int WOMAN_ID = 21;
    public static final int SHOES_ID = 8;
    public static final int UNDERWEAR_ID = 41;
    public static final int DIAMOND_ID = 384;
    public static final int GIFT_ID = 415;
    public static final int BABYTOYS_ID = 6;
    public static final int CAR_DEC_ID = 139;

    /**
     * Extra keys under which a category id and a child category id are passed between screens.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String CATEGORY_CHILD_ID = "CATEGORY_CHILD_ID";
    public static final int WOMAN_SHOE_ID = 353;
    public static final int MAN_SHOE_ID = 373;
    public static final int BAG_ID = 350;
    /**
     * The *_REAL_ID values are kept apart from the ids above, so for example BAG_ID (350) and
     * BAG_REAL_ID (1083) differ and must not be swapped.
     */
    public static final int BAG_REAL_ID = 1083;
    public static final int BABYTOYSNIAOBU_REAL_ID = 929;
    public static final int WOMANBAG_REAL_ID = 433;
    public static final int MANBAG_REAL_ID = 451;


    /**
     * Paging defaults.
     */
    public static final class ViewPage {
        // Default starting page index
        public static final int START_INDEX = 1;
        // Default page size
        public static final int PAGE_COUNT = 20;
    }
}
