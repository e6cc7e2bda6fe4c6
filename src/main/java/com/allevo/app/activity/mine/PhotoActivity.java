/*
 * Picture-choosing screen: initView tints the status bar, builds a navigation bar titled "select
 * image" whose confirm action sets RESULT_OK, then looks up the grid view and recolours the second
 * title text.
 */
package com.allevo.app.activity.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.StatusBarUtil;

public class PhotoActivity extends BaseActivity {
    public static final int REQUEST_PHOTO = 0x010000;

    private TextView tvTitle2;
    private GridView gridview;

    @Override
    public int setLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav2("选择图片", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the result code is set; no data Intent is attached.
                setResult(RESULT_OK);
            }
        });
        gridview = findViewById(R.id.gridview);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        // A missing tv_title2 view would make the lookup return null and throw here.
        tvTitle2.setTextColor(getResources().getColor(R.color.colorBg));
    }

    /**
     * Left empty, so nothing fills the grid view.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
