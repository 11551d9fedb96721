/*
 * Base for saved state that wraps a parent Parcelable and writes only that parent to the parcel.
 * EMPTY_STATE marks the lack of a parent: passing it stores null, and reading a null parent from a
 * parcel gives EMPTY_STATE again.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
	/**
	 * With kind 0, this creator reads back only EMPTY_STATE.
	 */
	public final static Creator CREATOR = new StateCreator(0);
	public static final EmptyState EMPTY_STATE = new EmptyState();
	public final Parcelable superState;

	public SavedStateBase() { super(); this.superState = null; }
	@Override public final int describeContents() { return 0; }

	@Override public void writeToParcel(final Parcel dest, final int flags) { dest.writeParcelable(this.superState, flags); }

	/**
	 * A parent state is required, so callers that have none pass EMPTY_STATE instead of null.
	 */
	public SavedStateBase(final Parcelable superState) {
		super();
		if (superState == null)
			throw new IllegalArgumentException("superState must not be null");
		this.superState = superState == SavedStateBase.EMPTY_STATE ? null : superState;
	}

	public SavedStateBase(final Parcel input, final ClassLoader classLoader) {
		super();
		Parcelable superState = input.readParcelable(classLoader);
		this.superState = superState == null ? SavedStateBase.EMPTY_STATE : superState;
	}
}
