/*
 * Checks the buttons of the live test screen, each test opening AmrTestActivity with a typed user
 * id through LiveTestBase.open. Logging in with item_1 comes before item_2, and the AmrCallService
 * that login starts must be created with Robolectric before IM and the live room know the user.
 * The room id used by item_2 and item_22 comes from the user id's hashCode with the sign bit
 * cleared.
 */
package cn.cyranor.sample.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.ui.AmrTCCameraAnchorActivity;
import cn.cyranor.sample.trtc.ui.AmrTestActivity;
import cn.cyranor.sample.ui.app.ui.CreateLiveRoomActivity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.model.ProfileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The live test screen's items. */
public class AmrTestActivityTest extends LiveTestBase {

    @Test
    public void item1LogsInAndTheServiceLogsIntoImAndLiveRoom() {
        // item_1 logs in with the typed id and starts AmrCallService. Robolectric only records
        // that start, so the service is built explicitly below.
        click(open("u18"), R.id.item_1);
        assertTrue(ProfileManager.getInstance().isLogin());
        assertEquals("u18", ProfileManager.getInstance().getUserId());
        assertEquals(AmrCallService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(AmrCallService.class).create();
        assertEquals("u18", V2TIMManager.getInstance().getLoginUser());
        assertEquals("u18", room().getUserId());
        assertEquals("u18", room().getUserName());
    }

    @Test
    public void emptyOrRefusedIdIsShownAndStartsNothing() {
        // An empty id is reported on screen before any login. The id with a space and a hash sign
        // is refused by ProfileManager with ERR_BAD_ID. Neither case leaves a login or a started
        // service.
        AmrTestActivity a = open("");
        click(a, R.id.item_1);
        assertTrue(shows(a.getWindow().getDecorView(), "输入用户ID"));

        ((EditText) a.findViewById(R.id.et_userId)).setText("bad id#");
        click(a, R.id.item_1);
        assertTrue(shows(a.getWindow().getDecorView(), "登录失败:code=" + ProfileManager.ERR_BAD_ID));
        assertFalse(ProfileManager.getInstance().isLogin());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void item2CreatesRoomAndAnExistingIdCountsAsCreated() {
        AmrTestActivity a = open("u19");
        click(a, R.id.item_1);
        Robolectric.buildService(AmrCallService.class).create();
        grantAll();
        // Masking with 0x7fffffff clears the sign bit, so a negative hash still gives a
        // non-negative room id. For u19 the hash is 114013, already positive, so it is used
        // unchanged.
        int id = 0x7fffffff & "u19".hashCode();
        click(a, R.id.item_2);
        assertTrue(toasted("创建房间成功，房间号：[" + id + "]:"));
        assertTrue(listed().contains(String.valueOf(id)));
        // The room is in RoomManager's list but nobody has entered it, so the count is 0, not the
        // -1 of a missing room.
        assertEquals(0, members(id));

        // Clearing toasts makes the next check see only the second tap's toast. That repeat create
        // meets the existing room and still reports success with the same id.
        ShadowToast.reset();
        click(a, R.id.item_2); // RoomManager: -1301 now
        assertTrue(toasted("创建房间成功，房间号：[" + id + "]:"));
    }

    @Test
    public void item22OpensAnchorScreenForOwnRoom() {
        grantAll();
        AmrTestActivity a = open("u20");
        click(a, R.id.item_22);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(AmrTCCameraAnchorActivity.class.getName(), i.getComponent().getClassName());
        // The group id is u20's masked hash, 114035, and the pusher id is the typed user id.
        assertEquals(0x7fffffff & "u20".hashCode(), i.getIntExtra("group_id", 0));
        assertEquals("u20", i.getStringExtra("pusher_id"));
        assertNull(shadowOf(a).getNextStartedActivity()); // once, not once per login
    }

    @Test
    public void item4OpensCreateFormAndItem6ShrinksWindow() {
        AmrTestActivity a = open("");
        click(a, R.id.item_4);
        assertEquals(CreateLiveRoomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.item_6);
        Display d = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = a.getWindow().getAttributes();
        // item_6 sets the window to 40 percent of the display in each dimension, truncated to int,
        // at half opacity. A 1080 by 1920 display would give 432 by 768.
        assertEquals((int) (d.getWidth() * 0.4), p.width);
        assertEquals((int) (d.getHeight() * 0.4), p.height);
        assertEquals(0.5f, p.alpha, 0f);
    }
}
