/*
 * Viewer side of the live room. initData enters the room asynchronously and starts playing the
 * anchor's stream. It then wires the goods list so a tap hands off to the goods page, and loads
 * the list. mEntered and mToGoods record what happened, so onDestroy knows whether to leave the
 * room and whether to post the exit event.
 */
package cn.cyranor.sample.trtc.ui;

import cn.cyranor.library.constant.SwapData;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.app.beans.LiveShopBean;
import cn.cyranor.sample.ui.web.QuickCallJsUtil;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 观众直播间：进入直播间 group_id 并播放主播 pusher_id；点商品时记下直播间（M_JSON）、让页面显示商品详情后离开；
 * 其他离开方式发事件 18（观众退出直播间）。
 */
public class AmrTCAudienceActivity extends AmrTCBaseLiveActivity {
    private boolean mEntered;
    /** 去看商品详情：看完由页面带回直播间，不算退出 */
    private boolean mToGoods;

    @Override
    public void initData() {
        mLiveRoom.enterRoom(mRoomId, (code, msg) -> {
            // Any non-zero code is a failure: the page closes, and onDestroy skips the room
            // teardown because mEntered is still false.
            if (code != 0) {
                ToastUtils.showLong(getString(R.string.live_room_enter_fail, msg));
                finish();
                return;
            }
            mEntered = true;
            mLiveRoom.startPlay(mPusherId, mVideoView, null);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveShopBean.DataBean item = (LiveShopBean.DataBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Written to static shared state before finishing, so the room's data outlives this
            // Activity.
            SwapData.SD_LIVE_DATA_LAST = mJson;
            // Set before finish(), so onDestroy does not post event 18.
            mToGoods = true;
            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_showGoodsDetail, 0, item.getId(), "查看商品详情"));
            finish();
        });
        requestLiveShop();
    }

    @Override
    protected void onDestroy() {
        // Stop and exit run only once, and only after a successful enter.
        if (mEntered) {
            mEntered = false;
            mLiveRoom.stopPlay(mPusherId, null);
            mLiveRoom.exitRoom(null);
        }
        if (!mToGoods) {
            EventBusUtils.sendMessageEvent(18, mRoomId);
        }
        super.onDestroy();
    }
}
