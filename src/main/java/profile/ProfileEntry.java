/*
 * Groups a kind code, a payload of bytes and a flag that tells whether the payload is compressed;
 * each field is set once.
 */
package profile;

public final class ProfileEntry {
	public final int kind;
	public final byte[] payload;
	public final boolean compressed;

	public ProfileEntry(final int kind, final byte[] payload, final boolean compressed) { super(); this.kind = kind; this.payload = payload; this.compressed = compressed; }
}
