/*
 * Shows one row with a title and an optional left icon, a secondary text and a right-side icon.
 * The row is set up from XML attributes when inflated from a layout and can be changed later
 * through the setters. When built from code without attributes, it keeps the layout's defaults.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;

public class IconTextView extends RelativeLayout {
    private TextView title, title2;
    private ImageView right_icon;
    private Context context;

    public IconTextView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_icon_textview, this);
        title = (TextView) findViewById(R.id.tv_title);
        title2 = (TextView) findViewById(R.id.tv_title2);
        right_icon = (ImageView) findViewById(R.id.iv_right);
        if (attrs != null) {
            // Attribute indexes: 0 is the right icon, 1 the title, 2 the secondary text, 3 the
            // secondary text color resource and 4 the title icon.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
            int titleIcon = array.getResourceId(4, R.mipmap.icon_car);
            int rightIcon = array.getResourceId(0, R.drawable.arr_right_gray);
            String ttitle = array.getString(1);
            String ttitle2 = array.getString(2);
            int t2Color = array.getResourceId(3, R.color.colorMidGray);
            title.setText(ttitle);
            title2.setTextColor(getResources().getColor(t2Color));
            // A missing secondary text removes that view from the layout instead of leaving empty
            // space.
            if (ttitle2 == null) {
                title2.setVisibility(GONE);
            } else {
                title2.setVisibility(VISIBLE);
                title2.setText(ttitle2);
            }
            // The default icon_car stands for no icon, so the title gets no left drawable. The
            // right icon defaults to arr_right_gray, so it is hidden only when its attribute names
            // icon_car, and INVISIBLE keeps its space.
            if (titleIcon == R.mipmap.icon_car) {
                title.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable left = context.getResources().getDrawable(titleIcon);// 取得图片
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());// 为这些图片设置好大小
                title.setCompoundDrawables(left, null, null, null);
            }
            if (rightIcon == R.mipmap.icon_car) {
                right_icon.setVisibility(INVISIBLE);
            } else {
                right_icon.setImageResource(rightIcon);
            }
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitle2(String title) {
        title2.setText(title);
    }

    public String getTitle2Text() {
        return title2.getText().toString();
    }

    /**
     * Bounds are set first because setCompoundDrawables draws the drawable at the bounds it
     * already has.
     */
    public void setIcon(int iconId) {
        Drawable left = context.getResources().getDrawable(iconId);// 取得图片
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());// 为这些图片设置好大小
        title.setCompoundDrawables(left, null, null, null);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public void setText2Color(int colorId) {
        title2.setTextColor(getResources().getColor(colorId));
    }

}
