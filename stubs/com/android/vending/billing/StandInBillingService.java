/*
 * Stand-in for the store's in-app billing service: products, owned purchases and their
 * consumption kept in memory, each purchase signed with the key that it was given. The store
 * itself is not rebuilt, and nothing registers this service or lets a purchase through but a
 * test's own call: by default the app finds no billing service and stays unpaid.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds products, owned purchases and consumption in memory and signs each purchase's JSON with
 * SHA1withRSA under the given key. A test adds products, the app's getBuyIntent records the sku
 * and payload, and completePurchase or own turns them into an owned, signed purchase that
 * getPurchases lists until consumePurchase removes it by token.
 */
public class StandInBillingService extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    private final PrivateKey signingKey;
    private final Map<String, String> products = new LinkedHashMap<>();
    /** sku -> purchase JSON, signature, token */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private String buySku;
    private String buyPayload;

    public StandInBillingService(Context context, PrivateKey signingKey) {
        this.context = context;
        this.signingKey = signingKey;
    }

    public void addProduct(String sku, String title, String price) throws JSONException {
        products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
                .put("title", title).put("price", price).toString());
    }

    /** The store's answer to the last buy intent once it is paid: the item is owned from then on. */
    public Intent completePurchase() throws GeneralSecurityException, JSONException {
        String[] purchase = own(buySku, buyPayload);
        return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
                .putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
    }

    /** Makes the item owned, as a purchase made and signed by the store. */
    public synchronized String[] own(String sku, String developerPayload) throws GeneralSecurityException, JSONException {
        String token = UUID.randomUUID().toString();
        String json = new JSONObject().put("orderId", UUID.randomUUID().toString())
                .put("packageName", context.getPackageName()).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(signingKey);
        signature.update(json.getBytes(StandardCharsets.UTF_8));
        String[] purchase = {json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP), token};
        owned.put(sku, purchase);
        return purchase;
    }

    public synchronized boolean isOwned(String sku) {
        return owned.containsKey(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only the "inapp" type counts as supported here, while the store's version 3 service also
        // reports "subs" as supported.
        return (apiVersion >= 3 && "inapp".equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(sku)) {
                details.add(products.get(sku));
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!products.containsKey(sku)) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        if (owned.containsKey(sku)) {
            return response(RESULT_ITEM_ALREADY_OWNED);
        }
        buySku = sku;
        buyPayload = developerPayload;
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle result = response(RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            data.add(purchase.getValue()[0]);
            signatures.add(purchase.getValue()[1]);
        }
        // The type and continuation token are ignored and no INAPP_PURCHASE_ITEM_LIST is added,
        // unlike the store, whose answer carries that list beside the data and signature lists.
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            if (purchase.getValue()[2].equals(purchaseToken)) {
                owned.remove(purchase.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
