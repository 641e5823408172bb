// Stand-in for com.pili.pldroid.player.PlayerState (PLDroid player SDK, not served).
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARED, BUFFERING, PLAYING, PAUSED, COMPLETED
}
