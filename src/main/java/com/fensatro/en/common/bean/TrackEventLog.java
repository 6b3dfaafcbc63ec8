/*
 * Serializable record of one tracking event: page tag, name, description, type, an action map, a
 * time string, an event id and a description map. The string getters return "" for null, except
 * getTime, which like the two map getters can return null.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;
import java.util.Map;

public class TrackEventLog implements Serializable{

	private String pageTag;
	private String eventName;
	private String eventDescription;
	private String eventType;
	/**
	 * The setter keeps the caller's map itself, not a copy, so later changes the caller makes to
	 * it show through here. Its Object values must be serializable for the whole record to
	 * serialize.
	 */
	private Map<String, Object> action;
	/**
	 * Unlike the other string fields, this one has no "" fallback in its getter.
	 */
	private String time;
	private String evtID;
	private Map<String,String> description;

	public String getPageTag() {
		return pageTag == null?"":pageTag;
	}

	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}

	public String getEventName() {
		return eventName == null?"":eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDescription() {
		return eventDescription == null?"":eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public String getEventType() {
		return eventType == null?"":eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Map<String, Object> getAction() {
		return action;
	}

	public void setAction(Map<String, Object> action) {
		this.action = action;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEvtID() {
		return evtID == null?"":evtID;
	}

	public void setEvtID(String evtID) {
		this.evtID = evtID;
	}

	public Map<String, String> getDescription() {
		return description;
	}

	public void setDescription(Map<String, String> description) {
		this.description = description;
	}
}
