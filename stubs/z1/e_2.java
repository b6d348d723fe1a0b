// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import w3.r_2;

/**
 * The parameters of a purchase: e the products to buy; a, b, c, d, f and g the options that this
 * app leaves unset.
 */
public final class e_2 {
    public boolean a;
    public String b;
    public String c;
    public final c_2 d = new c_2();
    public r_2<b_2> e;
    public final ArrayList<SkuDetails> f = new ArrayList<>();
    public boolean g;

    public static final class a_2 {
        public ArrayList<b_2> a;

        public e_2 a() {
            if (a == null || a.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            e_2 params = new e_2();
            params.e = r_2.p(a);
            return params;
        }
    }

    /**
     * A product to buy: a its details, b its offer token.
     */
    public static final class b_2 {
        public final g_2 a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public g_2 a;
            public String b;
        }
    }

    /**
     * A subscription change: a the old purchase token, b the proration mode.
     */
    public static final class c_2 {
        public String a;
        public int b;
    }
}
