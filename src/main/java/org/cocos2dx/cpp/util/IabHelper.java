/*
 * Binds to the store's billing service in startSetup, which sets mSetupDone only when
 * isBillingSupported answers OK. querySkuDetails runs on the caller's thread, while
 * queryInventoryAsync and consumeAsync run through runAsync. launchPurchaseFlow records its
 * request code and listener, and handleActivityResult delivers the result to them once. Owned
 * purchases enter the inventory only when their signature verifies against mSignatureBase64, but a
 * returned purchase with a bad signature is still reported, as a verification failure. dispose
 * unbinds and drops the service and any waiting purchase listener.
 */
package org.cocos2dx.cpp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONException;

/**
 * ストアのアプリ内課金サービス（バージョン3）とのやり取り
 * 購入情報は公開鍵で署名を確認する。非同期の処理は別スレッドで行い、
 * mAsyncInProgress を下ろしてからメインスレッドでリスナーを呼ぶ
 */
public class IabHelper {
	
	// ストアの応答コード
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	// IabHelper のエラーコード
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	/**
	 * Helper codes are negative, so they stay apart from the store codes 0, 1 and 3 used here.
	 * IabResult counts every nonzero code as a failure.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	
	/**
	 * Written by onServiceConnected and reset by dispose. querySkuDetails refuses to run while
	 * this is false.
	 */
	public boolean mSetupDone = false;
	/**
	 * Written on the worker thread in runAsync and read on other threads, which is why it is
	 * volatile.
	 */
	public volatile boolean mAsyncInProgress = false;
	
	private Context mContext;
	private String mSignatureBase64;
	private boolean mDebugLog = false;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Bound to the main looper, so async listeners run on the main thread whichever thread started
	 * the work.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private int mRequestCode;
	/**
	 * The pending purchase. handleActivityResult acts only on a result whose code matches
	 * mRequestCode while this field is set.
	 */
	private OnIabPurchaseFinishedListener mPurchaseListener;
	
	public IabHelper(Context ctx, String base64PublicKey) {
		// The application context is used for both binding and unbinding, so the helper holds no
		// reference to the Activity passed in.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}
	
	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}
	
