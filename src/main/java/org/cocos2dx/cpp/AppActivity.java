/*
 * Sets up the Java side that native code calls into. onCreate first runs entry_niftyService on a
 * new NiftyConnect. It then keeps the activity, that NiftyConnect and an InAppBilling in static
 * fields, which native code reaches through static getters. Backend calls leave their latest
 * outcome in static fields for native code to read back: a success and an error replace each
 * other, and the purchase receipt is kept apart. Activity results go to the billing first, and
 * onDestroy disposes the billing before the activity is torn down.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 起動アクティビティ　ゲーム本体（ネイティブ側）とJava側の橋渡し
 * エンジンとゲームの画面は再現しないため、画面は空のまま
 */
public class AppActivity extends Activity
{
    private static final String TAG = "cocos2d-x";
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Set in onCreate. They are null before the first onCreate, and each new activity replaces all
     * three.
     */
    private static AppActivity activity;
    private static NiftyConnect niftyConnect;
    private static InAppBilling inAppBilling;

    // ネイティブ側が読み出す直近の結果
    private static String successData;
    private static String errorCode;
    private static String errorMessage;
    private static String errorDetail;
    /**
     * Neither result setter touches this field, so a receipt survives later backend calls.
     */
    private static String purchaseReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        niftyConnect = new NiftyConnect();
        niftyConnect.entry_niftyService(this);
        inAppBilling = new InAppBilling(this, BASE64_PUBLIC_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results that InAppBilling does not claim reach the default Activity handling.
        if (!inAppBilling.result(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        inAppBilling.InAppBillingDestroy();
        super.onDestroy();
    }

//########################################## NATIVE ACCESS ##########################################
    public static AppActivity getActivity()             { return activity; }
    public static NiftyConnect getNiftyConnect()        { return niftyConnect; }
    public static InAppBilling getInAppBilling()        { return inAppBilling; }

    public static void Log(String text)
    {
        android.util.Log.d(TAG, text);
    }

    // バックエンドの結果　新しい結果が前の結果（成功・エラーとも）を置き換える
    public static void setSuccessData(String data)
    {
        successData = data;
        // Example: setErrorStatus("E404001", m, d) followed by setSuccessData("{}") leaves
        // getErrorCode() null.
        errorCode = errorMessage = errorDetail = null;
    }

    public static void setErrorStatus(String code, String message, String detail)
    {
        successData = null;
        errorCode = code;
        errorMessage = message;
        errorDetail = detail;
    }

    public static void setPurchaseReceipt(String receipt)
    {
        purchaseReceipt = receipt;
    }

    public static String getSuccessData()       { return successData; }
    public static String getErrorCode()         { return errorCode; }
    public static String getErrorMessage()      { return errorMessage; }
    public static String getErrorDetail()       { return errorDetail; }
    public static String getPurchaseReceipt()   { return purchaseReceipt; }

    // 画像をピクチャフォルダに保存し、保存できればメディアスキャナに知らせる
    public static boolean saveImageToGallery(String baseImgPath, String fileName) throws InterruptedException
    {
        SimpleImageStorageSaveThread thread = new SimpleImageStorageSaveThread(baseImgPath, fileName);
        thread.start();
        // join blocks the caller until the copy has ended, and it makes the thread's results
        // visible to this thread.
        thread.join();
        if (thread.getIsSuccess())
        {
            // No broadcast is sent on failure. This line needs onCreate to have set activity.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, thread.getWriteImgPath()));
        }
        return thread.getIsSuccess();
    }
}
