// Stand-in for com.hyphenate.chat.Message (Hyphenate help-desk SDK message type); the app names
// it only as a type.
package com.hyphenate.chat;

public class Message {
}
