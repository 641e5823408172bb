// Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator (MZBannerView library, JitPack only).
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
