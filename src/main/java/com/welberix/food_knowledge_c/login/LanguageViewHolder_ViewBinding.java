/*
 * Binds LanguageViewHolder's flag, name, prefix and row-container fields to views inside the row
 * layout. Row clicks go to the holder's onViewClicked through a debouncing listener. unbind
 * reverses this by nulling the fields and removing the listener, and may run only once.
 */
package com.welberix.food_knowledge_c.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welberix.food_knowledge_c.R;

public class LanguageViewHolder_ViewBinding implements Unbinder {
  private LanguageViewHolder target;

  /**
   * Row container view, kept so unbind can clear its click listener.
   */
  private View view2131296640;

  @UiThread
  public LanguageViewHolder_ViewBinding(final LanguageViewHolder target, View source) {
    this.target = target;

    View view;
    target.flagImg = Utils.findRequiredViewAsType(source, R.id.flag_img, "field 'flagImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTxt'", TextView.class);
    target.prefixTxt = Utils.findRequiredViewAsType(source, R.id.prefix_tv, "field 'prefixTxt'", TextView.class);
    // Looked up once and used both for the itemLanguage field and as the click target, because the
    // same view needs both.
    view = Utils.findRequiredView(source, R.id.item_language, "field 'itemLanguage' and method 'onViewClicked'");
    target.itemLanguage = Utils.castView(view, R.id.item_language, "field 'itemLanguage'", RelativeLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageViewHolder target = this.target;
    // Guards against a second call after target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flagImg = null;
    target.nameTxt = null;
    target.prefixTxt = null;
    target.itemLanguage = null;

    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
