// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BaseRecyclerViewAdapterHelper,
// JitPack only).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
