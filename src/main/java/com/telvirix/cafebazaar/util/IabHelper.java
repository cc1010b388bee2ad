/*
 * Gives the app the shape of an in-app billing helper, while every request ends in a
 * billing-unavailable result. startSetup picks a bind intent by market name, checks that some
 * installed service answers it, and binds. Each path ends in finishSetup, which stores the message
 * in unavailable and passes it to the listener. Query, purchase and consume calls answer their
 * listener at once with that stored result, so they carry the last setup message, or the default
 * one if setup has not finished.
 */
package com.telvirix.cafebazaar.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import anywheresoftware.b4a.BA;

/**
 * In-app billing through the store app (Cafe Bazaar or Myket). Setup binds to the store's billing
 * service; where no store app provides it (as here), setup reports billing unavailable, and every
 * later request fails with that result. Nothing is ever bought, and no purchase is ever reported.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    private final Context context;
    private final String publicKey; // would verify the signature of purchases; none can arrive
    private boolean debug;
    /**
     * Replaced by each setup outcome; until then, later calls report this default.
     */
    private IabResult unavailable = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up.");

    public IabHelper(Context context, String publicKey) {
        // The application context is kept so that the binding does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void enableDebugLogging(boolean enable) { debug = enable; }

    public void startSetup(String market, final OnIabSetupFinishedListener listener) {
        Intent intent;
        if ("bazaar".equals(market))
            intent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar");
        else if ("myket".equals(market))
            intent = new Intent("ir.mservices.market.InAppBillingService.BIND").setPackage("ir.mservices.market");
        else {
            // An unrecognised market name ends setup at once, without binding.
            finishSetup(listener, "Unknown market: " + market);
            return;
        }
        // When no installed service answers the intent, setup fails at once with that reason and
        // no bind is tried.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            finishSetup(listener, "Billing service unavailable on device (" + market + " is not installed).");
            return;
        }
        boolean bound = context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This build does not speak the store's billing protocol, so the service cannot be used.
                context.unbindService(this);
                // Here the listener is called from the service connection callback rather than
                // from startSetup itself.
                finishSetup(listener, "Billing service of " + market + " is not supported by this build.");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // bindService returns false when the system cannot bind, and no callback follows then, so
        // setup has to finish here.
        if (!bound)
            finishSetup(listener, "Billing service unavailable on device.");
    }

    private void finishSetup(OnIabSetupFinishedListener listener, String message) {
        unavailable = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, message);
        if (debug)
            Log.d("IabHelper", "Setup: " + message);
        // The listener is called directly, so it must not be null.
        listener.onIabSetupFinished(unavailable);
    }

    public boolean subscriptionsSupported() {
        // Always false, in line with the unavailable state.
        return false;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Answers at once with the stored setup result and no inventory.
        listener.onQueryInventoryFinished(unavailable, null);
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData, BA ba) {
        // None of the purchase arguments are used; the listener gets the stored result and no
        // purchase.
        listener.onIabPurchaseFinished(unavailable, null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // The purchase passed in is handed straight back with the stored result.
        listener.onConsumeFinished(purchase, unavailable);
    }
}
