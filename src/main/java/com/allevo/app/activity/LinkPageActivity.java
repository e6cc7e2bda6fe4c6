/*
 * Shows a paged banner of three bundled images with page indicator dots. Tapping the go image
 * inside the banner writes false to a stored flag, opens the main screen and closes this page.
 */
package com.allevo.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.base.MvpBaseActivity;
import com.allevo.app.util.SPUtils;
import com.allevo.app.widget.ImageCycleView;
import com.allevo.app.widget.LinkPagerBannerView;

import java.util.Arrays;
import java.util.List;

public class LinkPageActivity extends MvpBaseActivity {
    @Bind(R.id.banner)
    LinkPagerBannerView banner;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_linkpage;
    }

    @Override
    protected int initStatusBarColorType() {
        return 6;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        final List<Integer> imgUrls = Arrays.asList(R.drawable.link_page1,R.drawable.link_page2,R.drawable.linkpage3);
        // Each list entry is a drawable resource id, so displayImage casts it back to Integer;
        // taps on the images themselves do nothing.
        banner.setImageResources(imgUrls, new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void onImageClick(int position, View imageView) {
            }

            @Override
            public void displayImage(Object imageURL, ImageView imageView) {
                imageView.setImageResource((Integer) imageURL);
            }
        }, 13, 13, R.drawable.ic_point, R.drawable.ic_point_white, 38);
        // The go image is looked up inside the banner view, not the activity's root layout.
        ImageView btn = (ImageView) banner.findViewById(R.id.go_img);
        btn.setOnClickListener(v -> {
            SPUtils.writeBoolean(mContext, "fristload", false);
            startActivity(APPIntent.getMainActivity(mContext));
            // Finishing here keeps back from the main screen from returning to this page.
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the page without writing the flag or opening the main screen.
        finish();
    }

}
