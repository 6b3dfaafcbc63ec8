// Stand-in for the Microsoft XiaoIce SDK's conversation config (not served by any registry): keeps the id.
package com.microsoft.xiaoicesdk.conversationbase.common;

public class XIConversationConfig {
    private static String userId;

    public static void setXIConversationConfig(String id) {
        userId = id;
    }
}
