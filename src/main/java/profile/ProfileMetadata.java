/*
 * Stores version, flags, timestamp and size in a binary file and compares these values by content.
 * read and write use the same order, two big-endian ints followed by two big-endian longs, 24
 * bytes in all, so a file that write produced reads back as an equal object.
 */
package profile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class ProfileMetadata {
	public final int version;
	public final int flags;
	public final long timestamp;
	public final long size;

	/**
	 * A file shorter than 24 bytes ends in EOFException, and any bytes after the first 24 are
	 * ignored.
	 */
	public static ProfileMetadata read(final File file) throws IOException {
		try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
			int version = input.readInt();
			int flags = input.readInt();
			long timestamp = input.readLong();
			long size = input.readLong();
			return new ProfileMetadata(version, flags, timestamp, size);
		}
	}

	public final void write(final File file) throws IOException {
		file.delete();
		try (DataOutputStream output = new DataOutputStream(new FileOutputStream(file))) {
			output.writeInt(this.version);
			output.writeInt(this.flags);
			output.writeLong(this.timestamp);
			output.writeLong(this.size);
		}
	}

	@Override public final boolean equals(final Object other) {
		if (this == other) return true;
		if (other == null) return false;
		if (!(other instanceof ProfileMetadata)) return false;
		final ProfileMetadata that = (ProfileMetadata)other;
		// All four fields take part, matching hashCode, and Objects.equals on two ints compares
		// their boxed values just as == would.
		return Objects.equals(this.flags, that.flags) && this.timestamp == that.timestamp && this.version == that.version && this.size == that.size;
	}
	@Override public final int hashCode() { return Objects.hash(this.flags, this.timestamp, this.version, this.size); }

	public ProfileMetadata(final int version, final int flags, final long timestamp, final long size) { super(); this.version = version; this.flags = flags; this.timestamp = timestamp; this.size = size; }
}
