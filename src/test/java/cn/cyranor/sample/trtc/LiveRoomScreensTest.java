/*
 * Runs the anchor and audience activities through their whole lifecycle with ActivityController.
 * It checks what they leave in the shared live-room state, the RoomManager list and the EventBus.
 * Both tests first call liveLogin and then saveRoom, whose backend id travels in the M_ID extra.
 * The goods list filling with that live's goods shows the screen has loaded, and events are read
 * back by code through the Recorder from LiveTestBase.
 */
package cn.cyranor.sample.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.constant.SwapData;
import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.ui.AmrTCAudienceActivity;
import cn.cyranor.sample.trtc.ui.AmrTCCameraAnchorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The anchor screen and the audience screen. */
public class LiveRoomScreensTest extends LiveTestBase {

    @Test
    public void anchorGoesLiveWithGoodsAndLeavingEndsTheLive() {
        liveLogin("u25");
        String liveId = saveRoom("1,2");
        Intent i = new Intent(app(), AmrTCCameraAnchorActivity.class).putExtra("room_title", "T25")
                .putExtra("group_id", 2501).putExtra("pusher_id", "u25").putExtra("M_ID", liveId);
        ActivityController<AmrTCCameraAnchorActivity> c = Robolectric.buildActivity(AmrTCCameraAnchorActivity.class, i).setup();
        RecyclerView goods = c.get().findViewById(R.id.rv_live_goods);
        // Two goods ids were saved, so two rows mean the goods request has answered.
        idleUntil(() -> goods.getAdapter().getItemCount() == 2);
        // After setup the anchor previews and publishes, sets TCHelper.isLiveing, and its group id
        // becomes both the live room id and a RoomManager entry.
        assertTrue(room().isPreviewing() && room().isPublishing() && TCHelper.isLiveing);
        assertEquals(2501, room().getRoomId());
        assertTrue(listed().contains("2501"));

        c.get().findViewById(R.id.tv_live_close).performClick();
        // Closing and destroying the activity must stop publishing and remove the room (members
        // -1). It must also drop the room from the list and post event 17 carrying the saved live
        // id.
        c.pause().stop().destroy();
        assertFalse(TCHelper.isLiveing || room().isPublishing());
        assertEquals(-1, members(2501));
        assertFalse(listed().contains("2501"));
        assertEquals(liveId, events.last(17).getData());
    }

    @Test
    public void audienceWatchesAndGoodsTapKeepsTheRoomToComeBack() {
        // Room 2601 exists with anchor a26 and no members; the audience screen entering it raises
        // the count to 1.
        anchor("a26", 2601, "R26");
        liveLogin("u26");
        String liveId = saveRoom("3");
        String json = "{\"id\":" + liveId + ",\"room_id\":2601}";
        Intent i = new Intent(app(), AmrTCAudienceActivity.class).putExtra("group_id", 2601)
                .putExtra("pusher_id", "a26").putExtra("M_ID", liveId).putExtra("M_JSON", json);
        ActivityController<AmrTCAudienceActivity> c = Robolectric.buildActivity(AmrTCAudienceActivity.class, i).setup();
        RecyclerView goods = c.get().findViewById(R.id.rv_live_goods);
        idleUntil(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals(1, members(2601));
        assertTrue(room().isPlaying("a26"));

        // Tapping a goods row saves the launch JSON in SwapData.SD_LIVE_DATA_LAST, posts event 16
        // naming app2vue_showGoodsDetail, and finishes. This exit posts no event 18 but still
        // drops the count back to 0.
        row(goods, 0).performClick();
        assertEquals(json, SwapData.SD_LIVE_DATA_LAST);
        assertTrue(String.valueOf(events.last(16).getData()).contains("app2vue_showGoodsDetail"));
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertNull(events.last(18));
        assertEquals(0, members(2601));

        // Rebuilding from the same intent enters the room again; leaving through tv_live_close is
        // the path that posts event 18 with the room id.
        c = Robolectric.buildActivity(AmrTCAudienceActivity.class, i).setup();
        assertEquals(1, members(2601));
        c.get().findViewById(R.id.tv_live_close).performClick();
        c.pause().stop().destroy();
        assertEquals(2601, events.last(18).getData());
        assertEquals(0, members(2601));
    }
}
