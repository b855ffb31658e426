/* Stand-in for the result of the in-app billing helper (Google Play billing), which no registry
 * serves: a response code and its message. */
package com.fenvatia.billing.util;

/**
 * The result of a billing operation: it succeeded when the response is
 * {@link IabHelper#BILLING_RESPONSE_RESULT_OK}.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
