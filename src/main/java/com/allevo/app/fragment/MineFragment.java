/*
 * Drives the account tab: a RecyclerView whose single header, inflated from mine_header, holds the
 * profile, balances, order counters and shortcut tiles, followed by rows of suggested goods. init
 * builds the list and header, then the presenter fetches user info, order counts, suggestions and
 * the unread-message count. Each response comes back through requestSuccess or requestFail, keyed
 * by its request mark, and is either rendered by upData or applied to the header directly. Every
 * header tap goes to onClick, which checks connectivity and the stored token before routing.
 * Sticky EventBus strings and the refresh callbacks re-run subsets of the same presenter requests.
 */
package com.allevo.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonRecylerMoreTypeAdapter;
import com.allevo.app.activity.adapter.CommonRecylerMoreTypeDelegate;
import com.allevo.app.activity.adapter.CommonRecylerMoreTypeHolder;
import com.allevo.app.activity.adapter.HeaderAndFooterWrapper;
import com.allevo.app.activity.traintickets.TrainMainActivity;
import com.allevo.app.bean.MineBean;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.base.MvpBaseSwipeFragment;
import com.allevo.app.mvp.bean.MineGuessYouBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.presenter.MineFragmentPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.view.activity.PrepaidRefillActivity;
import com.allevo.app.mvp.widget.CircleImageView;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;
import com.frame.util.PerferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * “我的”
 */
public class MineFragment extends MvpBaseSwipeFragment<MineFragmentPt,BaseBean> implements View.OnClickListener  {

    /**
     * Backing list for the suggestion rows; the response handlers clear and refill this same
     * instance, the one handed to the adapter's constructor, then notify the wrapper.
     */
    private List<MineGuessYouBean.DataBean> datas = new ArrayList<>();
    private RecyclerViewMoreTypeAdapter adapter;
    /**
     * Wraps adapter so the inflated header view sits in front of the suggestion rows; this
     * wrapper, not adapter, is set on the RecyclerView, so refreshes notify it.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;


    //头部控件区
    private ImageView mineHeaderSettingIv;
    private ImageView mineHeaderMsgIv;
    /**
     * Unread-message badge; requestSuccess shows it only for a non-zero count, and it is hidden on
     * an empty count, on a failed count request and by errorOrFailLogin.
     */
    private TextView mineHeaderMsgNumTv;
    private CircleImageView mineHeaderUserIconIv;
    private TextView mineHeaderUserNameTv;
    private TextView mineHeaderUserType2Tv; //会员类型
    private TextView mineHeaderCreditTv;
    private TextView mineHeaderQuotaTv;
    /**
     * Eye icon for the balance toggle; both upData and onClick pick its image from the stored
     * "isOpen" flag.
     */
    private ImageView mineHeaderOpenAndCloseIv;
    private RelativeLayout mineHeaderOpenAndCloseRl;
    private TextView mineHeaderAccountBalanceTv;
    private TextView mineHeaderRewardBalanceTv;
    private TextView mineHeaderDdkBalanceTv;
    private RelativeLayout mineHeader_myBalance_rl;
    /**
     * Order-count badges, filled by upData from MineBean data and hidden by errorOrFailLogin.
     */
    private TextView mineHeaderWaitPayNumTv;
    private RelativeLayout mineHeaderWaitPayRl;
    private TextView mineHeaderWaitSendNumTv;
    private RelativeLayout mineHeaderWaitSendRl;
    private TextView mineHeaderWaitReceiveNumTv;
    private TextView mineHeader_refund_tv;
    private RelativeLayout mineHeaderWaitReceiveRl;
    private RelativeLayout mineHeaderRefundRl;
    private RelativeLayout mineHeaderMyOrderRl;
    private LinearLayout mineHeaderMyRepaymentLl;
    private LinearLayout mineHeaderDdkManagerLl;
    private LinearLayout mineHeaderFollowLl;
    private LinearLayout mineHeaderContactServicerLl;
    private LinearLayout mineHeaderPhoneRechargeLl;
    private LinearLayout mineHeaderTrainTciketsLl;
    private LinearLayout minHeaderBgLl;
    private ImageView mineHeaderIv1;
    /**
     * Injected by MineFragment$$ViewBinder; it is the only annotated view, because the header
     * views live in a separately inflated layout and are looked up by hand in initHeaderView.
     */
    @Bind(R.id.fragmentMineNew_rv)
    RecyclerView fragmentMineNewRv;

