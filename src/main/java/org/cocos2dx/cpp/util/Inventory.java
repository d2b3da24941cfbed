/*
 * Holds product details and verified purchases in two maps keyed by product id. Only this package
 * can add entries, and a repeated id replaces the old entry.
 */
package org.cocos2dx.cpp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品情報と所持している購入情報（商品IDごと）
 */
public class Inventory {
	
	private Map<String,SkuDetails> skuMap = new HashMap<String,SkuDetails>();
	private Map<String,Purchase> purchaseMap = new HashMap<String,Purchase>();
	
	/**
	 * Returns the live map, keyed by product id.
	 */
	public Map<String,SkuDetails> getSkuDetailsList() {
		return this.skuMap;
	}
	public boolean hasPurchase(String sku) {
		return this.purchaseMap.containsKey(sku);
	}
	public Purchase getPurchase(String sku) {
		return this.purchaseMap.get(sku);
	}
	
	void addSkuDetails(SkuDetails details) {
		this.skuMap.put(details.getSku(), details);
	}
	void addPurchase(Purchase purchase) {
		this.purchaseMap.put(purchase.getSku(), purchase);
	}
}
