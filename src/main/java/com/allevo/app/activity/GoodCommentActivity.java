/*
 * Shows one image and offers cart and back buttons. In initView, the location string from the IMG
 * extra is loaded by Glide into fragment_comment_img. The cart button opens MainActivity through
 * openActivity with 2, and the back button set in initListener finishes this activity. initData
 * does nothing.
 */
package com.allevo.app.activity;

import android.view.View;
import android.widget.ImageView;

import com.allevo.app.GlideApp;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;

public class GoodCommentActivity extends BaseActivity {
    private ImageView imgView;
/**
 * Only the cart button uses this listener; any other id reaches default and does nothing.
 */
private View.OnClickListener onClickListener=new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_comment_cart_imgBtn:
                MainActivity.openActivity(GoodCommentActivity.this,2);
                break;
            default:
                break;
        }
    }
};
    /**
     * Extra key under which callers pass the image location read in initView.
     */
    public static final String IMG="IMG";
    @Override
    protected void initView() {
        imgView=(ImageView)findViewById(R.id.fragment_comment_img);
        findViewById(R.id.fragment_comment_cart_imgBtn).setOnClickListener(onClickListener);
        imgView=(ImageView)findViewById(R.id.fragment_comment_img);
        GlideApp.with(mContext).load(this.getIntent().getStringExtra(IMG)).into(imgView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodCommentActivity.this.finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_comment;
    }
}
