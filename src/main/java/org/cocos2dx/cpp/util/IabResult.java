/*
 * Holds one response code where only 0 means success, so every store error and every negative
 * helper code makes isFailure true.
 */
package org.cocos2dx.cpp.util;

/**
 * 課金処理の結果　ストアの応答コード（0が成功）またはIabHelperのエラーコード（負の値）
 */
public class IabResult {
	
	private int response;
	
	public IabResult(int response) {
		this.response = response;
	}
	
	public int getResponse() {
		return this.response;
	}
	public boolean isSuccess() {
		return this.response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
	public boolean isFailure() {
		return !isSuccess();
	}
}
