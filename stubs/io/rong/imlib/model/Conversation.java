// Stand-in for the RongCloud IM SDK's Conversation (closed SDK): the conversation types.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM}
}
