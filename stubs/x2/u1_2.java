// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package x2;

/**
 * The initialization listener that the settings manager registers with its settings service.
 */
public final class u1_2 {
    public u1_2(v1_2 manager) {
    }
}
