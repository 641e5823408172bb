// Stand-in for com.umeng.socialize.media.UMVideo (Umeng social SDK): a video to share, by URL; it holds
// what a shared web page holds.
package com.umeng.socialize.media;

public class UMVideo extends UMWeb {

    public UMVideo(String url) {
        super(url);
    }
}
