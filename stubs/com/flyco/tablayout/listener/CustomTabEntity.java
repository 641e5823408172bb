// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
