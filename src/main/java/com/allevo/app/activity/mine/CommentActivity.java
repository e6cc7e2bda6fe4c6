/*
 * Runs a screen for posting a review with a star rating and up to five photos. Moving the rating
 * bar rewrites a score label. Tapping the add tile checks how many thumbnails ll_imgs already
 * holds, asks for storage and camera permissions, and opens the Matisse picker with only the
 * remaining slots. onActivityResult turns each returned path into a thumbnail row in ll_imgs and
 * appends the path to images, and each row's delete icon removes both again. The code treats the
 * child count of ll_imgs as the number of photos added, so the view list and images must stay in
 * step.
 */
package com.allevo.app.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommentActivity extends BaseActivity {
    private ImageView iv_shop_image;
    private TextView tv1;
    private RatingBar ratingbar;
    private TextView tv_rating;
    private RelativeLayout rl_add_img;
    private LinearLayout ll_imgs;
    private CheckBox cb_is_anonymity;//匿名评论
    /**
     * Selected photo paths in the order they were added; each entry has a matching thumbnail in
     * ll_imgs, added in onActivityResult and removed by that thumbnail's delete icon.
     */
    private ArrayList<String> images = new ArrayList<>();


    @Override
    protected void initView() {

        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav2("发表评价", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setTextColor( getResources().getColor( R.color.colorBg));
        iv_shop_image = (ImageView) findViewById(R.id.iv_shop_image);
        tv1 = (TextView) findViewById(R.id.tv_type);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        tv_rating = (TextView) findViewById(R.id.tv_rating);


        ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);//图片列表
        rl_add_img = (RelativeLayout) findViewById(R.id.rl_add_img);//添加发表评论的 图片

        cb_is_anonymity = (CheckBox) findViewById(R.id.cb_is_anonymity);//是否匿名评论


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is concatenated as it is, so a rating of 4 shows as 4.0分 and a half
                // star as 3.5分.
                tv_rating.setText(rating + "分");
            }
        });

        rl_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same limit of five feeds maxSelectable in permissionCamera, so with three
                // thumbnails shown the picker allows two more, and a full list never opens it.
                if (ll_imgs.getChildCount() < 5) {//避免开口了 最多可添加5张图时的异常
                    permissionCamera();
                } else {
                    ToastUtil.showToast(mContext, "最多可上传5张图片");
                }
            }
        });
    }


    /**
     * 申请相册权限
     */
    @SuppressLint("CheckResult")
    private void permissionCamera() {
        // requestEachCombined folds the three results into one: granted only when all are granted,
        // the rationale case when any was denied but may be asked again, and otherwise at least
        // one was denied for good, so the user is pointed to the settings page.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(permission -> {
            if (permission.granted) {
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)//设置是否显示数字
                        .capture(true)//显示资源--是否可以直接用相机
                        .captureStrategy(new CaptureStrategy(true, "com.allevo.app.fileprovider", "banana"))//设置拍照存储位置
                        .maxSelectable(5 - ll_imgs.getChildCount()) // 图片选择的最多数量
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())   //选择器加载图片选择器
                        .forResult(292);     // 设置requestCode
            } else if (permission.shouldShowRequestPermissionRationale) {
                ToastUtil.showCenterToast(this, "权限被拒绝，该功能暂时无法使用!");
            } else {
                Utils.getPermissions(this, "由于应用缺少部分权限，该功能暂时无法使用。如若需要，请前往设置中心授予应用【相机、储存空间】权限。");
            }
        });
    }


    /**
     * 本页使用了matisse添加相册功能，这里需要重写返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { //获得matisse里的值
            // obtainPathResult gives the picked images as file path strings, which are passed to
            // GlideImageUtil for loading and stored in images.
            List<String> mSelected = Matisse.obtainPathResult(data);


            for (int i = 0; i < mSelected.size(); i++) {
                //添加布局---直接把photo这个xml扔到activity里
                final View view = LayoutInflater.from( mContext ).inflate( R.layout.photo2, null);
                ImageView iv = (ImageView) view.findViewById( R.id.photo );
                ImageView delete = (ImageView) view.findViewById( R.id.iv_delete );
                //加载图片
                GlideImageUtil.setFilletImageByUrl( iv, mSelected.get( i ), 4, 0, RoundedCornersTransformation.CornerType.ALL, this );
                //删除本张图片
                delete.setOnClickListener(v -> {
                    ll_imgs.removeView( view );
                    images.remove(v.getTag());
                } );
                //把布局添加到父项
                ll_imgs.addView( view );
                images.add(mSelected.get( i ));
                //存储一下路径，用来删除
                delete.setTag(mSelected.get( i ));
            }
        }
    }





    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }
}
