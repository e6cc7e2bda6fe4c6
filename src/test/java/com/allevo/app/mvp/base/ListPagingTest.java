/*
 * Drives the paged list base through a bare activity subclass whose only live hook records each
 * page number the base asks for. Each test builds the activity with Robolectric and feeds a page
 * through notifyAdapterStatus. It then scrolls to the last row, which is when the base decides
 * whether to ask for more. The assertions read the recorded requests and the adapter's size. FIRST
 * replaces the list and LOAD_MODE appends to it, so the order of calls decides what the counts
 * must be.
 */
package com.allevo.app.mvp.base;

import android.os.Bundle;

import com.allevo.app.AppHost;
import com.allevo.app.R;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The paged list base: a page is full at 20, pages start at 1, a refresh starts again. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    public static class Pages extends MvpBaseSwipeListActivity<BasePresenter, BaseBean, String> {
        /**
         * Every page number the base requests, in order. The tests compare its toString, so two
         * requests for page 2 read "[2, 2]".
         */
        final List<Integer> requested = new ArrayList<>();

        @Override
        protected int getLayoutID() {
            return R.layout.activity_ti_xian_record;
        }

        @Override
        protected int initStatusBarColorType() {
            return 0;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected BasePresenter setPresenter() {
            return null;
        }

        @Override
        protected void reRequest() {
        }

        @Override
        public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        }

        /**
         * The base calls this for the next page. Nothing loads here, so each test hands every page
         * in itself through notifyAdapterStatus.
         */
        @Override
        public void loadMoreListRequest(int page) {
            requested.add(page);
        }

        @Override
        public BaseQuickAdapter<String, MvpBaseQuickHolder> setAdapter() {
            // Binds each string into the platform's one-line row, so every item has a row to
            // scroll to.
            return new BaseQuickAdapter<String, MvpBaseQuickHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(MvpBaseQuickHolder helper, String item) {
                    helper.setText(android.R.id.text1, item);
                }
            };
        }

        /**
         * Scrolling to the last item is what makes the base ask for the next page, as the requests
         * recorded after each call show.
         */
        void showEnd() {
            mRecyclerView.scrollToPosition(mBaseAdapter.getItemCount() - 1);
            AppHost.waitUntil(() -> true);
        }
    }

    /**
     * items(21, 5) gives "item 21" to "item 25"; the texts only fill rows.
     */
    private static List<String> items(int from, int count) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            list.add("item " + i);
        }
        return list;
    }

    @Test
    public void fullPageAsksForTheNextAndAShortOneEndsIt() {
        Pages pages = Robolectric.buildActivity(Pages.class).setup().get();
        pages.notifyAdapterStatus(items(1, 20), BaseModel.LoadMode.FIRST);
        pages.showEnd();
        assertEquals("[2]", pages.requested.toString());

        // Five rows append to the twenty, 25 in all. A page this short asks for nothing more, so
        // the record stays "[2]".
        pages.notifyAdapterStatus(items(21, 5), BaseModel.LoadMode.LOAD_MODE);
        pages.showEnd();
        assertEquals(25, pages.mBaseAdapter.getData().size());
        assertEquals("[2]", pages.requested.toString());

        // FIRST drops the 25 rows rather than adding to them, and the next request is page 2
        // again, not 3.
        pages.notifyAdapterStatus(items(1, 20), BaseModel.LoadMode.FIRST);
        pages.showEnd();
        assertEquals(20, pages.mBaseAdapter.getData().size());
        assertEquals("[2, 2]", pages.requested.toString());
    }

    @Test
    public void shortFirstPageAsksForNoMore() {
        Pages pages = Robolectric.buildActivity(Pages.class).setup().get();
        // Nineteen rows, one under a full page.
        pages.notifyAdapterStatus(items(1, 19), BaseModel.LoadMode.FIRST);
        pages.showEnd();
        assertEquals("[]", pages.requested.toString());
    }
}
