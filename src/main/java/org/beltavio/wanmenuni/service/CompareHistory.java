package org.beltavio.wanmenuni.service;

import java.util.Comparator;

import org.beltavio.wanmenuni.bean.OnlineViewHistory;

public class CompareHistory implements Comparator<OnlineViewHistory> {
    @Override
    public int compare(OnlineViewHistory lhs, OnlineViewHistory rhs) {
        // Both entries need a non-null getUpdatedAt(), otherwise this throws.
        // newest first: element 0 is taken as the last one watched
        return Long.compare(rhs.getUpdatedAt().getTime(), lhs.getUpdatedAt().getTime());
    }
}