	// ストアの課金サービスに接続　見つからなければ失敗
	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// bindService needs an explicit package on a service intent.
		serviceIntent.setPackage("com.android.vending");
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				// A RemoteException becomes -1001, so the listener is still called.
				try {
					response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// Only 0 marks setup as done. For example, 3 from isBillingSupported leaves
				// mSetupDone false while the listener still receives the result.
				mSetupDone = (response == BILLING_RESPONSE_RESULT_OK);
				logDebug("setup: " + response);
				listener.onIabSetupFinished(new IabResult(response));
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		// The || short-circuits, so bindService is tried only when some service resolves. Either
		// failure reports 3 synchronously and leaves mServiceConn null.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
				|| !mContext.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE)) {
			logDebug("billing service unavailable");
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
			return;
		}
		// Stored only after a successful bind, so dispose unbinds exactly the connection that was
		// made.
		mServiceConn = conn;
	}
	
	/**
	 * A second call finds mServiceConn null and skips unbinding. A purchase result that arrives
	 * later is ignored because the listener is gone.
	 */
	public void dispose() {
		mSetupDone = false;
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}
	
	// 商品情報の取得（同期）
	public int querySkuDetails(Inventory inv, List<String> skus) throws RemoteException, JSONException {
		if (!mSetupDone) {
			// Thrown rather than returned, so queryInventoryAsync maps it to -1001 along with
			// other remote failures.
			throw new RemoteException("billing service is not set up");
		}
		if (skus.isEmpty()) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
		int response = getResponseCode(details);
		if (response == BILLING_RESPONSE_RESULT_OK) {
			// Adds one entry per returned JSON, keyed by productId; a repeated id replaces the
			// earlier entry.
			for (String json : details.getStringArrayList("DETAILS_LIST")) {
				inv.addSkuDetails(new SkuDetails(json));
			}
		}
		return response;
	}
	
	public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
		queryInventoryAsync(querySkuDetails, null, listener);
	}
	
	// 所持している購入情報（署名の確認できたもの）と、必要なら所持品と moreSkus の商品情報
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		runAsync(() -> {
			Inventory inv = new Inventory();
			int response;
			try {
				Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
				response = getResponseCode(owned);
				if (response == BILLING_RESPONSE_RESULT_OK) {
					List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					List<String> skus = new ArrayList<String>();
					// data and signatures are parallel lists, and entry i of each belongs to the
					// same purchase. An unverified pair is skipped without any error.
					for (int i = 0; i < data.size(); i++) {
						if (verifyPurchase(data.get(i), signatures.get(i))) {
							Purchase purchase = new Purchase(data.get(i), signatures.get(i));
							inv.addPurchase(purchase);
							skus.add(purchase.getSku());
						}
					}
					// The details query covers every verified owned SKU plus moreSkus. Its
					// response replaces the purchase-list response, so a failing details call
					// fails the whole query.
					if (querySkuDetails) {
						if (moreSkus != null) {
							skus.addAll(moreSkus);
						}
						response = querySkuDetails(inv, skus);
					}
				}
			} catch (RemoteException e) {
				response = IABHELPER_REMOTE_EXCEPTION;
			} catch (JSONException e) {
				response = IABHELPER_BAD_RESPONSE;
			}
			IabResult result = new IabResult(response);
			// On failure the listener gets null instead of the partly filled inventory.
			return () -> listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : null);
		});
	}
	
	// 購入画面を開く　結果は handleActivityResult で受け取る
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			// On an error code the listener is called at once, and no pending purchase is
			// recorded.
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Recorded before the flow starts, so the result finds them whenever it arrives.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// The flow never started, so the pending listener is dropped. A RemoteException is
			// thrown before the listener is recorded, so that path needs no clearing.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION), null);
		}
	}
	
	// 購入画面の結果　署名の確認できない購入は失敗
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a result arriving a second time, return false so the caller can
		// pass them on.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the listener is called, so a listener that starts a new purchase keeps
		// its own pending state.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE), null);
			return true;
		}
		int response = getResponseCode(data.getExtras());
		// Example: no RESPONSE_CODE (read as 0) together with RESULT_CANCELED becomes 1, user
		// canceled.
		if (response == BILLING_RESPONSE_RESULT_OK && resultCode != Activity.RESULT_OK) {
			response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (response == BILLING_RESPONSE_RESULT_OK && (purchaseData == null || signature == null)) {
			response = IABHELPER_BAD_RESPONSE;
		}
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response), null);
			return true;
		}
		try {
			// The JSON is parsed before the signature is checked, so malformed JSON reports -1002.
			// A well-formed purchase with a bad signature still reaches the listener, tagged
			// -1003.
			Purchase purchase = new Purchase(purchaseData, signature);
			boolean verified = verifyPurchase(purchaseData, signature);
			listener.onIabPurchaseFinished(new IabResult(verified ? BILLING_RESPONSE_RESULT_OK : IABHELPER_VERIFICATION_FAILED), purchase);
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE), null);
		}
		return true;
	}
	
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		runAsync(() -> {
			int response;
			try {
				response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
			} catch (RemoteException e) {
				response = IABHELPER_REMOTE_EXCEPTION;
			}
			IabResult result = new IabResult(response);
			return () -> listener.onConsumeFinished(purchase, result);
		});
	}
	
	// 別スレッドで処理し、フラグを下ろしてからメインスレッドで結果のリスナーを呼ぶ
	private void runAsync(final Supplier<Runnable> operation) {
		// Set on the calling thread before the worker starts, so a check right after the call
		// already sees true.
		mAsyncInProgress = true;
		new Thread(() -> {
			Runnable finished = operation.get();
			mAsyncInProgress = false;
			mHandler.post(finished);
		}).start();
	}
	
	// 購入JSONの署名（SHA1withRSA）を公開鍵で確認
	private boolean verifyPurchase(String signedData, String signature) {
		try {
			// A fresh Signature and key are made on each call. An invalid Base64 string throws
			// IllegalArgumentException, which also yields false.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			// The signature covers the JSON's UTF-8 bytes, so the raw string from the store must
			// be used unchanged.
			sig.update(signedData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			logDebug("signature verification failed: " + e);
			return false;
		}
	}
	
	// 応答コードがなければ成功
	private static int getResponseCode(Bundle bundle) {
		// A null bundle or a missing key counts as 0. Casting to Number accepts the code whether
		// it is an Integer or a Long.
		Object code = (bundle == null) ? null : bundle.get("RESPONSE_CODE");
		return (code == null) ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
	}
	
	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d("IabHelper", msg);
		}
	}
}
