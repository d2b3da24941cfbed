/*
 * Holds a user's saved data as string fields plus ids, timestamps and an AppStateDatas, all set
 * and read through plain accessors. createJson serializes most of it under short keys and embeds
 * the app state through that object's own createJSON.
 */
package org.cocos2dx.cpp;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
	
	private String albums;
	private String characters;
	private String characters2;
	private String character_commons;
	private String character_commons2;
	private String items;
	private String missions;
	private String user_missions;
	private String login_bonus;
	
	// ユーザ個別情報
	private String parties;
	private String status;
	private String stages;
	
	/**
	 * Not written by createJson, and neither are ownerId, created or updated.
	 */
	private String app_state_id;
	
	private String ownerId;
	private String objectId;
	private Date created;
	private Date updated;
	
	/**
	 * Optional; when null, createJson leaves out the "app_state" key.
	 */
	private AppStateDatas app_state;						// アプリ状態
	
	// getter
	public String getAlbums() {
		return this.albums;
	}
	
	public String getCharacters() {
		return this.characters;
	}
	
	public String getCharacters2() {
		return this.characters2;
	}
	
	public String getCharacter_Commons() {
		return this.character_commons;
	}
	
	public String getCharacter_Commons2() {
		return this.character_commons2;
	}
	
	public String getItems() {
		return this.items;
	}
	
	public String getMissions() {
		return this.missions;
	}
	
	public String getUser_missions() {
		return this.user_missions;
	}
	
	public String getLogin_bonus() {
		return this.login_bonus;
	}
	
	public String getParties() {
		return this.parties;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public String getStages() {
		return this.stages;
	}
	
	public String getApp_state_id() {
		return this.app_state_id;
	}
	
	public String getOwnerId() {
		return this.ownerId;
	}
	
	public String getObjectId() {
		return this.objectId;
	}
	
	public Date getCreated() {
		return this.created;
	}
	
	public Date getUpdated() {
		return this.updated;
	}
	
	public AppStateDatas getApp_State() {
		return this.app_state;
	}
	
	// setter
	public void setAlbums(String _albums) {
		this.albums = _albums;
	}
	
	public void setCharacters(String _characters) {
		this.characters = _characters;
	}
	
	public void setCharacters2(String _characters2) {
		this.characters2 = _characters2;
	}
	
	public void setCharacter_Commons(String _character_commons) {
		this.character_commons = _character_commons;
	}
	
	public void setCharacter_Commons2(String _character_commons2) {
		this.character_commons2 = _character_commons2;
	}
	
	public void setItems(String _items) {
		this.items = _items;
	}
	
	public void setMissions(String _missions) {
		this.missions = _missions;
	}
	
	public void setUser_missions(String _user_missions) {
		this.user_missions = _user_missions;
	}
	
	public void setLogin_bonus(String _login_bonus) {
		this.login_bonus = _login_bonus;
	}
	
	public void setParties(String _parties) {
		this.parties = _parties;
	}
	
	public void setStatus(String _status) {
		this.status = _status;
	}
	
	public void setStages(String _stages) {
		this.stages = _stages;
	}
	
	public void setApp_state_id(String _app_state_id) {
		this.app_state_id = _app_state_id;
	}
	
	public void setOwnerId(String _ownerId) {
		this.ownerId = _ownerId;
	}
	
	public void setObjectId(String _objectId) {
		this.objectId = _objectId;
	}
	
	public void setCreated(Date _created) {
		this.created = _created;
	}
	
	public void setUpdated(Date _updated) {
		this.updated = _updated;
	}
	
	public void setApp_State(AppStateDatas _app_state) {
		this.app_state = _app_state;
	}
	
	
	//***********************************
	//JSONに変換
	//***********************************
	public String createJson() {

		// If any put throws, the trace is printed and "" is returned, discarding the fields
		// already added.
		String ret = "";
		JSONObject robj = new JSONObject();
		try {
			// Keys are short codes that readers of this JSON must match exactly. Each value is put
			// as a string, so JSON text held in a field is escaped rather than nested, and a null
			// field drops its key.
			robj.put("uba", this.albums);
			robj.put("uc", this.characters);
			robj.put("uc2", this.characters2);
			robj.put("uccp", this.character_commons);
			robj.put("uccp2", this.character_commons2);
			robj.put("ui", this.items);
			robj.put("umm",this.missions);
			robj.put("um",this.user_missions);
			robj.put("up", this.parties);
			robj.put("ud", this.status);
			robj.put("usi", this.stages);
			// objectId goes out under "udsk_doid", not "object_id" as in the log classes.
			robj.put("udsk_doid", this.objectId);
			robj.put("ul", this.login_bonus);
			if(this.app_state != null)
			{
				// createJSON returns a string, so the state is nested as an escaped string, e.g.
				// "app_state":"{\"status_code\":\"200\",...}"; if that call hit a JSONException,
				// the key holds "".
				robj.put("app_state", this.app_state.createJSON());
			}
			ret = robj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
