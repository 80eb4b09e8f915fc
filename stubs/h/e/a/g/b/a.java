// Stands in for the camera filter library's filter list.
package h.e.a.g.b;

public class a {
    public static h.e.a.h.b.c.b[] a = h.e.a.h.b.c.b.values();
}