    /**
     * Numbers cached from the last user-info response so the show/hide toggle can redraw the
     * balances without a new request; they stay at zero until upData fills them.
     */
    private float accountBalance = 0.00f;//账户余额
    private float rewardBalance = 0.00f;//奖励余额
    private float ddkBalance = 0.00f;//点到咖余额
    private float creditScoreBalance = 0.00f;//信用分余额


    /**
     * 初始化头部
     */
    public void initHeaderView(View view) {
        // Must run on the inflated header before errorOrFailLogin or upData touch any of these
        // fields, or they are still null; the views that take taps register this fragment, so all
        // taps funnel into onClick's switch on view id.
        mineHeaderSettingIv = (ImageView) view.findViewById(R.id.mineHeader_setting_iv);
        mineHeaderSettingIv.setOnClickListener(this);
        mineHeaderMsgIv = (ImageView) view.findViewById(R.id.mineHeader_msg_iv);
        mineHeaderMsgIv.setOnClickListener(this);
        mineHeaderMsgNumTv = (TextView) view.findViewById(R.id.mineHeader_msgNum_tv);
        mineHeaderUserIconIv = (CircleImageView) view.findViewById(R.id.mineHeader_userIcon_iv);
        mineHeaderUserIconIv.setOnClickListener(this);
        mineHeaderUserNameTv = (TextView) view.findViewById(R.id.mineHeader_userName_tv);
        mineHeaderUserType2Tv = (TextView) view.findViewById(R.id.mineHeader_userType2_tv);
        mineHeaderCreditTv = (TextView) view.findViewById(R.id.mineHeader_credit_tv);
        mineHeaderUserNameTv.setOnClickListener(this);
        mineHeaderCreditTv.setOnClickListener(this);
        mineHeaderQuotaTv = (TextView) view.findViewById(R.id.mineHeader_Quota_tv);
        mineHeaderQuotaTv.setOnClickListener(this);
        mineHeaderOpenAndCloseIv = (ImageView) view.findViewById(R.id.mineHeader_openAndClose_iv);
        mineHeaderOpenAndCloseRl = (RelativeLayout) view.findViewById(R.id.mineHeader_openAndClose_rl);
        mineHeaderOpenAndCloseRl.setOnClickListener(this);
        mineHeaderAccountBalanceTv = (TextView) view.findViewById(R.id.mineHeader_accountBalance_tv);
        mineHeaderRewardBalanceTv = (TextView) view.findViewById(R.id.mineHeader_rewardBalance_tv);
        mineHeaderDdkBalanceTv = (TextView) view.findViewById(R.id.mineHeader_ddkBalance_tv);
        mineHeader_myBalance_rl = (RelativeLayout) view.findViewById(R.id.mineHeader_myBalance_rl);
        mineHeader_myBalance_rl.setOnClickListener(this);
        mineHeaderWaitPayNumTv = (TextView) view.findViewById(R.id.mineHeader_waitPayNum_tv);
        mineHeaderWaitPayRl = (RelativeLayout) view.findViewById(R.id.mineHeader_waitPay_rl);
        mineHeaderWaitPayRl.setOnClickListener(this);
        mineHeaderWaitSendNumTv = (TextView) view.findViewById(R.id.mineHeader_waitSendNum_tv);
        mineHeaderWaitSendRl = (RelativeLayout) view.findViewById(R.id.mineHeader_waitSend_rl);
        mineHeaderWaitSendRl.setOnClickListener(this);
        mineHeaderWaitReceiveNumTv = (TextView) view.findViewById(R.id.mineHeader_waitReceiveNum_tv);
        mineHeader_refund_tv = (TextView) view.findViewById(R.id.mineHeader_refund_tv);
        mineHeaderWaitReceiveRl = (RelativeLayout) view.findViewById(R.id.mineHeader_waitReceive_rl);
        mineHeaderWaitReceiveRl.setOnClickListener(this);
        mineHeaderRefundRl = (RelativeLayout) view.findViewById(R.id.mineHeader_refund_rl);
        mineHeaderRefundRl.setOnClickListener(this);
        mineHeaderMyOrderRl = (RelativeLayout) view.findViewById(R.id.mineHeader_myOrder_rl);
        mineHeaderMyOrderRl.setOnClickListener(this);
        mineHeaderMyRepaymentLl = (LinearLayout) view.findViewById(R.id.mineHeader_myRepayment_ll);
        mineHeaderMyRepaymentLl.setOnClickListener(this);
        mineHeaderDdkManagerLl = (LinearLayout) view.findViewById(R.id.mineHeader_ddkManager_ll);
        mineHeaderDdkManagerLl.setOnClickListener(this);
        mineHeaderFollowLl = (LinearLayout) view.findViewById(R.id.mineHeader_follow_ll);
        mineHeaderFollowLl.setOnClickListener(this);
        mineHeaderContactServicerLl = (LinearLayout) view.findViewById(R.id.mineHeader_contactServicer_ll);
        mineHeaderContactServicerLl.setOnClickListener(this);
        mineHeaderPhoneRechargeLl = (LinearLayout) view.findViewById(R.id.mineHeader_phoneRecharge_ll);
        mineHeaderPhoneRechargeLl.setOnClickListener(this);
        mineHeaderTrainTciketsLl = (LinearLayout) view.findViewById(R.id.mineHeader_trainTcikets_ll);
        mineHeaderTrainTciketsLl.setOnClickListener(this);
        minHeaderBgLl = (LinearLayout) view.findViewById(R.id.minHeader_bg_ll);
        mineHeaderIv1 = (ImageView) view.findViewById(R.id.mineHeader_iv1);

    }



