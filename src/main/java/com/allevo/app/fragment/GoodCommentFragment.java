/*
 * Shows a single remote image loaded with Glide, plus two buttons. The cart button opens
 * MainActivity through openActivity with the value 2. The back button passes the tap to an
 * OnCommentClickListener supplied by the host through setListener.
 */
package com.allevo.app.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.allevo.app.GlideApp;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.fragment.base.BaseFragment;

public class GoodCommentFragment extends BaseFragment {
    /**
     * Set by the host; it is called directly on a back tap, so it has to be set before the user
     * can press back.
     */
    private OnCommentClickListener listener;
    private ImageView imgView;
    private ImageButton backImgBtn;

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        GlideApp.with(mContext)
                .load("http://img.shop.example/data/uploads/2017/02/10/8fb796d7f123a86749f1a083c0c9630b.png__367_367.png")
                .into(imgView);
    }

    /**
     * A single handler serves both buttons and picks the action by view id. Taps from any other
     * view do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.fragment_comment_cart_imgBtn:
                    MainActivity.openActivity(getActivity(), 2);
                    break;
                case R.id.back_imgBtn:
                    listener.onBackClick();
                    break;
            }

        }
    };

    @Override
    protected void initView(View view) {
        imgView = (ImageView) view.findViewById(R.id.fragment_comment_img);
        backImgBtn = (ImageButton) view.findViewById(R.id.back_imgBtn);
        backImgBtn.setOnClickListener(onClickListener);
        view.findViewById(R.id.fragment_comment_cart_imgBtn).setOnClickListener(onClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    /**
     * Lets the host decide what a back tap does, such as popping or hiding this fragment.
     */
    public interface OnCommentClickListener {
        void onBackClick();
    }
}
