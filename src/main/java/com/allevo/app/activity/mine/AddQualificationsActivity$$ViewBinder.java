/*
 * Binds AddQualificationsActivity's annotated fields to views from its layout and routes clicks on
 * four of those views to onViewClicked. bind looks each id up in source through the Finder, casts
 * the view to the field's declared widget type and stores it on the target. For submission,
 * update_qualifications, confirmation_agreement and back_imgBtn it also installs a debouncing
 * listener. unbind clears the same seventeen fields, so the target must be bound before its views
 * are used and must not read them after unbinding.
 */
package com.allevo.app.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class AddQualificationsActivity$$ViewBinder<T extends AddQualificationsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One holder is reused for every lookup, and each listener line attaches to the view found
        // just before it, so each lookup must stay paired with its listener.
        View view;
        // findRequiredView fails with an error built from the description string when the id is
        // absent, so every id listed here must exist in the layout. The description names both the
        // field and the method it feeds.
        view = finder.findRequiredView(source, R.id.submission, "field 'submission' and method 'onViewClicked'");
        // castView fails if the found view is not a Button, which keeps the field type and the
        // layout element in step.
        target.submission = (Button) finder.castView(view, R.id.submission, "field 'submission'");
        // The debouncing listener ignores further clicks until the main thread re-enables it after
        // the current one, so a fast double tap on submission yields a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so onViewClicked can tell the four clickable
                // views apart by id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.unit_name, "field 'unitName'");
        target.unitName = (EditText) finder.castView(view, R.id.unit_name, "field 'unitName'");
        view = finder.findRequiredView(source, R.id.taxpayer_identification_number, "field 'taxpayerIdentificationNumber'");
        target.taxpayerIdentificationNumber = (EditText) finder.castView(view, R.id.taxpayer_identification_number, "field 'taxpayerIdentificationNumber'");
        view = finder.findRequiredView(source, R.id.registered_address, "field 'registeredAddress'");
        target.registeredAddress = (EditText) finder.castView(view, R.id.registered_address, "field 'registeredAddress'");
        view = finder.findRequiredView(source, R.id.registered_phone, "field 'registeredPhone'");
        target.registeredPhone = (EditText) finder.castView(view, R.id.registered_phone, "field 'registeredPhone'");
        view = finder.findRequiredView(source, R.id.account_opening_bank, "field 'accountOpeningBank'");
        target.accountOpeningBank = (EditText) finder.castView(view, R.id.account_opening_bank, "field 'accountOpeningBank'");
        view = finder.findRequiredView(source, R.id.bank_account, "field 'bankAccount'");
        target.bankAccount = (EditText) finder.castView(view, R.id.bank_account, "field 'bankAccount'");
        view = finder.findRequiredView(source, R.id.agreement_agreement, "field 'agreementAgreement'");
        target.agreementAgreement = (CheckBox) finder.castView(view, R.id.agreement_agreement, "field 'agreementAgreement'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.Qualifications, "field 'Qualifications'");
        target.Qualifications = (TextView) finder.castView(view, R.id.Qualifications, "field 'Qualifications'");
        view = finder.findRequiredView(source, R.id.qualifications_state, "field 'qualificationsState'");
        target.qualificationsState = (TextView) finder.castView(view, R.id.qualifications_state, "field 'qualificationsState'");
        // Bound as a TextView yet also clickable; its click reaches the same onViewClicked, which
        // switches the screen back to edit mode.
        view = finder.findRequiredView(source, R.id.update_qualifications, "field 'updateQualifications' and method 'onViewClicked'");
        target.updateQualifications = (TextView) finder.castView(view, R.id.update_qualifications, "field 'updateQualifications'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zeng_piao_qualifications, "field 'zengPiaoQualifications'");
        target.zengPiaoQualifications = (TextView) finder.castView(view, R.id.zeng_piao_qualifications, "field 'zengPiaoQualifications'");
        // Clicking this text makes the activity build the confirmation dialog.
        view = finder.findRequiredView(source, R.id.confirmation_agreement, "field 'confirmationAgreement' and method 'onViewClicked'");
        target.confirmationAgreement = (TextView) finder.castView(view, R.id.confirmation_agreement, "field 'confirmationAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clause_layout, "field 'clauseLayout'");
        target.clauseLayout = (LinearLayout) finder.castView(view, R.id.clause_layout, "field 'clauseLayout'");
        view = finder.findRequiredView(source, R.id.update_qualifications_layout, "field 'update_qualifications_layout'");
        target.update_qualifications_layout = (RelativeLayout) finder.castView(view, R.id.update_qualifications_layout, "field 'update_qualifications_layout'");
        // The back button also goes through onViewClicked, which finishes the activity.
        view = finder.findRequiredView(source, R.id.back_imgBtn, "field 'backImgBtn' and method 'onViewClicked'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.back_imgBtn, "field 'backImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.submission = null;
        target.unitName = null;
        target.taxpayerIdentificationNumber = null;
        target.registeredAddress = null;
        target.registeredPhone = null;
        target.accountOpeningBank = null;
        target.bankAccount = null;
        target.agreementAgreement = null;
        target.tvTitle = null;
        target.Qualifications = null;
        target.qualificationsState = null;
        target.updateQualifications = null;
        target.zengPiaoQualifications = null;
        target.confirmationAgreement = null;
        target.clauseLayout = null;
        target.update_qualifications_layout = null;
        target.backImgBtn = null;
    }
}
