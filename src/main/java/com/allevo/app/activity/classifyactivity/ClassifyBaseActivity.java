/*
 * Base screen for category pages: a two-column product grid backed by the shared datas list, a row
 * of bottom category tags supplied by the subclass, and a back-to-top button driven by scroll
 * distance. initView builds the tag row first, then the grid and its adapter, then asks the
 * subclass for its header before attaching the adapter, and finally calls the initOtherView hook.
 * The two updateDatas overloads fetch products, replace datas in place and refresh the adapter.
 * upDataChildTag builds sub-category radio buttons whose selection triggers the second overload.
 * Requests carry TAG so that onStop can cancel them.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.bean.CategoryGoodsBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.JinxuanBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.HomeAdapter2;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.FlowRadioGroup;
import com.allevo.app.widget.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class ClassifyBaseActivity extends BaseActivity {
    /**
     * Created in initView before initHeader is called, so subclasses can configure it while
     * building their header.
     */
    public HomeAdapter2 adapter;

    public static final String TAG_INDEX = "TAG_INDEX";
    /**
     * Values compared against BottomBean.getTag() in the tag click handler, each one choosing a
     * single destination screen.
     */
    public static final int TAG_FOODS = 0;
    public static final int TAG_ELE = 1;
    public static final int TAG_HOUSE = 2;
    public static final int TAG_PLAY = 3;
    public static final int TAG_BABY = 4;
    public static final int TAG_DRESS = 5;
    public static final int TAG_SHOE = 6;
    public static final int TAG_CAR = 7;
    /**
     * Assigned in initView after the tag row is built; the back-to-top listener reads it only when
     * clicked.
     */
    public RecyclerView recyclerView;
    public LayoutInflater inflater;
    public LinearLayout llBottomTag;
    /**
     * Click handlers look entries up by index at click time, so the order here must match the
     * order of the inflated tag views.
     */
    public List<BottomBean> bottomList = new ArrayList<>();//底部标签集合
    /**
     * Shared with the adapter by reference; every update mutates it in place and then calls
     * notifyDataSetChanged.
     */
    public List<GuessYouBean.DataBean> datas = new ArrayList<>();
    private ImageView backTop;//回到顶部
    /**
     * Running total of vertical scroll since the listener was attached; upward scrolls add
     * negative deltas and shrink it.
     */
    private int dy = 0;
    /**
     * Height of the first attached child, captured on the first scroll callback; 0 means not
     * measured yet.
     */
    private float x = 0;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        // Used by upDataChildTag to inflate the sub-category radio buttons.
        inflater = LayoutInflater.from(this.getApplicationContext());

        //添加底部tab标签栏
        initBottomBeanList();
        // Scrolling back to item 0 brings the total scroll back within x, so onScrolled hides this
        // button again.
        backTop = findViewById(R.id.iv_back_top);
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        // Two columns; the span lookup set below lets some items fill the whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));

        adapter = new HomeAdapter2(datas, mContext);
        adapter.setListener(new HomeAdapter2.OnBtnClickListener() {
            @Override
            public void onClick(int id) {
                Intent intent = APPIntent.getGoodDetailActivity(mContext);
                // The product id is passed as a String extra named "id".
                intent.putExtra("id", "" + id);
                startActivity(intent);
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose view type is above 10000 take both columns and the rest take one; a
                // type of 10001 gets span 2, a type of 5 gets span 1.
                return adapter.getItemViewType(position) > 10000 ? 2 : 1;
            }
        });

        // Runs before setAdapter, so whatever the subclass adds to the adapter is present before
        // the first layout.
        initHeader();

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The dy parameter shadows the field, so the field is qualified explicitly.
                ClassifyBaseActivity.this.dy = ClassifyBaseActivity.this.dy + dy;
                // Measured lazily because children exist only after layout; getChildAt(0) is the
                // first currently attached child.
                if (x == 0) {
                    View v = recyclerView.getLayoutManager().getChildAt(0);
                    x = v.getHeight();
                }
                // Example: with x = 400, a total of 300 hides the button and shows the title bar,
                // while a total of 500 shows the button and hides the title bar.
                if (x >= ClassifyBaseActivity.this.dy) {
                    backTop.setVisibility(View.GONE);
                    // rl_title exists only in some layouts, hence the null check on every access.
                    if (findViewById(R.id.rl_title) != null)
                        findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.VISIBLE);
                    if (findViewById(R.id.rl_title) != null)
                        findViewById(R.id.rl_title).setVisibility(View.GONE);
                }
            }

        });
        // Tapping the title bar opens the search screen.
        if (findViewById(R.id.rl_title) != null)
            findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(APPIntent.getSearchActivity(mContext));
                }
            });
        // Called last, so subclasses see a fully wired grid and adapter.
        initOtherView();
    }

    /**
     * Empty hook for subclasses.
     */
    public void initOtherView() {

    }

    /**
     * Called only when the layout has ll_bottom_tag; the returned order defines both the tag order
     * on screen and the indexes the click handlers use.
     */
    protected abstract List<BottomBean> setBottomView();


    /**
     * 列表头部
     */
    protected abstract void initHeader();

    /**
     * 底部tab标签栏
     */
    public void initBottomView() {
        // Not called from initView; a subclass that has the bottom bar must call it. Every direct
        // child is routed to bottomClickListener, which dispatches by view id.
        LinearLayout llBottom = findViewById(R.id.bottom);
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            llBottom.getChildAt(i).setOnClickListener(bottomClickListener);
        }
    }

    @Override
    public void initNav(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Back and search clicks go to this activity's own onClick; the search icon is optional in
        // the layout.
        findViewById(R.id.back_imgBtn).setOnClickListener(this);
        ImageView ivSearch = findViewById(R.id.iv_search);
        if (ivSearch != null) {
            ivSearch.setOnClickListener(this);
        }
    }

    public void initNav(String title, int textColorId) {
        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(textColorId));
        initNav(title);
    }

    public void initNav(int titleId) {
        ((ImageView) findViewById(R.id.iv_title)).setImageResource(titleId);
        findViewById(R.id.back_imgBtn).setOnClickListener(this);
        ImageView ivSearch = findViewById(R.id.iv_search);
        if (ivSearch != null) {
            ivSearch.setOnClickListener(this);
        }
    }


    View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed are ignored. Home reopens MainActivity without finishing this screen,
            // while the other entries finish it so category screens replace each other instead of
            // stacking.
            switch (v.getId()) {
                case R.id.tv_home:
                    MainActivity.openActivity(ClassifyBaseActivity.this, 0);
                    break;
                case R.id.tv_shoes_bag:
                    Intent intent = APPIntent.getShoesBagsActivity(mContext);
                    intent.putExtra("CATEGORY_ID","8");
                    startActivity(intent);
                    finish();
                    break;
                case R.id.tv_man:
                    startActivity(ManActivity.class, null);
                    finish();
                    break;
                case R.id.tv_woman:
                    startActivity(WomanActivity.class, null);
                    finish();
                    break;
                case R.id.tv_baby:
                    startActivity(BabyActivity.class, null);
                    finish();
                    break;
                case R.id.tv_underwear:
                    startActivity(UnderwearActivity.class, null);
                    finish();
                    break;
            }
        }
    };

    /**
     * 底部标签栏
     */
    private void initBottomBeanList() {
        // If the layout has no ll_bottom_tag, setBottomView is never called and bottomList stays
        // empty.
        llBottomTag = findViewById(R.id.ll_bottom_tag);
        if (llBottomTag != null){
            // Clearing first keeps a repeated call from duplicating entries.
            bottomList.clear();
            bottomList.addAll(setBottomView());
            for (int i = 0; i < bottomList.size(); i++) {
                // Inflated with no parent, so layout parameters exist only after addView, which is
                // why the margins are read and set afterwards.
                View v = initBottomView(LayoutInflater.from(mContext).inflate(R.layout.item_classify_bottom, null), bottomList.get(i));
                llBottomTag.addView(v);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                lp.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x50);
                lp.rightMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x50);
                v.setLayoutParams(lp);
                // Captured index; the handler reads bottomList at this index when the tag is
                // clicked.
                final int finalI = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag value outside the listed constants does nothing.
                        switch (bottomList.get(finalI).getTag()){
                            case TAG_FOODS:
                                Intent intent = new Intent(mContext, FoodsActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_ELE:
                                intent = new Intent(mContext, ElectricActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_HOUSE:
                                intent = new Intent(mContext, HouseActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_PLAY:
                                intent = new Intent(mContext, PlayActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_BABY:
                                intent = new Intent(mContext, BabyToysActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_DRESS:
                                intent = new Intent(mContext, DressActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_SHOE:
                                intent = new Intent(mContext, ShoesBagsActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case TAG_CAR:
                                intent = new Intent(mContext, MyCarActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化底部标签
     */
    private View initBottomView(View view, BottomBean bean) {
        TextView tagName = view.findViewById(R.id.tv_name);
        ImageView tagImage = view.findViewById(R.id.iv_icon);
        // The bean provides a drawable resource id and the title text.
        tagImage.setImageResource(bean.getImgId());
        tagName.setText(bean.getTitle());
        return view;
    }


    /**
     * 按分类加载精选商品
     */
    public void updateDatas(int id) {
        // GET request for the best-flagged goods of category id.
        StringRequest hotGoodsRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://api.shop.example:856/api/v2/category/goodsbycategory?is_best=1&cate_id=" + id,
                new RequestUtil.OnResponse() {
                    @Override
                    public void onSuccess(String result) {
                        // First tries the CategoryGoodsBean shape. Any exception, such as a null
                        // bean or list making addAll throw, falls back to the JinxuanBean shape,
                        // and if that also fails the list is emptied so the grid shows nothing.
                        CategoryGoodsBean bean = GsonUtil.getBean(result, CategoryGoodsBean.class);
                        try {
                            datas.clear();
                            datas.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            JinxuanBean bean1 = GsonUtil.getBean(result, JinxuanBean.class);
                            try {
                                datas.clear();
                                datas.addAll(bean1.data.getGoods());
                                adapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                datas.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Errors are ignored, so the grid keeps its previous items.
                    @Override
                    public void onError(VolleyError error) {

                    }

                });
        // When App.isConnect() is false nothing is queued and the grid is left unchanged.
        if (App.isConnect()) volleyController.addRequestToRequestQueue(hotGoodsRequest, TAG);
    }

    public void updateDatas(int id, int subid) {
        String url = "https://api.shop.example:856/api/v2/category/goodsBySecondandThree?cate_id=" + id + "&sub_id=" + subid;
        // A subid of 0 or less drops sub_id; for example, (5, 0) queries cate_id=5 only.
        if (subid <= 0) {
            url = "https://api.shop.example:856/api/v2/category/goodsBySecondandThree?cate_id=" + id;
        }
        StringRequest hotGoodsRequest = RequestUtil.stringRequest(Request.Method.GET,
                "" + url,
                new RequestUtil.OnResponse() {
                    @Override
                    public void onSuccess(String result) {
                        // Only one response shape is tried here; any failure empties the list.
                        CategoryGoodsBean bean = GsonUtil.getBean(result, CategoryGoodsBean.class);
                        try {
                            datas.clear();
                            datas.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }

                });
        if (App.isConnect()) volleyController.addRequestToRequestQueue(hotGoodsRequest, TAG);
    }

    public void upDataChildTag(View view, List<SecondCategoryBean.DataBean.SubNavBean> sub_nav, int color, final int id) {
        FlowRadioGroup flowRadioGroup = view.findViewById(R.id.flow_rg);
        // Old buttons are removed on each call so the flow group reflects only the current
        // sub_nav.
        flowRadioGroup.removeAllViews();
        // With no sub-categories, the best goods for the parent category are loaded directly.
        if (sub_nav == null || sub_nav.size() == 0) {
            updateDatas(id);
        } else
            for (int i = 0; i < sub_nav.size(); i++) {
                RadioButton rb = (RadioButton) inflater.inflate(R.layout.item_hot_tag, null);
                String s = sub_nav.get(i).getApp_name();
                // Names longer than four characters are cut to four plus "..", so a six-character
                // name shows its first four characters followed by "..".
                if (s.length() > 4) {
                    s = s.substring(0, 4);
                    s += "..";
                }
                rb.setText(s);
                // The tag holds the sub-category id, which the checked-change listener reads back
                // as an Integer.
                rb.setTag(sub_nav.get(i).getId());
                rb.setBackgroundDrawable(ContextCompat.getDrawable(contextApp, color));
                flowRadioGroup.addView(rb);
                // Parameters are read after addView, which gives the button RadioGroup layout
                // parameters.
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rb.getLayoutParams();
                lp.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x27);
                lp.topMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x36);
                lp.width = contextApp.getResources().getDimensionPixelOffset(R.dimen.x230);
                lp.height = contextApp.getResources().getDimensionPixelOffset(R.dimen.x80);
                rb.setLayoutParams(lp);
                // The same listener is reinstalled on each pass. It is set before the first button
                // is checked so that the check triggers a load.
                flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        updateDatas(id, (Integer) group.findViewById(checkedId).getTag());
                    }
                });
                if (i == 0) {
                    // Checking the first button fires the listener, so updateDatas(id, firstSubId)
                    // loads the initial product list.
                    rb.setChecked(true);
                }
            }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged TAG so their callbacks do not update the list after the screen
        // stops.
        volleyController.cancelPendingRequests(TAG);
    }
}
