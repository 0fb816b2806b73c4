/*
 * Base for the live tests. Before each test it logs the profile out, clears the live flag,
 * destroys every listed room and registers a recorder on the default EventBus; the recorder is
 * unregistered afterwards. TRTCLiveRoom and RoomManager are singletons, so this reset keeps one
 * test's rooms and members out of the next. The static helpers build state (other anchors' rooms,
 * a live login, a saved backend live) and read it back through callbacks that the helpers expect
 * to run before the call returns. The view helpers search view trees for text and lay out
 * RecyclerView rows.
 */
package cn.cyranor.sample.trtc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.trtc.ui.AmrTestActivity;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.RoomManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Live state reset (the live cloud stand-in is static), an EventBus recorder, view helpers. */
public abstract class LiveTestBase extends AppTestBase {
    /**
     * One recorder per test instance, registered in resetLive and unregistered in stopRecording,
     * so it holds only this test's events.
     */
    protected final Recorder events = new Recorder();

    public static class Recorder {
        /**
         * A CopyOnWriteArrayList lets events posted from other threads be added while last
         * iterates.
         */
        final List<MessageEvent<?>> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> e) {
            got.add(e);
        }

        /**
         * Returns the most recent event with the given code, or null if there is none; the loop
         * overwrites found on every match, so the last one wins.
         */
        public MessageEvent<?> last(int code) {
            MessageEvent<?> found = null;
            for (MessageEvent<?> e : got) if (e.getCode() == code) found = e;
            return found;
        }
    }

    @Before
    public void resetLive() {
        // listed() returns a fresh list, so destroying rooms inside the loop does not change what
        // it iterates.
        ProfileManager.getInstance().logout(null);
        TCHelper.isLiveing = false;
        for (String id : listed()) RoomManager.getInstance().destroyRoom(Integer.parseInt(id), "liveRoom", null);
        // Butterknife's debouncing click listener keeps a static enabled flag. Setting it true
        // means a click from an earlier test cannot swallow the first click of this one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        EventBus.getDefault().register(events);
    }

    @After
    public void stopRecording() {
        EventBus.getDefault().unregister(events);
    }

    protected static List<String> listed() {
        List<String> ids = new ArrayList<>();
        // The ids are collected in the callback, so the result holds them only when getRoomList
        // answers before returning; onFailed leaves the list empty.
        RoomManager.getInstance().getRoomList("liveRoom", new RoomManager.GetRoomListCallback() {
            public void onSuccess(List<String> list) { ids.addAll(list); }
            public void onFailed(int code, String msg) { }
        });
        return ids;
    }

    protected static TRTCLiveRoom room() {
        return TRTCLiveRoom.sharedInstance(app());
    }

    /** Another anchor's live room, as its own app makes it. */
    protected static void anchor(String id, int roomId, String name) {
        // Signs in as the other anchor on the same shared room() instance, then creates both the
        // live room and the RoomManager entry that the room list reads.
        room().login(0, id, GenerateTestUserSig.genTestUserSig(id), null, null);
        room().setSelfProfile(id, null, null);
        TRTCLiveRoomDef.TRTCCreateRoomParam p = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        p.roomName = name;
        room().createRoom(roomId, p, null);
        RoomManager.getInstance().createRoom(roomId, "liveRoom", null);
    }

    /** Member count of a live room, -1 when it does not exist. */
    protected static int members(int roomId) {
        int[] n = {-1};
        // The one-element array lets the lambda write the count; -1 remains when no room comes
        // back or the callback never runs.
        room().getRoomInfos(Collections.singletonList(roomId), (c, m, l) -> n[0] = l.isEmpty() ? -1 : l.get(0).memberCount);
        return n[0];
    }

    /** The live login the app does before a room: TCHelper, then the started service. */
    protected static void liveLogin(String id) {
        // TCHelper uses SP_ID when no login is saved, so it is written first; a failed login
        // throws at once and fails the test.
        SPUtils.getInstance().put("SP_ID", id);
        TCHelper.login4TC(app(), new TCHelper.ActionCallback() {
            public void onSuccess() { }
            public void onFailed(int code, String msg) { throw new AssertionError(msg); }
        });
        // The service TCHelper starts is only recorded, so it is created here to finish the IM and
        // room login.
        Robolectric.buildService(AmrCallService.class).create();
    }

    /** A live on the shop backend with these goods; returns its id (M_ID). */
    protected static String saveRoom(String goodsIds) {
        Map<String, Object> m = new HashMap<>();
        m.put("room_name", "live");
        m.put("user_id", "2");
        // start_time is whole seconds, for example 12345 ms gives 12.
        m.put("start_time", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("goods_ids", goodsIds);
        // blockingFirst waits for the backend reply; the returned id is turned into the string the
        // screens take as M_ID.
        return String.valueOf(RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestCreateLiveRoom(m).blockingFirst().getData().getId());
    }

    protected static AmrTestActivity open(String typedId) {
        AmrTestActivity a = Robolectric.buildActivity(AmrTestActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_userId)).setText(typedId);
        return a;
    }

    protected static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the queued main-looper work so the click's effects are visible to the next
        // assertion.
        idle();
    }

    protected static boolean shows(View v, String part) {
        // Depth-first search that returns true as soon as any TextView in the tree contains the
        // text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }

    protected static boolean toasted(String part) {
        Toast t = ShadowToast.getLatestToast();
        // Looks only at the latest toast, so callers reset ShadowToast when an earlier toast could
        // match.
        return t != null && shows(t.getView(), part);
    }

    /** Lays the list out and returns the row at that position. */
    protected static View row(RecyclerView rv, int pos) {
        // An explicit measure and layout at 1080 by 1920 binds the visible view holders. A
        // position without a holder makes the return line throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