    @Override
    protected void init(Bundle savedInstanceState) {
        // A logged-out user is sent to login, but setup continues regardless, so the list and the
        // header fields that later callbacks write to are always created.
        if (!Utils.isLogin()){
            startActivity(APPIntent.getLoginActivity(mActivity));
        }
        initRecylerView();
    }

    @Override
    protected void initData() {
        // Four independent requests whose responses arrive separately, matched by mark; for
        // example, if the order counts land first, upData's balance block shows the initial zero
        // balances, and the user-info response then replaces them.
        mPresenter.getUserInfo();
        mPresenter.getOrderNum();
        mPresenter.guessRequestData();
        mPresenter.messageRequestData();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected int initStatusBarColorType() {
        // The same value is passed to StatusBarUtil in onHiddenChanged, so the status bar looks
        // the same each time the fragment is shown again.
        return 7;
    }

    private void initRecylerView() {
        initGlManager(fragmentMineNewRv,2,1,"#f0f2f5",1,1,1,0);
        // Order matters here: the adapter must exist before initHeaderAndFooter wraps it, and the
        // wrapper is what the RecyclerView displays.
        adapter = new RecyclerViewMoreTypeAdapter(mActivity,datas);
        initHeaderAndFooter();
        fragmentMineNewRv.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Multi-type adapter over datas; the constructor registers only Recyler_Delagate_2, whose
     * isForViewType accepts every item, so every row uses item_home.
     */
    public class RecyclerViewMoreTypeAdapter extends CommonRecylerMoreTypeAdapter<MineGuessYouBean.DataBean> {

        public RecyclerViewMoreTypeAdapter(Context context,List<MineGuessYouBean.DataBean> datas) {
            super(context,datas);
            addItemViewDelegate(new Recyler_Delagate_2());
        }

        public class Recyler_Delagate_1  implements CommonRecylerMoreTypeDelegate<MineGuessYouBean.DataBean> {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_mine_1;
            }

            @Override
            public boolean isForViewType(MineGuessYouBean.DataBean item, int position) {
                return position == 0?true:false;
            }

            @Override
            public void convert(CommonRecylerMoreTypeHolder holder, MineGuessYouBean.DataBean item, int position) {
                holder.setImageResource(R.id.iteMine1_iv,R.mipmap.new_icon11);
            }
        }

        public class Recyler_Delagate_2  implements CommonRecylerMoreTypeDelegate<MineGuessYouBean.DataBean> {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_home;
            }

            @Override
            public boolean isForViewType(MineGuessYouBean.DataBean item, int position) {
                return true;
            }

            @Override
            public void convert(CommonRecylerMoreTypeHolder holder, final MineGuessYouBean.DataBean item, int position) {
                // Prices arrive as strings and are parsed with Float.valueOf; a non-numeric price
                // throws NumberFormatException, which the catch absorbs, so that row keeps
                // whatever was bound before the failure and gets no click listener.
                try {
                    holder.setSpannableText(R.id.layout_likeitem_price_tv, PriceUtil.getPriceSp(Float.valueOf(item.server_price), 10, 16, 10));
                    holder.setSpannableText(R.id.layout_likeitem_superprice_tv, PriceUtil.getPriceSp(Float.valueOf(item.sell_price), 10, 11, 10));
                    holder.setText(R.id.layout_likeitem_title, item.name);
                    holder.setImageByUrl(R.id.layout_likeitem_imgView, item.img, mActivity);

                    // The listener captures item, hence final, and opens goods detail with the id
                    // turned into a string extra; an id of 42 is sent as "42".
                    holder.setOnClickListener(R.id.layout_likeitem_imgView, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = APPIntent.getGoodDetailActivity(mActivity);
                            intent.putExtra("id", item.id + "");
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    }

    private void initHeaderAndFooter() {
        // The header is inflated with a null parent, so layout params on the root of mine_header
        // are not applied; initHeaderView runs after addHeaderView so the field lookups search
        // this exact header instance.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mine_header, null);
        mHeaderAndFooterWrapper.addHeaderView(view);
        initHeaderView(view);
    }

    /**
     * 错误/失败处理
     */
    private void errorOrFailLogin() {
        // Clears the stored login first, then resets the header to its logged-out look: default
        // avatar, login prompt, membership badge hidden, zero credit and quota, zero balances, and
        // the message badge and three order badges hidden.
        Utils.outLogin();
        mineHeaderUserIconIv.setImageResource(R.mipmap.ic_user);
        mineHeaderUserNameTv.setText("请登录/注册");
        mineHeaderUserType2Tv.setVisibility(View.GONE);
        mineHeaderCreditTv.setText("华夏通信用分 0");
        mineHeaderQuotaTv.setText("奖励额度 0");
        mineHeaderMsgNumTv.setVisibility(View.GONE);
        // Balances are written through the same getPriceSp3 call as upData with 0, whatever the
        // isOpen flag holds, so no "****" mask appears here.
        mineHeaderAccountBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(0f), 10, 14, 10, ""));
        mineHeaderRewardBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(0f), 10, 14, 10, ""));
        mineHeaderDdkBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(0f), 10, 14, 10, ""));
        mineHeaderWaitPayNumTv.setVisibility(View.GONE);
        mineHeaderWaitSendNumTv.setVisibility(View.GONE);
        mineHeaderWaitReceiveNumTv.setVisibility(View.GONE);
    }

    /**
     * 赋值操作
     *
     */
    private void upData(Object mData) {
        // Takes either bean type and dispatches on its runtime class; order-count data and
        // user-info data update separate views, but both reach the balance block at the end.
        if (mData instanceof MineBean.DataBean) {
            MineBean.DataBean mine = (MineBean.DataBean) mData;
            if (mine==null)
                return;
            // A badge is shown only when its value is non-empty and not "0" after trimming, so "3"
            // shows 3 while " 0 " or an empty value hides it; the text set is the untrimmed value.
            if (!TextUtils.isEmpty(mine.daifukuan) && !"0".equals(mine.daifukuan.trim())) {
                mineHeaderWaitPayNumTv.setVisibility(View.VISIBLE);
                mineHeaderWaitPayNumTv.setText(mine.daifukuan);
            }else {
                mineHeaderWaitPayNumTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mine.daifahuo) && !"0".equals(mine.daifahuo.trim())) {
                mineHeaderWaitSendNumTv.setText(mine.daifahuo);
                mineHeaderWaitSendNumTv.setVisibility(View.VISIBLE);
            }else {
                mineHeaderWaitSendNumTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mine.daishouhuo) && !"0".equals(mine.daishouhuo.trim())) {
                mineHeaderWaitReceiveNumTv.setText(mine.daishouhuo);
                mineHeaderWaitReceiveNumTv.setVisibility(View.VISIBLE);
            }else {
                mineHeaderWaitReceiveNumTv.setVisibility(View.GONE);
            }
        }
        if(mData instanceof NewUserInfoBean.DataBean) {
            NewUserInfoBean.DataBean bean = (NewUserInfoBean.DataBean) mData;
            if(bean==null)
                return;
            // Loads the avatar as a bitmap, showing the error mipmap while loading and ic_user if
            // loading fails; setResource wraps the center-cropped result in a
            // RoundedBitmapDrawable set to circular and puts it on the target's view.
            GlideApp.with(mActivity)
                    .asBitmap()
                    .load(bean.head_pic)
                    .placeholder(R.mipmap.error)
                    .error(R.mipmap.ic_user)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(mineHeaderUserIconIv){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            mineHeaderUserNameTv.setText(bean.name);
            // Balances are converted from strings by PriceUtil.formatStr and cached in fields for
            // the toggle; leijiaccount is already numeric and is stored directly.
            accountBalance = PriceUtil.formatStr(bean.balance);
            rewardBalance = PriceUtil.formatStr(bean.jiangli_money);
            ddkBalance = PriceUtil.formatStr(bean.hascardaccount);
            creditScoreBalance = bean.leijiaccount;
            // The credit label passes the number's string form through subZeroAndDot, while the
            // quota label concatenates jiangliaccount as it is.
            mineHeaderCreditTv.setText("华夏通信用分 " +PriceUtil.subZeroAndDot(""+ bean.leijiaccount));
            mineHeaderQuotaTv.setText("奖励额度 " + bean.jiangliaccount);
            // Defaults set before the switch: the badge is visible with shape_8 and
            // semi-transparent black text. Cases 7, 12, 13, 14 and 15 change only the text and
            // keep these; cases 3, 10, 9 and 2 override them; unmatched ids hide the badge.
            mineHeaderUserType2Tv.setVisibility(View.VISIBLE);
            mineHeaderUserType2Tv.setBackgroundResource(R.drawable.shape_8);
            mineHeaderUserType2Tv.setTextColor(Color.parseColor("#90000000"));
            // Matching uses the trimmed string, so " 3" and "3" pick the same case.
            switch (bean.group_id.trim()) {
                case "3":
                    mineHeaderUserType2Tv.setBackgroundResource(R.drawable.shape_7);
                    mineHeaderUserType2Tv.setTextColor(Color.parseColor("#ffffff"));
                    mineHeaderUserType2Tv.setText("普卡");
                    break;
                case "7":
                    mineHeaderUserType2Tv.setText("金融卡");
                    break;
                case "10":
                    mineHeaderUserType2Tv.setBackgroundResource(R.drawable.shape_7);
                    mineHeaderUserType2Tv.setTextColor(Color.parseColor("#ffffff"));
                    // setCompoundDrawables uses the bounds already on the drawable, so they are
                    // set to its minimum size first; cases 9 and 2 repeat this with their own
                    // icon, with case 2 using 5 px of padding instead of 7.
                    Drawable drawable3 = getResources().getDrawable(R.mipmap.copper_drill);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    mineHeaderUserType2Tv.setCompoundDrawables(drawable3, null, null, null);
                    mineHeaderUserType2Tv.setCompoundDrawablePadding(7);
                    // Shows enddate followed by the expiry suffix when enddate has non-blank text,
                    // otherwise a fixed all-zero date string; cases 9 and 2 follow the same rule.
                    if (bean.enddate!=null && !bean.enddate.trim().isEmpty()){
                        mineHeaderUserType2Tv.setText(bean.enddate + "到期");
                    }else {
                        mineHeaderUserType2Tv.setText("0000-00-00");
                    }
                    break;
                case "9":
                    mineHeaderUserType2Tv.setBackgroundResource(R.drawable.shape_7);
                    mineHeaderUserType2Tv.setTextColor(Color.parseColor("#ffffff"));
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.silvery_drill);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    mineHeaderUserType2Tv.setCompoundDrawables(drawable2, null, null, null);
                    mineHeaderUserType2Tv.setCompoundDrawablePadding(7);
                    if (bean.enddate!=null && !bean.enddate.trim().isEmpty()){
                        mineHeaderUserType2Tv.setText(bean.enddate + "到期");
                    }else {
                        mineHeaderUserType2Tv.setText("0000-00-00");
                    }
                    break;
                case "2":
                    mineHeaderUserType2Tv.setBackgroundResource(R.drawable.shape_7);
                    mineHeaderUserType2Tv.setTextColor(Color.parseColor("#ffffff"));
                    Drawable drawable4 = getResources().getDrawable(R.mipmap.gold_drill);
                    drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                    mineHeaderUserType2Tv.setCompoundDrawables(drawable4, null, null, null);
                    mineHeaderUserType2Tv.setCompoundDrawablePadding(5);
                    if (bean.enddate!=null && !bean.enddate.trim().isEmpty()){
                        mineHeaderUserType2Tv.setText(bean.enddate + "到期");
                    }else {
                        mineHeaderUserType2Tv.setText("0000-00-00");
                    }
                    break;
                case "12":
                    mineHeaderUserType2Tv.setText("代理金卡");
                    break;
                case "13":
                    mineHeaderUserType2Tv.setText("加盟金卡");
                    break;
                case "14":
                    mineHeaderUserType2Tv.setText("商务金卡");
                    break;
                case "15":
                    mineHeaderUserType2Tv.setText("商家合作版");
                    break;
                default:
                    mineHeaderUserType2Tv.setVisibility(View.GONE);
                    break;
            }
        }

        // Runs after either bean type: a stored "1" masks all three balances with "****", and any
        // other value shows the cached amounts formatted by getPriceSp3.
        if (PerferenceUtil.getString("isOpen",mActivity).equals("1")){
            mineHeaderOpenAndCloseIv.setImageResource(R.mipmap.new_icon10_1);
            mineHeaderAccountBalanceTv.setText("****");
            mineHeaderRewardBalanceTv.setText("****");
            mineHeaderDdkBalanceTv.setText("****");
        }else {
            mineHeaderOpenAndCloseIv.setImageResource(R.mipmap.new_icon10);
            mineHeaderAccountBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(accountBalance), 10, 14, 10, ""));
            mineHeaderRewardBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(ddkBalance), 10, 14, 10, ""));
            mineHeaderDdkBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(creditScoreBalance), 10, 14, 10, ""));
        }
    }


    @Override
    public void onClick(View v) {
        // Without a connection the tap does nothing at all; with one, an empty stored token sends
        // every tap, on whichever view, to login before the switch is reached.
        if (App.isConnect()) {
            if(PerferenceUtil.getUserToken(mActivity).equals("")) {
                startActivity(APPIntent.getLoginActivity(mActivity));
            }else {
                switch (v.getId()) {
                    case R.id.mineHeader_setting_iv://设置
                        startActivity(APPIntent.getSettingActivity(mActivity));
                        break;
                    case R.id.mineHeader_msg_iv://消息
                        startActivity(APPIntent.getMessageActivity(mActivity));
                        break;
                    case R.id.mineHeader_userIcon_iv:
                        startActivity(APPIntent.getUserInfoActivity(mActivity));
                        break;
                    case R.id.mineHeader_userName_tv:
                        // Checks Utils.isLogin here, separately from the token test above.
                        if(Utils.isLogin())
                            startActivity(APPIntent.getUserInfoActivity(mActivity));
                        else
                            startActivity(APPIntent.getLoginActivity(mActivity));
                        break;
                    case R.id.mineHeader_credit_tv://信用分
                        // Most tiles share this guard: when Utils.isGroupId15 is true they show a
                        // centered toast saying the feature is unavailable instead of navigating;
                        // settings, messages, avatar, name, the balance toggle and customer
                        // service are not guarded.
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            startActivity(APPIntent.getCardActivity(mActivity));
                        }
                        break;
                    case R.id.mineHeader_Quota_tv://额度
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            startActivity(APPIntent.getCardActivity(mActivity));
                        }
                        break;
                    case R.id.mineHeader_openAndClose_rl: //隐藏/显示余额
                        // A stored "0" means the balances are showing, so this masks them and
                        // saves "1"; any other value shows the cached amounts and saves "0".
                        // upData's test for "1" keeps the chosen state across reloads.
                        if (PerferenceUtil.getString("isOpen",mActivity).equals("0")){
                            mineHeaderOpenAndCloseIv.setImageResource(R.mipmap.new_icon10_1);
                            mineHeaderAccountBalanceTv.setText("****");
                            mineHeaderRewardBalanceTv.setText("****");
                            mineHeaderDdkBalanceTv.setText("****");
                            PerferenceUtil.saveString("isOpen","1",mActivity);
                        }else {
                            mineHeaderOpenAndCloseIv.setImageResource(R.mipmap.new_icon10);
                            mineHeaderAccountBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(accountBalance), 10, 14, 10, ""));
                            mineHeaderRewardBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(ddkBalance), 10, 14, 10, ""));
                            mineHeaderDdkBalanceTv.setText(PriceUtil.getPriceSp3(Float.valueOf(creditScoreBalance), 10, 14, 10, ""));
                            PerferenceUtil.saveString("isOpen","0",mActivity);
                        }
                        break;
                    case R.id.mineHeader_myBalance_rl: //我的余额
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            Intent intentAccount = APPIntent.getAccountBalanceActivity(mActivity);
                            intentAccount.putExtra("money", 50);
                            startActivity(intentAccount);
                        }
                        break;
                    case R.id.mineHeader_waitPay_rl: //我的待付款
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            Intent intentWaitPay = APPIntent.getMyOrderActivity(mActivity);
                            // ORDER_INDEX values passed by these tiles: 0 for all orders, 1
                            // pending payment, 2 pending shipment, 3 pending receipt.
                            intentWaitPay.putExtra("ORDER_INDEX", 1);
                            startActivity(intentWaitPay);
                        }
                        break;
                    case R.id.mineHeader_waitSend_rl: //我的待发货
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            Intent intentWaitSend = APPIntent.getMyOrderActivity(mActivity);
                            intentWaitSend.putExtra("ORDER_INDEX", 2);
                            startActivity(intentWaitSend);
                        }
                        break;
                    case R.id.mineHeader_waitReceive_rl://我的待收货
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            Intent intentWaitReceive = APPIntent.getMyOrderActivity(mActivity);
                            intentWaitReceive.putExtra("ORDER_INDEX", 3);
                            startActivity(intentWaitReceive);
                        }
                        break;

                    case  R.id.mineHeader_refund_rl://退换货
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            startActivity(APPIntent.getApplyAfterSaleListActivity(mActivity));
                        }
                        break;
                    case R.id.mineHeader_myOrder_rl://全部订单
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            Intent intentOrder = APPIntent.getMyOrderActivity(mActivity);
                            intentOrder.putExtra("ORDER_INDEX", 0);
                            startActivity(intentOrder);
                        }
                        break;
                    case R.id.mineHeader_myRepayment_ll: //我的还款
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            startActivity(APPIntent.getGiveMeMoneyActivity(mActivity));
                        }
                        break;
                    case R.id.mineHeader_ddkManager_ll://点到卡管理
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            startActivity(APPIntent.getCardActivity(mActivity));
                        }
                        break;
                    case R.id.mineHeader_follow_ll://我的关注
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            startActivity(APPIntent.getFollowActivity(mActivity));
                        }
                        break;
                    case R.id.mineHeader_contactServicer_ll://联系客服
                        Utils.ContactQQ(mActivity);
                        break;
                    case R.id.mineHeader_phoneRecharge_ll://手机充值
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{

                            // Does not open the recharge screen directly: it asks the presenter to
                            // verify the mobile stored by requestSuccess, and only a success with
                            // mark "huafei/verify" opens PrepaidRefillActivity; missing user info
                            // or mobile gives an error toast instead.
                            if (Utils.getUserInfo()!=null && Utils.getUserInfo().data.mobile!=null){
                                mPresenter.huafeiVerify(Utils.getUserInfo().data.mobile);
                            }else {
                                ToastUtil.showCenterToast(mActivity,"出错啦，请稍候重试！");
                            }
                        }
                        break;
                    case R.id.mineHeader_trainTcikets_ll: //火车票
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mActivity,"功能不可用");
                        }else{
                            // Unlike phone recharge, train tickets open TrainMainActivity here
                            // without a verify request.
                            IntentUtil.goActivity(mActivity, TrainMainActivity.class,null,true,true);
                        }
                        break;
                }
            }
        }

    }

    @Override
    protected MineFragmentPt setPresenter() {
        return new MineFragmentPt(this);
    }

    @Override
    protected void reRequest() {
        // Re-runs the same four requests as initData.
        mPresenter.getUserInfo();
        mPresenter.getOrderNum();
        mPresenter.guessRequestData();
        mPresenter.messageRequestData();
    }

    @Override
    public void requestFail(BaseBean errBean, Object flag) {
        // Failures without a flag are dropped, including the base class's handling, which runs
        // only when a flag is present; a user-info failure resets the header to its logged-out
        // state, a suggestion failure calls guessUp, and a message-count failure hides the badge.
        if (flag != null) {
            if (flag.toString().equals("user/getuserinfo")) {
                errorOrFailLogin();
            }else if (flag.toString().equals("like/goods")){
                mPresenter.guessUp();
            }else if (flag.toString().equals("countmessage")){
                mineHeaderMsgNumTv.setVisibility(View.GONE);
            }
            super.requestFail(errBean, flag);
        }
    }

    public void requestMineData(){
        // Like initData minus the suggestion request, and only when logged in; otherwise it opens
        // login and sends nothing.
        if(!Utils.isLogin())
            startActivity(APPIntent.getLoginActivity(mActivity));
        else {
            mPresenter.getUserInfo();
            mPresenter.getOrderNum();
            mPresenter.messageRequestData();
        }

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object mark) {
        if (mark != null) {
            // Dispatch on the request mark; unknown marks are ignored.
            switch (mark.toString()) {
                case "Member/Person":
                    MineBean mineBean = (MineBean) data;
                    if (mineBean != null){
                        upData(mineBean.data);
                    }

                    break;
                case "user/getuserinfo":
                    NewUserInfoBean userInfoBean = (NewUserInfoBean) data;
                    // User info is stored through Utils.setUserInfo before it is rendered;
                    // onClick's phone-recharge branch later reads the mobile number from there.
                    Utils.setUserInfo(userInfoBean);
                    upData(userInfoBean.data);
                    break;
                case "like/goods":
                    MineGuessYouBean mineGuessYouBean = (MineGuessYouBean)data;
                    // Both suggestion marks replace the whole list in place and notify the wrapper
                    // the RecyclerView actually uses.
                    datas.clear();
                    datas.addAll(mineGuessYouBean.data);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    break;

                case "like/rand":
                    mineGuessYouBean = (MineGuessYouBean)data;
                    datas.clear();
                    datas.addAll(mineGuessYouBean.data);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    break;
                case "countmessage":
                    StringBean msgBean = (StringBean) data;
                    // Hidden for an empty bean or an empty string; otherwise parsed, so "4" shows
                    // the badge with 4, while "0" hides it even though its text is still set to
                    // "0".
                    if (msgBean.isEmpty() || msgBean.data.isEmpty()){
                        mineHeaderMsgNumTv.setVisibility(View.GONE);
                    }else {
                        if (Integer.parseInt(msgBean.data) != 0){
                            mineHeaderMsgNumTv.setVisibility(View.VISIBLE);
                        }else {
                            mineHeaderMsgNumTv.setVisibility(View.GONE);
                        }
                        mineHeaderMsgNumTv.setText(msgBean.data);
                    }
                    break;

                case "huafei/verify":
                case "huoche/verify":
                    // Two marks share one case and are split again by the mark string, each
                    // opening its own activity.
                    if (mark.toString().equals("huoche/verify")){
                        IntentUtil.goActivity(mActivity, TrainMainActivity.class,null,true,true);
                    }else{
                        IntentUtil.goActivity(mActivity, PrepaidRefillActivity.class,null,true,true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefreshRequest() {
        // The same four requests as initData in a different order; each completes on its own.
        mPresenter.getUserInfo();
        mPresenter.getOrderNum();
        mPresenter.messageRequestData();
        mPresenter.guessRequestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar colour is re-applied only when the fragment becomes visible again, using
        // the same value as initStatusBarColorType.
        if (!hidden) {
            StatusBarUtil.checkAndroidSetStatusColor(getActivity(),
                    7, null);
        }
    }

    /**
     *-------------------------------------------EventBus----------------------------------------------------------------
     * @param str
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String str) {
        // A sticky subscription on the main thread, so a string posted before registration is
        // still delivered once registered, and header views can be changed directly. Each
        // recognised string triggers its own subset of requests; two of them reset the header
        // through errorOrFailLogin, one of which also calls guessUp. Unrecognised strings are
        // ignored.
        if (str.equals("0x1003")) {
            mPresenter.getUserInfo();
            mPresenter.getOrderNum();
        }
        else if (str.equals("0x1009")){
            errorOrFailLogin();
            mPresenter.guessUp();
        }else if (str.equals("0x1007")){
            mPresenter.getUserInfo();
        }else if (str.equals("0x1010")){
            mPresenter.getUserInfo();
            mPresenter.getOrderNum();
            mPresenter.guessRequestData();
        }else if (str.equals("0x1006")){
            mPresenter.messageRequestData();
        }else if (str.equals("0x1013")){
            errorOrFailLogin();
        }
    }
}
