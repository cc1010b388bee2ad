package com.telvirix.cafebazaar.util;

import java.util.HashMap;
import java.util.Map;

/** The products the user owns, by product id. */
public class Inventory {
    /**
     * Starts empty; looking up a product id the user does not own returns null.
     */
    public final Map<String, Purchase> mPurchaseMap = new HashMap<>();
}
