/*
 * Holds a billing response code and its message; isSuccess compares the code with
 * IabHelper.BILLING_RESPONSE_RESULT_OK, and isFailure is its negation.
 */
package com.telvirix.cafebazaar.util;

/** The outcome of a billing operation: response 0 is success. */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() { return response == IabHelper.BILLING_RESPONSE_RESULT_OK; }
    public boolean isFailure() { return !isSuccess(); }
    public String getMessage() { return message; }
}
