package com.allevo.app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 价格格式化. Prices are shown with two decimals; the getPriceSp* methods size the symbol (or
 * prefix), the whole part and the decimal part separately (sizes in dp).
 */
public class PriceUtil {

    private static final String YUAN = "￥";

    /** @return the number in s, or 0 when s is empty or not a number */
    public static float formatStr(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // trim lets " 12.5 " parse.
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** @return the price with two decimals, e.g. "12.50" */
    public static String getPriceString(float price) {
        // Locale.US keeps the dot as the decimal separator, which getPrice and span split on. A
        // comma locale would give "12,50".
        return String.format(Locale.US, "%.2f", price);
    }

    /** @return {whole part, two-digit decimal part}, e.g. {"12", "50"} */
    public static String[] getPrice(float price) {
        // A finite price always gives two parts, because %.2f always prints a dot.
        return getPriceString(price).split("\\.");
    }

    /** @return the value rounded half-up to scale decimals */
    public static float priceCalculation(float value, int scale) {
        // Going through String.valueOf avoids the float's binary error. 2.675f becomes "2.675" and
        // rounds to 2.68, while new BigDecimal(2.675f) is 2.67499… and would give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Drops trailing zeros and a trailing dot, e.g. "12.50" → "12.5", "8.00" → "8". */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are stripped, so "100" keeps its
        // zeros.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    /** "￥" and decimals at otherSize, the whole part at intSize. */
    public static CharSequence getPriceSp(float price, int intSize, int otherSize) {
        // The "￥" takes otherSize, the same size as the decimals.
        return getPriceSp3(price, otherSize, intSize, otherSize, YUAN);
    }

    public static CharSequence getPriceSp(String price, int intSize, int otherSize) {
        // Text that does not parse shows as ￥0.00.
        return getPriceSp(formatStr(price), intSize, otherSize);
    }

    public static CharSequence getPriceSp(float price, int symbolSize, int intSize, int decimalSize) {
        return getPriceSp3(price, symbolSize, intSize, decimalSize, YUAN);
    }

    /** Like getPriceSp, with prefix (e.g. "- ￥", "+ ", "") in place of "￥". */
    public static CharSequence getPriceSp3(float price, int prefixSize, int intSize, int decimalSize, String prefix) {
        return span(prefix, getPriceString(price), prefixSize, intSize, decimalSize);
    }

    public static Spanned getPriceSpDouble(double price, int symbolSize, int intSize, int decimalSize) {
        return span(YUAN, String.format(Locale.US, "%.2f", price), symbolSize, intSize, decimalSize);
    }

    /** The paid amount followed by the deducted amount, e.g. "￥45.00+￥5.00". */
    public static CharSequence getPriceSp2(float price, float deduction, int symbolSize, int intSize, int decimalSize) {
        String paid = YUAN + getPriceString(price);
        SpannableString sp = new SpannableString(paid + "+" + YUAN + getPriceString(deduction));
        // The dot is looked up in paid only, so the deduction's dot does not split the paid
        // amount.
        int dot = paid.indexOf('.') < 0 ? paid.length() : paid.indexOf('.');
        // This sizes only the paid amount; the "+" and the deduction share the one decimalSize
        // span below.
        sizeParts(sp, 0, YUAN.length(), dot, paid.length(), symbolSize, intSize, decimalSize);
        sp.setSpan(new AbsoluteSizeSpan(decimalSize, true), paid.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private static SpannableString span(String prefix, String number, int prefixSize, int intSize, int decimalSize) {
        SpannableString sp = new SpannableString(prefix + number);
        // dot is an index into sp, hence the prefix offset. "￥" + "12.50" gives dot 3: "￥" [0,1),
        // "12" [1,3), ".50" [3,6).
        int dot = number.indexOf('.') < 0 ? sp.length() : prefix.length() + number.indexOf('.');
        sizeParts(sp, 0, prefix.length(), dot, sp.length(), prefixSize, intSize, decimalSize);
        return sp;
    }

    /** Sizes [start, intStart) as prefix, [intStart, dot) as the whole part, [dot, end) as decimals. */
    private static void sizeParts(SpannableString sp, int start, int intStart, int dot, int end,
                                  int prefixSize, int intSize, int decimalSize) {
        // An empty prefix gets no span, because a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span
        // throws.
        if (intStart > start) {
            // The true argument makes each size dp, not px.
            sp.setSpan(new AbsoluteSizeSpan(prefixSize, true), start, intStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sp.setSpan(new AbsoluteSizeSpan(intSize, true), intStart, dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same guard applies to the decimals when there is no dot (dot == end).
        if (end > dot) {
            sp.setSpan(new AbsoluteSizeSpan(decimalSize, true), dot, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
