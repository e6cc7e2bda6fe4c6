package com.allevo.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;

import com.allevo.app.bean.NewUserInfoBean;
import com.frame.FrameApplication;
import com.frame.util.PerferenceUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

/** 通用工具类 */
public class Utils {

    /** Customer service QQ opened by ContactQQ. */
    private static final String SERVICE_QQ = "YOUR_SERVICE_QQ";
    private static final String KEY_USER_INFO = "USER_INFO";
    /**
     * ASCII and full-width punctuation plus newline, carriage return and tab. '-', '_' and the
     * space are not counted as special.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\！￥…（）—【】‘；：”“’。，、？\"]|\n|\r|\t");
    /**
     * Only the range U+4E00-U+9FA5 counts, and one such character is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Cached in memory after the first read. setUserInfo keeps this cache and the stored JSON in
     * step.
     */
    private static NewUserInfoBean userInfo;
    private static long lastClickTime;

    /** Logged in while a token is saved. */
    public static boolean isLogin() {
        // A saved token counts as logged in, without asking the server.
        return !TextUtils.isEmpty(PerferenceUtil.getUserToken(FrameApplication.mContext));
    }

    /** Forgets the token and the cached user info. */
    public static void outLogin() {
        // The empty string is what isLogin reads as logged out.
        PerferenceUtil.saveUserToken("", FrameApplication.mContext);
        setUserInfo(null);
    }

    /**
     * @return the user info last loaded from user/getuserinfo (kept across restarts), or null
     */
    public static NewUserInfoBean getUserInfo() {
        if (userInfo == null) {
            String json = PerferenceUtil.getString(KEY_USER_INFO, FrameApplication.mContext);
            if (!TextUtils.isEmpty(json)) {
                // While nothing is stored, userInfo stays null and the preference is read again on
                // each call.
                userInfo = new Gson().fromJson(json, NewUserInfoBean.class);
            }
        }
        return userInfo;
    }

    public static void setUserInfo(NewUserInfoBean bean) {
        userInfo = bean;
        // null stores "", so the next getUserInfo returns null instead of parsing.
        PerferenceUtil.saveString(KEY_USER_INFO, bean == null ? "" : new Gson().toJson(bean), FrameApplication.mContext);
    }

    /** Users of group 15 may not buy, add to cart or follow. */
    public static boolean isGroupId15() {
        NewUserInfoBean bean = getUserInfo();
        // group_id is compared as the string "15", and a missing bean or data gives false.
        return bean != null && bean.data != null && "15".equals(bean.data.group_id);
    }

    /** @return true when called again within 1 s of the last call */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call resets the timer, blocked ones included. Taps 0.9 s apart keep being reported
        // as fast.
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    public static boolean isSpecialChar(String str) {
        // find matches anywhere in str, which must not be null.
        return SPECIAL_CHAR.matcher(str).find();
    }

    public static boolean isContainChinese(String str) {
        return CHINESE.matcher(str).find();
    }

    public static CharSequence setHtmlColor(String html) {
        return Html.fromHtml(html);
    }

    /** Dims (alpha < 1) or restores (1) the activity's window behind a popup. */
    public static void setBackgroundAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Only exactly 1 restores the window; any other value dims it.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /** @return the amount with thousands separators and two decimals, e.g. "12,345.60" */
    public static String qianweifenge(float money) {
        // Uses the default locale's symbols and HALF_EVEN rounding: 0.125 gives "0.12".
        return new DecimalFormat("#,##0.00").format(money);
    }

    /** Masks the middle of a phone number or account, e.g. "138****5678". */
    public static String settingphone(String phone) {
        // From 7 characters on, the first 3 and last 4 go around four stars. "1234567" becomes
        // "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Hides the first character of a name, e.g. "*三". */
    public static String getFirstHindName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // A one-character name becomes "*". Null or empty is returned as is.
        return "*" + name.substring(1);
    }

    /** @return the last four characters, e.g. of a bank card number */
    public static String getLastFourNum(String num) {
        // Four characters or fewer are returned whole.
        if (num == null || num.length() <= 4) {
            return num;
        }
        return num.substring(num.length() - 4);
    }

    /** @return the weekday of the time in ms, e.g. "周一" */
    public static String getWeek2(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1 to index WEEKS, which starts at 周日.
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Opens a QQ chat with customer service; tells the user when QQ is not installed. */
    public static void ContactQQ(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SERVICE_QQ + "&version=1"));
        // NEW_TASK lets a context that is not an activity start the chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the mqqwpa scheme.
            ToastUtil.showToast(context, "请先安装QQ");
        }
    }

    /**
     * Explains a permission that was denied for good and offers the app's settings page.
     */
    public static void getPermissions(final Context context, String msg) {
        // Needs an activity context, because an application context cannot show a dialog.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .show();
    }

    /** Offers the app's settings page when notifications are turned off. */
    public static void notificationAuthority(final Context context) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("通知权限")
                .setMessage("通知权限未开启，无法收到消息提醒。是否前往设置开启？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .show();
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity open the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
