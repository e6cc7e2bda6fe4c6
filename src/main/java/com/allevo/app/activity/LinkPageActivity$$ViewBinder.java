/*
 * Binds LinkPageActivity's banner field: bind finds the view with the banner id in the source,
 * casts it and stores it on the target; unbind sets the field back to null.
 */
package com.allevo.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;
import com.allevo.app.widget.LinkPagerBannerView;

public class LinkPageActivity$$ViewBinder<T extends LinkPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without this id makes binding fail.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
