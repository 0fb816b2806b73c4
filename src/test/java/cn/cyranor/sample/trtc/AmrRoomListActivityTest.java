/*
 * Drives the room-list screen from start to finish. Two anchors create live rooms through the
 * shared helpers, and item_3 on the test screen starts AmrRoomListActivity. The test then checks
 * the rows, a manual refresh, and which screen a tap opens. Rooms and members live in the shared
 * TRTCLiveRoom instance, so each enterRoom call raises the member count that the list later reads.
 */
package cn.cyranor.sample.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.ui.AmrRoomListActivity;
import cn.cyranor.sample.trtc.ui.AmrTCAudienceActivity;
import cn.cyranor.sample.trtc.ui.AmrTCCameraAnchorActivity;
import cn.cyranor.sample.trtc.ui.AmrTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** item_3 opens the room list; rows, pull to refresh, tap → anchor (own) or audience. */
public class AmrRoomListActivityTest extends LiveTestBase {

    @Test
    public void listsRoomsRefreshesAndOpensOwnOrOthersRoom() {
        anchor("a21", 2111, "Room A");
        // One viewer enters room 2111 so its row reads one watcher; room 2112 is created after
        // this and stays empty.
        room().enterRoom(2111, null);
        anchor("u21", 2112, "Room U");
        // The typed id u21 is the owner of room 2112, and the final taps expect that row to open
        // the anchor screen rather than the audience screen.
        AmrTestActivity t = open("u21");
        click(t, R.id.item_3);
        Intent list = shadowOf(t).getNextStartedActivity();
        assertEquals(AmrRoomListActivity.class.getName(), list.getComponent().getClassName());

        grantAll();
        AmrRoomListActivity a = Robolectric.buildActivity(AmrRoomListActivity.class, list).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Room 2111 is expected at position 0 and room 2112 at position 1, which the row checks
        // below depend on.
        assertEquals(2, rv.getAdapter().getItemCount());
        View other = row(rv, 0);
        assertTrue(shows(other, "Room A") && shows(other, "a21") && shows(other, "1人观看"));
        assertTrue(shows(row(rv, 1), "Room U"));

        room().enterRoom(2111, null);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling onRefresh
        // directly reloads the list without a swipe, so the second enterRoom shows as two
        // watchers.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(a.findViewById(R.id.srw_layout), "mListener").onRefresh();
        assertTrue(shows(row(rv, 0), "2人观看"));

        // Row 1 is u21's own room 2112, so the tap starts the anchor screen with that group id.
        // Row 0 starts the audience screen and also carries the pusher id a21.
        row(rv, 1).performClick();
        Intent own = shadowOf(a).getNextStartedActivity();
        assertEquals(AmrTCCameraAnchorActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(2112, own.getIntExtra("group_id", 0));
        row(rv, 0).performClick();
        Intent watch = shadowOf(a).getNextStartedActivity();
        assertEquals(AmrTCAudienceActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(2111, watch.getIntExtra("group_id", 0));
        assertEquals("a21", watch.getStringExtra("pusher_id"));
    }
}
