// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * The parameters of an acknowledgement: a the purchase token.
 */
public final class a_2 {
    public String a;
}
