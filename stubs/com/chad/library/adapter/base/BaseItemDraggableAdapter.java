// Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter: the base adapter (dragging is not used by the app).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
