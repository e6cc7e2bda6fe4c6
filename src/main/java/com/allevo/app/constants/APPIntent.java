package com.allevo.app.constants;

import android.content.Context;
import android.content.Intent;

import com.allevo.app.MainActivity;
import com.allevo.app.UserInfoActivity;
import com.allevo.app.activity.GoodCommentActivity;
import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.app.activity.LinkPageActivity;
import com.allevo.app.activity.LoginActivity;
import com.allevo.app.activity.RegActivity;
import com.allevo.app.activity.classifyactivity.AccessoriesActivity;
import com.allevo.app.activity.classifyactivity.BabyActivity;
import com.allevo.app.activity.classifyactivity.BabyToysActivity;
import com.allevo.app.activity.classifyactivity.DiamondActivity;
import com.allevo.app.activity.classifyactivity.DressActivity;
import com.allevo.app.activity.classifyactivity.ElectricActivity;
import com.allevo.app.activity.classifyactivity.FoodsActivity;
import com.allevo.app.activity.classifyactivity.HouseActivity;
import com.allevo.app.activity.classifyactivity.MyCarActivity;
import com.allevo.app.activity.classifyactivity.PlayActivity;
import com.allevo.app.activity.classifyactivity.ShoesBagsActivity;
import com.allevo.app.activity.classifyactivity.UnderwearActivity;
import com.allevo.app.activity.followactivity.MyFollowActivity;
import com.allevo.app.activity.followactivity.MyFollowSearchActivity;
import com.allevo.app.activity.mine.AccountActivity;
import com.allevo.app.activity.mine.ApplyInvoiceActivity;
import com.allevo.app.activity.mine.CommentActivity;
import com.allevo.app.activity.mine.CompleteRepaymentActivity;
import com.allevo.app.activity.mine.CurrencyActivity;
import com.allevo.app.activity.mine.GiveMeMoneyActivity;
import com.allevo.app.activity.mine.LoginPasswordActivity;
import com.allevo.app.activity.mine.MyOrderActivity;
import com.allevo.app.activity.mine.NicknameChangeActivity;
import com.allevo.app.activity.mine.PasswordChangeActivity;
import com.allevo.app.activity.mine.PhoneChangeActivity;
import com.allevo.app.activity.mine.PhoneChangeActivity2;
import com.allevo.app.activity.mine.PhotoActivity;
import com.allevo.app.activity.mine.RepayActivity;
import com.allevo.app.activity.mine.SelectSexActivity;
import com.allevo.app.activity.mine.SettingActivity;
import com.allevo.app.activity.mine.accountbalance.AccountBalanceActivity;
import com.allevo.app.activity.mine.accountbalance.AccountBalanceRecordDetailActivity;
import com.allevo.app.activity.mine.accountbalance.BalanceOfPaymentActivity;
import com.allevo.app.activity.mine.accountbalance.RechargeActivity;
import com.allevo.app.activity.mine.accountbalance.TiXianActivity;
import com.allevo.app.activity.mine.card.CardActivity;
import com.allevo.app.activity.mine.card.ScoreRecordActivity;
import com.allevo.app.activity.mine.card.TransferActivity;
import com.allevo.app.activity.mine.card.TransferRecordActivity;
import com.allevo.app.activity.mine.card.WithdrawActivity;
import com.allevo.app.activity.mine.card.WithdrawRecordActivity;
import com.allevo.app.activity.mine.card.WithdrawRecordDetailActivity;
import com.allevo.app.activity.orderactivity.AddressActivity;
import com.allevo.app.activity.orderactivity.CompleteOrderActivity;
import com.allevo.app.activity.orderactivity.InvoiceActivity;
import com.allevo.app.activity.orderactivity.NewAddressActivity;
import com.allevo.app.activity.orderactivity.OrderConfirmActivity;
import com.allevo.app.activity.orderactivity.OrderSearchActivity;
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.activity.traintickets.TrainMainActivity;
import com.allevo.app.bean.BalanceDetailBean;
import com.allevo.app.mvp.view.activity.ApplySaleListActivity;
import com.allevo.app.mvp.view.activity.LogisticsMsgActivity;
import com.allevo.app.mvp.view.activity.MessageCenterActivity;
import com.allevo.app.mvp.view.activity.MessageSettingActivity;
import com.allevo.app.mvp.view.activity.PrepaidRefillActivity;
import com.allevo.app.mvp.view.activity.ServiceMsgActivity;

