/*
 * Checks the token helpers on Robolectric's application context: before any save the read gives an
 * empty string, and after saving "t-123" the same read returns it.
 */
package com.frame.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The saved token is what every request after a log-in carries. */
@RunWith(RobolectricTestRunner.class)
public class PerferenceUtilTest {

    @Test
    public void savedTokenIsReadBackAndMissingOneIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PerferenceUtil.getUserToken(context));
        PerferenceUtil.saveUserToken("t-123", context);
        assertEquals("t-123", PerferenceUtil.getUserToken(context));
    }
}
