// Stand-in for datatransport's WorkInitializer_Factory.
package core;

import di.Factory;
import upload.Initializer;

public final class InitializerProvider implements Factory {
    @Override // Factory
    public Object get() {
        return new Initializer();
    }
}
