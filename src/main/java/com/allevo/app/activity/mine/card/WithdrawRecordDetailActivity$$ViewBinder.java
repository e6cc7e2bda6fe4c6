/*
 * Looks up seven text views in a layout by resource id and stores each one in a field of the
 * detail screen, then clears those fields again on unbind. In bind, each view is first found in
 * the source and then cast to its field's type. The quoted field names appear only in error
 * messages.
 */
package com.allevo.app.activity.mine.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class WithdrawRecordDetailActivity$$ViewBinder<T extends WithdrawRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming 'recordMoney' if the layout has no view
        // with this id. Every later lookup follows the same found-then-cast pattern.
        view = finder.findRequiredView(source, R.id.record_money, "field 'recordMoney'");
        // castView converts the found view to the field's TextView type, so a view of an
        // incompatible type fails here rather than later.
        target.recordMoney = finder.castView(view, R.id.record_money, "field 'recordMoney'");
        view = finder.findRequiredView(source, R.id.record_state, "field 'recordState'");
        target.recordState = finder.castView(view, R.id.record_state, "field 'recordState'");
        view = finder.findRequiredView(source, R.id.record_method, "field 'recordMethod'");
        target.recordMethod = finder.castView(view, R.id.record_method, "field 'recordMethod'");
        view = finder.findRequiredView(source, R.id.record_name, "field 'recordName'");
        target.recordName = finder.castView(view, R.id.record_name, "field 'recordName'");
        view = finder.findRequiredView(source, R.id.record_time, "field 'recordTime'");
        target.recordTime = finder.castView(view, R.id.record_time, "field 'recordTime'");
        view = finder.findRequiredView(source, R.id.record_order_num, "field 'recordOrderNum'");
        target.recordOrderNum = finder.castView(view, R.id.record_order_num, "field 'recordOrderNum'");
        view = finder.findRequiredView(source, R.id.record_remarks, "field 'recordRemarks'");
        target.recordRemarks = finder.castView(view, R.id.record_remarks, "field 'recordRemarks'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the screen's references to its views after teardown. Any
        // field added to bind needs a matching line here.
        target.recordMoney = null;
        target.recordState = null;
        target.recordMethod = null;
        target.recordName = null;
        target.recordTime = null;
        target.recordOrderNum = null;
        target.recordRemarks = null;
    }
}
