/*
 * Wraps an IabHelper so a subclass can sell one SKU. The constructor creates the helper and starts
 * setup only when isItemOwned reports that the item is not owned, and a successful setup queries
 * the inventory for that SKU. The query listener logs the SKU's title and price. If the SKU is
 * already purchased, it either starts consumption and calls onItemConsumed or calls
 * onItemPurchased, as shouldConsumeItem decides. launchPurchaseFlow starts a purchase reported to
 * purchaseListener. After dispose clears the helper, activity and SKU, launchPurchaseFlow returns
 * false and onActivityResult2 does nothing.
 */
package com.fenvatia.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fenvatia.billing.util.IabHelper;
import com.fenvatia.billing.util.IabResult;
import com.fenvatia.billing.util.Inventory;
import com.fenvatia.billing.util.Purchase;
import com.fenvatia.billing.util.SkuDetails;

import java.util.Arrays;

/**
 * アプリ内課金処理を行うためのヘルパー
 *
 */
public abstract class InAppBillingHelper {

	/** アプリ内購入のヘルパー */
	private IabHelper iabHelper;
	
	/** 課金SKU */
	private String sku;
	
	/** コンテキスト */
	private Activity activity;
	
	/** 商品情報を問い合わせるリスナー */
	private IabHelper.QueryInventoryFinishedListener queryListener =
			new IabHelper.QueryInventoryFinishedListener() {
		
		/**
		 * 商品情報問い合わせ後のコールバック
		 */
		@Override
		public void onQueryInventoryFinished(final IabResult result, final Inventory inv) {
			// A failed query ends here without any subclass callback, so ownership is neither
			// confirmed nor denied.
			if (result.isFailure()) {
				log("onQueryInventoryFinished Google Playへの問い合わせ失敗");
				return;
			}
			// Title and price are only logged, and a missing details entry does not stop the
			// ownership check below.
			SkuDetails skuDetails = inv.getSkuDetails(sku);
			if ( skuDetails == null ) {
				log("skuDetails is null");
			} else {
				String msg = String.format("%s %s", skuDetails.getTitle(), skuDetails.getPrice());
				log(msg);
			}
			// 課金済みか(所有しているか)問い合わせ
			if (inv.hasPurchase(sku)) {
				// すでに所有している
				if (shouldConsumeItem()) {
					//アイテム消費
					Purchase purchase = inv.getPurchase(sku);
					// consumeAsync returns before consumption completes, so onItemConsumed runs
					// without waiting for consumeListener, whose result is only logged.
					iabHelper.consumeAsync(purchase, consumeListener);
					onItemConsumed(activity);
				} else {
					// An owned item that is not to be consumed is reported to the subclass as
					// purchased.
					onItemPurchased(activity);
				}
				
			}
			
		}
	};
	
