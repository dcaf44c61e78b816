/*
 * Looks up the grid and the back view in the given root and throws when an id is missing. It keeps
 * the back view so that unbind can detach its listener. The one-argument constructor searches the
 * window's decor view, so the content view must already be set.
 */
package com.ixvetec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires CategoryActivity's category grid by id and routes the back image's tap to its onClick(). unbind
 * reverses both.
 */
public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View view2131230849;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.catList = Utils.findRequiredViewAsType(source, R.id.catList, "field 'catList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131230849 = view;
    // The debouncing listener drops a tap that comes before the main thread has moved on, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catList = null;

    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
