/*
 * Shows the result screen after an order is placed, reading a success flag and an order id from
 * the launching intent. When the flag is missing or false, it shows an unpaid image and a
 * waiting-for-payment message. When the flag is true, it posts a sticky EventBus string instead.
 * Two buttons lead back to the main screen or to the order list.
 */
package com.allevo.app.activity.orderactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单完成-支付完成
 */
public class CompleteOrderActivity extends BaseActivity
{

    private ImageView img;
    private TextView stateTv;

    /**
     * Intent extra key; when it is absent, initData treats the order as unpaid.
     */
    public static final String ISSUCCESS = "ISSUCCESS";
    public static final String ORDER_ID = "ORDER_ID";
    private String id = "";

    @Override
    protected void initListener()
    {

    }

    @Override
    protected void initData()
    {
        // Writes into img and stateTv, so initView must already have bound them.
        if (!getIntent().getBooleanExtra(ISSUCCESS, false))
        {
            GlideApp.with(mContext).load(R.mipmap.complete_order_nopay).into(img);
            stateTv.setText("等待付款\n" + "剩2小时自动关闭");
        }
        else
        {
            //支付成功时发送消息
            EventBus.getDefault().postSticky("0x1003");
        }

    }

    @Override
    protected void initView()
    {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("订单状态");
        // Becomes null if the launching intent lacks ORDER_ID.
        id = getIntent().getStringExtra(ORDER_ID);
        findViewById(R.id.tv_back_home).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainActivity.openActivity(CompleteOrderActivity.this, 0);
            }
        });
        findViewById(R.id.tv_order_info).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = APPIntent.getMyOrderActivity(mContext);
                intent.putExtra("ORDER_INDEX", 0);
                startActivity(intent);
            }
        });
        img = (ImageView) findViewById(R.id.img);
        stateTv = (TextView) findViewById(R.id.state);
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.activity_complete_order;
    }
}
