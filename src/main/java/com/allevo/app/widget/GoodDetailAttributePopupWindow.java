/*
 * A bottom popup where a shopper picks one value for each product spec, sets a quantity, and then
 * buys or adds to the cart. setAttMap builds one radio row per spec and indexes the in-stock
 * products by their spec key. The checked-change listener records each choice in map. Once every
 * spec id in iskumapid has a choice, it builds an attCheck key, looks up the matching product and
 * updates the price, stock and image. It also grays out options that no in-stock product combines
 * with the current choices. The click listener checks the quantity against store and hands
 * attCheck and the count to the OnPopClickListener, so setPopListener must be called before a buy
 * or add-to-cart can succeed.
 */
package com.allevo.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.bean.GDAttributeBean;
import com.allevo.app.bean.ProductBean;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.SoftKeyBoardListener;
import com.allevo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context is cast to Activity in almost every setter and in initView, so the popup must be
 * built with an Activity, not an application context.
 */
public class GoodDetailAttributePopupWindow extends PopupWindow {

    private ImageView imageView;
    private EditText numTv;
    private TextView sellPriceTv;
    private TextView tvName;
    private LinearLayout attributeView;
    private LinearLayout attLy;
    private FlowRadioGroup rgGoodPop;
    private RadioButton rbGoodPop;
    private Button addToCartButton, buyButton;
    private ScrollView pop_attribute_sv;

    private View mView;
    private Context context;
    private OnPopClickListener popListener;
    /**
     * Maps a product's spec key string to that product, holding only products with nonzero stock;
     * the listener looks up attCheck here.
     */
    private Map<String, ProductBean> detailMap;
    /**
     * Image width in pixels taken from a dimension resource; setImageView appends it to the image
     * URL as the requested resize width.
     */
    private int size;
    /**
     * The stock of the currently resolved combination, written only by setStore; the plus button
     * and both submit buttons check quantities against it.
     */
    private long store;
    private long x = 1;
    private Button plusBtn, minusBtn;
    /**
     * The chosen combination key in the form ";specId:valueId;specId:valueId;", with parts in
     * iskumapid order; this string is passed to buy and addtoCart.
     */
    private String attCheck;
    /**
     * Selected option per spec: the key is the spec id (the radio button's tag) and the value is
     * the chosen button's view id, which is the value id.
     */
    private HashMap<Integer, Integer> map;
    private int deepColor;
    private int strokeColor;
    /**
     * Spec ids that all need a choice before the key is complete; the submit buttons compare its
     * size with map's size to tell whether every spec is chosen.
     */
    private List<String> iskumapid = new ArrayList<>();
    private int goodid;
    /**
     * The in-stock products that judgeContain scans; setAttMap appends to it and does not clear it
     * first.
     */
    private List<ProductBean> mAttProduct = new ArrayList<>();

    private View outView;

    /**
     * One of SHOWADD, SHOWBUY or SHOWALL; it sets which submit buttons setButton shows.
     */
    private int button;
    public static int SHOWADD=0, SHOWBUY=1, SHOWALL=2;

