package org.beltavio.wanmenuni.service;

import java.util.Comparator;

import org.beltavio.wanmenuni.bean.OnlineViewHistory;

public class CompareHistory implements Comparator<OnlineViewHistory> {
    @Override
    public int compare(OnlineViewHistory lhs, OnlineViewHistory rhs) {
        // Both entries need a non-null getUpdatedAt(), otherwise this throws.
        return lhs.getUpdatedAt().getTime() - rhs.getUpdatedAt().getTime() > 0 ? 1 : 0;
    }
}
