// Stand-in for com.hyphenate.chat.EMGroupManager (Hyphenate IM SDK): groups live on the chat
// server, so there is nothing to load on this device.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
