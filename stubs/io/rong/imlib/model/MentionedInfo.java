// Stand-in for the RongCloud IM SDK's MentionedInfo (closed SDK): the users a message mentions.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    public List<String> mentionedUserIdList = new ArrayList<>();
    public String mentionedContent;
}
