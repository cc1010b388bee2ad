/*
 * Runs the billing wrapper in a Robolectric activity with no store app, so every call shown here
 * ends in a failure event sent to the static _billing_ subs. Each sub stores its name, success
 * flag and payload as an Object[] in arrival order, and tests read entries by index after idle
 * drains the main looper. The operation tests read index 1, the entry after the setup event that
 * Initialize raises. The last test checks manufacturer detection and the settings intent it
 * starts.
 */
package com.telvirix.cafebazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.telvirix.cafebazaar.util.Purchase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * JK_InAppBilling as a B4A activity uses it: the subs below are the caller's event subs. No store app
 * is installed here, so billing is unavailable and nothing is ever purchased.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
    /**
     * One {name, success, payload} array per event, in arrival order; static because the subs are
     * static.
     */
    static final List<Object[]> events = new ArrayList<>();

    public static void _billing_setupfinished(boolean success, String message) { events.add(new Object[]{"setup", success, message}); }
    public static void _billing_inventoryfinished(boolean success, Map purchases) { events.add(new Object[]{"inventory", success, purchases}); }
    public static void _billing_purchasefinished(boolean success, Purchase purchase) { events.add(new Object[]{"purchase", success, purchase}); }
    public static void _billing_consumefinished(boolean success, Purchase purchase) { events.add(new Object[]{"consume", success, purchase}); }

    Activity activity;
    BA ba;
    /**
     * JUnit makes a new test instance for each test, so each test gets its own wrapper.
     */
    Wrapper billing = new Wrapper();

    @Before
    public void open() {
        events.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ba = new BA(activity, null, null, "ir.talrolor.newchat", WrapperTest.class.getName());
        ba.loadHtSubs(WrapperTest.class);
        ba.sharedProcessBA.activityBA = new WeakReference<>(ba); // as an activity module sets it when it starts
    }

    /**
     * Events may be posted to the main looper; running it delivers them before the assertions.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void setupReportsBillingUnavailableWithoutTheStore() {
        billing.Initialize(ba, "Billing", "Bazaar", "MIHNMA0GCSqGSIb3DQEBAQUAA4G7ADCBtwKBrwC");
        idle();
        // Only the setup event: Initialize alone raises nothing else.
        assertEquals(1, events.size());
        assertEquals("setup", events.get(0)[0]);
        assertEquals(false, events.get(0)[1]);
        // The message doubles as the failure text, so a mismatch shows the wording that was
        // received.
        assertTrue((String) events.get(0)[2], ((String) events.get(0)[2]).contains("bazaar is not installed"));
    }

    @Test
    public void ownedProductsAreNone() {
        billing.Initialize(ba, "Billing", "myket", "key");
        // Called straight after Initialize without waiting for setup; its event still lands at
        // index 1.
        billing.GetOwnedProducts(ba);
        idle();
        Object[] inventory = events.get(1);
        assertEquals("inventory", inventory[0]);
        assertEquals(false, inventory[1]);
        // The failure still hands back a Map, empty rather than null.
        assertEquals(0, ((Map) inventory[2]).getSize());
    }

    @Test
    public void paymentRequestBuysNothing() {
        billing.Initialize(ba, "Billing", "bazaar", "key");
        billing.RequestPayment(ba, "gold_coins", "inapp", "payload-1");
        idle();
        Object[] purchase = events.get(1);
        assertEquals("purchase", purchase[0]);
        assertEquals(false, purchase[1]);
        // A failed purchase carries no Purchase object.
        assertNull(purchase[2]);
        assertNull(shadowOf(activity).getNextStartedActivity()); // no store screen opens
    }

    @Test
    public void consumeFailsAndHandsThePurchaseBack() {
        billing.Initialize(ba, "Billing", "bazaar", "key");
        Purchase p = new Purchase();
        billing.ConsumeProduct(ba, p);
        idle();
        Object[] consume = events.get(1);
        assertEquals("consume", consume[0]);
        assertEquals(false, consume[1]);
        // The same object that was passed in comes back, not a copy.
        assertSame(p, consume[2]);
    }

    @Test
    public void unknownMarketFailsSetup() {
        billing.Initialize(ba, "Billing", "playstore", "key");
        idle();
        assertEquals(false, events.get(0)[1]);
        // The message names the market string exactly as it was given.
        assertEquals("Unknown market: playstore", events.get(0)[2]);
    }

    @Test
    public void xiaomiPermissionOpensTheAppsSettings() {
        assertFalse(billing.IsXiaomi(ba));
        // ShadowBuild sets the manufacturer for this test only; Robolectric restores it
        // afterwards.
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(billing.IsXiaomi(ba));

        billing.Initialize(ba, "Billing", "bazaar", "key");
        billing.GoToMiuiPermissionActivity(ba);
        // The started intent is read from the application shadow rather than the activity's.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The intent's data is "package:" plus this app's package name, which points the settings
        // screen at this app.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }
}
