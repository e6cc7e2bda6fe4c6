/*
 * Shows the app's total cache size on a general settings screen and clears the cache on request.
 * initData writes the size from CacheUtils into tvCache. Tapping the clean row compares that label
 * with 0.00K; if it differs, the screen asks for storage permissions and shows a confirmation
 * sheet whose item clears CacheUtils and the Glide image cache. The label text doubles as the
 * cache state read by the click handler.
 */
package com.allevo.app.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.CacheUtils;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.ActionSheetDialog;
import com.blankj.utilcode.util.ToastUtils;

public class CurrencyActivity extends BaseActivity {
    private RelativeLayout rlCleanCache;
    private TextView tvCache;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("通用");

        tvCache = (TextView) findViewById(R.id.tv_cache);
        rlCleanCache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
    }

    @Override
    protected void initData() {
        String cacheSize = "";
        try {
            // If measuring throws, the exception is only printed and the label keeps its layout
            // text.
            cacheSize = CacheUtils.getTotalCacheSize(mContext) + "";
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {
        // Routes the tap to onClick in this class, which calls the base class first.
        rlCleanCache.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_clean_cache:
                // Compares against the same string written when clearing, so a second tap right
                // after clearing only shows the toast and does not measure again.
                if ("0.00K".equals(tvCache.getText().toString())) {
                    ToastUtils.showShort("很干净啦，无需清除！" );
                } else {
                    checkPrimiss();
                }
                break;
        }
    }

    /**
     * 权限判断
     */
    @SuppressLint("CheckResult")
    private void checkPrimiss() {
        // request emits one Boolean, which is true only when both permissions are granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setTitle( "确定清除缓存吗?" )
                                .addSheetItem( "确定", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //清除所有缓存
                                                CacheUtils.clearAllCache();
                                                GlideImageUtil.clearImageAllCache(mContext);
                                                // The label is set directly rather than measured
                                                // again after clearing.
                                                tvCache.setText("0.00K");
                                            }
                                        } );
                        dialog.show();

                    } else {
                        ToastUtils.showShort("授权失败，该功能暂不可用！" );
                    }
                });

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_currency;
    }

}
