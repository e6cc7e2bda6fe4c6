package com.allevo.app.widget.DateSelection.listener;

import android.view.View;

import com.allevo.app.widget.DateSelection.bean.DateBean;

/**
 * Told when the user picks a day.
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
