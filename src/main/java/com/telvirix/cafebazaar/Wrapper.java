/*
 * Gives B4A in-app billing through IabHelper, and every call reports back by raising a B4A event
 * named after the lowercase EventName. Initialize must run first, because it creates the helper
 * and starts setup, and every other method except IsXiaomi goes through that helper or the stored
 * market. Setup, inventory queries, purchases and consumes all finish asynchronously: each
 * listener raises its own event with a success flag followed by the result data.
 */
package com.telvirix.cafebazaar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.Author;
import anywheresoftware.b4a.BA.ShortName;
import anywheresoftware.b4a.BA.Version;
import anywheresoftware.b4a.objects.collections.Map;

import com.telvirix.cafebazaar.util.IabHelper;
import com.telvirix.cafebazaar.util.IabResult;
import com.telvirix.cafebazaar.util.Inventory;
import com.telvirix.cafebazaar.util.MiuiUtils;
import com.telvirix.cafebazaar.util.Purchase;

@Version(2.00f)
@Author("Sample Author")
@ShortName("JK_InAppBilling")
public class Wrapper {
    private IabHelper helper;
    private String eventName;
    private String market;
    public void Initialize(final BA ba, String EventName, String Type, String PublicKey) {
        // Lowercased with BA.cul so the built names such as "_setupfinished" match B4A event sub
        // names.
        eventName = EventName.toLowerCase(BA.cul);
        // Kept because it is needed again later, when GoToMiuiPermissionActivity passes it on.
        market = Type.toLowerCase(BA.cul);
        helper = new IabHelper(BA.applicationContext, PublicKey);
        helper.startSetup(market, new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // Raises <event>_setupfinished with the success flag and the message, and a null
                // message is sent as "".
                ba.raiseEventFromDifferentThread(Wrapper.this, null, 0, eventName + "_setupfinished", true,
                        new Object[]{result.isSuccess(), (result.getMessage()==null)?"":result.getMessage()});
            }
        });
    }
    public boolean IsXiaomi(BA ba) {
        // True only when MiuiUtils reports that overlay views cannot be drawn and
        // MiuiUtils.isXiaomi() also holds.
        return !MiuiUtils.canDrawOverlayViews(ba.context) && MiuiUtils.isXiaomi();
    }
    public void GoToMiuiPermissionActivity(BA ba) {
        MiuiUtils.goToMiuiPermissionActivity(ba.context, market);
    }
    public void setDebugLogging(boolean enable) {
        helper.enableDebugLogging(enable);
    }
    public boolean getSubscriptionsSupported() {
        return helper.subscriptionsSupported();
    }
    public void GetOwnedProducts(final BA ba) {
        helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
                map.Initialize();
                // When the inventory or its purchase map is null, for example after a failed
                // query, the event still fires with an empty map.
                if (inv!=null && inv.mPurchaseMap!=null) {
                    ((anywheresoftware.b4a.objects.collections.Map.MyMap)map.getObject()).putAll(inv.mPurchaseMap);
                }
                ba.raiseEventFromDifferentThread(Wrapper.this, null, 1, eventName + "_inventoryfinished", true,
                        new Object[]{result.isSuccess(), map});
            }
        });
    }
    public void RequestPayment(final BA ba, String ProductId, String ProductType, String DeveloperPayload) {
        // Needs an Activity attached to the shared process BA, because the purchase flow is
        // launched from that activity.
        helper.launchPurchaseFlow(ba.sharedProcessBA.activityBA.get().activity, ProductId,
                ProductType, 1, new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                // The failure message is logged, and the _purchasefinished event is still raised,
                // so B4A code always gets a reply.
                if (result.isFailure())
                    BA.LogError(result.getMessage());
                ba.raiseEventFromDifferentThread(Wrapper.this, null, 2, eventName + "_purchasefinished", true,
                        new Object[]{result.isSuccess(), info});
            }
        }, DeveloperPayload, ba);
    }
    public void ConsumeProduct(final BA ba, Purchase Product) {
        helper.consumeAsync(Product, new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isFailure())
                    BA.LogError(result.getMessage());
                // Passes on the Purchase the helper returns to the listener rather than the
                // Product argument.
                ba.raiseEventFromDifferentThread(Wrapper.this, null, 3, eventName + "_consumefinished", true,
                        new Object[]{result.isSuccess(), purchase});
            }
        });
    }
}
