/*
 * Holds one billing outcome as a response code plus a message. Success means exactly the OK code,
 * so USER_CANCELED and ITEM_NOT_OWNED both count as failures, and toString shows both fields.
 */
package melon.studio.triviaapp.billing;

/**
 * The outcome of a billing operation: the store's response code and a message.
 */
public class BillingResult {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
