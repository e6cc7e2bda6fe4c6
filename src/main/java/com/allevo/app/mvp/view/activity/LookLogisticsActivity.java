/*
 * Shows the tracking details of one shipment. openActivity packs the order number, order image,
 * courier name and waybill number into a Bundle. initData reads them back from the Intent into
 * fields, fills the header views and asks the presenter to look up tracking by courier name and
 * waybill number. requestSuccess puts the returned tracking steps into the adapter, or a single
 * placeholder step when none came back. Tapping either number copies it to the system clipboard,
 * using the same fields that initData filled.
 */
package com.allevo.app.mvp.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.LookLogisticsBean;
import com.allevo.app.mvp.presenter.LookLogisticsPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.view.adapter.LookLogisticsAdapter;
import com.allevo.app.util.ToastUtil;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

//查看物流
public class LookLogisticsActivity extends MvpBaseRequestActivity<LookLogisticsPt, BaseBean> {

    @Bind(R.id.order_confirm_item_imgView)
    ImageView orderConfirmItemImgView;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_logistic_name)
    TextView tvLogisticName;
    @Bind(R.id.tv_logistic_number)
    TextView tvLogisticNumber;
    @Bind(R.id.frame_recycleView)
    RecyclerView frameRecycleView;


    /**
     * These four fields start as empty strings and are overwritten in initData; the click handler
     * reads orderNum and order to decide what to copy.
     */
    private String orderNum = "";
    private String orderImage = "";
    private String express_name = "";
    private String order = "";
    private LookLogisticsAdapter mAdapter;

    /**
     * The bundle keys must match the getStringExtra keys in initData exactly. The two true flags
     * are passed to IntentUtil.goActivity unchanged.
     */
    public static void openActivity(Activity activity, String ordernum, String orderImage, String express_name, String order) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", ordernum);
        bundle.putString("orderImage", orderImage);
        bundle.putString("express_name", express_name);
        bundle.putString("order", order);
        IntentUtil.goActivity(activity, LookLogisticsActivity.class, bundle, true, true);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_logistics;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("查看物流");
        mAdapter = new LookLogisticsAdapter(mContext);
        frameRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        frameRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            orderNum = intent.getStringExtra("orderNum");
            orderImage = intent.getStringExtra("orderImage");
            express_name = intent.getStringExtra("express_name");
            order = intent.getStringExtra("order");

            // An empty value shows the fixed text 暂无 instead of a blank field; for example, an
            // order with no waybill yet shows 暂无 as its waybill number.
            tvOrderNumber.setText(orderNum.isEmpty() ? "暂无" : orderNum);
            tvLogisticName.setText(express_name.isEmpty() ? "暂无" : express_name);
            tvLogisticNumber.setText(order.isEmpty() ? "暂无" : order);

            // If the image cannot be loaded, Glide shows R.mipmap.error in its place.
            GlideApp.with(mContext).load(orderImage).error(R.mipmap.error).into(orderConfirmItemImgView);

            mPresenter.lookLogistics(express_name, order);

        }
    }

    @Override
    protected LookLogisticsPt setPresenter() {
        return new LookLogisticsPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {

        if (data instanceof LookLogisticsBean) {
            LookLogisticsBean bean = (LookLogisticsBean) data;
            // The tracking steps sit one level down, in bean.data.data, so both the wrapper and
            // the inner list are checked.
            if (bean.data != null && !bean.data.data.isEmpty() && bean.data.data.size() > 0) {
                mAdapter.setNewData(bean.data.data);
            } else {
                List<LookLogisticsBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
                // The single placeholder entry keeps the list from being empty, so the text
                // 暂时没有物流信息 appears as a row in the list.
                mDatas.add(new LookLogisticsBean.DataBeanX.DataBean("", "", "暂时没有物流信息", ""));
                mAdapter.setNewData(mDatas);
            }
        }

    }


    @OnClick({R.id.tv_logistic_number, R.id.tv_order_number})
    public void onViewClicked(View view) {
        ClipboardManager cm;//复制功能
        ClipData mClipData;
        switch (view.getId()) {
            case R.id.tv_logistic_number:
                // Because of trim(), a number made only of spaces counts as missing, and a toast
                // is shown instead of copying.
                if (order.trim().equals("")) {
                    ToastUtil.showToast(mContext, "暂无运单编号");
                    return;
                }
                cm = (ClipboardManager) getSystemService(mContext.CLIPBOARD_SERVICE);
                // The clip label is fixed; only the waybill number itself is put on the clipboard.
                mClipData = ClipData.newPlainText("Label", order);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "运单编号已复制");
                break;
            case R.id.tv_order_number:
                if (orderNum.trim().equals("")) {
                    ToastUtil.showToast(mContext, "暂无订单编号");
                    return;
                }
                cm = (ClipboardManager) getSystemService(mContext.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", orderNum);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "订单编号已复制");
                break;
        }
    }
}
