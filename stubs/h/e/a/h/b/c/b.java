// Stands in for the camera filter library's filter type.
package h.e.a.h.b.c;

/** The first entry is no filter. */
public enum b {
    NONE, GRAY, SEPIA, INVERT, WARM, COOL
}
