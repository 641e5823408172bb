// Stand-in for com.hyphenate.chat.EMMessageBody (Hyphenate IM SDK): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
