/*
 * Builds a scrolling category page for shoes and bags out of header views, then fills each header
 * from its own network response. initHeader inflates the sections in display order and adds each
 * one to the adapter as a header. It also reads the pixel sizes and view references that the
 * response callbacks use later. initData creates eight GET requests and queues them all together,
 * but only when App.isConnect() is true. Each success callback parses JSON into a bean with
 * GsonUtil and redraws one section, so responses may arrive in any order. Image taps go to
 * goToSearch when leixing is "1" and to goToDetail with pro_id otherwise; onPause, onTrimMemory
 * and onDestroy stop the banner timer.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.BannerView;
import com.allevo.app.widget.ShadowBanner;

import java.util.List;

/**
 * 鞋包模块
 */
public class ShoesBagsActivity extends ClassifyBaseActivity {
    /**
     * item2 holds the category grid rows, item4 is the women's shoes panel, and item5content and
     * item7content are vertical containers that only sexBagRequest fills.
     */
    private LinearLayout item2, item4, item5content, item7content;
    /**
     * item6 is a second copy of the item4 layout, restyled as the men's shoes panel.
     */
    private View item1, item3, item6;
    private ShadowBanner banner;
    /**
     * Carousel response kept as a field so the banner click handler can look up the clicked entry
     * by position.
     */
    private ADBean bean;
    /**
     * Three header images filled in index order by imgRequest: slot 0 is set in initItem4, slot 1
     * in initItem6 and slot 2 in initItemLast.
     */
    private ImageView[] imgBanner;
    private StringRequest womanShoesRequest;
    private StringRequest manRequest;
    private StringRequest sexBagRequest;
    private LinearLayout llHotShop;
    /**
     * Pixel width from the x237 dimension, appended to recommendation image URLs as the resize
     * width.
     */
    private int recoSize;
    /**
     * size is the banner image resize height (y460 dimension) and imgSize the resize width (x1080
     * dimension) for the full-width images; both are read in initHeader.
     */
    private int size, imgSize;
    private StringRequest imgRequest;
    private StringRequest bagRequest;
    private StringRequest adRequest;
    private StringRequest recommendRequest;
    private StringRequest categoryRequest;

