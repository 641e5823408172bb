// Stand-in for com.hyphenate.EMConnectionListener (Hyphenate IM SDK).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
