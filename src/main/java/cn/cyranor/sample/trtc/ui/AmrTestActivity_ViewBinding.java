/*
 * Binds AmrTestActivity's views and click handlers by resource ID under ButterKnife's Unbinder
 * contract. The constructor looks up the toolbar and the user-ID field, then gives each of the
 * eight item views a debouncing listener that forwards to onViewClicked. Each item view is kept so
 * that unbind can detach its listener. unbind works once; a second call throws.
 */
package cn.cyranor.sample.trtc.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class AmrTestActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value is how unbind detects that bindings were already
     * cleared.
     */
    private AmrTestActivity target;

    /**
     * These item views are held only so unbind can remove their click listeners.
     */
    private View item1View;
    private View item2View;
    private View item22View;
    private View item3View;
    private View item4View;
    private View item5View;
    private View item6View;
    private View item7View;

    /**
     * Uses the decor view as the search root, so the activity's content layout must already be set
     * when this constructor runs.
     */
    public AmrTestActivity_ViewBinding(AmrTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AmrTestActivity_ViewBinding(final AmrTestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another type; the quoted string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etUserId = Utils.findRequiredViewAsType(source, R.id.et_userId, "field 'etUserId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.item_1, "method 'onViewClicked'");
        item1View = view;
        // Suppresses rapid repeated clicks, so a double tap does not start the same flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_2, "method 'onViewClicked'");
        item2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_22, "method 'onViewClicked'");
        item22View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_3, "method 'onViewClicked'");
        item3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_4, "method 'onViewClicked'");
        item4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_5, "method 'onViewClicked'");
        item5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_6, "method 'onViewClicked'");
        item6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // item_7 is bound like the others, even though onViewClicked has no case for it.
        view = Utils.findRequiredView(source, R.id.item_7, "method 'onViewClicked'");
        item7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first; after that, a repeated unbind hits
        // the null check and throws.
        AmrTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.etUserId = null;

        // Removing each listener drops the anonymous listener's reference to the activity, and
        // nulling the view drops this binding's reference to it.
        item1View.setOnClickListener(null);
        item1View = null;
        item2View.setOnClickListener(null);
        item2View = null;
        item22View.setOnClickListener(null);
        item22View = null;
        item3View.setOnClickListener(null);
        item3View = null;
        item4View.setOnClickListener(null);
        item4View = null;
        item5View.setOnClickListener(null);
        item5View = null;
        item6View.setOnClickListener(null);
        item6View = null;
        item7View.setOnClickListener(null);
        item7View = null;
    }
}
