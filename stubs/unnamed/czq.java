/*
 * Stand-in for the runtime-permission library, under the names its caller uses (not served by
 * any registry here): the listener that hears the outcome of a check.
 */
package unnamed;

import java.util.List;

public interface czq {

    /** Every permission asked for is granted. */
    void a();

    /** The listed permissions were denied. */
    void a(List<String> deniedPermissions);
}
