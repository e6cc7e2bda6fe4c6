/*
 * Builds a horizontal form row in code: a fixed-width title, an input field taking the remaining
 * width, and a small clear icon. A TextWatcher on the field shows the icon while the field holds
 * text and hides it when the field is empty. Tapping the icon empties the field, which in turn
 * hides the icon through the same watcher.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.R;

/**
 * Form row: a title, an input field and a clear button shown while the field has text.
 */
public class TextEditView extends LinearLayout {
    private TextView titleTv;
    private EditText editText;
    private ImageView cleanIv;

    public TextEditView(Context context) {
        super(context);
        init();
    }

    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes below are in dp, turned into pixels with the screen density; at density 3, 15 dp
        // is 45 pixels.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight((int) (50 * density));

        titleTv = new TextView(getContext());
        titleTv.setTextSize(15);
        titleTv.setTextColor(Color.parseColor("#333333"));
        addView(titleTv, new LayoutParams((int) (90 * density), LayoutParams.WRAP_CONTENT));

        editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(15);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setHintTextColor(Color.parseColor("#BBBBBB"));
        // Weight 1 with zero width lets the field take whatever the 90 dp title and the 18 dp icon
        // leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        cleanIv = new ImageView(getContext());
        cleanIv.setImageResource(R.mipmap.close);
        // Hidden at the start because the field starts empty.
        cleanIv.setVisibility(GONE);
        int size = (int) (18 * density);
        addView(cleanIv, new LayoutParams(size, size));
        cleanIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those made by setText, so clean and text set
                // in code also update the icon.
                cleanIv.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** The text typed in. */
    public String getEdit() {
        return editText.getText().toString();
    }

    public void clean() {
        // Setting empty text triggers the watcher, which hides the clear icon.
        editText.setText("");
    }
}
