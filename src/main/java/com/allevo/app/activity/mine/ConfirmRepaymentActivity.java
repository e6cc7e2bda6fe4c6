/*
 * Shows the repayment breakdown for one order. initData reads the order number from the PAYLIST
 * extra, posts it with the user token to the server, and fills the total, repayment amount, rate
 * and interest views from the parsed RepayBean. The parsed bean is kept so that tapping the
 * interest or principal view can pass its data to InterestActivity or PrincipalActivity with
 * request code 10001. When either returns result code 10004, onActivityResult runs initData again
 * and the views are refilled.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.RepayBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmRepaymentActivity extends BaseActivity

{
    /**
     * Serves both as the extra key for the incoming order number and for the data passed on to the
     * detail screens.
     */
    public static String PAYLIST = "PAYLIST";
    private TextView tvMoney;//本金
    private TextView tvInterest;//利息
    private TextView tvAllMoney;//应还总金额
    private TextView tvRepaymentMoney;//还款金额
    /**
     * Stays null until the first successful response; the click handlers check it before attaching
     * data.
     */
    private RepayBean bean;//数据源，用于交互后台
    private String orderId;//当前请求还款列表的id
    private TextView interest_tax;//利率


    @Override
    protected void initView() {

        StatusBarUtil.checkAndroidSetStatusColor( this, 1, null );
        initNav( "还款" );
        tvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        tvRepaymentMoney = (TextView) findViewById(R.id.confirm_repayment_money);
        tvInterest = (TextView) findViewById(R.id.tv_interest);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        interest_tax = (TextView) findViewById( R.id.interest_tax );
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra( PAYLIST );


        Map<String, Object> param = new HashMap<>();

        param.put( "token", PerferenceUtil.getUserToken( mContext ) );//token
        param.put( "order_no", orderId );//订单号

        JsonObjectRequest request = RequestUtil.jsonRequest( "https://app.host.example:856/api/v2/dikouorder/getBenjinBilv", GsonUtil.getJSONObjectFromMapNom( param ), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                requestError( error );

                // An auth failure leaves the screen open; any other error closes it after a
                // three-second wait on a separate thread.
                if (!(error instanceof AuthFailureError)) {


                    new Thread( new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep( 3000 );
                                finish();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } ).start();
                }


            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                bean = GsonUtil.getBean( response, RepayBean.class );

                // Each amount string goes through PriceUtil.formatStr and Float.valueOf before
                // getPriceSp styles it, with a different number pair for the total and the
                // repayment view.
                tvAllMoney.setText( PriceUtil.getPriceSp( Float.valueOf( PriceUtil.formatStr( bean.data.benjin_amount ) ), 30, 24 ) );
                tvRepaymentMoney.setText( PriceUtil.getPriceSp( Float.valueOf( PriceUtil.formatStr(bean.data.dikoucount) ), 12,  10 ));
                // The rate is multiplied by 100 to show a percentage, so 0.5 becomes "50.0" before
                // subZeroAndDot is applied and the percent sign is appended.
                interest_tax.setText( " ）x " + PriceUtil.subZeroAndDot( Float.toString( bean.data.benjin_bilv * 100 ) ) + "%" );


                // Hides the interest line when the amount is empty, or is "0", "0.0" or "0.00"
                // after trimming; any other text shows it.
                if (bean.data.lixi_amount.isEmpty() || bean.data.lixi_amount.trim().equals( "0" ) || bean.data.lixi_amount.trim().equals( "0.0" ) || bean.data.lixi_amount.trim().equals( "0.00" )) {
                    tvInterest.setVisibility( View.GONE );
                } else {
                    tvInterest.setVisibility( View.VISIBLE );
                    String lixiaccount = bean.data.lixi_amount.trim();
                    Spannable sp = new SpannableString( "仅利息还款  ￥" + lixiaccount );
                    ColorStateList colors = getResources().getColorStateList( R.color.colorBg );
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan( null, 0, 0, colors, null );
                    // The prefix is 8 characters (five characters, two spaces and the yuan sign),
                    // so a span from 7 to length+8 colours the yuan sign and the whole amount. For
                    // "12.5" it runs from 7 to 12, the end of the text.
                    sp.setSpan( textAppearanceSpan, 7, lixiaccount.length() + 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
                    tvInterest.setText( sp );
                }

                hideLoading();
                return null;
            }
        } );

        // With no connection the request is never queued, no loading dialog is shown and the views
        // keep their layout defaults.
        if (App.isConnect()) {
            showLoading( "加载中", true );
            volleyController.addRequestToRequestQueue( request, TAG );
        } else {
            hideLoading();
        }
    }


    @Override
    protected void initListener() {
        tvInterest.setOnClickListener( this );
        tvMoney.setOnClickListener( this );
    }

    @Override
    public void onClick(View view) {
        super.onClick( view );

        switch (view.getId()) {
            case R.id.tv_interest:
                Intent intent = new Intent( mContext, InterestActivity.class );
                // Without a loaded bean the detail screen still opens, only without the PAYLIST
                // extra.
                if (bean != null && bean.data != null) {
                    intent.putExtra( PAYLIST, bean.data );
                }
                startActivityForResult( intent, 10001 );
                break;
            case R.id.tv_money:
                Intent intent2 = new Intent( mContext, PrincipalActivity.class );
                if (bean != null && bean.data != null) {
                    intent2.putExtra( PAYLIST, bean.data );
                }
                startActivityForResult( intent2, 10001 );
                break;
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_confirm_repayment;
    }


    /**
     * 从利息或本金页面返回并要求刷新时，重新请求数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        // Only result 10004 from the detail screens reloads; initData rereads the intent extra and
        // repeats the whole request.
        if (requestCode == 10001 && resultCode == 10004) {
            //刷新就重来下
            initData();

        }
    }
}
