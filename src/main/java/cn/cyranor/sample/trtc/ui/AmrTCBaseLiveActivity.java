/*
 * Shared base for the anchor and viewer live-room pages. initView reads the launch extras into
 * protected fields, gets the TRTCLiveRoom from sharedInstance, binds the title, anchor label and
 * close button, and attaches an empty goods adapter. Both subclasses read those fields in their
 * initData. requestLiveShop fetches this live session's goods by live_id on an IO thread. It fills
 * the adapter on the main thread without a loading dialog.
 */
package cn.cyranor.sample.trtc.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.app.adapter.LiveShopAdapter;
import cn.cyranor.sample.ui.app.beans.LiveShopBean;

import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播/观众直播间共用：读取参数（room_title, group_id, pusher_id, pusher_name, cover_pic, M_ID, M_JSON），
 * 视频区、标题、关闭按钮和本场直播的商品列表。封面/头像图片不加载。
 */
public abstract class AmrTCBaseLiveActivity extends BaseActivity {
    /**
     * Subclasses use it to enter or create the room, play or publish, and tear down.
     */
    protected TRTCLiveRoom mLiveRoom;
    protected TXCloudVideoView mVideoView;
    protected LiveShopAdapter mAdapter;
    protected String mTitle, mPusherId, mPusherName, mCoverPic, mId, mJson;
    /**
     * Room number from the group_id extra.
     */
    protected int mRoomId;

    @Override
    public int getContentView() {
        return R.layout.activity_live_room;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("room_title");
        // getIntExtra returns 0 when the extra is absent or was stored as another type, such as a
        // String.
        mRoomId = intent.getIntExtra("group_id", 0);
        mPusherId = intent.getStringExtra("pusher_id");
        mPusherName = intent.getStringExtra("pusher_name");
        mCoverPic = intent.getStringExtra("cover_pic");
        mId = intent.getStringExtra("M_ID");
        // Kept as the raw string; the viewer page saves it to SwapData when leaving for goods.
        mJson = intent.getStringExtra("M_JSON");
        mLiveRoom = TRTCLiveRoom.sharedInstance(this);

        mVideoView = findViewById(R.id.video_live);
        ((TextView) findViewById(R.id.tv_live_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_live_anchor)).setText(getString(R.string.live_room_anchor, mPusherName == null ? "" : mPusherName));
        // Closing only finishes the page; each subclass does its room teardown in onDestroy.
        findViewById(R.id.tv_live_close).setOnClickListener(v -> finish());
        RecyclerView rvGoods = findViewById(R.id.rv_live_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LiveShopAdapter();
        rvGoods.setAdapter(mAdapter);
    }

    /**
     * 本场直播的商品（没有直播 id 时没有商品）
     */
    protected void requestLiveShop() {
        // Without M_ID there is no session to query, so no request is made and the list stays
        // empty.
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", mId);
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestLiveShop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, false, true, new ObserverResponseListener<LiveShopBean>() {
                    @Override
                    public void onNext(LiveShopBean bean) {
                        // 1 is the success code here; any other code shows the server's msg as a
                        // Snackbar.
                        if (bean.getCode() != 1) {
                            SnackBarUtils.showSnackBar(AmrTCBaseLiveActivity.this, bean.getMsg());
                        } else if (bean.getData() != null) {
                            mAdapter.setNewData(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a toast chosen by exception type; the goods list is left
                        // unchanged.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}
