/*
 * Shows one product's detail screen: GoodMainFragment fills the front panel of a
 * SlideDetailsLayout and a WebView fills the panel behind it. When the fragment finishes loading,
 * its callback builds a default spec string, loads the attribute popup and requests
 * recommendations. Those recommendations are rendered as HTML cards and appended to the fragment's
 * markup in the WebView. Tapping a card calls back into the JavascriptInterface, which opens that
 * product and finishes this screen. The popup's add-to-cart and buy callbacks lead to mAddtoCart
 * and mBuy, while the follow button's "0"/"1" tag decides between the follow and unfollow
 * requests. The cart badge refreshes in onResume and after a successful add. Sharing reads product
 * fields that GoodMainFragment holds statically, together with a bitmap loaded on a background
 * thread.
 */
package com.allevo.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.CartActivity;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.GDAttributeBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.ProductBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.GoodMainFragment;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.ISlideCallback;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.GoodDetailAttributePopupWindow;
import com.allevo.app.widget.SlideDetailsLayout;
import com.frame.util.PerferenceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class GoodDetailActivity extends BaseActivity implements ISlideCallback {

    private ImageButton backImgBtn;
    private RadioButton mainRb;
    private RadioButton detailRb;
    private Button addtoCartBtn;

    private SlideDetailsLayout mSlideDetailsLayout;
    private GoodDetailAttributePopupWindow popupWindow;
    private GoodMainFragment fragment;


    private FragmentManager fm;
    private View mainLy;

    private TextView cartNumTv;
    /**
     * Default spec selection in the form ";name:id;name:id;". It is rebuilt on each successful
     * load and set to "" when the goods have no specs, then handed to the popup as its starting
     * selection.
     */
    private String attCheck = ";";
    /**
     * Parameter keys shared by the cart, buy and token-bearing requests below.
     */
    public static final String PARAMS_GOODID = "goods_id";
    public static final String PARAMS_NUM = "num";
    public static final String PARAMS_SPEC = "specs";
    public static final String PARAMS_TOKEN = "token";

    private StringRequest guessRequest;
    /**
     * Written by the thread started in showDialogShare and read by the share click handlers on the
     * UI thread, hence volatile. It stays null until the image load finishes or when the load
     * fails, so a quick tap shares no image data.
     */
    volatile Bitmap imgBitmap = null;
    private View emptyLy;
    private TextView no_result_tv;
    /**
     * Pixel width used for recommendation images (the y540 dimension minus 30). displayFont is
     * derived from it as a character budget for card titles.
     */
    private int displaySize;
    private int displayFont;
    /**
     * Goods id for every request on this screen; it is -1 when neither the intent data nor the
     * extras supply one.
     */
    private int id;
    private LinearLayout share;
    /**
     * Sent as the URL of every share target and appended to the title when copying to the
     * clipboard.
     */
    private String shareHeadUrl = "http://www.shop.example";
    private JsonRequest followRequest;
    private Button followBtn;
    /**
     * Kept as a field so a successful cart add can enqueue the same request again and refresh the
     * badge.
     */
    private JsonRequest numRequest;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        // Must run before the fragment callback and initData, since both dereference popupWindow.
        initPopupWindow();
        displaySize = (getResources().getDimensionPixelOffset(R.dimen.y540) - 30);
        // Integer arithmetic: if y540 resolves to 540 px, displaySize = 510 and displayFont = 1020
        // / 36 - 5 = 28 - 5 = 23.
        displayFont = (displaySize * 2 / 36) - 5;

        emptyLy = findViewById(R.id.no_result);
        no_result_tv = (TextView) emptyLy.findViewById(R.id.no_result_tv);
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        // A non-empty "id" query parameter on the launch URI wins over a string extra named "id";
        // with neither, id becomes -1. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (intent.getData() != null && (null != data.getQueryParameter("id")) && !data.getQueryParameter("id").equals("")) {
            id = Integer.parseInt(data.getQueryParameter("id"));
        } else if (getIntent().getStringExtra("id") != null) {
            id = Integer.parseInt(getIntent().getStringExtra("id"));
        } else {
            id = -1;
        }

        mainLy = findViewById(R.id.activity_gooddetail_main_view);
        backImgBtn = (ImageButton) findViewById(R.id.back_imgBtn);
        backImgBtn.setOnClickListener(this);

        share = (LinearLayout) findViewById(R.id.activity_gooddetail_share_ll);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogShare();
            }
        });

        mainRb = (RadioButton) findViewById(R.id.activity_gooddetail_main_rb);
        detailRb = (RadioButton) findViewById(R.id.activity_gooddetail_detail_rb);
        mainRb.setOnClickListener(viewOnClick);
        detailRb.setOnClickListener(viewOnClick);

        findViewById(R.id.activity_gooddetail_buy_btn).setOnClickListener(viewOnClick);
        addtoCartBtn = (Button) findViewById(R.id.activity_gooddetail_addtocart_btn);
        addtoCartBtn.setOnClickListener(viewOnClick);
        findViewById(R.id.fragment_goodmain_cart_btn).setOnClickListener(viewOnClick);
        findViewById(R.id.fragment_goodmain_talkto_btn).setOnClickListener(viewOnClick);

        followBtn = (Button) findViewById(R.id.fragment_goodmain_follow_btn);
        followBtn.setOnClickListener(viewOnClick);

        cartNumTv = (TextView) findViewById(R.id.cart_num_tv);

        mSlideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.slidedetails);
        fm = getSupportFragmentManager();
        // The fragment receives the id and reports back through AfterLoadListener. click() opens
        // the full popup, and afterload() hands over the loaded spec data that drives everything
        // after it.
        fragment = GoodMainFragment.instance(id);
        fragment.setAfterLoadListener(new GoodMainFragment.AfterLoadListener() {
            @Override
            public void click() {
                // Same gate as the bottom buttons: an empty token leads to login,
                // Utils.isGroupId15() shows a toast instead, and otherwise the popup opens in
                // SHOWALL mode.
                if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                    if (Utils.isGroupId15()) {
                        ToastUtil.showCenterToast(mContext, "功能不可用");
                    } else {
                        popupWindow.setButton(GoodDetailAttributePopupWindow.SHOWALL);
                        popupWindow.showAtLocation(mainLy, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    startActivity(APPIntent.getLoginActivity(mContext));
                }
            }

            @Override
            public void afterload(boolean issuccess, final List<String> specNames, final String customHtml, final Map<String, List<GDAttributeBean>> attMap, final
            List<String> keyList, final String img,
                                  float server_price, int store_nums, List<ProductBean> attProduct, final float sell_price) {
                // On failure only the empty view is shown and loading is hidden; the popup and the
                // recommendation request are never set up.
                if (!issuccess) {
                    emptyLy.setVisibility(View.VISIBLE);
                    no_result_tv.setText("该商品不存在或已下架，去看看其他商品吧！");
                    hideLoading();
                } else {
                    emptyLy.setVisibility(View.GONE);
                    // The callback can arrive after the screen started finishing; returning here
                    // avoids touching the popup and queueing a request.
                    if (isFinishing()) {
                        return;
                    }
                    attCheck = ";";
                    // Pairs specNames.get(j) with the first attribute of
                    // attMap.get(keyList.get(j)). This needs specNames to be at least as long as
                    // keyList and every attMap list to be non-empty. Example: names [color, size]
                    // with first ids 3 and 7 give ";color:3;size:7;".
                    for (int j = 0; j < keyList.size(); j++) {
                        final String key1 = specNames.get(j);
                        attCheck = attCheck + key1 + ":" + attMap.get(keyList.get(j)).get(0).getId() + ";";
                    }
                    // With no spec keys the loop leaves ";", which becomes "". mAddtoCart and mBuy
                    // then leave the specs parameter out because the string is blank.
                    if (attCheck.equals(";")) {
                        attCheck = "";
                    }
                    popupWindow.setImageView(img);
                    popupWindow.setMoney(server_price);
                    popupWindow.setStore(store_nums);
                    popupWindow.setSellPrice(sell_price);
                    popupWindow.setAttMap(attMap, keyList, specNames, attCheck, attProduct);
                    // The recommendation request is built and queued only after a successful load,
                    // so the WebView is filled once the goods data and the recommendations are
                    // both available.
                    guessRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/goods/detailrecommend?id=" + id, new
                            RequestUtil.OnResponse() {
                                @Override
                                public void onError(VolleyError error) {
                                    hideLoading();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    // The "data" field is parsed as a list of
                                    // GuessYouBean.DataBean. A null or empty list adds no heading
                                    // and no cards, but the closing tags are still appended.
                                    String s = JSON.parseObject(response).getString("data");
                                    List<GuessYouBean.DataBean> beanList = GsonUtil.getBeanList(s, new TypeToken<List<GuessYouBean.DataBean>>() {
                                    });
                                    String customHtmls = "";
                                    hideLoading();
                                    // The heading image is added only when there is at least one
                                    // recommendation.
                                    if (beanList != null && beanList.size() != 0) {
                                        String url = "https://cdn.mall.example/data/uploads/app/similar_recommendation.png";
                                        customHtmls = customHtmls +
                                                "<img src='" + url + "' style='width: 100%; line-height: 1.875rem;' >";
                                    }
                                    for (int i = 0; beanList != null && i < beanList.size(); i++) {
                                        GuessYouBean.DataBean bean = beanList.get(i);
                                        String name = bean.name;
                                        // With displayFont 23, a 30-character name is cut to its
                                        // first 22 characters and gets "..."; a name of at most
                                        // (23 + 5) / 2 = 14 characters gets two line breaks so
                                        // short titles take the same height; anything between is
                                        // kept whole. Only the visible text is HTML-encoded, after
                                        // cutting.
                                        if (name.length() > displayFont) {
                                            name = name.substring(0, displayFont - 1);
                                            name = TextUtils.htmlEncode(name) + "...";
                                        } else if (name.length() <= (displayFont + 5) / 2) {
                                            name = TextUtils.htmlEncode(name) + "<br/><br/>";
                                        } else {
                                            name = TextUtils.htmlEncode(name);
                                        }

                                        // The image URL and id are HTML-encoded because they are
                                        // placed inside quoted attributes.
                                        String imgchange = TextUtils.htmlEncode(String.valueOf(bean.img));
                                        String dataId = TextUtils.htmlEncode(String.valueOf(bean.id));
                                        // Each card is a half-width floated block. Its anchor
                                        // carries the goods id in a data attribute, which the
                                        // script injected in the click callback below reads when
                                        // the card is tapped.
                                        customHtmls += ("<div style='position: relative;margin-bottom: 1px;width: 50%;height: auto;float: " +
                                                "left;background: #FFF;border-bottom: 1px solid #f8f8f8;'>" +
                                                "        <a href='javascript:void(0);' data='" + dataId + "' style='height: 30%;display: block;background-color: #fff;text-align: center;padding: 0" +
                                                ".5652rem 0.625rem " +
                                                "0;'>" +
                                                "            <img src='" + imgchange + "?x-oss-process=image/resize,m_mfit,w_" + displaySize + "/format,webp' style='width: 100%;height: 100%;' ></a>" +
                                                "        <div " +
                                                "style='padding: 0.3125rem 0.9375rem 0.625rem;'> " +
                                                "            <span style='line-height: 1rem;' >" + name + "</span>" +
                                                "            <span style='display: block;font-size: 1rem;color: #f90c3e;padding: 5px 0;font-weight: 600;'><em style='font-style:normal;font-size:0.7rem;'>￥</em>" + PriceUtil.getPriceString(bean.server_price) + "</span> " +
                                                "<span " +
                                                "style='display: block;'>商城价 <em style='font-style:normal;font-size:0.7rem;'>￥" + PriceUtil.getPriceString(bean.sell_price) + "</em></span></div>");
                                        // Even indexes are the left column, so only they get the 1
                                        // px divider on their right edge.
                                        if (i % 2 == 0) {
                                            customHtmls += ("<div style='width: 1px;height:100%;background: #f8f8f8;position: absolute;top: 0;right:0;'></div>");
                                        }
                                        customHtmls += "</div>";
                                    }
                                    customHtmls += "</div>";
                                    // The page is the fragment's customHtml, then the cards, then
                                    // the closing tags.
                                    final String finalCustomHtmls = customHtml + customHtmls + "</body></html>";
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // Posting to the decor view runs the load on the UI thread.
                                    // The runnable is stored in loadRunnable so onDestroy can
                                    // remove it if it is still pending.
                                    getWindow().getDecorView().post(loadRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // A null base URL means relative links in the markup
                                            // have no base to resolve against.
                                            webView.loadDataWithBaseURL(null, finalCustomHtmls, "text/html", "UTF-8", null);
                                            webView.reload();
                                        }
                                    });
                                }
                            });
                    // Without a connection the request is built but never queued.
                    if (App.isConnect()) {
                        volleyController.addRequestToRequestQueue(guessRequest, TAG);
                    }

                }
            }
        });
        // Puts the fragment into the front panel; the WebView below is the panel behind it.
        fm.beginTransaction().replace(R.id.slidedetails_front, fragment).commit();

        webView = (WebView) findViewById(R.id.slidedetails_behind);
        final WebSettings settings = webView.getSettings();
        // JavaScript is needed both for the injected click script and for the imagelistner bridge.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        web = new MyWebViewClient();
        web.setWebViewListenter(new MyWebViewClient.webViewListenter() {
            @Override
            public void click() {
                // Sets the onclick of every anchor on the page so it passes its data attribute to
                // window.imagelistner.clickListener and also shows it in an alert. Anchors added
                // after this runs get no handler.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"a\"); " +
                        "for(var i=0;i<objs.length;i++) " +
                        " { " +
                        "   objs[i].onclick=function() " +
                        "     { " +
                        "    window.imagelistner.clickListener(this.getAttribute('data'));alert(this.getAttribute('data'));" +
                        "           }" +
                        "  }" +
                        "})()");
            }
        });
        // The name "imagelistner" must match the one used in the injected script.
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        //WebView加载web资源
        webView.setWebViewClient(web);
        // The anonymous object only forwards to settings.setLoadWithOverviewMode(true), which
        // happens on SDK 7 and above.
        if (Build.VERSION.SDK_INT >= 7) {
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);//新方法
                }
            }.setLoadWithOverviewMode(true);
        }
        // Highlights the tab that matches the panel: the main tab when the layout is CLOSE, the
        // detail tab otherwise.
        mSlideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                if (SlideDetailsLayout.Status.CLOSE == status) {
                    mainRb.setTextColor(getResources().getColor(R.color.colorBg));
                    detailRb.setTextColor(getResources().getColor(R.color.colorDeepGray));
                } else {
                    detailRb.setTextColor(getResources().getColor(R.color.colorBg));
                    mainRb.setTextColor(getResources().getColor(R.color.colorDeepGray));
                }
            }
        });
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Builds the share dialog and starts a background load of a 100x100 center-cropped bitmap of
     * GoodMainFragment.shopImg. The first two targets send that bitmap, the third sends the image
     * URL instead and the fourth copies text. Each action dismisses the dialog.
     */
    private void showDialogShare() {
        final Dialog dialog = DialogUtil.getDialog(mContext, R.layout.dialog_share, true);
        LinearLayout ll1 = (LinearLayout) dialog.findViewById(R.id.dialogShare_wx1_ll);
        LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.dialogShare_wx2_ll);
        LinearLayout ll3 = (LinearLayout) dialog.findViewById(R.id.dialogShare_qq_ll);
        LinearLayout ll4 = (LinearLayout) dialog.findViewById(R.id.dialogShare_copyLine_ll);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialogShare_cancel_tv);
        // Clears any bitmap from an earlier dialog so a stale image is not shared while the new
        // one loads.
        if (imgBitmap != null) {
            imgBitmap = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 在后台线程加载分享用的缩略图
                try {
                    // Glide's get() blocks until the bitmap is ready, which is why it runs on a
                    // separate thread. If it is interrupted or fails, imgBitmap stays null.
                    imgBitmap = GlideApp.with(mContext).asBitmap().load(GoodMainFragment.shopImg).centerCrop().into(100, 100).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shop_content = "";
                // Titles longer than 20 characters are cut to their first 20; a 25-character title
                // keeps characters 0 to 19. The same rule is repeated for the next two targets.
                if (GoodMainFragment.shopTitle.length() > 20) {
                    shop_content = GoodMainFragment.shopTitle.substring(0, 20);
                } else {
                    shop_content = GoodMainFragment.shopTitle;
                }
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(3);
                shareParams.setTitle(shop_content);
                shareParams.setText("商品服务费:￥" + GoodMainFragment.shopServicePrice + "  商城价:￥" + GoodMainFragment.shopPrice);
                shareParams.setUrl(shareHeadUrl);
                shareParams.setImageData(imgBitmap);
                // Result callbacks go to mPlatActionListener, which reports through handler.
                JShareInterface.share(Wechat.Name, shareParams, mPlatActionListener);
                dialog.dismiss();
            }
        });
        // The target named WechatMoments.Name gets the title, URL and bitmap but no price text.
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shop_content = "";
                if (GoodMainFragment.shopTitle.length() > 20) {
                    shop_content = GoodMainFragment.shopTitle.substring(0, 20);
                } else {
                    shop_content = GoodMainFragment.shopTitle;
                }
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(3);
                shareParams.setTitle(shop_content);
                shareParams.setUrl(shareHeadUrl);
                shareParams.setImageData(imgBitmap);
                JShareInterface.share(WechatMoments.Name, shareParams, mPlatActionListener);
                dialog.dismiss();
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shop_content = "";
                if (GoodMainFragment.shopTitle.length() > 20) {
                    shop_content = GoodMainFragment.shopTitle.substring(0, 20);
                } else {
                    shop_content = GoodMainFragment.shopTitle;
                }
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(3);
                shareParams.setTitle(shop_content);
                shareParams.setText("商品服务费:￥" + GoodMainFragment.shopServicePrice + "  商城价:￥" + GoodMainFragment.shopPrice);
                shareParams.setUrl(shareHeadUrl);
                // This target gets the image URL rather than the bitmap, so it does not depend on
                // the background load.
                shareParams.setImageUrl(GoodMainFragment.shopImg);
                JShareInterface.share(QQ.Name, shareParams, mPlatActionListener);
                dialog.dismiss();
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard text is the full, untruncated title, a space and shareHeadUrl.
                ClipData mClipData = ClipData.newPlainText("Label", GoodMainFragment.shopTitle + " " + shareHeadUrl);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "链接已复制");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge every time the screen returns to the foreground, for example
        // after coming back from the cart.
        requestCartNumData();
    }


    @Override
    protected void initData() {
        // Depends on popupWindow from initView. It runs again after a login result in
        // onActivityResult so the follow state reflects the new token.
        popupWindow.setGoodid(id);
        requestFollowData();
    }

    /**
     * Posts the stored token and shows the cart count in cartNumTv. The request is stored in
     * numRequest so mAddtoCart can send it again.
     */
    private void requestCartNumData() {
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_TOKEN, PerferenceUtil.getUserToken(getApplicationContext()));
        numRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/cartNum", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil
                .OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                cartNumTv.setVisibility(View.GONE);
            }

            @Override
            public String onSuccess(JSONObject response) {
                com.alibaba.fastjson.JSONObject s = null;
                try {
                    // If the "data" field is missing, the badge is reset to "0" and hidden.
                    s = JSON.parseObject(response.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    cartNumTv.setText("0");
                    cartNumTv.setVisibility(View.GONE);
                    e.printStackTrace();
                    return "";
                }
                String num = s == null ? null : s.getString("num");
                // An empty or missing count is treated as 0. For example, 150 shows "99+", 0 hides
                // the badge and 5 shows "5".
                int count = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
                if (count > 99) {
                    cartNumTv.setVisibility(View.VISIBLE);
                    cartNumTv.setText("99+");
                } else if (count == 0) {
                    cartNumTv.setText("0");
                    cartNumTv.setVisibility(View.GONE);
                } else {
                    cartNumTv.setVisibility(View.VISIBLE);
                    cartNumTv.setText(num);
                }
                return "";
            }
        });
        if (App.isConnect())
            volleyController.addRequestToRequestQueue(numRequest, TAG);
    }

    /**
     * Asks whether the current user follows this goods id and sets the follow icon and tag. The
     * tag "1" or "0" set here, in upDataFollow and in upDataDelete is what the follow button's
     * click handler reads.
     */
    private void requestFollowData() {
        Map<String, String> params;
        params = new HashMap<>();
        Map<String, Object> params1 = new HashMap<>();
        params1.put(PARAMS_TOKEN, PerferenceUtil.getUserToken(getApplicationContext()));
        params1.put("goodid", id);
        followRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/goodsAttention", GsonUtil.getJSONObjectFromMapNom(params1), new RequestUtil
                .OnPostResponse() {
            // On error the button keeps whatever icon and tag it already had.
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public String onSuccess(JSONObject response) {
                com.alibaba.fastjson.JSONObject s = null;
                try {
                    s = JSON.parseObject(response.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                // Only an isfollow value of 1 counts as followed; any other value shows the follow
                // icon with tag "0".
                if (s.getInteger("isfollow") == 1) {
                    Drawable drawable = contextApp.getResources().getDrawable(R.drawable.ic_followed);
                    // setCompoundDrawables does not size the drawable itself, so bounds are set
                    // from its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                    followBtn.setCompoundDrawables(null, drawable, null, null);
                    followBtn.setTag("1");
                } else {
                    Drawable drawable = contextApp.getResources().getDrawable(R.drawable.ic_follow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                    followBtn.setCompoundDrawables(null, drawable, null, null);
                    followBtn.setTag("0");
                }
                return null;
            }
        });
        if (App.isConnect())
            volleyController.addRequestToRequestQueue(followRequest, TAG);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_gooddetail;
    }

    /**
     * ISlideCallback entry points that let other components open or close the details panel,
     * optionally animated.
     */
    @Override
    public void openDetails(boolean withAnim) {
        mSlideDetailsLayout.smoothOpen(withAnim);
    }

    @Override
    public void closeDetails(boolean withAnim) {
        mSlideDetailsLayout.smoothClose(withAnim);
    }

    /**
     * One handler for the tab buttons and the bottom bar. Most actions need a non-empty token,
     * otherwise they open login; several also show a toast instead when Utils.isGroupId15() is
     * true.
     */
    private View.OnClickListener viewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.activity_gooddetail_main_rb:
                    mSlideDetailsLayout.changeLayout(0);
                    break;
                case R.id.activity_gooddetail_detail_rb:
                    // The detail tab opens the details panel before switching the layout to index
                    // 1.
                    mSlideDetailsLayout.smoothOpen(true);
                    mSlideDetailsLayout.changeLayout(1);
                    break;
                case R.id.activity_gooddetail_addtocart_btn:
                    if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                        if (Utils.isGroupId15()) {
                            ToastUtil.showCenterToast(mContext, "功能不可用");
                        } else {
                            // SHOWADD mode for add-to-cart and SHOWBUY for buying; the popup's
                            // callbacks later call mAddtoCart or mBuy.
                            popupWindow.setButton(GoodDetailAttributePopupWindow.SHOWADD);
                            popupWindow.showAtLocation(mainLy, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        startActivity(APPIntent.getLoginActivity(mContext));
                    }
                    break;
                case R.id.activity_gooddetail_buy_btn:
                    if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                        if (Utils.isGroupId15()) {
                            ToastUtil.showCenterToast(mContext, "功能不可用");
                        } else {
                            popupWindow.setButton(GoodDetailAttributePopupWindow.SHOWBUY);
                            popupWindow.showAtLocation(mainLy, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        startActivity(APPIntent.getLoginActivity(mContext));
                    }
                    break;
                case R.id.fragment_goodmain_cart_btn:
                    if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                        if (Utils.isGroupId15()) {
                            ToastUtil.showCenterToast(mContext, "功能不可用");
                        } else {
                            // Any open CartActivity is finished first so the new one starts fresh
                            // and only one stays on the stack.
                            if (ActivityManager.getInstance().isExist(CartActivity.class)){
                                ActivityManager.getInstance().finishActivity(CartActivity.class);
                            }
                            GoodDetailActivity.this.startActivity(new Intent(mContext, CartActivity.class));
                        }
                    } else {
                        // Request code 10001 returns to onActivityResult, where a matching result
                        // code reloads the follow state.
                        startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
                    }
                    break;
                case R.id.fragment_goodmain_talkto_btn:
                    if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                        Utils.ContactQQ(mContext);
                    } else {
                        startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
                    }
                    break;
                case R.id.fragment_goodmain_follow_btn:
                    if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                        if (Utils.isGroupId15()) {
                            ToastUtil.showCenterToast(mContext, "功能不可用");
                        } else {
                            // Tag "0" means not followed, so this follows; any other tag
                            // unfollows.
                            if (followBtn.getTag().toString().equals("0")) {
                                upDataFollow(id);
                            } else {
                                upDataDelete(String.valueOf(id));
                            }
                        }
                    } else {
                        startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Follows the goods. On success the icon and tag change to the followed state and setResult(0)
     * gives the caller a result.
     */
    private void upDataFollow(int id) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put(PARAMS_TOKEN, PerferenceUtil.getUserToken(getApplicationContext()));
        params1.put("id", id);

        final JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/addfollow", GsonUtil.getJSONObjectFromMapNom(params1), new
                RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        ToastUtil.showToast(contextApp, "关注成功");
                        Drawable drawable = contextApp.getResources().getDrawable(R.drawable.ic_followed);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                        followBtn.setCompoundDrawables(null, drawable, null, null);
                        followBtn.setTag("1");
                        setResult(0);
                        return null;
                    }
                });
        if (App.isConnect())
            volleyController.addRequestToRequestQueue(request, TAG);
    }

    /**
     * Unfollows with the id sent as a string to a separate endpoint, then switches the icon and
     * tag back to "0".
     */
    private void upDataDelete(String id) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put(PARAMS_TOKEN, PerferenceUtil.getUserToken(getApplicationContext()));
        params1.put("id", id);

        final JsonRequest deleteRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/delAttention", GsonUtil.getJSONObjectFromMapNom(params1), new
                RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        ToastUtil.showToast(contextApp, "取消关注");
                        Drawable drawable = contextApp.getResources().getDrawable(R.drawable.ic_follow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                        followBtn.setCompoundDrawables(null, drawable, null, null);
                        followBtn.setTag("0");
                        setResult(0);
                        return null;
                    }
                });
        if (App.isConnect())
            volleyController.addRequestToRequestQueue(deleteRequest, TAG);
    }

    /**
     * 初始化加入购物车和立即购买的popupwindow
     */
    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        // Creates the attribute popup; its add and buy callbacks pass the selected spec string and
        // quantity on to mAddtoCart and mBuy.
        popupWindow = new GoodDetailAttributePopupWindow(mContext);
        // 监听window消失的事件
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setPopListener(new GoodDetailAttributePopupWindow.OnPopClickListener() {
            @Override
            public void addtoCart(String attCheck, long num) {
                mAddtoCart(attCheck, num);
            }

            @Override
            public void buy(String attCheck, long num) {
                mBuy(attCheck, num);
            }
        });
    }

    /**
     * Adds to the cart only when the popup reports stock above zero. The specs parameter is sent
     * only when attCheck is not blank; without a token the user is sent to login.
     */
    void mAddtoCart(String attCheck, long num) {
        if (popupWindow.getStore() <= 0) {
            ToastUtil.showToast(mContext, "库存不足");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put(PARAMS_NUM, num);
            if (!(attCheck.trim()).isEmpty()) {
                params.put(PARAMS_SPEC, attCheck);
            }
            if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                params.put(PARAMS_TOKEN, PerferenceUtil.getUserToken(mContext));
                params.put(PARAMS_GOODID, id);
                GsonUtil.getJSONObjectFromMapNom(params).toString();
                final JsonObjectRequest addToCartRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/cartadd", GsonUtil
                        .getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        try {
                            ToastUtil.showToast(getApplicationContext(), response.getString("msg"));
                            // Sends the stored numRequest again so the badge shows the new count.
                            // This relies on onResume having already created numRequest.
                            volleyController.addRequestToRequestQueue(numRequest, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
                if (App.isConnect())
                    volleyController.addRequestToRequestQueue(addToCartRequest, TAG);
            } else {
                ToastUtil.showToast(mContext, "请先登录");
                startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
            }
        }
    }

    /**
     * Goes on to order confirmation with the chosen specs and quantity, serialized as JSON in the
     * "shopdata" extra with type 1. When num exceeds stock only a toast is shown, and the flow
     * continues with num as passed in.
     */
    void mBuy(String attCheck, long num) {
        if (popupWindow.getStore() <= 0) {
            ToastUtil.showToast(mContext, "库存不足");
        } else {
            if (popupWindow.getStore() < num) {
                ToastUtil.showToast(mContext, "库存不足，为您选择可购买的库存件数");
            }
            if (PerferenceUtil.getUserToken(mContext).equals("")) {
                startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put(PARAMS_NUM, num);
                if (!(attCheck.trim()).isEmpty()) {
                    params.put(PARAMS_SPEC, attCheck);
                }
                params.put(PARAMS_GOODID, id);
                Intent intent = APPIntent.getOrderConfirmActivity(mContext);
                intent.putExtra("shopdata", GsonUtil.getJSONObjectFromMapNom(params).toString());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * 添加popupwindow窗口关闭事件
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
        }
    };

    /**
     * The pending WebView load posted from the recommendation callback, kept so onDestroy can
     * remove it.
     */
    private Runnable loadRunnable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the requests tagged "POP"; the requests on this screen are queued under
        // TAG.
        volleyController.cancelPendingRequests("POP");
        // Everything that detaches listeners and tears down the WebView sits in one try block, so
        // an exception there still lets the EventBus unregister below run.
        try {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (fragment != null) {
                fragment.setAfterLoadListener(null);
            }
            if (web != null) {
                web.setWebViewListenter(null);
            }
            if (handler != null) {
                handler.removeCallbacks(null);
                handler.removeMessages(handler.obtainMessage().what);
                // Nulling handler makes the share callbacks skip their messages after destruction.
                handler = null;
            }
            mSlideDetailsLayout.setOnSlideDetailsListener(null);
            getWindow().getDecorView().destroyDrawingCache();
            // Removes the posted load so it cannot run against a destroyed WebView.
            getWindow().getDecorView().removeCallbacks(loadRunnable);
            webView.setOnClickListener(null);
            if (webView != null) {
                // Loads an empty page and clears history, then removes the WebView from its parent
                // before destroying it.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    private WebView webView;
    private MyWebViewClient web;

    /**
     * Bridge exposed to the page as "imagelistner"; its method is called from the injected card
     * click script.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void clickListener(String id) {
            goToDetail(Integer.parseInt(id));
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with result code 10004 reloads data; every other result is
        // ignored.
        if (requestCode == 10001 && resultCode == 10004) {
            initData();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 293:
                    ToastUtil.showToast(mContext, msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Turns share results into handler messages; each method checks handler first because
     * onDestroy sets it to null.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(293, "分享成功"));
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (handler != null) {
                // Error code 40009 gets its own message; every other error code shares one failure
                // message.
                if (errorCode == 40009) {
                    handler.sendMessage(handler.obtainMessage(293, "未安装客户端"));
                } else {
                    handler.sendMessage(handler.obtainMessage(293, "分享失败"));
                }
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(293, "分享取消"));
            }
        }
    };
}
