/*
 * Parses one store purchase JSON and keeps the raw text and its signature alongside the parsed
 * fields.
 */
package org.cocos2dx.cpp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 購入情報　ストアの購入JSONと署名から
 */
public class Purchase {
	
	private String sku;
	private String developerPayload;
	private String token;
	private String originalJson;
	private String signature;
	
	public Purchase(String json, String signature) throws JSONException {
		JSONObject obj = new JSONObject(json);
		// A missing productId throws JSONException, which IabHelper reports as -1002.
		// developerPayload and purchaseToken become empty strings when absent.
		this.sku = obj.getString("productId");
		this.developerPayload = obj.optString("developerPayload");
		this.token = obj.optString("purchaseToken");
		this.originalJson = json;
		this.signature = signature;
	}
	
	public String getSku() {
		return this.sku;
	}
	public String getDeveloperPayload() {
		return this.developerPayload;
	}
	public String getToken() {
		return this.token;
	}
	public String getOriginalJson() {
		return this.originalJson;
	}
	public String getSignature() {
		return this.signature;
	}
}
