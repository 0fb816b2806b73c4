/*
 * Checks the live reminder service. start requests StartLiveRoomService, which runs in the
 * foreground with its reminder notification, and startTime hands it a room JSON. When that room's
 * start time has passed, the service posts event 19 with the parsed CreateRoomBean, and the thread
 * named after the room ends.
 */
package cn.cyranor.sample.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import cn.cyranor.sample.trtc.AmrCallService;
import cn.cyranor.sample.trtc.LiveTestBase;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The reminder service (item_5, or after CreateLiveRoomActivity's saveRoom). */
public class StartLiveRoomServiceTest extends LiveTestBase {

    @Test
    public void foregroundReminderPostsEvent19AtStartTime() {
        StartLiveRoomService.start(app());
        assertEquals(StartLiveRoomService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        StartLiveRoomService s = Robolectric.buildService(StartLiveRoomService.class).create().get();
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertTrue(n.extras.getString(Notification.EXTRA_TITLE).endsWith("直播提醒服务"));

        String json = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"id\":23,\"room_id\":2301,\"room_name\":\"R23\",\"owner_id\":\"2\","
                + "\"cover_url\":\"" + backend.baseUrl() + "uploads/none.jpg\",\"start_time\":" + (System.currentTimeMillis() / 1000 - 60) + "}}";
        StartLiveRoomService.startTime(app(), json);
        // startTime also starts AmrCallService before the reminder fires.
        assertEquals(AmrCallService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        idleUntil(() -> events.last(19) != null);
        assertEquals(2301, ((CreateRoomBean) events.last(19).getData()).getData().getRoom_id());
        // and no thread stays behind for it
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("【R23】")));
    }
}
