/*
 * Binder base with two behaviours picked by constructor. The no-argument constructor sets kind 1,
 * where transaction 1 carries a single int that is handed to the IntResultStub's completer. The
 * string constructor sets kind 2, attaches the descriptor and passes calls to onCustomTransact. In
 * both kinds, codes above 16777215, the last user transaction code, go to Binder.onTransact first,
 * and lower codes must carry the interface descriptor.
 */
package app.ipc;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.q2;
import com.google.android.gms.internal.play_billing.r2;
import com.google.android.gms.internal.play_billing.s2;
import com.google.android.gms.internal.play_billing.t2;

import support.IntResultStub;
import support.Util;

public abstract class BinderStub extends Binder implements IInterface {
    public final int kind;

    public BinderStub() {
        this.kind = 1;
    }

    @Override
    public IBinder asBinder() {
        if (kind != 1) {
            return this;
        }
        return this;
    }

    /**
     * Kind 2 hook for subclasses; returning false reports the code as unhandled.
     */
    public boolean onCustomTransact(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (kind) {
            case 1:
                // If Binder does not handle a system-range code, execution continues below and is
                // turned away by the i != 1 check.
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Kind 1 assumes the concrete class is IntResultStub; any other subclass fails
                // this cast.
                IntResultStub stub = (IntResultStub) this;
                if (i != 1) {
                    return false;
                }
                int readInt = parcel.readInt();
                int ignored = f_2.a;
                int dataAvail = parcel.dataAvail();
                // The parcel must hold exactly the one int; any leftover bytes raise
                // BadParcelableException.
                if (dataAvail > 0) {
                    throw new BadParcelableException(Util.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                }
                Integer result = Integer.valueOf(readInt);
                r2 completer = stub.completer;
                // completer.d is set before the future check, and the call reports true whether or
                // not the future takes the result; only when q2.f.v succeeds are the completer's
                // a, b and c fields cleared.
                completer.d = true;
                t2 future = completer.b;
                if (future != null) {
                    s2 state = future.b;
                    state.getClass();
                    if (q2.f.v(state, null, result)) {
                        q2.c(state);
                        completer.a = null;
                        completer.b = null;
                        completer.c = null;
                        return true;
                    }
                }
                return true;
            case 2:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return onCustomTransact(i, parcel, parcel2);
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }

    public BinderStub(String str) {
        this.kind = 2;
        attachInterface(this, str);
    }
}
