/*
 * Returns a random UUID as 32 hex digits without hyphens.
 */
package org.beltavio.wanmenuni.utils;

import java.util.UUID;

public class UIDTool {

    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");

        return uuid;
    }

}
