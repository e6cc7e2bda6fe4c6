/*
 * Checks three util rules against a ShopServer started fresh for each test. Login state follows
 * the saved token. RequestUtil's Volley JSON requests route each reply to onSuccess or onError.
 * PriceUtil splits a price into a whole part and a two-digit decimal part, and sizes each part
 * with its own span.
 */
package com.allevo.app.util;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.allevo.app.App;
import com.allevo.app.AppHost;
import com.allevo.stubserver.ShopServer;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the util package that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private static final String USER_INFO = "https://app.shop.example:856/api/v2/user/getuserinfo";

    @Before
    public void startServer() {
        ShopServer.start();
    }

    /**
     * Stopping drops the server's state, so the next test's start begins again from the seed data.
     */
    @After
    public void stopServer() {
        ShopServer.stop();
    }

    @Test
    public void loggedInIsASavedTokenUntilLogOut() {
        assertFalse(Utils.isLogin());
        AppHost.logIn();
        assertTrue(Utils.isLogin());
        Utils.outLogin();
        assertFalse(Utils.isLogin());
    }

    @Test
    public void volleyRepliesReachSuccessOrErrorWithTheServersMsg() throws Exception {
        List<String> calls = new ArrayList<>();
        RequestUtil.OnPostResponse listener = new RequestUtil.OnPostResponse() {
            @Override
            public String onSuccess(JSONObject response) {
                calls.add(response.optJSONObject("data").optString("mobile"));
                return null;
            }

            @Override
            public void onError(VolleyError error) {
                // ShopServer gives a Volley request an ApiError's HTTP status instead of 200, so
                // Volley calls onError, and the server's msg can only be read from the raw bytes
                // of networkResponse.
                calls.add(new String(error.networkResponse.data, java.nio.charset.StandardCharsets.UTF_8).contains("请登录") ? "refused" : "other");
            }
        };
        // tokenFor issues a fresh token for the seeded user with this phone, so this reply
        // succeeds; the next, with an unknown token, is refused.
        App.getmQueue().add(RequestUtil.jsonRequest(USER_INFO, new JSONObject().put("token", ShopServer.tokenFor("13800000000")), listener));
        // Replies arrive on other threads, so each request is awaited before the next to keep
        // calls in request order.
        AppHost.waitUntil(() -> calls.size() == 1);
        App.getmQueue().add(RequestUtil.jsonRequest(USER_INFO, new JSONObject().put("token", "unknown"), listener));
        AppHost.waitUntil(() -> calls.size() == 2);
        assertEquals("13800000000", calls.get(0));
        assertEquals("refused", calls.get(1));
    }

    @Test
    public void priceIsSplitIntoWholeAndTwoDecimals() {
        assertArrayEquals(new String[]{"12", "50"}, PriceUtil.getPrice(12.5f));
        Spanned price = (Spanned) PriceUtil.getPriceSp(12.5f, 20, 12);
        assertEquals("￥12.50", price.toString());
        // In "￥12.50", index 0 is the sign and index 3 the point, so spans over 1..3 cover "12"
        // and spans over 4..6 cover "50".
        AbsoluteSizeSpan[] whole = price.getSpans(1, 3, AbsoluteSizeSpan.class);
        assertEquals(20, whole[whole.length - 1].getSize());
        assertEquals(12, price.getSpans(4, 6, AbsoluteSizeSpan.class)[0].getSize());
    }
}
