// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package r3;

/**
 * The request options handed to the settings service.
 */
public final class z1_2 {
}
