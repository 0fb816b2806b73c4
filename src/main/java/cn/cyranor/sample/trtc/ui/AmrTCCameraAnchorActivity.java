/*
 * Anchor side of the live room. initData creates the room with the title and cover. On success it
 * registers the room with RoomManager, starts the camera preview and publishes a stream named
 * after the pusher id; the goods list loads meanwhile. mLive gates the teardown in onDestroy.
 * onDestroy also clears the global live flag and posts event 17 when a live id is present.
 */
package cn.cyranor.sample.trtc.ui;

import android.text.TextUtils;

import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.TCHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.login.model.RoomManager;

/**
 * 主播直播间：创建（或重新进入自己的）直播间 group_id，预览并推流；离开（返回键/关闭）时结束直播，
 * 有直播 id（M_ID）时发事件 17 让后台关闭该直播。
 */
public class AmrTCCameraAnchorActivity extends AmrTCBaseLiveActivity {
    private boolean mLive;

    @Override
    public void initData() {
        TRTCLiveRoomDef.TRTCCreateRoomParam param = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        param.roomName = mTitle;
        param.coverUrl = mCoverPic;
        mLiveRoom.createRoom(mRoomId, param, (code, msg) -> {
            // On failure the page closes; mLive is still false, so onDestroy skips stopping a
            // stream that never started.
            if (code != 0) {
                LogUtil.e("创建直播间失败:code=" + code + ",msg=" + msg);
                ToastUtils.showLong(getString(R.string.trtcliveroom_error_create_live_room, msg));
                finish();
                return;
            }
            mLive = true;
            TCHelper.isLiveing = true;
            // 登记到直播间列表，已有也算
            RoomManager.getInstance().createRoom(mRoomId, "liveRoom", null);
            mLiveRoom.startCameraPreview(true, mVideoView, null);
            // The stream id is the pusher id plus "_stream"; for example, "u1" publishes
            // "u1_stream".
            mLiveRoom.startPublish(mPusherId + "_stream", null);
        });
        requestLiveShop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the start in reverse: stop publishing, stop the preview, then destroy the room
        // and unregister it.
        if (mLive) {
            mLive = false;
            mLiveRoom.stopPublish(null);
            mLiveRoom.stopCameraPreview();
            mLiveRoom.destroyRoom(null);
            RoomManager.getInstance().destroyRoom(mRoomId, "liveRoom", null);
        }
        // Reset even when room creation failed.
        TCHelper.isLiveing = false;
        if (!TextUtils.isEmpty(mId)) {
            EventBusUtils.sendMessageEvent(17, mId);
        }
        super.onDestroy();
    }
}
