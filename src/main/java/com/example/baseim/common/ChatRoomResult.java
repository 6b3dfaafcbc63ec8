/*
 * Mutable holder for a chat room's id, type, name, portrait URI, current member count and maximum
 * member count, with one getter and setter per field and no checks on any value.
 */
package com.example.baseim.common;

public class ChatRoomResult
{
    /**
     * The String fields stay null until set.
     */
    private String id;

    private String type;

    private String name;

    /**
     * Both counts start at 0 if no setter is called, and the class never checks that the current
     * count stays within the maximum.
     */
    private int memberCount;

    private String portraitUri;

    private int maxMemberCount;

    public String getId()
    {
        return this.id;
    }

    public int getMaxMemberCount()
    {
        return this.maxMemberCount;
    }

    public int getMemberCount()
    {
        return this.memberCount;
    }

    public String getName()
    {
        return this.name;
    }

    public String getPortraitUri()
    {
        return this.portraitUri;
    }

    public String getType()
    {
        return this.type;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setMaxMemberCount(int maxMemberCount)
    {
        this.maxMemberCount = maxMemberCount;
    }

    public void setMemberCount(int memberCount)
    {
        this.memberCount = memberCount;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri)
    {
        this.portraitUri = portraitUri;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
