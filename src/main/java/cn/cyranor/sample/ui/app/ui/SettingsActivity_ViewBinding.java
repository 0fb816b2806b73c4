/*
 * Connects SettingsActivity to its layout and its single click handler. Toolbar and avatar are
 * plain fields. item1, item2 and bindDeviceStv are each looked up once, cast to SuperTextView, and
 * get a debounced listener that calls onViewClicked. The exit and change buttons get listeners but
 * no fields. Every view with a listener is stored so unbind can detach it, after which the
 * activity's fields are nulled and a second unbind throws.
 */
package cn.cyranor.sample.ui.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.library.weight.imageview.CircleImageView;
import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * One of five stored click sources; each is kept only so unbind can detach the listener it
   * carries.
   */
  private View item1View;

  private View item2View;

  private View bindDeviceStvView;

  private View btnExitView;

  private View btnChangeView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", CircleImageView.class);
    View view;
    // Looking the view up once and then casting it lets the same instance serve as both the item1
    // field and a click source. The description string names both uses for the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.item_1, "field 'item1' and method 'onViewClicked'");
    target.item1 = Utils.castView(view, R.id.item_1, "field 'item1'", SuperTextView.class);
    item1View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'item2' and method 'onViewClicked'");
    target.item2 = Utils.castView(view, R.id.item_2, "field 'item2'", SuperTextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindDevice_stv, "field 'bindDeviceStv' and method 'onViewClicked'");
    target.bindDeviceStv = Utils.castView(view, R.id.bindDevice_stv, "field 'bindDeviceStv'", SuperTextView.class);
    bindDeviceStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit button has no field in the activity, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
    btnChangeView = view;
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
    SettingsActivity target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivAvator = null;
    target.item1 = null;
    target.item2 = null;
    target.bindDeviceStv = null;

    // Each stored view loses its listener before its reference is dropped, so later taps cannot
    // reach the unbound activity.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    bindDeviceStvView.setOnClickListener(null);
    bindDeviceStvView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
