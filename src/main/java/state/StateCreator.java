/*
 * Recreates saved states from parcels, and kind picks the type: 0 gives the shared EMPTY_STATE,
 * and any other value builds a ListSavedState from the parcel. For kind 0 the parcel must hold a
 * null parent, or IllegalStateException is thrown. newArray follows the same split.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import recycler.ListSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
	public final int kind;

	@Override public final Object createFromParcel(final Parcel input) {
		if (this.kind != 0)
			return new ListSavedState(input, null);
		// Reading the null parent moves the parcel past what the empty state's writeToParcel
		// wrote.
		if (input.readParcelable(null) != null) throw new IllegalStateException("superState must be null");
		return SavedStateBase.EMPTY_STATE;
	}

	@Override public final Object[] newArray(final int size) {
		if (this.kind != 0)
			return new ListSavedState[size];
		return new SavedStateBase[size];
	}

	/**
	 * Same as the one-argument form, but the given class loader is passed down so that the parent
	 * state's class can be found.
	 */
	@Override public final Object createFromParcel(final Parcel input, final ClassLoader classLoader) {
		if (this.kind != 0)
			return new ListSavedState(input, classLoader);
		if (input.readParcelable(classLoader) != null) throw new IllegalStateException("superState must be null");
		return SavedStateBase.EMPTY_STATE;
	}

	public StateCreator(final int kind) { super(); this.kind = kind; }
}
