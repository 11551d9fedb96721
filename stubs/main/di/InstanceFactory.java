// Stand-in for datatransport's dagger InstanceFactory: holds one ready-made value.
package di;

public final class InstanceFactory {
    public final Object instance;

    public InstanceFactory(Object instance) {
        // A null instance is kept here; dagger's InstanceFactory.create rejects null.
        this.instance = instance;
    }
}
