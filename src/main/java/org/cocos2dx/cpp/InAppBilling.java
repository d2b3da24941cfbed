/*
 * Wraps an IabHelper to drive in-app purchases. The constructor starts asynchronous setup,
 * requestPurchase launches the purchase flow, and result hands activity results back to the
 * helper. Successful purchases, and owned items found by startQueryInventoryAsync, are consumed
 * through requestConsume. Every outcome ends in purchaseFinish, which turns "ok" into a receipt
 * value for AppActivity.setPurchaseReceipt and clears _isPurchasing. Callbacks report through the
 * public self field, so nothing is reported while it is null.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.util.IabHelper;
import org.cocos2dx.cpp.util.IabResult;
import org.cocos2dx.cpp.util.Inventory;
import org.cocos2dx.cpp.util.Purchase;
import org.cocos2dx.cpp.util.SkuDetails;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBilling
{
  /**
   * Field initializers run before this body, so the values assigned here are kept; setup completes
   * only when the listener in InAppBillingInit fires.
   */
  public InAppBilling(Context context,String publicKey)
  {
	  _publickKey = publicKey;
      _helper = new IabHelper(context, _publickKey);
      _helper.enableDebugLogging(_isHelperDebug);
	  self = this;
	  InAppBillingInit();
  }
  // デストラクタ
  public void InAppBillingDestroy()
  {
	  // After this, IsHelper and result return false; methods such as requestPurchase dereference
	  // _helper without a check, so no request may follow.
	  if( _helper != null )
	  {
		  _helper.dispose();
	  }
	  _helper = null;
	  
  }
  
  public boolean IsHelper()
  {
	  return _helper != null;
  }
  
  public boolean IsSetupFinish()
  {
	  return _isSetupFinish;
  }
  
  public boolean IsPurchasing()
  {
	  return _isPurchasing;
  }
  
  public boolean IsPurchaseAsync()
  {
	  return _helper.mAsyncInProgress;
  }
  
  // 商品ストア初期化
  public void InAppBillingInit()
  {
      // Marks busy until the setup listener clears it; _isSetupFinish and the "Payload" payload
      // are set only on success, so after a failed setup _payload stays "" and result ignores
      // activity results.
      _isPurchasing = true;
	  _helper.startSetup(
			  new IabHelper.OnIabSetupFinishedListener()
              {
                  @Override
                  public void onIabSetupFinished(IabResult result)
                  {
                      if (result.isSuccess()) 
                      {
                    	  _isSetupFinish = true;
                    	  _payload = "Payload";
                      } 
                      _isPurchasing = false;
                  }
              });
  }
  /**
   * Queries on the calling thread and returns one JSON object in brackets mapping each SKU to its
   * price, e.g. [{"coin_a":"$0.99"}]; returns null when _helper is null or the query throws.
   */
  public String querySkuDetails(ArrayList<String> sku_list)
  {
	  String ret = null;
	  if(_helper != null){
		  Inventory inv = new Inventory();
		  try {
			  int resultDetails = _helper.querySkuDetails(inv,sku_list);
			  AppActivity.Log("resultDetails:" + resultDetails);
			  Map<String,SkuDetails> detail = inv.getSkuDetailsList();
			  Map<String,String> jsonMap = new HashMap<String,String>();
			  for( Map.Entry<String, SkuDetails> e : detail.entrySet()) {  
				  SkuDetails data = e.getValue();
				  AppActivity.Log( e.getKey() + data.getTitle() +data.getPrice());
				  jsonMap.put(data.getSku(), data.getPrice());
			  }
			  JSONObject jobj = new JSONObject(jsonMap);
			  return  "[" +jobj.toString() + "]";
		} catch (RemoteException e) {
		} catch (JSONException e) {
		}
	  }
	  return ret;
  }
  
  public String startQueryInventoryAsync()
  {
	  // Without finished setup nothing is queried and purchaseFinish is not called.
	  if(_helper.mSetupDone)
	  {
		  _isPurchasing = true;
		  _helper.queryInventoryAsync(true,new IabHelper.QueryInventoryFinishedListener()
		  {
			  public void onQueryInventoryFinished(IabResult result, Inventory inventory)
			  {
				  String ret = "" + result.getResponse();
				  List<String> purchaselist = new ArrayList<String>();
				  List<String> list = new ArrayList<String>();
				  String resultCode = "";
				  if( result.isFailure() )
				  {
					  resultCode = "ng";
				  }
				  else
				  {
					  resultCode = "ok";
					  if( inventory != null )
					  {
						  Map<String,SkuDetails> dlist = inventory.getSkuDetailsList();
						  for(Map.Entry<String, SkuDetails> e : dlist.entrySet())
						  {
							  Map<String,String> map = new HashMap<String,String>();
							  SkuDetails skuDeta = e.getValue();
							  String sku = skuDeta.getSku();
							  
							  // Only SKUs that have details and are also reported as purchased are
							  // collected; their order follows the details map.
							  if( inventory.hasPurchase(sku) )
							  {
								  Purchase purchase = inventory.getPurchase(sku);
								  String purchasejson = purchase.getOriginalJson();
								  String sigStr = purchase.getSignature();
								  list.add(sku);
								  AppActivity.Log(sku);
								  map.put("sku", sku);
								  map.put("purchase_json", purchasejson);
								  map.put("signature", sigStr);
								  JSONObject jobj = new JSONObject(map);
								  purchaselist.add(jobj.toString());
							  }
						  }
					  }
				  }
				  
				  if(self != null)
				  {
					  // 最初の購入済み商品のみ消費する
					  int i = 0;
					  if(i < list.size()){
						  self.requestConsume((String)list.get(i));
					  }
					  // The query's ok/ng is reported right after the consume starts; the consume
					  // reports its own result later through another purchaseFinish call.
					  self.purchaseFinish(resultCode);					  
				  }
			  }
		  });
	  }
	  return null;
  }
  
  public static final int RC_REQUEST = 10001;
  // 商品を購入して良いかリクエスト
  public String requestPurchase(Activity act,String sku)
  {
	  // Before setup is done, "ng" is reported at once; otherwise the outcome arrives through
	  // result and mPurchaseFinishedListener.
	  if(!_helper.mSetupDone)
      {
		  if(self != null)
		  {
			  self.purchaseFinish("ng");
		  }
      }
      else
      {
    	  _isPurchasing = true;
    	  _helper.launchPurchaseFlow(act, sku, RC_REQUEST, mPurchaseFinishedListener,_payload);
      }
      return null;
  }
  
  // リクエスト結果
  public boolean result(int requestCode, int resultCode, Intent data)
  {
      return (_helper != null) && IsSetupFinish() &&
    		  _helper.handleActivityResult(requestCode, resultCode, data);
  }
	
  // 商品購入後の処理
  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
  {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            final String ret = "" + result.getResponse();
            String resultCode = "";
            List<String> purchaselist = new ArrayList<String>();
            
            // A disposed helper leaves resultCode empty, which purchaseFinish treats as failure.
            if (_helper == null)
            {
            }
            else if( result.isFailure() )
            {
            	resultCode = "ng";
            }
            else
            {
            	// 購入処理
            	if( verifyDeveloperPayload(purchase) )
            	{
            		resultCode = "ok";
            		// Reports "ok" now, while the SKU is consumed by a second async query and
            		// consume whose result is reported separately.
            		requestConsume(purchase.getSku());
            	}
            	else
            	{
            		resultCode = "ng";
            	}
            }
            
            // 購入後の処理
            if(self != null)
            {
	            self.purchaseFinish(resultCode);
            }
        }
    };
  
  IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
  {
      public void onConsumeFinished(Purchase purchase, IabResult result)
      {
          String ret = "" + result.getResponse();
          String resultCode = "";
          if( result.isSuccess() )
          {
        	  resultCode = "ok";
          }
          else
          {
        	  resultCode = "ng";
          }
          if(self != null)
		  {
			  self.purchaseFinish(resultCode);
		  }
      }
  };
  
  // 購入チェック
  boolean verifyDeveloperPayload(Purchase p)
  {
      String payload = p.getDeveloperPayload();
      // Passes only when the purchase carries the same payload that was given to
      // launchPurchaseFlow, which is "Payload" after a successful setup.
      return payload.equals(_payload);
  }
  
  // 商品の消費対応
  public void requestConsume(String sku)
  {
	  if(!_helper.mSetupDone)
      {
		  if(self != null)
		  {
			  self.purchaseFinish("ng");
		  }
      }
      else
      {
    	  _isPurchasing = true;
    	  List<String> skuList = new ArrayList<String>();
    	  skuList.add(sku);
    	  
    	  _helper.queryInventoryAsync(false,skuList,new IabHelper.QueryInventoryFinishedListener()
		  {
			  public void onQueryInventoryFinished(IabResult result, Inventory inventory)
			  {
				  boolean isConsumeRequest = false;
				  String ret = "" + result.getResponse();
				  String resultCode = "";
				  
				  if( result.isFailure() )
				  {
					  resultCode = "ng";
				  }
				  else
				  {
					  if(inventory.hasPurchase(sku))
					  {
						  resultCode = "ok";
						  Purchase purchase = inventory.getPurchase(sku);
						  // If the SKU is owned but no Purchase comes back, "ok" is reported
						  // without a consume.
						  if(purchase != null)
						  {
							  // Waits in a spin until the helper's async flag clears, then starts
							  // the consume from inside this callback.
							  while(_helper.mAsyncInProgress){}
							  requestConsume(purchase);
							  isConsumeRequest = true;
						  }
					  }
					  else
					  {
						  resultCode = "ng";
					  }
				  }
				  
				  // When a consume was started, its listener reports instead, so each path calls
				  // purchaseFinish once.
				  if( (!isConsumeRequest) && (self != null) )
				  {
					  // 購入後の処理
					  self.purchaseFinish(resultCode);
				  }
			  }
		  });
      }
  }
	
  	void requestConsume(Purchase purchase) {
  		_isPurchasing = true;
  		_helper.consumeAsync(purchase,this.mConsumeFinishedListener);
  	}
	
  // 購入処理の終了
  public void purchaseFinish(String data)
  {
	  AppActivity.Log("課金処理終わりました");
	  String sss = null;
	  // Only the exact string "ok" counts as success; null, "" and "ng" all pass null to
	  // setPurchaseReceipt.
	  if( (data != null) && data.equals("ok") )
	  {
		  sss = "purchaseFinish";
		  AppActivity.Log("課金成功");
	  }
	  else
	  {
		  AppActivity.Log("課金失敗");
	  }

	  AppActivity.setPurchaseReceipt(sss);
	  _isPurchasing = false;
  }
  
  // メンバ変数
  private static String _publickKey = null;		// 使用アカウントキー
  private boolean _isHelperDebug = false;
  private IabHelper _helper = null;		// 商品ストアヘルパー
  private boolean _isSetupFinish = false;
  /**
   * Set true when setup, a query, a purchase or a consume starts; cleared only by the setup
   * listener and purchaseFinish.
   */
  private boolean _isPurchasing = false;
  private String _payload = "";
  /**
   * Public so the callbacks can route results through it; the constructor sets it to this.
   */
  public InAppBilling self = null;
}
