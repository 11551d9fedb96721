// Stand-in for datatransport's dagger Factory: a Provider that builds its value.
package di;

import inject.Provider;

public interface Factory extends Provider {
}
