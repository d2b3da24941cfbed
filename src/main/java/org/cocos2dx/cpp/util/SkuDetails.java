/*
 * Parses one store product JSON. A missing productId throws JSONException, while a missing title
 * or price becomes an empty string.
 */
package org.cocos2dx.cpp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品情報　ストアの商品JSONから
 */
public class SkuDetails {
	
	private String sku;
	private String title;
	private String price;
	
	public SkuDetails(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		this.sku = obj.getString("productId");
		this.title = obj.optString("title");
		this.price = obj.optString("price");
	}
	
	public String getSku() {
		return this.sku;
	}
	public String getTitle() {
		return this.title;
	}
	public String getPrice() {
		return this.price;
	}
}
