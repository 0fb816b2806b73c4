/*
 * Exercises the shell's JS bridge. Each test plays the page by passing a JSON message with an
 * "action" to page(). It then checks what the app did: SPUtils keys, the live profile login,
 * started intents and snackbar text. The answer the app evaluated back in the page is read through
 * reply() as an app2vue_* envelope with errCode and data. Each test starts from the state
 * WebTestBase resets: cleared preferences, a logged-out profile and no WeChat profile.
 */
package cn.cyranor.sample.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.constant.SwapData;
import cn.cyranor.sample.trtc.ui.AmrTCAudienceActivity;
import cn.cyranor.sample.ui.app.ui.CreateLiveRoomActivity;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.liteav.login.model.ProfileManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The bridge and its rules: the page calls the app, the app answers the page. */
public class WebBridgeTest extends WebTestBase {

    @Test
    public void getUserInfo() throws Exception {
        page("{\"action\":\"vue2app_getUserInfo\"}");
        // With the preferences just cleared there is no user to report, so the app answers errCode
        // -1.
        assertEquals(-1, reply().getInt("errCode"));
        SPUtils.getInstance().put("SP_TOKEN", "t1");
        SPUtils.getInstance().put("SP_ID", "7");
        SPUtils.getInstance().put("SP_NAME", "Ann");
        SPUtils.getInstance().put("SP_AVATAR", "a.png");
        SPUtils.getInstance().put("SP_PHONE", "138");
        page("{\"action\":\"vue2app_getUserInfo\"}");
        JSONObject r = reply();
        assertEquals("app2vue_getUserInfo", r.getString("action"));
        assertEquals(0, r.getInt("errCode"));
        JSONObject d = r.getJSONObject("data");
        // The five fields are joined with "|", so a single assertion checks every value and which
        // key it came from.
        assertEquals("t1|7|Ann|a.png|138", d.getString("token") + "|" + d.getString("user_id") + "|"
                + d.getString("user_name") + "|" + d.getString("avatar") + "|" + d.getString("mobile"));
    }

    @Test
    public void saveUserInfo() {
        // The page sends "nickname", and the test expects it to land under SP_NAME.
        page("{\"action\":\"vue2app_saveUserInfo\",\"data\":{\"token\":\"t2\",\"user_id\":\"8\","
                + "\"nickname\":\"Bo\",\"avatar\":\"b.png\",\"mobile\":\"139\"}}");
        SPUtils sp = SPUtils.getInstance();
        assertEquals("t2|8|Bo|b.png|139", sp.getString("SP_TOKEN") + "|" + sp.getString("SP_ID") + "|"
                + sp.getString("SP_NAME") + "|" + sp.getString("SP_AVATAR") + "|" + sp.getString("SP_PHONE"));
    }

    @Test
    public void cleanUserInfo() {
        SPUtils.getInstance().put("SP_TOKEN", "t3");
        SPUtils.getInstance().put("SP_ID", "9");
        // Creating a room with SP_ID set is used only to get ProfileManager logged in, so the
        // clean step has a login to undo.
        page("{\"action\":\"vue2app_createLiveRoom\"}"); // logs the live profile in
        assertTrue(ProfileManager.getInstance().isLogin());
        page("{\"action\":\"vue2app_cleanUserInfo\"}");
        // Concatenating both values means the assertion passes only when both keys read back
        // empty.
        assertEquals("", SPUtils.getInstance().getString("SP_TOKEN") + SPUtils.getInstance().getString("SP_ID"));
        assertFalse(ProfileManager.getInstance().isLogin());
        assertEquals("", ProfileManager.getInstance().getUserId());
    }

