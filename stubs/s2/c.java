// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package s2;

/**
 * Banner events: c() closed, d() failed to load, f() loaded, g() opened.
 */
public abstract class c {
    public void c() {
    }

    public void d(j_2 error) {
    }

    public void f() {
    }

    public void g() {
    }
}
