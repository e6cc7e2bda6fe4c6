package com.allevo.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** 身份证号校验 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks an 18-digit resident ID number: 17 digits, a real birth date at positions 7-14 and
     * the ISO 7064 check character (digit or X) at the end.
     */
    public static boolean isRealIDCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dxX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient, so a date such as 20230230 is rejected instead of rolling over into March.
        format.setLenient(false);
        try {
            // Characters 7-14 are the yyyyMMdd birth date; a birth date after now fails.
            if (format.parse(idCard.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already ensured these 17 characters are digits. A sum with sum % 11 ==
            // 2 needs 'X' at the end.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // toUpperCase lets a lower-case x pass as X.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
