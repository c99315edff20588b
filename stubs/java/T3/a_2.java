// Stand-in for a library interface (not served) that MainActivityRef implements; it
// calls no members of it, so none are declared.
package T3;

/** Marker interface. */
public interface a_2 {
}