    @Test
    public void createLiveRoom() throws Exception {
        page("{\"action\":\"vue2app_createLiveRoom\"}");
        // Without SP_ID, room creation fails three ways: the app sends the page a getUserInfo
        // action, shows the retry snackbar and starts no activity.
        assertEquals("app2vue_getUserInfo", reply().getString("action"));
        assertNotNull(viewWithText("创建直播间失败，请重试"));
        assertNull(started());
        SPUtils.getInstance().put("SP_ID", "10");
        page("{\"action\":\"vue2app_createLiveRoom\"}");
        assertEquals(CreateLiveRoomActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void exitGoodsDetail() throws Exception {
        SPUtils.getInstance().put("SP_ID", "11");
        // newRoom saves a room on the backend, and pageRoom reshapes it into the JSON the page
        // would send.
        JSONObject room = pageRoom(newRoom("12"));
        // Keeping this room as the last live room is what sends an exit from goods detail back to
        // that room's audience screen.
        SwapData.SD_LIVE_DATA_LAST = room.toString();
        page("{\"action\":\"vue2app_exitGoodsDetail\",\"data\":{\"room_id\":\"" + room.getString("room_id") + "\"}}");
        // Up to one second of posted main-looper work runs before the started intent is read.
        idleFor(1000);
        Intent in = started();
        assertEquals(AmrTCAudienceActivity.class.getName(), in.getComponent().getClassName());
        // The group_id extra is an int while the page sent room_id as text, so the app is expected
        // to parse it.
        assertEquals(room.getInt("room_id"), in.getIntExtra("group_id", 0));
        assertEquals(room.toString(), in.getStringExtra("M_JSON"));

        // Loading about:blank resets the last loaded URL, so the next assertion only passes if the
        // app itself loads the start page.
        webViewOf(fragment).loadUrl("about:blank");
        // The room_id does not match the kept room, so no activity starts and the H5 start page is
        // loaded.
        page("{\"action\":\"vue2app_exitGoodsDetail\",\"data\":{\"room_id\":\"1\"}}"); // another room: start page
        idleFor(1000);
        assertNull(started());
        assertEquals(ApiUrlConf.BASE_H5_URL, web.getLastLoadedUrl());
        webViewOf(fragment).loadUrl("about:blank");
        SwapData.SD_LIVE_DATA_LAST = ""; // no room kept
        // The same start-page result is expected when no last room is kept at all.
        page("{\"action\":\"vue2app_exitGoodsDetail\",\"data\":{\"room_id\":\"1\"}}");
        assertEquals(ApiUrlConf.BASE_H5_URL, web.getLastLoadedUrl());
    }

    @Test
    public void shareUrlAndImage() {
        // The shared URL points at the local backend, so anything the app fetches for the share
        // resolves in the test.
        String url = backend.baseUrl() + "h5/goods.html";
        page("{\"action\":\"vue2app_shareWebUrl\",\"data\":{\"webUrl\":\"" + url + "\",\"goodsUrl\":\"\","
                + "\"title\":\"T\",\"description\":\"D\"}}");
        // The share text is the title, the description and the URL, one per line.
        assertEquals("T\nD\n" + url, shareText());
        // A snackbar tells the user the share content is being prepared.
        assertNotNull(viewWithText("分享内容生成中，请稍等..."));
        String img = backend.baseUrl() + "uploads/qr.png";
        // The image share carries only the title and the image URL.
        page("{\"action\":\"vue2app_shareImageUrl\",\"data\":{\"ImageUrl\":\"" + img + "\",\"title\":\"Q\"}}");
        assertEquals("Q\n" + img, shareText());
    }

    /**
     * Consumes the next started activity, expects a chooser wrapping an ACTION_SEND intent, and
     * returns that intent's text.
     */
    private static String shareText() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void weChatLogin() throws Exception {
        page("{\"action\":\"vue2app_weChatLogin\"}");
        JSONObject r = reply();
        assertEquals("app2vue_weChatLogin", r.getString("action"));
        // No WeChat profile has been set yet, so login reports errCode -1.
        assertEquals(-1, r.getInt("errCode"));
        weChatProfile("w.png", "o2", "u2");
        page("{\"action\":\"vue2app_weChatLogin\"}");
        r = reply();
        assertEquals(0, r.getInt("errCode"));
        JSONObject d = r.getJSONObject("data");
        // "Wei" is the screen name weChatProfile always sets.
        assertEquals("w.png|Wei|o2|u2", d.getString("iconurl") + "|" + d.getString("name") + "|"
                + d.getString("openid") + "|" + d.getString("unionid"));
    }

    @Test
    public void uploadImage() throws Exception {
        page("{\"action\":\"vue2app_uploadImage\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the upload choice list is the album entry, and clicking it opens the picker
        // for a result.
        assertEquals("相册", dialog.getListView().getAdapter().getItem(1).toString());
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A real 40x30 JPEG is written to the cache dir, so the app has a decodable file to
        // upload.
        File jpeg = new File(app().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        ImageItem item = new ImageItem();
        item.path = jpeg.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Request code 1004 and the "extra_result_items" list of one ImageItem play the picker's
        // answer.
        shadowOf(activity).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", items));
        // The upload finishes off the main thread, so the test waits until something has been
        // evaluated in the page.
        idleUntil(() -> web.getLastEvaluatedJavascript() != null);
        JSONObject r = reply();
        assertEquals("app2vue_uploadImage", r.getString("action"));
        assertEquals(0, r.getInt("errCode"));
        // The reply data is the URL the backend gave the stored file under uploads/.
        assertTrue(r.getString("data"), r.getString("data").startsWith(backend.baseUrl() + "uploads/"));
    }

    @Test
    public void cacheSize() throws Exception {
        // 2048 bytes in the cache dir make the reported cache size something other than "0B".
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "c.bin"))) {
            out.write(new byte[2048]);
        }
        page("{\"action\":\"vue2app_getCacheSize\"}");
        JSONObject r = reply();
        assertEquals("app2vue_cacheSize", r.getString("action"));
        assertNotEquals("0B", r.getString("data"));
        page("{\"action\":\"vue2app_cleanCacheSize\"}");
        // After cleaning, the size the app reports is "0B".
        assertEquals("0B", reply().getString("data"));
    }

    @Test
    public void badMessagesAreIgnoredAndRepliesKeepTheEnvelope() throws Exception {
        // Malformed JSON, a message without an action and an unknown action must each be dropped.
        // Nothing has been evaluated in the page since the shell opened.
        page("{not json");
        page("{\"data\":{}}");
        page("{\"action\":\"vue2app_unknown\"}");
        assertNull(web.getLastEvaluatedJavascript());

        JSONObject r = new JSONObject(QuickCallJsUtil.getJson("a1", 5, "d", "m"));
        // getJson builds an envelope of exactly four keys, checked here for both count and values.
        assertEquals(4, r.length());
        assertEquals("a1|5|d|m", r.getString("action") + "|" + r.get("errCode") + "|" + r.get("data") + "|" + r.getString("msg"));
    }
}
