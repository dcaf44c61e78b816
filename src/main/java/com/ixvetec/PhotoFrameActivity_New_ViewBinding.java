/*
 * Connects PhotoFrameActivity_New to its layout. The constructor looks up seven views by id and
 * stores them in the activity's fields, then gives six views a debouncing click listener that
 * forwards to target.Click. The one-argument constructor searches the activity's whole window.
 * unbind reverses both steps and may run only once.
 */
package com.ixvetec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaopo.flying.sticker.StickerView;

public class PhotoFrameActivity_New_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private PhotoFrameActivity_New target;

  /**
   * view2131230849 through view2131230931 keep each clickable view, so that unbind can remove its
   * listener.
   */
  private View view2131230849;

  private View view2131230853;

  private View view2131230930;

  private View view2131230929;

  private View view2131230932;

  private View view2131230931;

  @UiThread
  public PhotoFrameActivity_New_ViewBinding(PhotoFrameActivity_New target) {
    // Searches from the decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoFrameActivity_New_ViewBinding(final PhotoFrameActivity_New target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description of the field, which the library's error uses when the view
    // is missing or has another type.
    target.imageview_id = Utils.findRequiredViewAsType(source, R.id.imageview_id, "field 'imageview_id'", ImageView.class);
    target.mFrameIv = Utils.findRequiredViewAsType(source, R.id.mFrameIv, "field 'mFrameIv'", ImageView.class);
    target.mMovImage = Utils.findRequiredViewAsType(source, R.id.iv_mov, "field 'mMovImage'", ImageView.class);
    target.FramesList = Utils.findRequiredViewAsType(source, R.id.list, "field 'FramesList'", RecyclerView.class);
    target.frameLot = Utils.findRequiredViewAsType(source, R.id.frame_lot, "field 'frameLot'", FrameLayout.class);
    target.relImage = Utils.findRequiredViewAsType(source, R.id.relImage, "field 'relImage'", RelativeLayout.class);
    target.sticker_view = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'sticker_view'", StickerView.class);
    // One local variable is reused for each clickable view. The copy in its field is what unbind
    // later reads.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Click'");
    view2131230849 = view;
    // Every listener calls the same target.Click, which tells the views apart by id.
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
    PhotoFrameActivity_New target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field. The activity must not use these views after unbind.
    target.imageview_id = null;
    target.mFrameIv = null;
    target.mMovImage = null;
    target.FramesList = null;
    target.frameLot = null;
    target.relImage = null;
    target.sticker_view = null;

    // Removing each listener drops the view's reference back to the target activity.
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
