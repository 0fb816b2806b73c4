/*
 * Tests the web shell's own behaviour. Back goes back in the page while it has history; otherwise
 * a first press shows a toast and a second finishes every activity. Each of the shell's buttons is
 * checked by the activity, share intent or log line it produces. The tests also cover the page's
 * exit action and opening the shell through its ARouter path.
 */
package cn.cyranor.sample.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.sample.trtc.ui.AmrTestActivity;
import cn.cyranor.sample.ui.web.ui.WebCommonActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** The shell itself: double Back, its buttons, vue2app_exit, the ARouter route. */
public class WebShellTest extends WebTestBase {

    /**
     * A single key-down event, dispatched again for each press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backGoesBackInThePageElseTwiceExits() {
        // A second activity shows that exiting finishes all activities, not only the shell.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        web.setCanGoBack(true);
        activity.dispatchKeyEvent(BACK);
        // While the page has history, Back only calls goBack once and shows no exit toast.
        assertEquals(1, web.getGoBackInvocations());
        assertNotEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        web.setCanGoBack(false);
        activity.dispatchKeyEvent(BACK);
        // Without page history, the first Back only warns and the second finishes the shell and
        // the other activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(BACK);
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void shellButtons() {
        viewWithText("直播测试").performClick();
        assertEquals(AmrTestActivity.class.getName(), started().getComponent().getClassName());

        viewWithText("分享图片").performClick();
        assertEquals("分享的文字内容", shared().getStringExtra(Intent.EXTRA_SUBJECT));
        viewWithText("分享链接").performClick();
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains(ApiUrlConf.BASE_H5_URL));

        weChatProfile("a.png", "o1", "u1");
        viewWithText("微信登录").performClick();
        // The login button logs the profile under the LogUtil tag as the icon, name, openid and
        // unionid joined by "--".
        assertTrue(ShadowLog.getLogsForTag("LogUtil").stream()
                .anyMatch(l -> l.msg.equals("--结果：a.png--Wei--o1--u1")));
    }

    /** The share sheet: a chooser around ACTION_SEND. */
    private static Intent shared() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void pageExitFinishesEveryActivity() {
        // As with Back, the page's exit action must also finish activities outside the shell.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        page("{\"action\":\"vue2app_exit\"}");
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    /** With the activity as context: ARouter keeps the first Application of the JVM, a stale one in later tests. */
    @Test
    public void routeOpensTheShell() {
        ARouter.getInstance().build("/ModuleX_Common_WebView/CommonActivity").navigation(activity);
        idle();
        // The route's path is expected to start WebCommonActivity.
        assertEquals(WebCommonActivity.class.getName(), started().getComponent().getClassName());
    }
}
