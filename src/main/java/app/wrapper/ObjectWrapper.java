/*
 * Binder stub under the IObjectWrapper descriptor holding a byte array; a non-byte[] argument
 * fails the cast.
 */
package app.wrapper;

import app.ipc.BinderStub;

public final class ObjectWrapper extends BinderStub {
    public final byte[] bytes;

    public ObjectWrapper(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.bytes = (byte[]) obj;
    }
}