    /**
     * Builds every request before queuing any of them; only the carousel and ad-image callbacks
     * and the offline branch call hideLoading, and the other six never touch the loading
     * indicator.
     */
    @Override
    protected void initData() {
        //轮播图
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=slyfohbl-i5dq-2kq8-x4hw-zj17bk7r", new RequestUtil.OnResponse() {
            // On failure the loading indicator is hidden and the banner is left without images.
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                // Stored in the field, not a local, because onImageClick reads the same content
                // list later.
                bean = GsonUtil.getBean(response, ADBean.class);
                banner.setImageResources(bean.data.content, new BannerView.BannerViewListener<ADBean.DataBean.ContentBean>() {
                    @Override
                    public void displayImage(ADBean.DataBean.ContentBean imageUrl, ImageView imageView) {
                        // The resize height `size` is appended as query parameters, so each image
                        // is requested at banner height; the error drawable shows if loading
                        // fails.
                        GlideApp.with(mContext.getApplicationContext()).load(imageUrl.path + "?x-oss-process=image/format,webp/resize,m_mfit,h_" + size).fitCenter().error(R.mipmap.error).into(imageView);
                    }

                    @Override
                    public void onImageClick(int position, View imageView) {
                        // The whole dispatch sits in a try, so a bad position or a null leixing or
                        // relate_id is printed and not thrown into the click handling.
                        try {
                            // 跳转到相应的页面
                            if (bean.data.content.get(position).leixing.equals("1")) {
                                // For search entries, relate_id is the SearchBean's second
                                // argument when it is non-empty; otherwise url is used, so an
                                // entry with an empty relate_id searches by its url value.
                                if (bean.data.content.get(position).relate_id != null && !bean.data.content.get(position).relate_id.equals("")) {
                                    goToSearch(new SearchBean(bean.data.content.get(position).title, bean.data.content.get(position).relate_id));
                                } else {
                                    goToSearch(new SearchBean(bean.data.content.get(position).title, bean.data.content.get(position).url));
                                }
                            } else {
                                // Both branches call goToDetail with pro_id, so the relate_id
                                // check gives the same result either way.
                                if (bean.data.content.get(position).relate_id != null && !bean.data.content.get(position).relate_id.equals("")) {
                                    goToDetail(bean.data.content.get(position).pro_id);
                                } else {
                                    goToDetail(bean.data.content.get(position).pro_id);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Hidden only after the banner has been given its images and listener.
                hideLoading();
            }
        });
        //猜你喜欢
        recommendRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryRecommend?id=8", new RequestUtil.OnResponse() {
            // Failure is ignored; the recommendation strip keeps whatever views it already had.
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean bean = GsonUtil.getBean(response, RecommendBean.class);
                // Rebuilds the strip inside item3 from the parsed list.
                upDateRecommend(bean.data);
            }
        });
        //大类分类
        categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getXiebaoCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                ClassifyCateBean bean = GsonUtil.getBean(response, ClassifyCateBean.class);
                // Fills the category grid rows in item2.
                upDataCategory(bean.getData());
            }
        });
        //广告图
        imgRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=adkmcsht-zlly-kk7z-modx-hgd91gzm", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                // Parsed into a local so the carousel's bean field is not replaced.
                ADBean bean2 = GsonUtil.getBean(response, ADBean.class);
                // The loop's own size shadows the size field, so here it is the entry count; i
                // runs over imgBanner slots 0 to 2.
                for (int i = 0, size = bean2.data.content.size(); i < size; i++) {
                    // With more than three entries the callback returns at i == 3, before the
                    // hideLoading below; with three or fewer the loop ends normally and reaches
                    // it.
                    if (i > 2) {
                        return;
                    }
                    // Loaded at resize width imgSize into the matching header image slot.
                    GlideApp.with(mContext.getApplicationContext())
                            .load(bean2.data.content.get(i).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + imgSize)
                            .error(R.mipmap.error)
                            .into(imgBanner[i]);
                }
                hideLoading();
            }
        });

        //女鞋
        womanShoesRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=8k1jotky-kqpz-gdex-1e0l-hiskcr7b", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                // Women's shoes entries go into the item4 panel.
                upDataShoes(bean.data.content);
            }
        });
        //男鞋
        manRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=msp0ue1l-bvie-a2yw-6ksq-cwo1nrgi", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                // Men's shoes entries go into the item6 panel.
                upDataShoes2(bean.data.content);
            }
        });
        //女包，男包
        sexBagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=9arwlqzp-vs8m-mwzc-4jgt-2seg8odv", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                // Both containers are cleared first so that a repeated response replaces their
                // images instead of adding to them.
                item5content.removeAllViews();
                item7content.removeAllViews();
                // One list is split in half by integer division: with 7 entries, 7 / 2 = 3, so
                // indices 0 to 2 go to item5content and 3 to 6 to item7content.
                upDateWomanBag(item5content, bean.data.content, 0, bean.data.content.size() / 2);
                upDateWomanBag(item7content, bean.data.content, bean.data.content.size() / 2, bean.data.content.size());
            }
        });
        //箱包
        bagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryRecommend?id=1083", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean bean = GsonUtil.getBean(response, RecommendBean.class);
                // Fills llHotShop, the product row in the last section.
                upDataLast(bean.data);
            }
        });
        // When offline nothing is queued and the loading indicator is simply hidden.
        if (App.isConnect()) {
            showLoading("加载中", true);
            // All eight are queued under the activity's TAG at once; none waits for another.
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(recommendRequest, TAG);
            volleyController.addRequestToRequestQueue(imgRequest, TAG);
            volleyController.addRequestToRequestQueue(womanShoesRequest, TAG);
            volleyController.addRequestToRequestQueue(sexBagRequest, TAG);
            volleyController.addRequestToRequestQueue(manRequest, TAG);
            volleyController.addRequestToRequestQueue(bagRequest, TAG);
        } else {
            hideLoading();
        }
    }

    /**
     * Clears the row and inflates one item_shoes_header3 card per product; Float.valueOf throws
     * NumberFormatException if server_price is not numeric, and that stops the remaining cards.
     */
    private void upDataLast(List<GuessYouBean.DataBean> data) {
        llHotShop.removeAllViews();
        for (int i = 0, size = data.size(); i < size; i++) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_shoes_header3, null);
            // The id is stored on the view and read back in onClick, so the listener does not
            // capture the loop index; the cast expects it to box as Integer.
            view.setTag(data.get(i).id);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToDetail((Integer) view.getTag());
                }
            });
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView price = (TextView) view.findViewById(R.id.price);
            ImageView img = (ImageView) view.findViewById(R.id.iv_shop_image);
            GlideApp.with(mContext.getApplicationContext())
                    .load(data.get(i).img)
                    .error(R.mipmap.error)
                    .into(img);
            title.setText(data.get(i).name);
            price.setText(PriceUtil.getPriceSp(Float.valueOf(data.get(i).server_price), 8, 10, 8));
            llHotShop.addView(view);
        }
    }

    /**
     * Adds one full-width image, with height from the y515 dimension, for each entry in [start,
     * end); entries with a null path are skipped and produce no view.
     */
    private void upDateWomanBag(LinearLayout view, final List<HomeThemeBean.DataBean.ContentBean> data, int start, int end) {
        for (int i = start; i < end; i++) {
            if (data.get(i).path != null) {
                ImageView img = (ImageView) inflater.inflate(R.layout.layout_img, null);
                img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y515)));
                view.addView(img);
                // skipMemoryCache keeps these large images out of Glide's memory cache, and
                // dontAnimate loads them without a transition.
                GlideApp.with(mContext.getApplicationContext())
                        .load(data.get(i).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + imgSize)
                        .skipMemoryCache(true)
                        .error(R.mipmap.error)
                        .dontAnimate()
                        .into(img);
                // Copied into a final local so the anonymous listener can use the index.
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A "1" entry searches by title and relate_id; any other value opens the
                        // product detail for pro_id.
                        if (data.get(finalI).leixing.equals("1")) {
                            goToSearch(new SearchBean(data.get(finalI).title, data.get(finalI).relate_id));
                        } else {
                            goToDetail(data.get(finalI).pro_id);
                        }
                    }
                });
            }

        }
    }

    /**
     * Exactly four entries fill img2 to img5 and leave img1 alone; any other count maps index i
     * straight through setImageView, so five entries fill img1 to img5. An index above 4 falls to
     * img1 and overwrites it.
     */
    private void upDataShoes(final List<HomeThemeBean.DataBean.ContentBean> content) {
        for (int i = 0, size = content.size(); i < size; i++) {
            ImageView imageView = null;
            if (content.size() == 4) {
                imageView = setImageView(item4, i + 1);
            } else {
                imageView = setImageView(item4, i);
            }
            // Unlike upDataShoes2, this load uses the memory cache.
            GlideApp.with(getApplicationContext())
                    .load(content.get(i).path)
                    .error(R.mipmap.error)
                    .into(imageView);
            final int finalI = i;
            // The same leixing routing as the bag images, wrapped in a try so that a bad entry
            // only prints a stack trace.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (content.get(finalI).leixing.equals("1")) {
                            goToSearch(new SearchBean(content.get(finalI).title, content.get(finalI).relate_id));
                        } else {
                            goToDetail(content.get(finalI).pro_id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Mirrors upDataShoes for the item6 panel, including the shift for four entries, but skips the
     * memory cache when loading.
     */
    private void upDataShoes2(final List<HomeThemeBean.DataBean.ContentBean> content) {
        for (int i = 0, size = content.size(); i < size; i++) {
            ImageView imageView = null;
            if (content.size() == 4) {
                imageView = setImageView(item6, i + 1);
            } else {
                imageView = setImageView(item6, i);
            }
            GlideApp.with(getApplicationContext())
                    .load(content.get(i).path)
                    .skipMemoryCache(true)
                    .error(R.mipmap.error)
                    .into(imageView);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (content.get(finalI).leixing.equals("1")) {
                            goToSearch(new SearchBean(content.get(finalI).title, content.get(finalI).relate_id));
                        } else {
                            goToDetail(content.get(finalI).pro_id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Positions 1 to 4 map to img2 to img5; 0 and any other value fall to the default, img1.
     */
    private ImageView setImageView(View view, int pos) {
        ImageView img1;
        switch (pos) {
            case 1:
                img1 = (ImageView) view.findViewById(R.id.img2);
                break;
            case 2:
                img1 = (ImageView) view.findViewById(R.id.img3);
                break;
            case 3:
                img1 = (ImageView) view.findViewById(R.id.img4);
                break;
            case 4:
                img1 = (ImageView) view.findViewById(R.id.img5);
                break;
            default:
                img1 = (ImageView) view.findViewById(R.id.img1);
                break;
        }
        return img1;
    }

    /**
     * This local llHotShop shadows the field and is the ll_shops container inside item3, not the
     * one in the last section.
     */
    private void upDateRecommend(List<GuessYouBean.DataBean> beanList) {
        LinearLayout llHotShop = item3.findViewById(R.id.ll_shops);
        llHotShop.removeAllViews();
        for (int i = 0, size = beanList.size(); i < size; i++) {
            View view = inflater.inflate(R.layout.item_shoes_header3, null);
            // The tag carries the product id to onClick, as in upDataLast.
            view.setTag(beanList.get(i).id);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToDetail((Integer) view.getTag());
                }
            });
            TextView title = view.findViewById(R.id.title);
            TextView price = view.findViewById(R.id.price);
            ImageView shopImg = view.findViewById(R.id.iv_shop_image);
            // Images are requested at resize width recoSize, which is smaller than the full-width
            // images.
            GlideApp.with(mContext.getApplicationContext())
                    .load(beanList.get(i).img + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + recoSize)
                    .error(R.mipmap.error)
                    .into(shopImg);
            // Title and price are set only for non-null entries; the card is added either way.
            if (beanList != null && beanList.get(i) != null) {
                title.setText(beanList.get(i).name);
                price.setText(PriceUtil.getPriceSp(Float.valueOf(beanList.get(i).server_price), 8, 10, 8));
            }
            llHotShop.addView(view);
        }
    }

    /**
     * Walks every child row of item2 except the last one and every cell in each row; the flat
     * index i * 3 + j assumes three cells per row, so row 1, cell 2 reads entry 5. Data shorter
     * than the cells throws IndexOutOfBoundsException.
     */
    private void upDataCategory(List<ClassifyCateBean.DataBean> data) {
        for (int i = 0, size = item2.getChildCount() - 1; i < size; i++) {
            LinearLayout row = (LinearLayout) item2.getChildAt(i);
            for (int j = 0, size1 = row.getChildCount(); j < size1; j++) {
                ClassifyCateBean.DataBean bean = data.get(i * 3 + j);
                LinearLayout item = (LinearLayout) row.getChildAt(j);
                // The bean is stored as the tag so the shared listener reads the cell that was
                // tapped.
                item.setTag(bean);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
                        ClassifyCateBean.DataBean bean = (ClassifyCateBean.DataBean) view.getTag();
                        // Passes the category name, and the id as a string, to
                        // SearchResultActivity under the SEARCH_ITEM extra.
                        intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                        startActivity(intent);
                    }
                });
                // Each cell must hold an ImageView at child 0 and a TextView at child 1, or these
                // casts fail.
                ImageView iv = (ImageView) item.getChildAt(0);
                TextView tv = (TextView) item.getChildAt(1);
                GlideApp.with(mContext.getApplicationContext()).load(bean.getApp_imgs()).error(R.mipmap.error).into(iv);
                tv.setText(bean.getApp_name());
            }
        }
    }

    /**
     * Headers appear in the order they are added; the sizes, the banner, llHotShop and every
     * imgBanner slot are set here and read by the request callbacks.
     */
    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        inflater = LayoutInflater.from(mContext);
        item1 = inflater.inflate(R.layout.layout_shoes_top, null);
        // The search bar in the top header opens SearchActivity.
        item1.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class, null);
            }
        });
        recoSize = getResources().getDimensionPixelSize(R.dimen.x237);
        size = getResources().getDimensionPixelOffset(R.dimen.y460);
        imgSize = getResources().getDimensionPixelSize(R.dimen.x1080);
        banner = (ShadowBanner) item1.findViewById(R.id.banner);
        // The banner header comes first, then the category grid (item2) and the recommendation
        // strip (item3).
        adapter.addHeaderView(item1);
        item2 = (LinearLayout) inflater.inflate(R.layout.shoes_header_2, null);
        adapter.addHeaderView(item2);
        item3 = inflater.inflate(R.layout.shoes_header_3, null);
        listenerTvMore(item3, "鞋包", 350);
        adapter.addHeaderView(item3);
        item4 = (LinearLayout) inflater.inflate(R.layout.shoes_header4, null);
        // initItem4 allocates imgBanner, so it must run before initItem6 and initItemLast, which
        // write into slots 1 and 2.
        initItem4(item4);
        adapter.addHeaderView(item4);
        View item5 = inflater.inflate(R.layout.shoes_header5, null);
        listenerTvMore(item5, "女包", 433);
        adapter.addHeaderView(item5);
        // Built in code, not inflated, as an empty vertical container for the first half of the
        // bag images.
        item5content = new LinearLayout(mContext);
        item5content.setOrientation(LinearLayout.VERTICAL);
        adapter.addHeaderView(item5content);
        // Reuses the women's shoes layout; initItem6 changes its colours and text.
        item6 = inflater.inflate(R.layout.shoes_header4, null);
        initItem6(item6);
        adapter.addHeaderView(item6);
        // Reuses the shoes_header5 layout; initItem7 retitles it.
        View item7 = inflater.inflate(R.layout.shoes_header5, null);
        initItem7(item7);
        adapter.addHeaderView(item7);
        item7content = new LinearLayout(getApplicationContext());
        item7content.setOrientation(LinearLayout.VERTICAL);
        adapter.addHeaderView(item7content);
        View itemLast = inflater.inflate(R.layout.shoes_last, null);
        initItemLast(itemLast);
        adapter.addHeaderView(itemLast);
        // The footer is added as the last header, after the section for the last products.
        View footer = inflater.inflate(R.layout.footer_view, null);
        adapter.addHeaderView(footer);
        initBottomView();
    }

    /**
     * Wires a section's tv_more link to a search by label and id, for example "女鞋" with 353
     * becomes SearchBean("女鞋", "353"); the parameter takes any header view.
     */
    private void listenerTvMore(View item3, final String s, final long id) {
        item3.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSearch(new SearchBean(s, String.valueOf(id)));
            }
        });
    }

    /**
     * Creates the three-slot image array and fills slot 0 with this panel's header image.
     */
    private void initItem4(View item4) {
        ImageView ivWomanHeader = item4.findViewById(R.id.iv_header);
        imgBanner = new ImageView[3];
        imgBanner[0] = ivWomanHeader;
        listenerTvMore(item4, "女鞋", 353);
    }

    /**
     * Receives item6, which shares a layout with the women's panel, so it sets slot 1, the
     * background colour, the title and the description.
     */
    private void initItem6(View item4) {
        ImageView ivManHeader = item4.findViewById(R.id.iv_header);
        imgBanner[1] = ivManHeader;
        RelativeLayout rlContent = (RelativeLayout) item4.findViewById(R.id.rl_content);
        TextView title = (TextView) item4.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) item4.findViewById(R.id.tv_desc);
        listenerTvMore(item4, "男鞋", 373);
        rlContent.setBackgroundResource(R.color.shoes_bags_man_bg);
        title.setText("男鞋");
        tvDesc.setText("自信洒脱走出风采");
    }

    /**
     * Only the title and the tv_more search differ from the bag header above.
     */
    private void initItem7(View item7) {
        TextView tvTitle = (TextView) item7.findViewById(R.id.tv_title);
        tvTitle.setText("男包");
        listenerTvMore(item7, "男包", 451);
    }

    /**
     * Sets the llHotShop field that upDataLast fills, and slot 2; tv_more and tv_smallmore both
     * run the same search.
     */
    private void initItemLast(View item3) {
        llHotShop = item3.findViewById(R.id.ll_shops);
        ImageView ivBagHeader = (ImageView) item3.findViewById(R.id.iv_header);
        imgBanner[2] = ivBagHeader;
        listenerTvMore(item3, "箱包", 451);
        item3.findViewById(R.id.tv_smallmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSearch(new SearchBean("箱包", String.valueOf(451)));
            }
        });
    }

    /**
     * Attaches the shared bottomClickListener to every child of the bottom bar; each child's id
     * picks the target screen.
     */
    @Override
    public void initBottomView() {
        LinearLayout llBottom = (LinearLayout) findViewById(R.id.bottom);
        for (int i = 0, size = llBottom.getChildCount(); i < size; i++) {
            llBottom.getChildAt(i).setOnClickListener(bottomClickListener);
        }
    }

    /**
     * Returns null; this screen wires its bottom bar directly in initBottomView.
     */
    @Override
    protected List<BottomBean> setBottomView() {
        return null;
    }

    /**
     * Delegates entirely to the base class.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initListener() {
        // The back button closes this activity.
        findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_shoes_bags;
    }

    /**
     * Stops the banner timer, then drops references to the header views, the image array and the
     * carousel bean.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.stopImageTimerTask();
        banner = null;
        item2 = null;
        item4 = null;
        item5content = null;
        item7content = null;
        item1 = null;
        item3 = null;
        item6 = null;
        imgBanner = null;
        bean = null;
    }

    /**
     * Only TRIM_MEMORY_UI_HIDDEN stops the banner timer; other levels pass through to the base
     * class alone.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                banner.stopImageTimerTask();
                break;
            default:
                break;
        }
    }

    /**
     * The banner timer is stopped whenever the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        banner.stopImageTimerTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps the bottom bar's tab ids to the screens they open; any other id does nothing.
     */
    View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_home:
                    startActivity(MainActivity.class, null);
                    break;
                case R.id.tv_woman:
                    startActivity(WomanActivity.class, null);
                    break;
                case R.id.tv_man:
                    startActivity(ManActivity.class, null);
                    break;
                case R.id.tv_baby:
                    startActivity(BabyActivity.class, null);
                    break;
                case R.id.tv_underwear:
                    startActivity(UnderwearActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    };
}
