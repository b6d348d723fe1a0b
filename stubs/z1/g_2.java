// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of a product: c its id, d its type, b its JSON, f its details token, a() its offer.
 */
public final class g_2 {
    public final String c;
    public final String d;
    public final JSONObject b = new JSONObject();
    public final String f = "";
    public final a_2 offer;

    public g_2(String productId, String productType) {
        this.c = productId;
        this.d = productType;
        this.offer = new a_2("offer:" + productId);
        try {
            b.put("productId", productId).put("type", productType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public a_2 a() {
        return offer;
    }

    /**
     * A one-time offer; a is its token.
     */
    public static final class a_2 {
        public final String a;

        public a_2(String token) {
            this.a = token;
        }
    }
}
