/*
 * Wraps a list of banners, copying the given list into a fresh ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class BannerResponse {
    public ArrayList<Banner> banners;

    public BannerResponse(List<Banner> mBanners) {
        banners = new ArrayList<Banner>(mBanners);
    }
}
