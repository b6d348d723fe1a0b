// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package s2;

/**
 * Why a banner did not load.
 */
public final class j_2 {
    public final String message;

    public j_2(String message) {
        this.message = message;
    }
}
