// Stands in for XXPermissions' result callback (not served).
package h.c.a;

import java.util.List;

public interface d_2 {

    void a(List<String> granted, boolean all);

    void b(List<String> denied, boolean never);
}