	/** 商品購入リスナー */
	private IabHelper.PurchaseFinishedListener purchaseListener = 
			new IabHelper.PurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
			// A failed purchase is only logged and reaches no subclass callback.
			if (result.isFailure()) {
				log("onIabPurchaseFinished 課金アイテムの購入失敗 : " + result);
				return;
			} else if (purchase.getSku().equals(sku)) {
				log("onIabPurchaseFinished 課金アイテムの購入成功 : " + result);
				onItemPurchased(activity);
			}			
		}
	};
	
	/** アイテム消費リスナー */
	private IabHelper.ConsumeFinishedListener consumeListener =
			new IabHelper.ConsumeFinishedListener() {
				
	    @Override
	    public void onConsumeFinished(final Purchase purchase, final IabResult result) {
			// Success and failure are both only logged; nothing else depends on this outcome.
			if (result.isSuccess()) {
				log("onConsumeFinished 課金アイテムの消費成功 result:" + result.toString());
			} else {
				log("onConsumeFinished 課金アイテムの消費失敗");
			}
		}
	};
	
	/**
	 * コンストラクタ。IABヘルパーの初期化を行う
	 * @param activity 起動元となるActivity
	 * @param base64EncodedPublicKey 各アプリのライセンスキ
	 * @param sku 課金SKU
	 * @param isDebug デバッグ実行か否か
	 */
	public InAppBillingHelper(final Activity activity, final String base64EncodedPublicKey, final String sku,
			final boolean isDebug) {
		// All setup is done by init, so the helper starts its setup as soon as the object exists.
		init(activity, base64EncodedPublicKey, sku, isDebug);
	}

	/**
	 * ヘルパーの初期化を行う
	 * @param activity 起動元となるActivity
	 * @param base64EncodedPublicKey 各アプリのライセンスキ
	 * @param sku 課金SKU
	 * @param isDebug デバッグ実行か否か
	 */
	private void init(final Activity activity, final String base64EncodedPublicKey, final String sku,
			final boolean isDebug) {
		this.activity = activity;
		this.sku = sku;
		// The helper is created in every case, but setup and the inventory query run only when
		// isItemOwned returns false, so an owned item triggers no billing calls.
		iabHelper = new IabHelper(activity, base64EncodedPublicKey);
		if (!isItemOwned(this.activity)) {
			// 未課金であれば
			if (iabHelper != null) {
				// IABヘルパーを初期化
				iabHelper.enableDebugLogging(isDebug);
				iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(final IabResult result) {
						// A setup failure is logged, and no inventory query follows.
						if (!result.isSuccess()) {
							log("onIabSetupFinished アプリ内課金の設定に問題発生 : " + result);
						} else if (iabHelper != null) {
							log("onIabSetupFinished 課金処理セットアップ完了");
							// Asks for details of the single SKU, with the result delivered to
							// queryListener.
							iabHelper.queryInventoryAsync(true,
								Arrays.asList(InAppBillingHelper.this.sku), queryListener);
						}
					}
				});
			}
		}
	}

	/**
	 * ログ出力用のヘルパー
	 * @param msg 出力するメッセージ
	 */
	private void log(final String msg) {
        Log.i("InAppBillingManager", msg);
	}
	
	/**
	 * Activityから呼び出されるonActivityResultのコールバック
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult2(final int requestCode, final int resultCode, final Intent data) {
		log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (iabHelper != null) {
			// The return value only selects which message is logged; nothing else depends on it.
			if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
				log("onActivityResult not handled by IABUtil.");			
			} else {
				log("onActivityResult handled by IABUtil.");
			}
		}
	}

	/**
	 * Called right after consumption of an owned item is requested, with the activity given at
	 * construction.
	 */
	protected abstract void onItemConsumed(final Activity activity);

	/**
	 * アイテムを消費するか否か
	 * @return アイテムを消費する場合はtrue
	 */
	protected abstract boolean shouldConsumeItem();

	/**
	 * 課金処理を発動する。アイテム購入決済画面などが起動される
	 * @param activity 呼び出し対象となるアクティビティー
	 * @param requestCode リクエストコード
	 * @return 課金処理を開始出来た場合はtrue
	 */
	protected boolean launchPurchaseFlow(final Activity activity, final int requestCode) {
		// Stays false when the helper has been disposed or when launching throws
		// IllegalStateException.
		boolean result = false;
		if (iabHelper != null) {
			try {
			    iabHelper.launchPurchaseFlow(activity, sku, requestCode, purchaseListener);
			    result = true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * IABヘルパーへの参照を解放する。Activitiyの終了タイミングで呼び出す必要あり
	 */
	public void dispose() {
		// A second call skips the release because the reference is already null.
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}
		activity = null;
		sku = null;
	}

	/**
	 * アイテム購入処理を行う
	 * @param activity 起動元となるActivity
	 */
	protected abstract void onItemPurchased(final Activity activity);

	/**
	 * アイテムの所有を確認する
	 * @param activity 起動元となるActivity
	 * @return アイテムを所有している場合はtrue
	 */
	protected abstract boolean isItemOwned(final Activity activity);
	
}
