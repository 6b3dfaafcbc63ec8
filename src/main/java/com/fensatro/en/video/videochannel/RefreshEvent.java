/*
 * Empty event type that adds no fields or behaviour to BaseEvent.
 */
package com.fensatro.en.video.videochannel;

import com.fensatro.en.common.BaseEvent;

public class RefreshEvent extends BaseEvent {
}
