package com.allevo.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that inserts spaces between digit groups while typing: phone 3 4 4, bank card groups
 * of 4, ID card 6 8 4. getTextWithoutSpace returns the bare value.
 */
public class ContentWithSpaceEditText extends EditText {
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_IDCARD = 2;

    private int[] groups = {3, 4, 4};
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        super(context);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    format(s);
                }
            }
        });
    }

    public void setContentType(int contentType) {
        if (contentType == TYPE_CARD) {
            groups = new int[]{4, 4, 4, 4, 3};
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (contentType == TYPE_IDCARD) {
            groups = new int[]{6, 8, 4};
            setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            groups = new int[]{3, 4, 4};
            setInputType(InputType.TYPE_CLASS_PHONE);
        }
        int max = groups.length - 1;
        for (int g : groups) {
            max += g;
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        format(getText());
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }

    private void format(Editable s) {
        String raw = s.toString();
        String value = raw.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        for (int i = 0; i < value.length(); i++) {
            if (group < groups.length - 1 && inGroup == groups[group]) {
                sb.append(' ');
                group++;
                inGroup = 0;
            }
            sb.append(value.charAt(i));
            inGroup++;
        }
        String formatted = sb.toString();
        if (formatted.equals(raw)) {
            return;
        }
        int cursor = getSelectionEnd();
        int kept = 0;
        for (int i = 0; i < Math.min(Math.max(cursor, 0), raw.length()); i++) {
            if (raw.charAt(i) != ' ') {
                kept++;
            }
        }
        int pos = 0;
        while (pos < formatted.length() && kept > 0) {
            if (formatted.charAt(pos) != ' ') {
                kept--;
            }
            pos++;
        }
        formatting = true;
        // the length filter must not cut the spaced text
        InputFilter[] filters = s.getFilters();
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), formatted);
        s.setFilters(filters);
        formatting = false;
        setSelection(Math.min(pos, getText().length()));
    }
}
