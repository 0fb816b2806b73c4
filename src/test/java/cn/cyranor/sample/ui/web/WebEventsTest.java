/*
 * Covers live rooms entered from the page and the EventBus codes the live screens send the shell.
 * Opening the signed-in user's own room asks for confirmation, starts the anchor screen and moves
 * the backend room status to 2. Another owner's room opens the audience screen directly. Codes 16
 * to 18 end in replies to the page, while 19 and 21 open confirmation dialogs.
 */
package cn.cyranor.sample.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.sample.trtc.ui.AmrTCAudienceActivity;
import cn.cyranor.sample.trtc.ui.AmrTCCameraAnchorActivity;
import cn.cyranor.sample.ui.app.StartLiveRoomService;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;

import com.blankj.utilcode.util.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Live rooms entered from the page, and the events the live screens send the shell. */
public class WebEventsTest extends WebTestBase {

    /** Clicks "确定" on the newest dialog, after checking its message. */
    private static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The actual message is passed as the assertion text, so a failure shows what the dialog
        // said.
        assertTrue(shadowOf(d).getMessage().toString(), shadowOf(d).getMessage().toString().contains(message));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the caller checks its effects.
        idle();
    }

    @Test
    public void enterLiveRoom() throws Exception {
        // SP_ID matches the room owner, which makes this the user's own room.
        SPUtils.getInstance().put("SP_ID", "21");
        CreateRoomBean own = newRoom("21");
        JSONObject room = pageRoom(own);
        page("{\"action\":\"vue2app_centerLiveRoom\",\"data\":" + room + "}");
        confirm("开始直播后");
        idleFor(1000);
        Intent in = started();
        assertEquals(AmrTCCameraAnchorActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(own.getData().getRoom_id(), in.getIntExtra("group_id", 0));
        assertEquals(room.getString("id"), in.getStringExtra("M_ID"));
        // The backend status update happens asynchronously, so the test waits until room_status
        // reads 2.
        idleUntil(() -> Integer.valueOf(2).equals(roomStatus(own.getData().getId())));

        // Owner 22 differs from the signed-in 21, so no dialog appears and the audience screen
        // starts.
        JSONObject other = pageRoom(newRoom("22"));
        page("{\"action\":\"vue2app_centerLiveRoom\",\"data\":" + other + "}");
        idleFor(1000);
        in = started();
        assertEquals(AmrTCAudienceActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(other.getInt("room_id"), in.getIntExtra("group_id", 0));
    }

    @Test
    public void liveEventsReachThePage() throws Exception {
        // Code 16 passes its JSON string on to the page, so its data 5 comes back unchanged.
        EventBusUtils.sendMessageEvent(16, "{\"action\":\"app2vue_showGoodsDetail\",\"data\":5}");
        assertEquals(5, reply().getInt("data"));

        CreateRoomBean room = newRoom("23");
        int id = room.getData().getId();
        // Code 17 with the live id triggers three effects: a destroyLiveRoom reply, a stop of
        // StartLiveRoomService and, asynchronously, room status 3.
        EventBusUtils.sendMessageEvent(17, String.valueOf(id));
        assertEquals("app2vue_destroyLiveRoom", reply().getString("action"));
        assertEquals(StartLiveRoomService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        idleUntil(() -> Integer.valueOf(3).equals(roomStatus(id)));

        // Code 18 takes the room's room_id and answers the page with exitLiveRoom.
        EventBusUtils.sendMessageEvent(18, room.getData().getRoom_id());
        assertEquals("app2vue_exitLiveRoom", reply().getString("action"));
    }

    @Test
    public void liveEventsOpenDialogs() throws Exception {
        SPUtils.getInstance().put("SP_ID", "24");
        CreateRoomBean room = newRoom("24");
        // Code 19 carries the whole room bean. Confirming the appointment-time dialog starts the
        // anchor screen for that room.
        EventBusUtils.sendMessageEvent(19, room);
        idle();
        confirm("已到预约时间");
        idleFor(1000);
        Intent in = started();
        assertEquals(AmrTCCameraAnchorActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(room.getData().getRoom_id(), in.getIntExtra("group_id", 0));

        // Code 21 needs no payload: it opens a login-expired dialog, and confirming it sends
        // toLogin to the page.
        EventBusUtils.sendMessageEvent(21, null);
        confirm("登录过期");
        assertEquals("app2vue_toLogin", reply().getString("action"));
    }
}
