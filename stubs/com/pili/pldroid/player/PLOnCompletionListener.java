// Stand-in for com.pili.pldroid.player.PLOnCompletionListener (PLDroid player SDK, not served).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
