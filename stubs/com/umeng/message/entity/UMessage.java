// Stand-in for com.umeng.message.entity.UMessage (Umeng push SDK): the message a push carries.
// display_type "custom" marks a custom message; anything else is a notification.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;

    @Override
    public String toString() {
        return "UMessage{display_type=" + display_type + ", title=" + title + ", text=" + text
                + ", custom=" + custom + ", extra=" + extra + "}";
    }
}
