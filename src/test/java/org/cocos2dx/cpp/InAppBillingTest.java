/*
 * Robolectric tests of InAppBilling against an in-process billing service. paidBilling makes the
 * bind intent resolve to that service and builds InAppBilling with the test's public key. Handing
 * the service a different key pair therefore makes every signature check fail. Without
 * paidBilling, no service resolves and billing never finishes setup. The helper works on real
 * threads, so settle polls until a condition holds. The static receipt is cleared before each test
 * because it outlives the activity.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Base64;

import com.android.vending.billing.StandInBillingService;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private KeyPair keys;
    private StandInBillingService store;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        AppActivity.setPurchaseReceipt(null);
        keys = newKeyPair();
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** Registers the store stand-in, signing with storeKeys, and builds a billing with the test's public key. */
    private InAppBilling paidBilling(KeyPair storeKeys) throws Exception {
        store = new StandInBillingService(activity, storeKeys.getPrivate());
        store.addProduct("coin100", "100 coins", "¥120");
        store.addProduct("coin500", "500 coins", "¥480");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        // Must match the intent startSetup builds, both action and package. Otherwise no service
        // resolves and setup reports billing unavailable.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(bind, info);
        // Binding to that component hands back the store service object.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        InAppBilling billing = new InAppBilling(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // Runs onServiceConnected, so setup has finished before this method returns.
        shadowOf(getMainLooper()).idle();
        return billing;
    }

    /** Lets the helper's threads and the main looper run until done holds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // posted listeners run. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void unpaidByDefault() {
        InAppBilling billing = AppActivity.getInAppBilling();
        // No service is registered here, so setup never finishes and prices come back null. A
        // purchase request clears the receipt and launches nothing.
        assertFalse(billing.IsSetupFinish());
        assertNull(billing.querySkuDetails(new ArrayList<>(Arrays.asList("coin100"))));
        AppActivity.setPurchaseReceipt("stale");
        billing.requestPurchase(activity, "coin100");
        assertNull(AppActivity.getPurchaseReceipt());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void setupFindsTheStoreAndDestroyUnbindsIt() throws Exception {
        InAppBilling billing = paidBilling(keys);
        assertTrue(billing.IsSetupFinish());
        billing.InAppBillingDestroy();
        assertFalse(billing.IsHelper());
        // One connection is unbound. Destroying the activity also disposes its own billing.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        controller.pause().stop().destroy();
        assertFalse(AppActivity.getInAppBilling().IsHelper());
    }

    @Test
    public void pricesOfTwoProducts() throws Exception {
        String prices = paidBilling(keys).querySkuDetails(new ArrayList<>(Arrays.asList("coin100", "coin500", "gone")));
        // The first and last characters are dropped, and the rest is parsed as an object from
        // product id to price. The unknown id gone is left out.
        JSONObject byProduct = new JSONObject(prices.substring(1, prices.length() - 1));
        assertEquals(2, byProduct.length());
        assertEquals("¥120", byProduct.getString("coin100"));
        assertEquals("¥480", byProduct.getString("coin500"));
    }

    @Test
    public void purchaseIsVerifiedAndConsumed() throws Exception {
        InAppBilling billing = paidBilling(keys);
        billing.requestPurchase(activity, "coin500");
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        // completePurchase supplies the result intent, and result claims it because the request
        // code matches.
        assertTrue(billing.result(InAppBilling.RC_REQUEST, Activity.RESULT_OK, store.completePurchase()));
        // Waits until the store no longer owns coin500, meaning it was consumed, and no purchase
        // work is running.
        settle(() -> !store.isOwned("coin500") && !billing.IsPurchasing());
        assertEquals("purchaseFinish", AppActivity.getPurchaseReceipt());
    }

    @Test
    public void purchaseWithAForeignSignatureFails() throws Exception {
        // The service signs with a new key pair, not the one the billing checks against.
        InAppBilling billing = paidBilling(newKeyPair());
        billing.requestPurchase(activity, "coin100");
        AppActivity.setPurchaseReceipt("stale");
        assertTrue(billing.result(InAppBilling.RC_REQUEST, Activity.RESULT_OK, store.completePurchase()));
        // The receipt set after the request is cleared, and the item is not consumed.
        assertNull(AppActivity.getPurchaseReceipt());
        assertTrue(store.isOwned("coin100"));
    }

    @Test
    public void ownedItemIsConsumedAndAnUnownedOneIsNot() throws Exception {
        InAppBilling billing = paidBilling(keys);
        store.own("coin100", "Payload");
        // An owned coin100 found by the inventory query is consumed and yields the receipt.
        billing.startQueryInventoryAsync();
        settle(() -> !store.isOwned("coin100") && !billing.IsPurchasing());
        assertEquals("purchaseFinish", AppActivity.getPurchaseReceipt());

        // Consuming a product that is not owned clears the receipt to null.
        billing.requestConsume("coin500");
        settle(() -> !billing.IsPurchasing());
        assertNull(AppActivity.getPurchaseReceipt());
    }
}
