/*
 * Shows one image under a toolbar. initView looks up the image view, then initData sets up the
 * toolbar and has Glide load the URL from the launching intent's "extUrl" extra into that view.
 */
package cn.cyranor.sample.ui.app.ui;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.cyranor.library.base.imageloader.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.sample.R;

import com.bumptech.glide.Glide;

public class PhotoActivity extends BaseActivity {
    private String extUrl;
    private ImageView iv_splash;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public int getContentView() {
        return R.layout.activity_image;
    }
    @Override
    public void initView() {
        iv_splash = findViewById(R.id.iv_splash);
    }
    @Override
    public void initData() {
        initToolbar(toolbar,"",R.color.fontWhite);
        // getExtras() is dereferenced directly, so the activity must be started with extras. A
        // missing "extUrl" key yields an empty string, which is still handed to Glide.
        extUrl = getIntent().getExtras().getString("extUrl","");
        Glide.with(mContext )
                .load(extUrl)
                .apply(GlideUtil.initOptions())
                .into(iv_splash);
    }

    /**
     * Overrides the base version to always use the white back arrow and to resolve the title
     * colour from a colour resource id. It then installs the toolbar as the support action bar.
     */
    @Override
    protected void initToolbar(Toolbar toolbar, CharSequence title, int fontColor) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, fontColor));
        setSupportActionBar(toolbar);
    }


}
