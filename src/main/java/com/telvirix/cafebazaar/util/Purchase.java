package com.telvirix.cafebazaar.util;

/** A purchase made through the store; none is ever created here, as nothing can be bought without the store. */
public class Purchase {
}
