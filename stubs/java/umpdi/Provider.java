// Stand-in for Google's consent SDK (not served): the provider type its object graph is wired with.
package umpdi;

/** Supplies an object on demand. */
public interface Provider {
    Object get();
}
