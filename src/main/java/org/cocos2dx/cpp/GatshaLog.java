/*
 * Holds one log record with an owner, a name, coins consumed, a drop count, a paid-coin flag, an
 * id and timestamps, set and read through plain accessors. createJson serializes the non-timestamp
 * fields to a JSON string.
 */
package org.cocos2dx.cpp;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GatshaLog {
	
	private String objectId;
	private String ownerId;
	private String gatsha_name;
	private int consume_coin;
	private int drop_cnt;
	private boolean isConsumePaidCoin;
	private Date created;
	private Date updated;
	
	//***********************************
	//Setter
	//***********************************
	public void setObjectId(String objectid) {
		this.objectId = objectid;
	}
	public void setOwnerId(String _ownerId) {
		this.ownerId = _ownerId;
	}
	public void setGatsha_name(String _gatsha_name) {
		this.gatsha_name = _gatsha_name;
	}
	public void setConsume_coin(int _consume_coin) {
		this.consume_coin = _consume_coin;
	}
	public void setDrop_cnt(int _drop_cnt) {
		this.drop_cnt = _drop_cnt;
	}
	public void setIsConsumePaidCoin(boolean flag) {
		this.isConsumePaidCoin = flag;
	}
	public void setCreated(Date _created) {
		this.created = _created;
	}
	/**
	 * Sets the field that getUpdated returns, even though the setter and getter names differ.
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
	public String getGatsha_name() {
		return this.gatsha_name;
	}
	public int getConsume_coin() {
		return this.consume_coin;
	}
	public int getDrop_cnt() {
		return this.drop_cnt;
	}
	public boolean getIsConsumePaidCoin() {
		return this.isConsumePaidCoin;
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
		// created and updated are left out of the JSON. On a JSONException the trace is printed
		// and "" is returned, not partial JSON.
		try {
			robj.put("object_id", this.objectId);
			robj.put("owner_id", this.ownerId);
			robj.put("gatsha_name", this.gatsha_name);
			robj.put("consume_coin", this.consume_coin);
			robj.put("drop_cnt", this.drop_cnt);
			// This key keeps camel case while the others use snake case, so readers of this JSON
			// must match it exactly.
			robj.put("isConsumePaidCoin", this.isConsumePaidCoin);
			ret = robj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
