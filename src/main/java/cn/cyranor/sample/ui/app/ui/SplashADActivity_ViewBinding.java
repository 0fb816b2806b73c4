/*
 * Binds SplashADActivity's title text view and advert image view by id, using the window's decor
 * view when no source is given. unbind nulls both fields, and because target is cleared first, a
 * second call throws.
 */
package cn.cyranor.sample.ui.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class SplashADActivity_ViewBinding implements Unbinder {
  private SplashADActivity target;

  @UiThread
  public SplashADActivity_ViewBinding(SplashADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashADActivity_ViewBinding(SplashADActivity target, View source) {
    this.target = target;

    // Both lookups use the required variant, so binding fails if either id is absent from the
    // layout.
    target.btnTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'btnTitle'", TextView.class);
    target.iv_splash_ad = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad, "field 'iv_splash_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitle = null;
    target.iv_splash_ad = null;
  }
}
