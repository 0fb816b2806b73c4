/*
 * Binds selectable products into item_select_shop rows showing image, title and original price,
 * with a tick icon that reflects each item's isSelect state.
 */
package cn.cyranor.sample.ui.app.adapter;

import android.widget.ImageView;

import cn.cyranor.library.base.imageloader.GlideUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.app.beans.SelectShopBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectShopAdapter extends BaseItemDraggableAdapter<SelectShopBean.DataBean, BaseViewHolder> {

    public SelectShopAdapter() {
        super(R.layout.item_select_shop, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectShopBean.DataBean item) {
        GlideUtil.loadImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_price, "￥"+item.getOriginal_price());
        // Both branches set an icon, so a recycled row never keeps the previous item's selection
        // mark.
        if (item.isSelect()){
            helper.setImageResource(R.id.iv_select,R.mipmap.ic_select_ok);
        }else {
            helper.setImageResource(R.id.iv_select,R.mipmap.ic_select_cancel);
        }
    }
}
