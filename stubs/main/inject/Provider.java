// Stand-in for javax.inject.Provider as Google datatransport uses it.
package inject;

public interface Provider {
    Object get();
}
