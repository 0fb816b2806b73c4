/*
 * Shows the live rooms and opens a screen for the one tapped. initData builds the toolbar and
 * adapter before asking for permissions, and a grant starts the first loadData; a swipe refresh
 * runs it again. loadData fetches room ID strings from RoomManager, turns them into integers, asks
 * TRTCLiveRoom for each room's details and copies them into mRoomInfoList, which the adapter
 * displays. A room whose anchor ID equals the signed-in user's ID opens the anchor screen; any
 * other room opens the audience screen with the same extras.
 */
package cn.cyranor.sample.trtc.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.constant.Constant;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.MPermissionUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.adapter.AmrRoomListAdapter;
import cn.cyranor.sample.trtc.beans.AmrRoomInfo;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.RoomManager;

import java.util.ArrayList;
import java.util.List;

public class AmrRoomListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar                                               toolbar;
    @BindView(R.id.rv_list)
    RecyclerView                                          rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout                                    swrLayout;

    /**
     * Shared by both loadData callbacks and handed to the adapter; it is cleared before each
     * refill so repeated refreshes do not add duplicates.
     */
    private List<AmrRoomInfo>   mRoomInfoList = new ArrayList<>();
    private AmrRoomListAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_common_refresh_list;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "直播间列表");
        initAdapter();
        requestPermission();
    }

    private void requestPermission() {
        // Below Android M nothing is requested and this path starts no load, so the list fills
        // only after a swipe refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)MPermissionUtils.requestPermissionsResult(this, 1, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        }, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                loadData(true);
            }

            @Override
            public void onPermissionDenied() {
                // A denial loads nothing; only the tips dialog appears.
                MPermissionUtils.showTipsDialog(mContext);
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        swrLayout.setColorSchemeResources(Constant.getColorResIds());
        // Pulling down reloads with isRefresh true, which shows the spinner before the request.
        swrLayout.setOnRefreshListener(() -> loadData(true));

        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        adapter = new AmrRoomListAdapter();
        // Inflated against rvList for its layout params but not attached; the adapter shows it
        // while it holds no rows.
        View view = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false);
        adapter.setEmptyView(view);
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemClickListener((adapter, view1, i) -> {
            // The null check skips a click whose position has no item.
            AmrRoomInfo item = (AmrRoomInfo) adapter.getItem(i);
            if (item != null) {
                //判断是否是主播自己
                if(item.anchorId.equals(ProfileManager.getInstance().getUserModel().userId)){
                    // The own-room case sends the same extras the audience screen receives, only
                    // to the anchor activity.
                    Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                    // 配置房间ID
                    intent.putExtra("room_title", item.roomName);
                    // roomId was built by String.valueOf from an int in loadData, so it parses
                    // back, e.g. 1234 gives "1234" and then 1234.
                    intent.putExtra("group_id", Integer.valueOf(item.roomId));
                    // The CDN flag comes from shared preferences and is false when never stored.
                    intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                    intent.putExtra("pusher_id", item.anchorId);
                    intent.putExtra("pusher_name", item.anchorName);
                    intent.putExtra("cover_pic", item.coverUrl);
                    // The cover URL also serves as the anchor avatar.
                    intent.putExtra("pusher_avatar", item.coverUrl);
                    startActivity(intent);
                } else {
                    //进入直播间
                    enterRoom(item);
                }
            }
        });
    }

    private void enterRoom(AmrRoomInfo item) {
        Intent intent = new Intent(mContext, AmrTCAudienceActivity.class);

        intent.putExtra("room_title", item.roomName);
        intent.putExtra("group_id", Integer.valueOf(item.roomId));
        intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
        intent.putExtra("pusher_id", item.anchorId);
        intent.putExtra("pusher_name", item.anchorName);
        intent.putExtra("cover_pic", item.coverUrl);
        intent.putExtra("pusher_avatar", item.coverUrl);
        startActivity(intent);
    }

    public void loadData(boolean isRefresh) {
        // With isRefresh false no spinner is shown, but both callbacks still switch it off.
        if (isRefresh) swrLayout.setRefreshing(true);
        RoomManager.getInstance().getRoomList("liveRoom", new RoomManager.GetRoomListCallback() {
            @Override
            public void onSuccess(List<String> list) {
                LogUtil.e(list.toString());
                // A null or empty ID list clears the rooms, so the empty view shows again.
                if (!CollectionUtils.isEmpty(list)) {
                    List<Integer> roomIds = new ArrayList<>();
                    for (String s : list) {
                        try {
                            // IDs that fail to parse are skipped, e.g. "101", "abc", "202" gives
                            // [101, 202].
                            roomIds.add(Integer.parseInt(s));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    TRTCLiveRoom.sharedInstance(mContext).getRoomInfos(roomIds, (code, message, trtcLiveRoomInfos) -> {
                        // A non-zero code leaves the previous rooms in place with no message.
                        if (code == 0) {
                            mRoomInfoList.clear();
                            for (TRTCLiveRoomDef.TRTCLiveRoomInfo item : trtcLiveRoomInfos) {
                                AmrRoomInfo info = new AmrRoomInfo();
                                LogUtil.e(info.toString());
                                info.anchorId = item.ownerId;
                                info.anchorName = item.ownerName;
                                info.roomName = item.roomName;
                                // The int room ID is stored as text and parsed back when a row is
                                // tapped.
                                info.roomId = String.valueOf(item.roomId);
                                info.coverUrl = item.coverUrl;
                                info.audiencesNum = item.memberCount;
                                mRoomInfoList.add(info);
                            }
                            adapter.setNewData(mRoomInfoList);
                        }
                    });
                } else {
                    mRoomInfoList.clear();
                }
                // The spinner stops once the ID list arrives, not when the details fetch finishes.
                swrLayout.setRefreshing(false);
                adapter.setNewData(mRoomInfoList);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The network error text is shown, and the last loaded rooms stay on screen.
                SnackBarUtils.showSnackBar(AmrRoomListActivity.this, getString(R.string.trtcliveroom_request_network_fail, msg));
                swrLayout.setRefreshing(false);
                adapter.setNewData(mRoomInfoList);
            }
        });
    }

}