/**
 * Static factories for the Intents that open each screen. Each method only builds the Intent and
 * the caller starts it. Extra keys are plain strings that the target activity has to read back
 * with the same spelling and type, so renaming a key here without changing the reader makes the
 * extra silently missing.
 */
public class APPIntent {
    /**
     * Shared extra key. getSearchForActivity sets it to true to mark that SearchActivity was
     * opened from the result flow. A plain getSearchActivity Intent leaves it absent, and the
     * reader then sees its own default.
     */
    public static final String ISINRESULT = "ISINRESULT";

    public static Intent getLinkPageActivity(Context context){
        Intent intent = new Intent(context, LinkPageActivity.class);
        return intent;
    }

    public static Intent getMainActivity(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    public static Intent getOrderConfirmActivity(Context context){
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        return intent;
    }

    public static Intent getAddAddressActivity(Context context){
        Intent intent = new Intent(context, AddressActivity.class);
        return intent;
    }

    public static Intent getNewAddressActivity(Context context){
        Intent intent = new Intent(context, NewAddressActivity.class);
        return intent;
    }

    public static Intent getInvoiceActivity(Context context){
        Intent intent = new Intent(context, InvoiceActivity.class);
        return intent;
    }

    public static Intent getFollowActivity(Context context){
        Intent intent = new Intent(context, MyFollowActivity.class);
        return intent;
    }

    public static Intent getFollowSearchActivity(Context context){
        Intent intent = new Intent(context, MyFollowSearchActivity.class);
        return intent;
    }

    /**
     * Same target as the one-argument overload but adds the boolean "ISORDER". Callers of the
     * plain overload leave the extra absent, so the receiver has to supply a default.
     */
    public static Intent getFollowSearchActivity(Context context, boolean isOrder){
        Intent intent = new Intent(context, MyFollowSearchActivity.class);
        intent.putExtra("ISORDER", isOrder);
        return intent;
    }

    /**
     * Carries the order number under "ORDER_ID" even though the parameter is named order_no.
     * "ISSUCCESS" tells the result screen which outcome to show.
     */
    public static Intent getCompleteOrderActivity(Context context, String order_no, boolean result){
        Intent intent = new Intent(context, CompleteOrderActivity.class);
        intent.putExtra("ORDER_ID", order_no);
        intent.putExtra("ISSUCCESS", result);
        return intent;
    }

    public static Intent getSearchActivity(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        return intent;
    }

    public static Intent getSearchForActivity(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(ISINRESULT, true);
        return intent;
    }

    public static Intent getSearchResultActivity(Context context){
        Intent intent = new Intent(context, SearchResultActivity.class);
        return intent;
    }

    public static Intent getGoodDetailActivity(Context context){
        Intent intent = new Intent(context, GoodDetailActivity.class);
        return intent;
    }

    public static Intent getFoodsActivity(Context context){
        Intent intent = new Intent(context, FoodsActivity.class);
        return intent;
    }

    public static Intent getPlayActivity(Context context){
        Intent intent = new Intent(context, PlayActivity.class);
        return intent;
    }

    public static Intent getElectricActivity(Context context){
        Intent intent = new Intent(context, ElectricActivity.class);
        return intent;
    }

    public static Intent getShoesBagsActivity(Context context){
        Intent intent = new Intent(context, ShoesBagsActivity.class);
        return intent;
    }

    public static Intent getBabyActivity(Context context){
        Intent intent = new Intent(context, BabyActivity.class);
        return intent;
    }

    public static Intent getHouseActivity(Context context){
        Intent intent = new Intent(context, HouseActivity.class);
        return intent;
    }

    public static Intent getUnderwearActivity(Context context){
        Intent intent = new Intent(context, UnderwearActivity.class);
        return intent;
    }

    public static Intent getAccessoriesActivity(Context context){
        Intent intent = new Intent(context, AccessoriesActivity.class);
        return intent;
    }

    public static Intent getDressActivity(Context context){
        Intent intent = new Intent(context, DressActivity.class);
        return intent;
    }

    /**
     * The name is generic, but this opens DiamondActivity.
     */
    public static Intent getActivity(Context context){
        Intent intent = new Intent(context, DiamondActivity.class);
        return intent;
    }

    public static Intent getMyCarActivity(Context context){
        Intent intent = new Intent(context, MyCarActivity.class);
        return intent;
    }

    public static Intent getSettingActivity(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }

    public static Intent getCurrencyActivity(Context context){
        Intent intent = new Intent(context, CurrencyActivity.class);
        return intent;
    }

    public static Intent getBabytoysActivity(Context mContext) {
        Intent intent = new Intent(mContext, BabyToysActivity.class);
        return intent;
    }

    public static Intent getPasswordChangeActivity(Context mContext) {
        Intent intent = new Intent(mContext, PasswordChangeActivity.class);
        return intent;
    }

    public static Intent getLoginPasswordActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginPasswordActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes the system finish the activities stacked above an existing
        // LoginPasswordActivity and bring that instance forward, so the task never holds two
        // copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getAccountActivity(Context mContext) {
        Intent intent = new Intent(mContext, AccountActivity.class);
        return intent;
    }

