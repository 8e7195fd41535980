package melon.studio.triviaapp.billing;

/**
 * An owned item: its id and the token that consuming it takes.
 */
public class Purchase {
    private final String sku;
    private final String token;

    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", " + token + ")";
    }
}
