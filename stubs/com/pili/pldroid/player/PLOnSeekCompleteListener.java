// Stand-in for com.pili.pldroid.player.PLOnSeekCompleteListener (PLDroid player SDK, not served).
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
