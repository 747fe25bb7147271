/*
 * Binds WarningDialog's three package-visible view fields by id from the given source and clears
 * them again on unbind. findRequiredView throws, naming the field, when a view is absent, and
 * castView does the same when the view has the wrong type.
 */
package it.zalravex.realmeteo.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class WarningDialog$$ViewBinder<T extends WarningDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.warning_ok_button, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.warning_ok_button, "field 'okButton'");
    view = finder.findRequiredView(source, R.id.warning_dialog_text, "field 'warningMessage'");
    target.warningMessage = finder.castView(view, R.id.warning_dialog_text, "field 'warningMessage'");
    view = finder.findRequiredView(source, R.id.warning_dialog_title, "field 'warningTitle'");
    target.warningTitle = finder.castView(view, R.id.warning_dialog_title, "field 'warningTitle'");
  }

  /**
   * After unbind the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.okButton = null;
    target.warningMessage = null;
    target.warningTitle = null;
  }
}
