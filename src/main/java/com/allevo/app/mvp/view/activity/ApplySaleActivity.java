/*
 * Lets the user file an after-sale request for one ordered item. The caller passes the item, order
 * number, record id, unit refund price, payment id and quantity through openActivity, and initData
 * reads them back to fill the order row, the refund amount and the refund-method row. The user may
 * attach up to six photos picked with Matisse once storage and camera permissions are granted;
 * each pick adds a thumbnail to llImgs and its path to images, and the delete buttons remove from
 * both. Tapping rl_comment validates the form, compresses any photos and hands a parameter map
 * with the files to ApplySalePt.applySale. On success the photo folder is emptied and the activity
 * finishes with result code REQUEST_RESURT.
 */
package com.allevo.app.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.constants.Config;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.NewOrderInfoBean;
import com.allevo.app.mvp.presenter.ApplySalePt;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.FileUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ContentWithSpaceEditText;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;
import com.frame.bean.FileInfoBean;
import com.frame.util.PerferenceUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 申请售后
 */
public class ApplySaleActivity extends MvpBaseRequestActivity<ApplySalePt, BaseBean> {

    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.orderdetail_shop_ly)
    LinearLayout orderdetailShopLy;
    @Bind(R.id.rl_return_balance)
    LinearLayout rlReturnBalance;
    @Bind(R.id.rl_return_alipay)
    LinearLayout rlReturnAlipay;
    @Bind(R.id.et_user_money)
    EditText etUserMoney;
    @Bind(R.id.et_problem_desc)
    EditText etProblemDesc;
    @Bind(R.id.tv_text_number)
    TextView tvTextNumber;
    @Bind(R.id.ll_add_photo)
    LinearLayout llAddPhoto;
    @Bind(R.id.ll_imgs)
    LinearLayout llImgs;
    @Bind(R.id.et_user_phone)
    ContentWithSpaceEditText etUserPhone;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;

    /**
     * Item, order and price data come from the launch extras in initData. Without extras they keep
     * these defaults, and bean stays null.
     */
    private NewOrderInfoBean.DataBean.OrderGoodsBean bean;
    private String order_no = "";
    private String rec_id = "";
    private String tk_price = "";
    private String payId = "";
    private int shopNum = 1;
    /**
     * Upper limit for the refund amount. It is computed once in initData from tk_price and shopNum
     * and checked in applySaleRequest.
     */
    private float refundMoney;

    // 选中照片的列表
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Passed to setResult as the result code, not as a request code, when the request succeeds.
     * The caller must compare resultCode against it.
     */
    public static final int REQUEST_RESURT = 12345;

    /**
     * The bundle keys written here are the ones initData reads back, so both sides must use the
     * same names. requestCode comes back to the caller's onActivityResult.
     */
    public static void openActivity(Activity activity, int requestCode,
                                    NewOrderInfoBean.DataBean.OrderGoodsBean bean,
                                    String order_no, String rec_id, String tk_price, String payId, int shopNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderGoodsBean", bean);
        bundle.putString("order_no", order_no);
        bundle.putString("rec_id", rec_id);
        bundle.putString("tk_price", tk_price);
        bundle.putString("payId", payId);
        bundle.putInt("shopNum", shopNum);
        IntentUtil.goActivityForResult(activity, ApplySaleActivity.class, bundle, requestCode, true, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("申请售后");
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bean = (NewOrderInfoBean.DataBean.OrderGoodsBean) extras.getSerializable("OrderGoodsBean");
            order_no = extras.getString("order_no");
            rec_id = extras.getString("rec_id");
            tk_price = extras.getString("tk_price");
            // A missing shopNum falls back to 1, so the refund cap becomes one unit's price.
            shopNum = extras.getInt("shopNum", 1);
            payId = extras.getString("payId");
            // The cap is tk_price, parsed by PriceUtil.formatStr, times the quantity, passed to
            // priceCalculation with 2. For example, if formatStr yields 12.5 and shopNum is 2, the
            // product handed over is 25.0.
            refundMoney = PriceUtil.priceCalculation(PriceUtil.formatStr(tk_price) * shopNum, 2);
            // setDataToUI runs only when extras exist, because it reads bean's fields directly.
            setDataToUI();
        }
        // The description counter is wired whether or not extras were present.
        initListener();
        etUserPhone.setContentType(0);
    }

    /**
     * Fills the fixed parts of the form: the refund-method row, the prefilled refund amount, the
     * order number and one inflated item row. A payId of "9" shows rlReturnAlipay. Any other
     * value, null included, shows rlReturnBalance, so only one of the two rows is made visible
     * here.
     */
    private void setDataToUI() {
        // 退款
        if ("9".equals(payId)) {
            rlReturnAlipay.setVisibility(View.VISIBLE);
        } else {
            rlReturnBalance.setVisibility(View.VISIBLE);
        }
        // 退款金额
        etUserMoney.setText("" + PriceUtil.priceCalculation(PriceUtil.formatStr(tk_price) * shopNum, 2));
        // Places the cursor after the prefilled amount, so typing continues from its end.
        etUserMoney.setSelection(etUserMoney.getText().toString().trim().length());
        // 订单信息
        tvOrderNumber.setText("订单编号 " + order_no);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_orderdetail_shop, null);
        // An is_on_sale value of "1" hides the suspension_pictor overlay, and any other value
        // shows it. A null is_on_sale throws here.
        if (bean.is_on_sale.equals("1")) {
            view.findViewById(R.id.suspension_pictor).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.suspension_pictor).setVisibility(View.VISIBLE);
        }
        LinearLayout orderDetailLl = (LinearLayout) view.findViewById(R.id.orderDetail_ll);
        orderDetailLl.setBackgroundColor(getResInt(R.color.white));
        LinearLayout other_layout = (LinearLayout) view.findViewById(R.id.other_layout);
        other_layout.setVisibility(View.GONE);
        ImageView ivShopImage = (ImageView) view.findViewById(R.id.iv_shop_image);
        GlideApp.with(mContext).load(bean.goods_thumb).
                placeholder(R.mipmap.error).error(R.mipmap.error).into(ivShopImage);
        TextView tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        TextView tvShopPrice = (TextView) view.findViewById(R.id.tv_shop_price);
        TextView tvShopNumber = (TextView) view.findViewById(R.id.tv_shop_number);
        TextView tvShopAtt = (TextView) view.findViewById(R.id.tv_shop_att);
        TextView shopping_mall_price = (TextView) view.findViewById(R.id.shopping_mall_price);
        tvShopAtt.setText(bean.goods_attr);
        tvShopName.setText(bean.goods_name);
        tvShopPrice.setText("(实付金额)");
        // goods_price must parse as a float. A non-numeric value throws NumberFormatException
        // before the row is added.
        shopping_mall_price.setText(PriceUtil.getPriceSp(Float.parseFloat(bean.goods_price), 11, 15, 11));
        shopping_mall_price.setTextColor(Color.parseColor("#434343"));
        tvShopNumber.setText("x " + bean.goods_number);
        // The row is appended rather than replacing earlier content, so each call to setDataToUI
        // adds another item row. initData calls it once.
        orderdetailShopLy.addView(view);
    }

    @Override
    protected ApplySalePt setPresenter() {
        return new ApplySalePt(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apply_sale;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * Left empty: this screen makes no initial request that could be retried.
     */
    @Override
    protected void reRequest() {
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        ToastUtil.showCenterToast(getApplicationContext(), "\n\n提交成功！\n\n请耐心等待工作人员跟您联系\n");
        // Files in Config.PHOTO_FOLDER are removed only on this success path.
        FileUtils.deleteFilesInDir(Config.PHOTO_FOLDER);
        // The caller sees REQUEST_RESURT as the result code, not RESULT_OK.
        setResult(REQUEST_RESURT);
        finish();
    }

    private void initListener() {
        etProblemDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Builds "n/50" with the current length shown in red. For example, a 12-character
                // description shows a red 12 followed by /50. The 50 is only displayed; this
                // watcher does not cut longer input.
                String text = "<font color=\"#d40000\">" + charSequence.length() + "</font>/50";
                Spanned spanned;
                // API 24 and above use the overload that takes flags; older versions use the
                // single-argument fromHtml.
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(text);
                }
                tvTextNumber.setText(spanned);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * The checks run in order, and the first failure shows its toast and stops: empty amount,
     * amount above refundMoney, empty description, empty phone, then a phone that
     * RegexUtils.isMobileExact rejects. For example, with refundMoney 25.0, entering 30 shows the
     * limit message ending in 25.0. Only when all checks pass does compressing and submitting
     * start.
     */
    private void applySaleRequest() {
        if (TextUtils.isEmpty(etUserMoney.getText().toString().trim())) {
            ToastUtil.showCenterToast(mContext, "请输入退款金额");
        } else if (PriceUtil.formatStr(etUserMoney.getText().toString().trim()) > refundMoney) {
            ToastUtil.showCenterToast(mContext, "退款金额不能大于" + refundMoney);
        } else if (TextUtils.isEmpty(etProblemDesc.getText().toString())) {
            // The description is tested untrimmed, so text made only of spaces passes here, while
            // requestApi sends it trimmed.
            ToastUtil.showToast(mContext, "请输入问题描述");
        } else if (TextUtils.isEmpty(etUserPhone.getTextWithoutSpace())) {
            // The phone is checked with its spaces removed, the same form that requestApi sends.
            ToastUtil.showToast(mContext, "请输入联系方式");
        } else if (!RegexUtils.isMobileExact(etUserPhone.getTextWithoutSpace())) {
            ToastUtil.showToast(mContext, "请输入正确的联系方式");
        } else {
            imageCompress(images);
        }
    }

    /**
     * The view binder forwards clicks on both ids to this method as well.
     */
    @OnClick({R.id.ll_add_photo, R.id.rl_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_photo:
                takePhoto();
                break;
            case R.id.rl_comment:
                applySaleRequest();
                break;
        }
    }

    /**
     * Requests storage and camera permissions together. requestEachCombined emits one result, and
     * it is granted only if all three permissions are granted. A refusal that can still be asked
     * again shows a toast. A refusal with "never ask again" goes to Utils.getPermissions with an
     * explanation.
     */
    @SuppressLint("CheckResult")
    private void permissionCamera() {
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        if (FileUtils.createOrExistsDir(Config.PHOTO_FOLDER)) {
                            // The picker opens only if Config.PHOTO_FOLDER exists or could be
                            // created. Its limit is the number of slots left out of six: with four
                            // thumbnails already shown, at most two more can be picked.
                            Matisse.from(this)
                                    .choose(MimeType.ofImage())
                                    .countable(true)    // 有序选择图片 123456...
                                    .capture(true)       // 选择照片时，是否显示拍照
                                    .captureStrategy(new CaptureStrategy(true, "com.allevo.app.fileprovider", "banana"))
                                    .maxSelectable(6 - llImgs.getChildCount())       // 最多选择
                                    .restrictOrientation(-1)
                                    .thumbnailScale(0.85f)  // 缩略图的比例
                                    .imageEngine(new GlideEngine())   // 使用的图片加载引擎
                                    .forResult(0x124);      // 设置作为标记的请求码
                        } else {
                            ToastUtil.showCenterToast(mContext, "出现未知错误，请稍后重试！");
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，但没有选中『不再询问』（Never ask again）
                        ToastUtil.showCenterToast(this, "权限被拒绝，该功能暂时无法使用!");
                    } else {
                        // 用于用户选择了拒绝并选择了『不再询问』按钮，那么需要提示用户手动打开权限
                        Utils.getPermissions(this, "由于应用缺少部分权限，该功能暂时无法使用。如若需要，请前往设置中心授予应用【相机、储存空间】权限。");
                    }

                });
    }

    /**
     * The six-photo limit is counted from llImgs children, so llImgs and images must change
     * together.
     */
    private void takePhoto() {
        if (llImgs.getChildCount() < 6) {
            permissionCamera();
        } else {
            ToastUtil.showToast(mContext, "最多可上传6张图片");
        }
    }

    /**
     * Only resultCode is checked here, so any RESULT_OK result is read as a Matisse pick whatever
     * its requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<String> imageList = Matisse.obtainPathResult(data);
            // Each picked path gets its own thumbnail view. The path is stored both in images and
            // as the delete button's tag, so tapping delete removes that thumbnail and the first
            // equal path from images.
            for (int i = 0; i < imageList.size(); i++) {
                final View view = LayoutInflater.from(mContext).inflate(R.layout.photo2, null);
                ImageView iv = (ImageView) view.findViewById(R.id.photo);
                final ImageView delete = (ImageView) view.findViewById(R.id.iv_delete);
                GlideImageUtil.setFilletImageByUrl(iv, imageList.get(i), 4,
                        0, RoundedCornersTransformation.CornerType.ALL, this);
                delete.setOnClickListener(view1 -> {
                    llImgs.removeView(view);
                    images.remove(view1.getTag());
                });
                llImgs.addView(view);
                images.add(imageList.get(i));
                delete.setTag(imageList.get(i));
            }
        }
    }

    /**
     * Shows the loading dialog, then submits. With no photos, requestApi runs at once with an
     * empty file list. Otherwise FileUtil.fileCompress gets the paths, and requestApi runs from
     * its completion callback with each compressed file wrapped in a FileInfoBean whose first
     * argument is empty.
     */
    public void imageCompress(List<String> photoUrl) {
        showLoadingDialog("正在提交..", false);
        final List<FileInfoBean> fileInfoBeans = new ArrayList<>();
        if (photoUrl.size() > 0) {
            FileUtil.fileCompress(ApplySaleActivity.this, photoUrl, new FileUtil.OnCompressCompleteListener() {
                @Override
                public void onComplete(List<File> files) {
                    for (File file : files) {
                        FileInfoBean fileInfoBean = new FileInfoBean("", file);
                        fileInfoBeans.add(fileInfoBean);
                    }
                    requestApi(fileInfoBeans);
                }
            });
        } else {
            requestApi(fileInfoBeans);
        }
    }

    /**
     * Skipped when the activity is already finishing, for example if the user left while photos
     * were being compressed. The amount is sent as typed with any ￥ signs removed, the description
     * trimmed, the phone without spaces and the token from PerferenceUtil.getUserToken.
     */
    private void requestApi(List<FileInfoBean> fileInfoBeans) {
        if (!isFinishing()) {
            Map<String, Object> map = new HashMap<>();
            map.put("apppwd", "YOUR_APP_PWD");
            map.put("token", PerferenceUtil.getUserToken(mContext));
            map.put("order_no", order_no);
            map.put("rec_id", rec_id);
            map.put("tk_price", etUserMoney.getText().toString().trim().replaceAll("￥", ""));
            map.put("return_brief", etProblemDesc.getText().toString().trim());
            map.put("phone", etUserPhone.getTextWithoutSpace());
            mPresenter.applySale(map, fileInfoBeans);
        }
    }
}
