/*
 * Settings for one notification channel (id, visible name, importance, description and badge flag)
 * that are handed to NotifyManager to create the channel.
 */
package com.ralrobex.lib_getui.old.bean;

import androidx.annotation.NonNull;

public class ChannelEntity {
  private String channelId;
  private String channelName;
  private int importance;
  private String description;
  private boolean showBadge = false;

  public ChannelEntity(@NonNull String channelId, @NonNull String channelName,
      int importance) {
    this.channelId = channelId;
    this.channelName = channelName;
    this.importance = importance;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getChannelName() {
    return channelName;
  }

  public String getDescription() {
    return description;
  }

  public int getImportance() {
    return importance;
  }

  public boolean isShowBadge() {
    return showBadge;
  }

  public void setShowBadge(boolean showBadge) {
    this.showBadge = showBadge;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
