/*
 * Shows the user agreement from a static layout; no data is requested, so initData is empty.
 */
package com.allevo.app.mvp.view.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseActivity;

public class TermsOfServiceActivity extends MvpBaseActivity {

    @Bind(R.id.navTitle)
    RelativeLayout navTitle;
    @Bind(R.id.back_imgBtn)
    ImageButton backImgBtn;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("霸拿拿用户协议");
        backImgBtn.setImageResource(R.mipmap.arr_back_white);
        tvTitle.setTextColor(getResInt(R.color.white));
        navTitle.setBackgroundColor(getResInt(R.color.status_color2));


    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_terms_of_service;
    }

    @Override
    protected int initStatusBarColorType() {
        return 3;
    }
}
