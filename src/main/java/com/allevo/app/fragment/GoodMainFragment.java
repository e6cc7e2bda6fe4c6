/*
 * Builds a product detail page: when the view is created it finds its widgets, reads the product
 * id from the arguments and sends one GET request for that product's detail JSON. A successful
 * response fills the banner, the SKU groups, the description HTML, the price and shipping text and
 * the title WebView, and also writes the public static shop fields. Every outcome (success, error,
 * parse failure, no network) ends in an afterload call on the registered listener. onDestroy
 * cancels pending requests tagged "TAG", clears the shared lists and tears down the WebView.
 */
package com.allevo.app.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.GDAttributeBean;
import com.allevo.app.bean.GDGoodBean;
import com.allevo.app.bean.ProductBean;
import com.allevo.app.mvp.view.dialog.LoadingDialog;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.widget.GoodDetailBannerView;
import com.allevo.app.widget.ImageCycleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodMainFragment extends BaseViewPagerFragment {
    /**
     * These static fields are shared by every instance and are overwritten by each successful
     * load; failures and onDestroy leave the last values in place.
     */
    public static String shopTitle = "";
    public static String shopImg = "";
    public static float shopPrice = 0;
    public static float shopServicePrice = 0;

    /**
     * banner Images
     */
    private List<String> img;

    /**
     * title
     */
    private TextView titleTv;
    /**
     * webView
     */
    private WebView web_title;
    /**
     * vip
     */
    private TextView vippriceTv;
    /**
     * 原价
     */
    private TextView marketpriceTv;
    /**
     * 折扣价
     */
    private TextView specialofferTv;
    /**
     * 运输方式
     */
    private TextView sendwayTv;
    /**
     * 商品编号
     */
    private TextView idTv;
    /**
     * 详情列表
     */
    private List<String> content;
    /**
     * 属性List
     */
    private List<String> keyList;
    /**
     * 属性
     */
    private Map<String, List<GDAttributeBean>> attMap;

    /**
     * 属性名称
     */
    private TextView attLy;
    /**
     * banner
     */
    private GoodDetailBannerView bannerView;

    /**
     * Built only in onSuccess, so failure callbacks before any success pass null here.
     */
    private String customHtml;
    private Context mContext;
    private StringRequest request;
    /**
     * Holds the anonymous response handler created in initData; onDestroy drops it.
     */
    private RequestUtil.OnResponse responseListener;

    private AfterLoadListener afterLoadListener;
    protected LoadingDialog progressDialog;

    /**
     * The callback for the host: afterload reports the load result, and click is called when the
     * attribute-choice row is tapped.
     */
    public interface AfterLoadListener {
        /**
         * @param issuccess：是否成功
         * @param skulist：属性
         * @param htmlContent：详情内容
         * @param attsmap：属性
         * @param keylist：属性
         * @param stocks：库存
         */
        void afterload(boolean issuccess, List<String> skulist, String htmlContent, Map<String, List<GDAttributeBean>> attsmap, List<String> keylist, String defaultImg, float servicePrice, int stocks, List<ProductBean> attProduct, float sellPrice);

        void click();
    }

    /**
     * Must be set before onCreateView runs, because with no network the failure is reported
     * synchronously inside onCreateView and would otherwise be missed.
     */
    public void setAfterLoadListener(AfterLoadListener afterLoadListener) {
        this.afterLoadListener = afterLoadListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scroll_fragment, null);
        //获取上下文
        mContext = this.getActivity();
        // These collections are created per view and are the same instances later handed to
        // afterload, so the listener sees their later clearing.
        attMap = new HashMap<>();
        img = new ArrayList<>();
        keyList = new ArrayList<>();
        content = new ArrayList<>();
        // The application context is used for Glide loads in the banner, and size is the pixel
        // width put into the image resize query.
        context = App.getmContext();
        //图片缩放宽度
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);
        //初始化view
        initData(view);
        return view;
    }

    /**
     * The message is chosen this way: a non-empty String is used as given, an Integer is read as a
     * string resource id, and null or an empty String gives "请求中..."; any other type keeps
     * "加载中...". The dialog is created once and reused, so repeated calls only update the text and
     * cancel flag.
     */
    public void showLoading(Object msgType, boolean isCancel) {
        String msg = "加载中...";
        if (msgType != null && (!(msgType instanceof String) || !((String) msgType).isEmpty())) {
            if ((msgType instanceof String))
                msg = (String) msgType;
            if (msgType instanceof Integer)
                msg = getResources().getString((Integer) msgType);
        } else
            msg = "请求中...";

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext);
        }
        progressDialog.setCancle(isCancel);
        progressDialog.setMsg(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 应用上下文，用于加载图片
     */
    private Context context;

    /**
     * 初始化控件并请求商品详情
     *
     * @param view
     */
    private void initData(View view) {
        titleTv = (TextView) view.findViewById(R.id.fragment_goodmain_title_tv);
        bannerView = (GoodDetailBannerView) view.findViewById(R.id.gooddetail_banner);
        //vip价格
        vippriceTv = (TextView) view.findViewById(R.id.fragment_goodmain_vipprice_tv);
        //市场价格
        marketpriceTv = (TextView) view.findViewById(R.id.fragment_goodmain_markeprice_tv);
        //特价
        specialofferTv = (TextView) view.findViewById(R.id.fragment_goodmain_specialoffer_tv);
        //运输设置
        sendwayTv = (TextView) view.findViewById(R.id.fragment_goodmain_sendway_tv);
        //商品编号
        idTv = (TextView) view.findViewById(R.id.fragment_goodmain_goodid_tv);
        //属性层
        attLy = (TextView) view.findViewById(R.id.fragment_goodmain_attribute_layout);
        web_title = (WebView) view.findViewById(R.id.web_title);
        //属性点击事件
        view.findViewById(R.id.fragment_goodmain_choose_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (afterLoadListener != null) {
                    afterLoadListener.click();
                }
            }
        });
        // Throws if no arguments were set; instance() always sets them. A missing key gives 0,
        // which requests detail/0.
        int id = getArguments().getInt("id");
        //获取商品详情
        request = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/detail/" + id, responseListener = new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                // Reports failure with an empty image, zero prices and zero stock, passing the
                // current attMap and keyList (empty on a first load).
                hideLoading();
                try {
                    if (afterLoadListener != null) {
                        afterLoadListener.afterload(false, null, customHtml, attMap, keyList, "", 0f, 0, null, 0f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String code) {
                try {
                    // The body is an envelope whose "data" field is parsed again as its own
                    // object. A missing field makes a later call throw, and the catch below turns
                    // that into a failure report.
                    JSONObject obj = JSON.parseObject(code);
                    String string = obj.getString("data");
                    final JSONObject jsonObjectData = JSON.parseObject(string);
                    //对应规格及库存
                    List<ProductBean> attProduct = GsonUtil.getBeanList(jsonObjectData.getString("product"), new TypeToken<List<ProductBean>>() {
                    });
                    //更新商品数据
                    GDGoodBean goodBean = JSON.parseObject(jsonObjectData.getString("goods"), GDGoodBean.class);
                    //Banner图片
                    img = JSON.parseArray(jsonObjectData.getString("images"), String.class);
                    bannerView.setImageResources(img, new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void displayImage(Object object, ImageView imageView) {
                            //加载图片数据
                            GlideApp.with(context).load(object + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(imageView);
                        }

                        @Override
                        public void onImageClick(int position, View imageView) {
                        }
                    });
                    //属性集合跟values
                    List<String> skuIds = JSON.parseArray(jsonObjectData.getString("skumapIds"), String.class);
                    //属性keys
                    keyList.clear();
                    //属性values
                    attMap.clear();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int z = 0; z < skuIds.size(); z++) {
                        // The whole skumap is parsed again on each pass; the result is the same
                        // every time.
                        String skumap = jsonObjectData.getString("skumap");
                        JSONObject jsonObject = JSON.parseObject(skumap);
                        //单个sku对象
                        JSONObject serverbaen = JSON.parseObject(jsonObject.getString(skuIds.get(z)));
                        //获取sku名称
                        String skumapName = serverbaen.getString("name");
                        //获取values中全部的key
                        List<String> valuesid = JSON.parseArray(serverbaen.getString("ids"), String.class);
                        //获取单个的属性集合Values
                        List<GDAttributeBean> attList = new ArrayList<>();
                        for (int x = 0; x < valuesid.size(); x++) {
                            // The value object is keyed by the entries of ids, so the beans follow
                            // the order of ids.
                            JSONObject valueJson = JSON.parseObject(serverbaen.getString("value"));
                            //获取单个属性对象
                            GDAttributeBean attributeBean = JSON.parseObject(valueJson.getString(valuesid.get(x)), GDAttributeBean.class);
                            attList.add(attributeBean);
                        }
                        keyList.add(skumapName);
                        attMap.put(skumapName, attList);
                        stringBuffer.append(skumapName + "      ");
                        // Clearing is harmless here, because attList already holds the parsed
                        // beans.
                        valuesid.clear();
                    }
                    attLy.setText(stringBuffer);
                    customHtml = "<html><head><meta charset='UTF-8'>    <meta name='viewport' content='width=device-width,initial-scale=1,target-densitydpi=device-dpi,minimum-scale=1,maximum-scale=1,user-scalable=1'/>    <title>Title</title></head><body style='font-size: 0.725rem;padding: 0;margin: 0;color: #434343;'>";
                    //图片内容
                    content.clear();
                    // clear() empties the old list; then the reference is replaced by the newly
                    // parsed array.
                    content = JSON.parseArray(jsonObjectData.getString("content"), String.class);
                    for (int n = 0; n < content.size(); n++) {
                        if (content.get(n) != null && !content.get(n).equals(""))
                            customHtml += "<img src='" + TextUtils.htmlEncode(content.get(n).replaceFirst("https", "http")) + "' style='width:100%;'/>";
                    }
                    // The static fields are set before afterload, so the listener can already read
                    // them.
                    shopTitle = goodBean.getName();
                    shopServicePrice = goodBean.getServer_price();
                    shopPrice = goodBean.getSell_price();
                    shopImg = (img != null && img.size() != 0 && img.get(0) != null) ? img.get(0) : "";
                    // When is_tixian is true, the title is drawn next to a badge image; otherwise
                    // it is a plain paragraph. String.valueOf turns a null name into "null" before
                    // escaping, and a detached fragment makes getActivity() null, which throws
                    // into the catch.
                    if (goodBean.is_tixian()) {
                        final String html = "<html><body><img src='http://www.shop.example/images/credit_score.gif' style='width: 67px; height: 22px;position:absolute;margin-top:-2px;' /><font style='padding-left:70px;color:#434343;font-size:18px;line-height:22px;'>" + TextUtils.htmlEncode(String.valueOf(goodBean.getName())) + "</font></body></html>";
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                web_title.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                            }
                        });
                    } else {
                        final String content = "<p> " + TextUtils.htmlEncode(String.valueOf(goodBean.getName())) + "</p>";
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                web_title.loadData(content, "text/html; charset=UTF-8", null);
                            }
                        });
                    }
                    // The first banner image is used as the default image, or "" when there is
                    // none.
                    if (afterLoadListener != null) {
                        afterLoadListener.afterload(true, skuIds, customHtml, attMap, keyList,
                                (img != null && img.size() != 0 && img.get(0) != null) ? img.get(0) : "", goodBean.getServer_price(), goodBean.getStore_nums(), attProduct, goodBean.getSell_price());
                    }

                    vippriceTv.setText(PriceUtil.getPriceSp(goodBean.getServer_price(), 13, 18, 13));
                    specialofferTv.setText(PriceUtil.getPriceSp(goodBean.getSell_price(), 13, 18, 13));
                    marketpriceTv.setText(PriceUtil.getPriceSp(goodBean.getMarket_price(), 13, 18, 13));
                    // setFlags replaces all paint flags with strike-through plus anti-aliasing, so
                    // the market price is drawn crossed out.
                    marketpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    //是否包邮，1为包邮
                    if (goodBean.getIs_baoyou() == 1) {
                        sendwayTv.setText("快递：包邮");
                    } else {
                        sendwayTv.setText("快递：不包邮");
                    }
                    idTv.setText(goodBean.getGoods_no());
                } catch (Exception e) {
                    if (afterLoadListener != null) {
                        afterLoadListener.afterload(false, null, customHtml, attMap, keyList, "", 0f, 0, null, 0f);
                    }
                    e.printStackTrace();
                }
                // Runs after both success and a caught parse failure, so the dialog always closes.
                hideLoading();
            }
        });
        //当没网络时将不会执行异步处理
        if (App.isConnect()) {
            showLoading("加载中", true);
            // onDestroy cancels by this tag, which matches every request in the shared queue
            // tagged "TAG", not only this one.
            request.setTag("TAG");
            //不缓存
            request.setShouldCache(false);
            //超时30秒
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            App.getmQueue().add(request);
        } else {
            hideLoading();
            if (afterLoadListener != null) {
                afterLoadListener.afterload(false, null, customHtml, attMap, keyList, "", 0f, 0, null, 0f);
            }
        }
    }

    private int size;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The position argument is stored as "id" and becomes the product id in the request URL.
     */
    public static GoodMainFragment instance(int position) {
        GoodMainFragment f = new GoodMainFragment();
        Bundle args = new Bundle();
        args.putInt("id", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        afterLoadListener = null;
        // Canceled Volley requests deliver no callback, so a late response cannot touch the views
        // that are being torn down.
        App.getmQueue().cancelAll("TAG");
        responseListener = null;
        if (img != null) {
            img = null;
        }
        // keyList and attMap are the instances passed to afterload, so clearing them also empties
        // what the listener holds.
        if (keyList != null) {
            keyList.clear();
        }
        // The WebView is blanked and its history cleared, then it is removed from its parent
        // before destroy(). The cast assumes it still has a parent.
        if (web_title != null) {
            web_title.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_title.clearHistory();
            ((ViewGroup) web_title.getParent()).removeView(web_title);
            web_title.destroy();
            web_title = null;
        }
        customHtml = null;

        request = null;
        if (attMap != null) {
            attMap.clear();
        }
        if (content != null) {
            content.clear();
        }
    }
}
