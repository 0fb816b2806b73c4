/*
 * Base activity that sets up each screen in a fixed order: it inflates the subclass's layout,
 * binds ButterKnife views, colors the status bar, registers with the default EventBus when the
 * concrete class carries BindEventBus, then calls initView before initData. Subclasses supply the
 * layout id and the two init hooks. The toolbar helpers and onOptionsItemSelected work together so
 * the toolbar's back arrow finishes the activity. A pressed back key also finishes the activity
 * directly.
 */
package cn.cyranor.library.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.cyranor.library.R;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.baixiaohu.permission.PermissionActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends PermissionActivity {
    protected Context mContext;
    protected Bundle savedInstanceState;
    protected View viewRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // Inflated with no parent and kept in viewRoot so subclasses can reach the root view;
        // setContentView then attaches it.
        viewRoot = LayoutInflater.from(this).inflate(getContentView(), null);
        setContentView(viewRoot);

        // mContext is assigned only here, before initView, and initToolbar reads it, so
        // initToolbar must be called from initView or later.
        mContext = this;
        // Binding must come after setContentView so annotated views can be found, and before
        // initView so those fields are already set.
        ButterKnife.bind(this);
        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        StateAppBar.setStatusBarLightMode(this, true);

        // getClass() is the concrete subclass, so the annotation is read there; onDestroy repeats
        // the same check, which keeps register and unregister paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(BaseActivity.this);
        }

        //初始化
        initView();
        initData();

        // This runs after initData, so being offline only shows a toast and does not stop
        // initialisation.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络是否连接");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(BaseActivity.this);
        }

        initLeakCanary();
    }

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // setSupportActionBar in initToolbar makes the toolbar's navigation click arrive here as
        // android.R.id.home.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Every back key event is consumed here and finishes the activity, so views and
            // onBackPressed never receive it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            // On any exception the event falls back to default dispatch.
            e.printStackTrace();
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 初始化 toolbar
     *
     * @param toolbar   toolbar
     * @param title     toolbar 标题
     */
    protected void initToolbar(Toolbar toolbar, CharSequence title) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.toolbarFontColor));
        setSupportActionBar(toolbar);
    }

    /**
     * 初始化 toolbar
     *
     * @param toolbar   toolbar
     * @param title     toolbar 标题
     * @param colorId   toolbar字体颜色
     */
    protected void initToolbar(Toolbar toolbar, CharSequence title, int colorId) {
        // colorId is a color resource id that ContextCompat resolves, not a raw ARGB value.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, colorId));
        setSupportActionBar(toolbar);
    }

    private void initLeakCanary() {
    }

}
