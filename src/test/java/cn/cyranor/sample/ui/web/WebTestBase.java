/*
 * Base for the web shell tests. Before each test it resets shared state, grants permissions and
 * starts WebCommonActivity through its full lifecycle. It then finds the WebCommonFragment and the
 * shadowed WebView and drains the started activities. After each test the activity is torn down.
 * Tests act as the page through page(), read the app's answer through reply(), and use helpers to
 * find views, read started intents and save rooms on the backend.
 */
package cn.cyranor.sample.ui.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.trtc.TCHelper;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;
import cn.cyranor.sample.ui.web.ui.WebCommonActivity;
import cn.cyranor.sample.ui.web.ui.WebCommonFragment;
import cn.cyranor.sample.weight.webx5.AndroidInterface;
import cn.cyranor.sample.weight.webx5.SuperWebX5Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.model.ProfileManager;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The shell as a user starts it; the page side is played through the "android" JS object. */
public abstract class WebTestBase extends AppTestBase {
    /**
     * The controller is kept so closeShell can drive the activity through pause, stop and destroy.
     */
    protected ActivityController<WebCommonActivity> controller;
    protected WebCommonActivity activity;
    protected WebCommonFragment fragment;
    protected ShadowWebView web;

    @Before
    public void openShell() {
        // Preferences, the live profile, the live flag and the WeChat profile outlive a single
        // test, so each is reset before the shell starts.
        SPUtils.getInstance().clear();
        ProfileManager.getInstance().logout(null);
        TCHelper.isLiveing = false;
        UMShareAPI.setWeChatProfileForTest(null);
        // Permissions are granted before the activity is built, so whatever it checks at start
        // sees them granted.
        grantAll();
        controller = Robolectric.buildActivity(WebCommonActivity.class).setup();
        idle();
        activity = controller.get();
        fragment = (WebCommonFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SuperWebX5Fragment.class.getName());
        web = shadowOf(webViewOf(fragment));
        while (shadowOf(app()).getNextStartedActivity() != null) ; // the splash on top
    }

    @After
    public void closeShell() {
        UMShareAPI.setWeChatProfileForTest(null);
        controller.pause().stop().destroy();
    }

    /** The page calls android.callAndroid(json). */
    protected void page(String json) {
        ((AndroidInterface) web.getJavascriptInterface("android")).callAndroid(json);
        // Idling the main looper makes the effects the call posts visible as soon as page()
        // returns.
        idle();
    }

    /** The last callByAndroidParam('<json>') the app ran in the page, decoded. */
    protected JSONObject reply() throws JSONException {
        String js = web.getLastEvaluatedJavascript();
        assertNotNull("nothing sent to the page", js);
        assertTrue(js, js.startsWith("callByAndroidParam('") && js.endsWith("')"));
        // "callByAndroidParam('" is 20 characters long, and the last two characters "')" are
        // dropped, leaving the escaped JSON text.
        String s = js.substring(20, js.length() - 2);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A backslash is dropped and the next character kept, with n and r turned into newline
            // and carriage return. For example the text \'a\n becomes 'a and a newline.
            if (c == '\\') {
                c = s.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            b.append(c);
        }
        return new JSONObject(b.toString());
    }

    /**
     * Each call consumes one started intent from the application's queue and returns null once it
     * is empty.
     */
    protected static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A view of the shell showing exactly this text (snackbars, buttons), or null. */
    protected View viewWithText(String text) {
        // Searching the decor view finds both snackbars and the shell's buttons.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // contentEquals compares the text whatever CharSequence type it is, spanned or plain. An
        // exact match is needed, so a longer label containing the text does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The search is depth-first in child order and returns the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A room saved on the backend, as the create-room screen does. */
    protected static CreateRoomBean newRoom(String ownerId) {
        Map<String, Object> m = new HashMap<>();
        m.put("room_name", "Room of " + ownerId);
        // start_time is epoch seconds as text, which the backend parses as a long.
        m.put("start_time", "1700000000");
        m.put("user_id", ownerId);
        m.put("owner_name", "owner" + ownerId);
        // The request goes through the app's own API client, and blockingFirst holds the test
        // until the room is saved.
        return RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestCreateLiveRoom(m).blockingFirst();
    }

    /** The room as the page hands it to the app. */
    protected static JSONObject pageRoom(CreateRoomBean room) throws JSONException {
        CreateRoomBean.DataBean d = room.getData();
        // The ids are sent as strings. The start time and room_status 1 are fixed values, and the
        // cover and avatar are left empty.
        return new JSONObject().put("id", String.valueOf(d.getId())).put("room_id", String.valueOf(d.getRoom_id()))
                .put("room_name", d.getRoom_name()).put("owner_id", d.getOwner_id()).put("owner_name", d.getOwner_name())
                .put("cover_url", "").put("owner_avatar", "").put("f_start_time", "2023-11-15 06:13")
                .put("room_status", "1");
    }

    /** The WeChat profile the sign-in stand-in answers with (a test's own call). */
    protected static void weChatProfile(String image, String openid, String unionid) {
        Map<String, String> profile = new HashMap<>();
        profile.put("profile_image_url", image);
        // The screen name is always "Wei", which the tests expect back.
        profile.put("screen_name", "Wei");
        profile.put("openid", openid);
        profile.put("unionid", unionid);
        UMShareAPI.setWeChatProfileForTest(profile);
    }

    /** room_status the backend keeps for that live id. */
    protected static Object roomStatus(int liveId) {
        // Backend ids start at 1 and grow by one per saved room, and rooms() lists them oldest
        // first, so live id n sits at index n - 1. For example, id 3 is found at index 2.
        return backend.rooms().get(liveId - 1).get("room_status");
    }
}
