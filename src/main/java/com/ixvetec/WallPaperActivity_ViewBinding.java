package com.ixvetec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires WallPaperActivity's wallpaper grid by id and routes the back image's tap to its onClick(). unbind
 * reverses both.
 */
public class WallPaperActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private WallPaperActivity target;

  /**
   * Held so that unbind can take the listener off this view.
   */
  private View view2131230849;

  @UiThread
  public WallPaperActivity_ViewBinding(WallPaperActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallPaperActivity_ViewBinding(final WallPaperActivity target, View source) {
    this.target = target;

    View view;
    // Throws when listWallpaper is missing or is not a RecyclerView, instead of leaving the field
    // null.
    target.listWallpaper = Utils.findRequiredViewAsType(source, R.id.listWallpaper, "field 'listWallpaper'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131230849 = view;
    // Debounced, so taps that arrive before the main thread moves on are dropped after the first.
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
    WallPaperActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listWallpaper = null;

    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
