package cn.cyranor.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.base.app.LibApplication;
import cn.cyranor.library.base.imageloader.GlideImageLoader;
import cn.cyranor.library.utils.AppManager;
import cn.cyranor.sample.base.app.BaseApplication;
import cn.cyranor.sample.ui.app.ui.SplashActivity;
import cn.cyranor.sample.ui.web.ui.WebCommonFragment;
import cn.cyranor.sample.weight.webx5.SuperWebX5Fragment;

import com.lzy.imagepicker.ImagePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's start: the manifest's Application and launcher activity, as a device
 * would start them; prints what the launcher shows.
 */
public class StartTest extends AppTestBase {

    @Test
    public void appStartsOnTheShopShell() throws Exception {
        assertTrue(app() instanceof BaseApplication);
        assertSame(app(), LibApplication.getInstance());
        assertTrue(ImagePicker.getInstance().getImageLoader() instanceof GlideImageLoader);

        grantAll();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends FragmentActivity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();

        WebCommonFragment fragment = (WebCommonFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SuperWebX5Fragment.class.getName());
        assertNotNull(fragment);
        ShadowWebView web = shadowOf(webViewOf(fragment));
        assertEquals(ApiUrlConf.BASE_H5_URL, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("android"));
        Intent onTop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), onTop.getComponent().getClassName());
        assertSame(activity, AppManager.getAppManager().currentActivity());

        System.out.println("launcher: " + launcher.getName());
        System.out.println("web view loaded: " + web.getLastLoadedUrl());
        System.out.println("JS object registered: android -> " + web.getJavascriptInterface("android").getClass().getName());
        System.out.println("opened on top: " + onTop.getComponent().getClassName());
    }
}
