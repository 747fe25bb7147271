/*
 * Binds the two annotated views of a BaseActivity after its layout is set. bind looks up each
 * required view by id, casts it to the field's type and assigns it. unbind clears both fields so
 * the activity no longer holds the views.
 */
package it.zalravex.realmeteo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

// Generated code from Butter Knife. Do not modify!
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_view_custom_recycler_right, "field 'recyclerRightMenu'");
    target.recyclerRightMenu = finder.castView(view, R.id.nav_view_custom_recycler_right, "field 'recyclerRightMenu'");
    view = finder.findRequiredView(source, R.id.adView_banner, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView_banner, "field 'mAdView'");
  }

  @Override public void unbind(T target) {
    target.recyclerRightMenu = null;
    target.mAdView = null;
  }
}
