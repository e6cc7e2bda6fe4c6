package com.allevo.app.util;

import android.widget.TextView;

import java.util.regex.Pattern;

/** 文本工具类 */
public class TextUtil {

    /**
     * Splits text on the separator: the first part goes to title, the second (or "") to desc.
     */
    public static void setText(TextView title, TextView desc, String text, String separator) {
        if (text == null) {
            text = "";
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as written. Limit 2
        // leaves later separators inside desc.
        String[] parts = text.split(Pattern.quote(separator), 2);
        title.setText(parts[0]);
        desc.setText(parts.length > 1 ? parts[1] : "");
    }
}