    public static Intent getPhoneChangeActivity(Context mContext) {
        Intent intent = new Intent(mContext, PhoneChangeActivity.class);
        return intent;
    }

    public static Intent getPhoneChangeActivity2(Context mContext) {
        Intent intent = new Intent(mContext, PhoneChangeActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Returns a copy of the built Intent. The copy keeps the component and the
        // FLAG_ACTIVITY_CLEAR_TOP flag, so it behaves like returning intent itself.
        return new Intent(intent);
    }

    public static Intent getUserInfoActivity(Context mContext) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        return intent;
    }

    public static Intent getCardActivity(Context mContext) {
        Intent intent = new Intent(mContext, CardActivity.class);
        return intent;
    }

    public static Intent getWithdrawActivity(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawActivity.class);
        return intent;
    }

    /**
     * The withdraw confirmation is WithdrawActivity, which reads the ACCOUNT extra that CardActivity puts.
     */
    public static Intent getWithdrawConfirmActivity(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawActivity.class);
        return intent;
    }

    public static Intent getWithdrawRecordActivity(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawRecordActivity.class);
        return intent;
    }

    public static Intent getScoreRecordActivity(Context mContext) {
        Intent intent = new Intent(mContext, ScoreRecordActivity.class);
        return intent;
    }

    public static Intent getTransferRecordActivity(Context mContext) {
        Intent intent = new Intent(mContext, TransferRecordActivity.class);
        return intent;
    }

    public static Intent getTransferActivity(Context mContext) {
        Intent intent = new Intent(mContext, TransferActivity.class);
        return intent;
    }

    /**
     * The amount goes in as a boxed Float, so the receiver reads it with getFloatExtra. A null
     * argument is stored as null, and the reader then falls back to its default.
     */
    public static Intent getTransferActivity(Context mContext, Float transferMoney) {
        Intent intent = new Intent(mContext, TransferActivity.class);
        intent.putExtra("TRANSFER", transferMoney);
        return intent;
    }

    public static Intent getWithdrawRecordDetailActivity(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawRecordDetailActivity.class);
        return intent;
    }

    public static Intent getRepayActivity(Context mContext) {
        Intent intent = new Intent(mContext, RepayActivity.class);
        return intent;
    }

    public static Intent getMessageActivity(Context mContext) {
        Intent intent = new Intent(mContext, MessageCenterActivity.class);
        return intent;
    }

    public static Intent getSetupActivity(Context mContext) {
        Intent intent = new Intent(mContext, MessageSettingActivity.class);
        return intent;
    }

    public static Intent getNicknameChangeActivity(Context mContext) {
        Intent intent = new Intent(mContext, NicknameChangeActivity.class);
        return intent;
    }

    public static Intent getSelectSexActivity(Context mContext) {
        Intent intent = new Intent(mContext, SelectSexActivity.class);
        return intent;
    }

    public static Intent getMyOrderActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        return intent;
    }

    public static Intent getApplyInvoiceActivity(Context mContext) {
        Intent intent = new Intent(mContext, ApplyInvoiceActivity.class);
        return intent;
    }

    public static Intent getCommentActivity(Context mContext) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        return intent;
    }

    public static Intent getPhotoActivity(Context mContext) {
        Intent intent = new Intent(mContext, PhotoActivity.class);
        return intent;
    }

    public static Intent getApplyAfterSaleListActivity(Context mContext) {
        Intent intent = new Intent(mContext, ApplySaleListActivity.class);
        return intent;
    }

    public static Intent getGiveMeMoneyActivity(Context mContext) {
        Intent intent = new Intent(mContext, GiveMeMoneyActivity.class);
        return intent;
    }

    /**
     * The amount travels as a String under "MONEY", not as a number. "RESULT" holds the success
     * flag.
     */
    public static Intent getCompleteRepaymentActivity(Context mContext, String money, boolean result) {
        Intent intent = new Intent(mContext, CompleteRepaymentActivity.class);
        intent.putExtra("MONEY", money);
        intent.putExtra("RESULT", result);
        return intent;
    }

    public static Intent getAccountBalanceActivity(Context mContext) {
        Intent intent = new Intent(mContext, AccountBalanceActivity.class);
        return intent;
    }

    public static Intent getBalanceOfPaymentActivity(Context mContext) {
        Intent intent = new Intent(mContext, BalanceOfPaymentActivity.class);
        return intent;
    }

    public static Intent getRechargeActivity(Context mContext) {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        return intent;
    }

    public static Intent getTiXianActivity(Context mContext) {
        Intent intent = new Intent(mContext, TiXianActivity.class);
        return intent;
    }

    public static Intent getLogisticsMessageActivity(Context mContext) {
        Intent intent = new Intent(mContext, LogisticsMsgActivity.class);
        return intent;
    }

    public static Intent getServiceMessageActivity(Context mContext) {
        Intent intent = new Intent(mContext, ServiceMsgActivity.class);
        return intent;
    }

    public static Intent getRegActivity(Context mContext) {
        Intent intent = new Intent(mContext, RegActivity.class);
        return intent;
    }

    public static Intent getLoginActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        return intent;
    }

    public static Intent getTrainTicketsActivity(Context mContext) {
        Intent intent = new Intent(mContext, TrainMainActivity.class);
        return intent;
    }

    public static Intent getPrepaidRefillActivity(Context mContext) {
        Intent intent = new Intent(mContext, PrepaidRefillActivity.class);
        return intent;
    }

    /**
     * The image URL goes under "IMG". A null url is stored as an absent value.
     */
    public static Intent getGoodCommentActivity(Context mContext, String url){
        Intent intent = new Intent(mContext, GoodCommentActivity.class);
        intent.putExtra("IMG", url);
        return intent;
    }

    /**
     * The search text goes under "SEARCHFOLLOW" while the target is OrderSearchActivity. The
     * receiver has to use this exact key.
     */
    public static Intent getMyOrderSearchActivity(Context mContext, String search){
        Intent intent = new Intent(mContext, OrderSearchActivity.class);
        intent.putExtra("SEARCHFOLLOW", search);
        return intent;
    }

    /**
     * The bean goes under "DATA" through putExtra, which compiles only if ListBean is Parcelable
     * or Serializable. The receiver has to read it back as the same type.
     */
    public static Intent getAccountBalanceRecordDetailActivity(Context mContext, BalanceDetailBean.DataBean.ListBean dataBean) {
        Intent intent = new Intent(mContext, AccountBalanceRecordDetailActivity.class);
        intent.putExtra("DATA", dataBean);
        return intent;
    }
}
