/*
 * Contract for a single ad: load it, query its loaded and expired state, and destroy it.
 */
package ads;

public interface AdInstance {
    boolean isExpired();

    boolean isLoaded();

    void load();

    boolean destroy();
}
