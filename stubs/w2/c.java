// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package w2;

/**
 * Called once the ads SDK is initialized.
 */
public interface c {
    void a();
}
