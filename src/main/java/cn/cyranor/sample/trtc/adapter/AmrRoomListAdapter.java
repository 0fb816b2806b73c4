/*
 * Binds each AmrRoomInfo to one row of the room-list layout: GlideUtil loads the cover image, and
 * the anchor name, room name and a formatted audience count are set as text.
 */
package cn.cyranor.sample.trtc.adapter;

import android.widget.ImageView;

import cn.cyranor.library.base.imageloader.GlideUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.beans.AmrRoomInfo;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AmrRoomListAdapter extends BaseItemDraggableAdapter<AmrRoomInfo, BaseViewHolder> {

    public AmrRoomListAdapter() {
        // Null data starts the adapter empty; rows arrive later when the list screen calls
        // setNewData.
        super(R.layout.trtcliveroom_item_room_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AmrRoomInfo item) {
        GlideUtil.loadImage(mContext, item.coverUrl, (ImageView) helper.getView(R.id.img_anchor_cover));
        helper.setText(R.id.tv_anchor_name, item.anchorName);
        helper.setText(R.id.tv_room_name, item.roomName);
        // The count is passed as a format argument of the string resource, so that resource must
        // take an integer placeholder.
        helper.setText(R.id.live_members, mContext.getString(R.string.trtcliveroom_audience_members, item.audiencesNum));
    }
}
