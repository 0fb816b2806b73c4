/*
 * Looks up the toolbar, list and refresh views of AmrRoomListActivity by ID and stores them in its
 * fields, then clears those fields on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package cn.cyranor.sample.trtc.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class AmrRoomListActivity_ViewBinding implements Unbinder {
  private AmrRoomListActivity target;

  public AmrRoomListActivity_ViewBinding(AmrRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AmrRoomListActivity_ViewBinding(AmrRoomListActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when a view is missing or of
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AmrRoomListActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.swrLayout = null;
  }
}
