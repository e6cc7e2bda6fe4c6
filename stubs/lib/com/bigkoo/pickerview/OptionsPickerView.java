// Stand-in for Android-PickerView (not served by any registry here): a picker of one option from
// the list it is given, shown as a single-choice dialog; "确定" reports the chosen index.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private List<T> items;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    /**
     * Shown as a plain single-choice list dialog, not the library's scrolling wheel.
     */
    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        final int[] chosen = {Math.min(builder.selected, labels.length - 1)};
        new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, chosen[0], (dialog, which) -> chosen[0] = which)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (chosen[0] >= 0) {
                        builder.listener.onOptionsSelect(chosen[0], 0, 0, null);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int selected;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * This and the color setters ignore their argument here, while the library applies them to
         * the picker's text and buttons.
         */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setSelectOptions(int option) {
            this.selected = option;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
