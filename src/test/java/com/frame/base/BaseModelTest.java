/*
 * Drives BaseModel's post through a RecordingView that writes each callback into calls as one
 * string, against a freshly started ShopServer. The first test follows one view through three
 * replies in turn: success with the saved token, fail once the token is emptied, and error once
 * the server is stopped. The second test checks that RxAPIManager.cancel with a request's tag
 * stops that request's callback, while another tag's callback still arrives.
 */
package com.frame.base;

import com.allevo.app.AppHost;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.stubserver.ShopServer;
import com.frame.bean.BaseBean;
import com.frame.request.RxAPIManager;
import com.frame.util.PerferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request framework's rules that every presenter's job rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    private static final String USER_INFO = "https://app.shop.example:856/api/v2/user/getuserinfo";
    /**
     * Filled from reply threads; the tests poll it with AppHost.waitUntil before reading it.
     */
    private final List<String> calls = new ArrayList<>();
    private final BaseRequestView<BaseBean> view = new RecordingView();

    @Before
    public void startServer() {
        ShopServer.start();
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    /**
     * Each call builds a new BaseModel for the shared view, tagged so the recorded callbacks can
     * be told apart.
     */
    private void post(String tag) {
        new BaseModel.Builder(view).setRequestTag(tag).create().post(USER_INFO, NewUserInfoBean.class);
    }

    @Test
    public void savedTokenIsSentAndRepliesReachTheViewWithTheirTag() {
        AppHost.logIn();
        post("mine");
        AppHost.waitUntil(() -> !calls.isEmpty());
        assertEquals("success mine 13800000000", calls.get(0));

        PerferenceUtil.saveUserToken("", RuntimeEnvironment.getApplication());
        post("anonymous");
        AppHost.waitUntil(() -> calls.size() == 2);
        // The empty token makes the server refuse, and the refusal reaches requestFail with the
        // tag rather than requestError.
        assertEquals("fail anonymous", calls.get(1));

        // With no server listening, the request cannot connect and requestError is called; it gets
        // no tag, hence the plain "error". The @After stop then does nothing, since no server is
        // running.
        ShopServer.stop();
        post("offline");
        AppHost.waitUntil(() -> calls.size() == 3);
        assertEquals("error", calls.get(2));
    }

    @Test
    public void cancelledTagGetsNoCallback() {
        AppHost.logIn();
        post("gone");
        RxAPIManager.get().cancel("gone");
        post("kept");
        AppHost.waitUntil(() -> !calls.isEmpty());
        // After the kept reply arrives, one more second gives any late reply for "gone" time to
        // land before the calls are counted.
        long until = System.currentTimeMillis() + 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("success kept"));
    }

    private class RecordingView implements BaseRequestView<BaseBean> {
        @Override
        public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
            calls.add("success " + tag + " " + ((NewUserInfoBean) data).data.mobile);
        }

        @Override
        public void requestFail(BaseBean data, Object tag) {
            calls.add("fail " + tag);
        }

        @Override
        public void requestError(Throwable throwable) {
            calls.add("error");
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void showNetErrorView() {
        }

        @Override
        public void showServerErrorView(String tips) {
        }

        @Override
        public void refreshView() {
        }

        @Override
        public void tokenOverdue() {
        }

        @Override
        public void showLoadingDialog(Object msg, boolean isCancel) {
        }

        @Override
        public void dismissLoadingDialog() {
        }
    }
}
