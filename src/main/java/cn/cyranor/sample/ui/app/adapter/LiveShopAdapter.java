/*
 * Binds each product of a live room's list into an item_live_shoplist row: image, struck-through
 * original price, current price, title and a 1-based number. The number comes from the holder's
 * adapter position at bind time, so it reflects the row's place in the list.
 */
package cn.cyranor.sample.ui.app.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyranor.library.base.imageloader.GlideUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.app.beans.LiveShopBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveShopAdapter extends BaseItemDraggableAdapter<LiveShopBean.DataBean, BaseViewHolder> {

    public LiveShopAdapter() {
        // A null list starts the adapter empty until data is set.
        super(R.layout.item_live_shoplist, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShopBean.DataBean item) {
        GlideUtil.loadImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_price, "￥"+item.getOriginal_price());
        ((TextView) helper.getView(R.id.tv_item_price)).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_item_price2, "￥"+item.getPrice());
        helper.setText(R.id.tv_item_shop_title, item.getTitle());
        // Evaluated left to right: position 0 gives 0+1 = 1, then "1".
        helper.setText(R.id.tv_number_show, helper.getAdapterPosition()+1+"");
    }
}
