// Stand-in for com.pili.pldroid.player.PLOnInfoListener (PLDroid player SDK, not served).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
