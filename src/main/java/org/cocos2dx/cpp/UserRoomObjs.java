/*
 * Holds one user's room record with plain setters and getters; createJson serializes the four
 * string fields to a JSON string.
 */
package org.cocos2dx.cpp;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRoomObjs {
	
	private String objectId;					// id
	private String ownerId;						// ユーザid
	private String user_room_info;				// ルーム情報
	private String user_room_objs;				// ルームオブジェクト情報
	private Date created;						// 作成時間
	private Date updated;						// 更新時間
	
	//***********************************
	//Setter
	//***********************************
	public void setObjectId(String objectid) {
		this.objectId = objectid;
	}
	public void setOwnerId(String _ownerId) {
		this.ownerId = _ownerId;
	}
	public void setUser_room_info(String _user_room_info) {
		this.user_room_info = _user_room_info;
	}
	public void setUser_room_objs(String _user_room_objs) {
		this.user_room_objs = _user_room_objs;
	}
	public void setCreated(Date _created) {
		this.created = _created;
	}
	/**
	 * Sets the field that getUpdated returns.
	 */
	public void setUpdate(Date _updated) {
		this.updated = _updated;
	}
	
	//***********************************
	//Getter
	//***********************************
	
	public String getObjectId() {
		return this.objectId;
	}
	
	public String getOwnerId() {
		return this.ownerId;
	}
	public String getUser_room_info() {
		return this.user_room_info;
	}
	public String getUser_room_objs() {
		return this.user_room_objs;
	}
	public Date getCreated() {
		return this.created;
	}
	public Date getUpdated() {
		return this.updated;
	}
	
	
	//***********************************
	//JSONに変換
	//***********************************
	public String createJson() {

		String ret = "";
		JSONObject robj = new JSONObject();
		// created and updated are not written; if put throws, the trace is printed and "" is
		// returned.
		try {
			// With org.json a null value removes the key, so unset ids are missing from the
			// output.
			robj.put("object_id", this.objectId);
			robj.put("owner_id", this.ownerId);
			// Both room fields are put as strings, so JSON text stored in them arrives escaped
			// inside a string value rather than as nested objects.
			robj.put("user_room_info", this.user_room_info);
			robj.put("user_room_objs", this.user_room_objs);
			ret = robj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
