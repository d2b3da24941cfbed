/*
 * Holds one app-state record (ids, timestamps, message, app version, present time, status code,
 * campaign flag) through plain setters and getters. createJSON turns part of it into a JSON
 * string, and UserData embeds that string under its "app_state" key.
 */
package org.cocos2dx.cpp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStateDatas {
	
	private String objectId;
	private Date created;
	private Date updated;
	private String message;
	private String app_version;
	private Date present_time;
	private String status_code;
	/**
	 * Written to JSON as a boolean, so an instance whose flag was never set yields false.
	 */
	private boolean is_open_campaign;
	
	
	//***********************************
	//Setter
	//***********************************
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPresent_Time(Date time) {
		this.present_time = time;
	}
	public void setStatus_Code(String code) {
		this.status_code = code;
	}
	public void setIs_Open_Campaign(boolean flag) {
		this.is_open_campaign = flag;
	}
	public void setApp_Version(String version) {
		this.app_version = version;
	}
	
	//***********************************
	//Getter
	//***********************************
	public String getObjectId() {
		return this.objectId;
	}
	public Date getCreated() {
		return this.created;
	}
	public Date getUpdated() {
		return this.updated;
	}
	public String getMessage() {
		return this.message;
	}
	public Date getPresent_Time() {
		return this.present_time;
	}
	public String getStatus_Code() {
		return this.status_code;
	}
	public boolean getIs_Open_Campaign() {
		return this.is_open_campaign;
	}
	public String getApp_Version() {
		return this.app_version;
	}
	
	//***********************************
	//JSONに変換
	//***********************************
	public String createJSON() {

		String ret = "";
		JSONObject robj = new JSONObject();
		// Only status_code, message, is_open_campaign, app_version and present_time are written;
		// objectId, created and updated stay out. If put throws, the stack trace is printed and
		// the empty ret is returned.
		try {
			robj.put("status_code", this.status_code);
			robj.put("message", this.message);
			robj.put("is_open_campaign", this.is_open_campaign);
			robj.put("app_version", this.app_version);
			String s_time = "";
			if(this.present_time != null){
				TimeZone tz = TimeZone.getTimeZone("GMT");
				// Formats in GMT whatever the device zone, so a Date at epoch millisecond 0
				// becomes "1970-01-01 00:00:00"; a null present_time leaves the key holding an
				// empty string.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(tz);
				s_time = sdf.format(this.present_time);
				AppActivity.Log(s_time);
			}
			robj.put("present_time", s_time);
			ret = robj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
