// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import w3.r_2;

/**
 * A product details query: a the products asked for.
 */
public final class k_2 {
    public final r_2<b_2> a;

    public k_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public r_2<b_2> a;
    }

    /**
     * A product asked for: a its id, b its type.
     */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