    public GoodDetailAttributePopupWindow(Context context) {
        super(context);
        this.context = context;
        size = context.getResources().getDimensionPixelOffset(R.dimen.x300);
        this.button = SHOWALL;
        this.mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_goodattribute, null);
        initView(mView);
        this.setContentView(mView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#60000000"));
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        outView = mView.findViewById(R.id.pop_attribute_out_layout);
        // Tapping outside the content dismisses the popup, but first it turns an empty or zero
        // quantity back into "1" so the field never reopens unusable.
        outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(numTv.getText().toString())) {
                    numTv.setText("1");
                } else if (Integer.parseInt(numTv.getText().toString()) == 0) {
                    numTv.setText("1");
                }
                dismiss();
            }
        });
        map = new HashMap<>();
        detailMap = new HashMap<>();
        // Field initializers run before this constructor body, so listener and lis are already set
        // here even though they are declared further down.
        mView.findViewById(R.id.pop_attribute_buy_btn).setOnClickListener(this.listener);
        mView.findViewById(R.id.pop_attribute_addtocart_btn).setOnClickListener(this.listener);
        // Starts as a bare separator until setAttMap or a full selection replaces it.
        attCheck = ";";
        deepColor = context.getResources().getColor(R.color.colorDeepGray);
        strokeColor = context.getResources().getColor(R.color.colorStroke);
    }

    /**
     * SHOWALL restores both buttons with their normal labels and colors. The single-button modes
     * hide the other button and relabel the remaining one as a confirm action in the accent color.
     */
    public void setButton(int models){
        this.button = models;
        if(button == SHOWALL){
            this.addToCartButton.setVisibility(View.VISIBLE);
            this.buyButton.setVisibility(View.VISIBLE);

            buyButton.setText(R.string.buy);
            buyButton.setBackgroundResource(R.color.colorBg);
            addToCartButton.setText(R.string.addtocart);
            addToCartButton.setBackgroundResource(R.color.colorDeepGray);

        } else if(button == SHOWBUY){

            this.addToCartButton.setVisibility(View.GONE);
            this.buyButton.setVisibility(View.VISIBLE);

            buyButton.setText("确定");
            buyButton.setBackgroundResource(R.color.colorBg);

        } else if(button == SHOWADD){
            this.buyButton.setVisibility(View.GONE);
            this.addToCartButton.setVisibility(View.VISIBLE);

            addToCartButton.setBackgroundResource(R.color.colorBg);
            addToCartButton.setText("确定");
        }
    }

    /**
     * Prefixes the currency sign and joins the parts from PriceUtil.getPrice, putting a dot before
     * the second part; parts "12" and "50" give "￥12.50".
     */
    public void setMoney(float price) {
        if (!((Activity) context).isFinishing()) {
            String[] s = PriceUtil.getPrice(price);
            String mon = "￥";
            for (int i = 0; i < s.length; i++) {
                if (i == 1) mon += '.';
                mon += s[i];
            }
            ((TextView) mView.findViewById(R.id.pop_attribute_price_tv)).setText(mon);
        }
    }

    /**
     * A stock of zero swaps in an HTML "no stock" label and disables and grays the quantity
     * stepper. Any other stock re-enables the stepper and restores the plus color.
     */
    public void setStore(long store) {
        if (!((Activity) context).isFinishing()) {
            ((TextView) mView.findViewById(R.id.pop_attribute_store_tv))
                    .setText("库存：" + String.valueOf(store));

            if (store == 0) {
                String htmlpp = "库存：<span style='color:red;'>无货</span>";
                ((TextView) mView.findViewById(R.id.pop_attribute_store_tv)).setText(Html.
                        fromHtml(htmlpp));
                plusBtn.setTextColor(strokeColor);
                minusBtn.setTextColor(strokeColor);
                plusBtn.setEnabled(false);
                minusBtn.setEnabled(false);
                numTv.setEnabled(false);
            } else {
                plusBtn.setEnabled(true);
                minusBtn.setEnabled(true);
                numTv.setEnabled(true);

                plusBtn.setTextColor(deepColor);
                // Minus stays gray at a quantity of 0 or 1, because the minus handler will not go
                // below 1.
                if (!numTv.getText().toString().equals("0") && !numTv.getText().toString().equals("1")) {
                    minusBtn.setTextColor(deepColor);
                }
            }
            // The new stock is stored even when it is zero, which makes both submit buttons refuse
            // with a stock message.
            this.store = store;
        }
    }

    /**
     * The map argument shadows the selection field, so this.map is the selection and map is the
     * spec name to options table; list gives the order of the rows.
     */
    public void setAttMap(Map<String, List<GDAttributeBean>> map, List<String> list, List<String> iskumapids, String att, List<ProductBean> productBeans) {
        if (!((Activity) context).isFinishing()) {
            if(productBeans != null){
                this.mAttProduct.addAll(productBeans);
            }
            // Decrementing j after a removal keeps the loop from skipping the element that shifts
            // into slot j.
            for(int j = 0; j < mAttProduct.size(); j++){
                if(mAttProduct.get(j).getStore_nums() == 0){
                    mAttProduct.remove(j);
                    --j;
                }else{
                    this.detailMap.put(mAttProduct.get(j).getSpecs_key(), mAttProduct.get(j));
                }
            }
            this.attLy.removeAllViews();
            // Appended, not replaced, so iskumapid grows if this method runs more than once.
            if(iskumapids != null) this.iskumapid.addAll(iskumapids);
            // With no specs to show, the bottom padding of the scroll area is dropped.
            if(map.size() == 0){
                pop_attribute_sv.setPadding(15, 20, 15, 0);
            }else{
                pop_attribute_sv.setPadding(15, 20, 15, 20);
            }
            // The caller's att becomes the key used if a submit happens before any choice changes.
            attCheck = att;
            for (int i = 0; i < list.size() && !((Activity) context).isFinishing(); i++) {
                String key = list.get(i);
                attributeView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_attribute, null);
                tvName = (TextView) attributeView.findViewById(R.id.good_pop_att_name);
                tvName.setText(key);
                rgGoodPop = (FlowRadioGroup) attributeView.findViewById(R.id.good_pop_att_rg);

                int marginRight = (int)context.getResources().getDimension(R.dimen.x24);
                int marginBottom = (int)context.getResources().getDimension(R.dimen.y21);

                for (int j = 0; j < map.get(key).size(); j++) {
                    rbGoodPop = (RadioButton)LayoutInflater.from(context).inflate(R.layout.pop_att_rb, null);
                    // The button is added before its layout params are read, because a view
                    // inflated with a null parent has none until the group generates RadioGroup
                    // params on add.
                    rgGoodPop.addView(rbGoodPop);

                    RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rbGoodPop.getLayoutParams();
                    lp.setMargins(0, 0, marginRight, marginBottom);
                    rbGoodPop.setLayoutParams(lp);

                    rbGoodPop.setText(map.get(key).get(j).getName());
                    // The option's id must parse as an int; it becomes the view id that is stored
                    // in map and used to find the button again.
                    rbGoodPop.setId(Integer.parseInt(map.get(key).get(j).getId()));
                    rbGoodPop.setTag(map.get(key).get(j).getSpec_id());

                    // A spec with a single value is preselected
                    if (j == 0 && map.get(key).size() == 1) {
                        this.map.put(Integer.valueOf(map.get(key).get(j).getSpec_id()), Integer.
                                parseInt(map.get(key).get(j).getId()));
                        rbGoodPop.setChecked(true);
                    }
                }
                // The row is tagged with the spec id of its first option, so every option in a row
                // is expected to share one spec id; the listener compares this tag to skip the row
                // that changed.
                rgGoodPop.setTag(map.get(key).get(0).getSpec_id());
                // The index is used as the view id; the change listener finds each spec row
                // again with attLy.getChildAt(j) for j from 0 to the child count.
                attributeView.setId(i);
                attLy.addView(attributeView);

                rgGoodPop.setOnCheckedChangeListener(this.lis);
            }
        }
    }

    private void changeStatusCanCheck(RadioButton rb){
        rb.setTextColor(context.getResources().getColorStateList(R.drawable.pop_rbtext_select));
        rb.setBackgroundResource(R.drawable.pop_rb_select);
    }

    private void changeStatusCannotCheck(RadioButton rb){
        rb.setTextColor(context.getResources().getColor(R.color.colorMidGray));
        rb.setBackgroundResource(R.drawable.pop_rb_nor);
    }

    /**
     * Keeps the selection map, the resolved product and the gray state of options in step after
     * each choice. Any exception, such as a failed id parse, is caught and printed, so the UI just
     * stops updating for that click.
     */
    RadioGroup.OnCheckedChangeListener lis = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int groupId) {
            try {
                RadioButton rb = (RadioButton) radioGroup.findViewById(groupId);
                String checkSpec = (String)rb.getTag();
                // A grayed-out option cannot be chosen; restore the previous selection
                if (rb.getCurrentTextColor() == context.getResources().getColor(R.color.colorMidGray)){
                    // Checking the earlier button fires this listener again for that button, and
                    // that call records the earlier value through the other branch.
                    rb.setChecked(false);
                    ((RadioButton) radioGroup.findViewById(map.get(Integer.parseInt(checkSpec)))).setChecked(true);
                }else{
                    // A newer choice for the same spec overwrites the old one, so map holds at
                    // most one value per spec.
                    map.put(Integer.valueOf(checkSpec), groupId);
                    if (map.size() == iskumapid.size()) {
                        attCheck = "";
                        // With iskumapid ["3","7"] and map {3=12, 7=40}, this builds ";3:12;7:40"
                        // and the next step makes it ";3:12;7:40;".
                        for (int m = 0; m < iskumapid.size(); m++) {
                            attCheck += (";" + iskumapid.get(m) + ":" + map.get(Integer.parseInt(iskumapid.get(m))));
                        }
                        if (!attCheck.equals("")) {
                            attCheck += ";";
                            // If the combination has no product with stock, detailBean is null and
                            // the stock is shown as zero.
                            ProductBean detailBean = detailMap.get(attCheck);
                            if (detailBean == null) {
                                setStore(0);
                            } else {
                                setMoney(detailBean.getServer_price());
                                setSellPrice(detailBean.getSell_price());
                                setStore(detailBean.getStore_nums());
                                // The image only changes when the product has its own gallery
                                // file; otherwise the current picture stays.
                                if(!detailBean.getAttr_gallery_flie().trim().isEmpty()){
                                    setImageView("http://cdn.mall.example/" + detailBean.getAttr_gallery_flie());
                                }
                            }
                        }
                    }
                    // Update which options of the other specs are still available
                    for (int j = 0; j < attLy.getChildCount(); j++) {
                        // Each pass reuses the shared attributeView, rgGoodPop and rbGoodPop
                        // fields as scratch, so they end up pointing at the last row and option
                        // visited.
                        attributeView = (LinearLayout) attLy.getChildAt(j);
                        rgGoodPop = (FlowRadioGroup) attributeView.findViewById(R.id.good_pop_att_rg);
                        String str = (String)rgGoodPop.getTag();

                        // The row just changed is skipped, because its own options stay selectable
                        // whatever else is chosen.
                        if(!str.equals(checkSpec)){
                            for(int k = 0; k < rgGoodPop.getChildCount(); k++){
                                String att = "";
                                rbGoodPop = (RadioButton) rgGoodPop.getChildAt(k);

                                // The candidate key puts this option in its spec's slot and the
                                // current choices in the other slots. A slot with no choice yet is
                                // left out, so a partial key tests whether any in-stock product
                                // fits.
                                for(int m = 0; m < iskumapid.size(); m++){
                                    String id = (String)rbGoodPop.getTag();
                                    if(id.equals(iskumapid.get(m))){
                                        att += (";" + iskumapid.get(m) + ":" + rbGoodPop.getId());
                                    }else{
                                        if(map.containsKey(Integer.parseInt(iskumapid.get(m)))){
                                            att += (";" + iskumapid.get(m) + ":" + map.get(Integer.parseInt(iskumapid.get(m))));
                                        }
                                    }
                                }

                                // The trailing separator makes the candidate end the same way as
                                // attCheck.
                                if (!att.equals(";")) {
                                    att += ";";
                                }

                                // Text color is the only state marking an option unavailable; the
                                // check at the top of the listener reads it back to refuse that
                                // option.
                                if (!judgeContain(att)){
                                    changeStatusCannotCheck(rbGoodPop);
                                }else{
                                    changeStatusCanCheck(rbGoodPop);
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the submit buttons, the quantity stepper and the back button; each checks for an
     * empty quantity field first and resets it to "1".
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.pop_attribute_buy_btn :
                    if (TextUtils.isEmpty(numTv.getText().toString())){
                        ToastUtil.showToast(context , "商品数量格式不正确");
                        numTv.setText("1");
                        break;
                    }else{
                        // Integer.parseInt throws on input that is not an integer. This listener
                        // has no catch, so such input is not handled here.
                        x = Integer.parseInt(numTv.getText().toString());
                    }
                    // The checks run in order: all specs chosen, quantity at least 1, any stock,
                    // then quantity within stock. The first failure shows its toast and some also
                    // correct the field.
                    if(map.size() != iskumapid.size()){
                        ToastUtil.showToast(context , "请选择商品规格");
                    }else if(x < 1){
                        ToastUtil.showToast(context , "购买数量不能小于1");
                        numTv.setText("1");
                    }else if(store < 1){
                        ToastUtil.showToast(context , "库存不足");
                    }else if(x > store){
                        ToastUtil.showToast(context , "购买数量不能大于库存");
                        numTv.setText(store + "");
                    }else{
                        // Dismisses before the callback so the popup is closed whatever the
                        // listener does next; popListener must be set by now.
                        dismiss();
                        popListener.buy(attCheck,x);
                    }
                    break;
                case R.id.pop_attribute_numminus_btn:
                    if (TextUtils.isEmpty(numTv.getText().toString())){
                        ToastUtil.showToast(context , "商品数量格式不正确");
                        numTv.setText("1");
                        break;
                    }else{
                        if(Integer.parseInt(numTv.getText().toString().trim()) == 0){
                            ToastUtil.showToast(context , "商品数量格式不正确");
                            numTv.setText("1");
                            break;
                        }else{
                            x = Integer.parseInt(numTv.getText().toString()) ;
                            // Both branches decrement, so 5 becomes 4 and 2 becomes 1, while 1 or
                            // a negative value only shows the toast.
                            if(x > 2){
                                numTv.setText(String.valueOf(--x));
                            }else if(x == 2){
                                numTv.setText(String.valueOf(--x));
                            }else{
                                ToastUtil.showToast(context, "不能再少啦");
                            }
                        }

                    }
                    break;
                case R.id.pop_attribute_numplus_btn:
                    if (TextUtils.isEmpty(numTv.getText().toString())){
                        numTv.setText("1");
                    }
                    // An empty field was just set to "1", so this parse reads at least that.
                    x = Integer.parseInt(numTv.getText().toString()) ;
                    // With store 5 and the field at 5 or more, the field is clamped to 5 and not
                    // incremented; with 4 it goes to 5.
                    if(x >= store){
                        ToastUtil.showToast(context, "库存不足，不能再加啦");
                        numTv.setText(store + "");
                        break;
                    }
                    numTv.setText(String.valueOf(++x));
                    break;
                case R.id.pop_attribute_addtocart_btn:
                    if (TextUtils.isEmpty(numTv.getText().toString())){
                        ToastUtil.showToast(context , "商品数量格式不正确");
                        numTv.setText("1");
                        break;
                    }else{
                        x = Integer.parseInt(numTv.getText().toString());
                    }
                    if(map.size() != iskumapid.size()){
                        ToastUtil.showToast(context , "请选择商品规格");
                    }else if(x < 1){
                        ToastUtil.showToast(context , "购买数量不小于1");
                        numTv.setText("1");
                    }else if(store < 1){
                        ToastUtil.showToast(context , "库存不足");
                    }else if(x > store){
                        ToastUtil.showToast(context , "购买数量不能大于库存");
                        numTv.setText(store + "");
                    }else{
                        dismiss();
                        popListener.addtoCart(attCheck , x);
                    }
                    break;

                // Closes like an outside tap, with the same quantity correction to "1".
                case R.id.back_imgBtn :
                    if (TextUtils.isEmpty(numTv.getText().toString())){
                        numTv.setText("1");
                    } else if(Integer.parseInt(numTv.getText().toString().trim()) == 0){
                        numTv.setText("1");
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    // True if some in-stock product's spec key contains the parts of att in order
    private boolean judgeContain(String att){
        // Leading separators yield an empty first part in both arrays, which match each other;
        // ";3:12;" splits to ["", "3:12"] and matches a product key ";3:12;7:40;".
        String[] checkSpec = att.split(";");
        for (int j = 0; j < mAttProduct.size(); j++) {
            int iscontain = 0;
            String[] conSpe = mAttProduct.get(j).getSpecs_key().split(";");
            for (int m = 0; m < checkSpec.length; m++) {
                // A part is tested only while every earlier part has matched. The first part that
                // misses leaves the counter short of the length, so that product fails.
                if (iscontain == m) {
                    for (int k = 0; k < conSpe.length; k++) {
                        if (conSpe[k].equals(checkSpec[m])) {
                            iscontain++;
                        }
                    }
                }
            }
            // Every part found in this product's key means the combination is available, and the
            // scan ends at the first such product.
            if (iscontain == checkSpec.length) {
                return true;
            }
        }
        return false;
    }
    /**
     * Empty or null URLs are ignored. Glide loads with the application context and shows the error
     * image if the load fails.
     */
    public void setImageView(String url) {
        if (!((Activity) context).isFinishing()) {
            if(url != null && !url.equals("")){
                try {
                    // The appended query asks the image host for a webp copy resized to a width of
                    // size pixels.
                    GlideApp.with(context.getApplicationContext())
                            .load(url + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size)
                            .error(R.mipmap.error)
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setSellPrice(float price) {
        if (!((Activity) context).isFinishing()) {
            try {
                // Shows the store's own price in brackets beside the main price; a formatting
                // exception is printed and the old text stays.
                sellPriceTv.setText("(商城价: ￥" + PriceUtil.getPriceString(price) + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mView is already assigned when the constructor calls this, so looking up the image through
     * mView reaches the same tree as v.
     */
    private void initView(View v) {
        addToCartButton = (Button) v.findViewById(R.id.pop_attribute_addtocart_btn);
        addToCartButton.setOnClickListener(this.listener);
        buyButton = (Button) v.findViewById(R.id.pop_attribute_buy_btn);
        buyButton.setOnClickListener(this.listener);
        v.findViewById(R.id.back_imgBtn).setOnClickListener(this.listener);
        sellPriceTv = (TextView) v.findViewById(R.id.sellprcie_tv);
        attLy = (LinearLayout) v.findViewById(R.id.pop_attribute_layout);
        View pop_num = v.findViewById(R.id.pop_num);
        minusBtn =  (Button)pop_num.findViewById(R.id.pop_attribute_numminus_btn);
        numTv = (EditText) pop_num.findViewById(R.id.pop_attribute_num_tv);
        plusBtn = (Button) pop_num.findViewById(R.id.pop_attribute_numplus_btn);
        plusBtn.setOnClickListener(this.listener);
        minusBtn.setOnClickListener(this.listener);
        // The submit buttons get the shared listener here and again in the constructor; setting it
        // twice just replaces the same listener.
        imageView = (ImageView) mView.findViewById(R.id.pop_attribute_imgView);
        pop_attribute_sv = (ScrollView)v.findViewById(R.id.pop_attribute_sv);

        numTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numTv.setCursorVisible(true);
            }
        });

        // The cursor shows when the quantity field is tapped and hides again when the soft
        // keyboard closes.
        SoftKeyBoardListener.setListener((Activity) context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                numTv.setCursorVisible(false);
            }
        });

    }

    public long getStore() {
        return store;
    }

    /**
     * Must be set before the buy or add-to-cart button passes its checks, because the listener is
     * called there without a null check.
     */
    public void setPopListener(OnPopClickListener l) {
        this.popListener = l;
    }

    public int getGoodid() {
        return goodid;
    }

    /**
     * Only stored and returned here; nothing else in this class reads goodid.
     */
    public void setGoodid(int goodid) {
        this.goodid = goodid;
    }

    /**
     * Receives the final key and quantity after the popup has closed; att has the same format as
     * attCheck.
     */
    public interface OnPopClickListener {

        void addtoCart(String att, long count);

        void buy(String att, long count);
    }
}
