/*
 * Connects CreateGreetingActivity to its layout. The constructor looks up three views into the
 * activity's fields and gives six more views debouncing click listeners, each of which calls
 * Click(View). Those six views are kept in fields so that unbind can detach their listeners and
 * clear them, along with the activity's fields. Unbind may run only once; a second call throws.
 */
package com.ixvetec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaopo.flying.sticker.StickerView;

public class CreateGreetingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null to detect a repeat call.
   */
  private CreateGreetingActivity target;

  /**
   * Each of the six view fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131230849;

  private View view2131230853;

  private View view2131230930;

  private View view2131230929;

  private View view2131230932;

  private View view2131230931;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole layout.
   */
  @UiThread
  public CreateGreetingActivity_ViewBinding(CreateGreetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGreetingActivity_ViewBinding(final CreateGreetingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with a message that names the field or method when the view is missing
    // or has the wrong type.
    target.FramesList = Utils.findRequiredViewAsType(source, R.id.list, "field 'FramesList'", RecyclerView.class);
    target.sticker_view = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'sticker_view'", StickerView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Click'");
    view2131230849 = view;
    // Debouncing drops rapid repeat taps; every listener forwards to the same Click(View), which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSave, "method 'Click'");
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlImage, "method 'Click'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFrames, "method 'Click'");
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlText, "method 'Click'");
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStickers, "method 'Click'");
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGreetingActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FramesList = null;
    target.sticker_view = null;
    target.imgBackground = null;

    // Removing the listeners stops them from calling into the activity after unbinding.
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
  }
}
