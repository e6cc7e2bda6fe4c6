/*
 * Connects the views of TiXianRecordDetailActivity's layout to its ten view fields. bind looks up
 * each id in source through the Finder and casts the view to the field's type. unbind clears the
 * same ten fields. Each id is passed with a description naming its field, which the Finder uses in
 * its error when a view is missing or of the wrong type.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TiXianRecordDetailActivity$$ViewBinder<T extends TiXianRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is assigned to its field before the
    // next lookup overwrites it.
    View view;
    // Required lookup: if the layout has no view with this id, the Finder throws instead of
    // leaving the field null, so every field is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.tixian_state_img, "field 'tixianStateImg'");
    // castView converts the found View to the field's declared type, here ImageView.
    target.tixianStateImg = finder.castView(view, R.id.tixian_state_img, "field 'tixianStateImg'");
    view = finder.findRequiredView(source, R.id.tixian_state_title, "field 'tixianStateTitle'");
    target.tixianStateTitle = finder.castView(view, R.id.tixian_state_title, "field 'tixianStateTitle'");
    view = finder.findRequiredView(source, R.id.ti_xian_money, "field 'tiXianMoney'");
    target.tiXianMoney = finder.castView(view, R.id.ti_xian_money, "field 'tiXianMoney'");
    view = finder.findRequiredView(source, R.id.ti_xian_bank_name, "field 'tiXianBankName'");
    target.tiXianBankName = finder.castView(view, R.id.ti_xian_bank_name, "field 'tiXianBankName'");
    view = finder.findRequiredView(source, R.id.ti_xian_user_name, "field 'tiXianUserName'");
    target.tiXianUserName = finder.castView(view, R.id.ti_xian_user_name, "field 'tiXianUserName'");
    view = finder.findRequiredView(source, R.id.ti_xian_data, "field 'tiXianData'");
    target.tiXianData = finder.castView(view, R.id.ti_xian_data, "field 'tiXianData'");
    view = finder.findRequiredView(source, R.id.ti_xian_order_num, "field 'tiXianOrderNum'");
    target.tiXianOrderNum = finder.castView(view, R.id.ti_xian_order_num, "field 'tiXianOrderNum'");
    view = finder.findRequiredView(source, R.id.ti_xian_remarks, "field 'tiXianRemarks'");
    target.tiXianRemarks = finder.castView(view, R.id.ti_xian_remarks, "field 'tiXianRemarks'");
    // The empty-state container and its message text are bound like the record fields, so the
    // activity can switch between them without further lookups.
    view = finder.findRequiredView(source, R.id.no_empty_layout, "field 'noEmptyLayout'");
    target.noEmptyLayout = finder.castView(view, R.id.no_empty_layout, "field 'noEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_view_pager_no_data_content, "field 'tvViewPagerNoDataContent'");
    target.tvViewPagerNoDataContent = finder.castView(view, R.id.tv_view_pager_no_data_content, "field 'tvViewPagerNoDataContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above releases the activity's references to its views; the field
    // list must match bind's.
    target.tixianStateImg = null;
    target.tixianStateTitle = null;
    target.tiXianMoney = null;
    target.tiXianBankName = null;
    target.tiXianUserName = null;
    target.tiXianData = null;
    target.tiXianOrderNum = null;
    target.tiXianRemarks = null;
    target.noEmptyLayout = null;
    target.tvViewPagerNoDataContent = null;
  }
}
