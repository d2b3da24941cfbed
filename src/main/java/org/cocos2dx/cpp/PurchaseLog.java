/*
 * Holds one purchase log record with plain setters and getters; createJson serializes it to a JSON
 * string.
 */
package org.cocos2dx.cpp;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseLog {
	
	private String objectId;					// id
	private String ownerId;						// ユーザid
	private String purchase_name;				// 商品名
	private int consume_coin;					// コイン消費量（有料コイン・無料コイン）
	private int purchase_value;					// 商品金額
	private boolean isConsumePaidCoin;			// 有料コインを消費しているかどうか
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
	public void setPurchase_name(String _purchase_name) {
		this.purchase_name = _purchase_name;
	}
	public void setConsume_coin(int _consume_coin) {
		this.consume_coin = _consume_coin;
	}
	public void setPurchase_value(int _purchase_value) {
		this.purchase_value = _purchase_value;
	}
	public void setIsConsumePaidCoin(boolean _isConsumePaidCoin) {
		this.isConsumePaidCoin = _isConsumePaidCoin;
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
	public String getPurchase_name() {
		return this.purchase_name;
	}
	public int getConsume_coin() {
		return this.consume_coin;
	}
	public int getPurchase_value() {
		return this.purchase_value;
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
		// created and updated are not written, so only the six values below reach the JSON. A
		// JSONException prints its trace and leaves "" as the result.
		try {
			// With org.json, putting a null value removes the key, so string fields that were
			// never set are missing from the output rather than null.
			robj.put("object_id", this.objectId);
			robj.put("owner_id", this.ownerId);
			robj.put("purchase_name", this.purchase_name);
			// consume_coin and purchase_value go out as JSON numbers. isConsumePaidCoin goes out
			// as a boolean that is false unless it was set.
			robj.put("consume_coin", this.consume_coin);
			robj.put("purchase_value", this.purchase_value);
			robj.put("isConsumePaidCoin", this.isConsumePaidCoin);
			ret = robj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
