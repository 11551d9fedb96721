/*
 * Growable list of tagged values kept as parallel arrays, where b holds each tag, c holds the
 * value at the same index, and a counts the used slots. A tag packs a field number above its low
 * three bits, and those bits select the value kind: 0 and 1 are Long, 2 is Y0, 3 is a nested I1
 * and 5 is Integer. c(int, Object) appends only when e is true, a() sums the encoded size and
 * caches it in d, and d(s1) writes the entries in insertion order. equals and hashCode look only
 * at the first a slots.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Arrays;

import support.Util;

public final class I1 {
    /**
     * Shared empty instance with e false, so appending to it throws UnsupportedOperationException.
     */
    public static final I1 f = new I1(0, new int[0], new Object[0], false);
    /**
     * Cached result of a(); -1 means it has not been computed yet.
     */
    public int d = -1;
    public int a;
    public int[] b;
    public Object[] c;
    public boolean e;

    /**
     * Fresh mutable instance with room for eight entries before the arrays grow.
     */
    public static I1 b() {
        return new I1(0, new int[8], new Object[8], true);
    }

    public final int a() {
        int options;
        int sizeWithTag;
        int i = this.d;
        if (i == -1) {
            int i2 = 0;
            for (int i3 = 0; i3 < this.a; i3++) {
                int[] iArr = this.b;
                int i4 = iArr[i3];
                // Example: tag 10 gives field number 1 and kind 2.
                int i5 = i4 >>> 3;
                int i6 = i4 & 7;
                if (i6 == 0) {
                    long longValue = (Long) this.c[i3];
                    options = Z0.d0(i5 << 3);
                    sizeWithTag = Z0.N(longValue);
                } else if (i6 == 1) {
                    ((Long) this.c[i3]).getClass();
                    options = 0;
                    // Kind 1 values take eight bytes after the tag, so only the tag itself is
                    // sized; kind 5 below adds four instead.
                    sizeWithTag = Z0.d0(i5 << 3) + 8;
                } else if (i6 == 2) {
                    Y0 y0 = (Y0) this.c[i3];
                    int d02 = Z0.d0(i5 << 3);
                    int d3 = y0.d();
                    // The running total is replaced by what Util.lengthDelimitedSize returns from
                    // the payload size, the tag size and the previous total, so continue skips the
                    // shared addition below.
                    i2 = Util.lengthDelimitedSize(d3, d3, d02, i2);
                    continue;
                } else if (i6 == 3) {
                    // a group is framed by a start tag and an end tag
                    int d03 = Z0.d0(i5 << 3);
                    options = d03 + d03;
                    sizeWithTag = ((I1) this.c[i3]).a();
                } else if (i6 == 5) {
                    ((Integer) this.c[i3]).getClass();
                    options = 0;
                    sizeWithTag = Z0.d0(i5 << 3) + 4;
                } else {
                    // Kinds 4, 6 and 7 are never stored as values and raise IllegalStateException.
                    throw new IllegalStateException(new n1());
                }
                i2 += options + sizeWithTag;
            }
            this.d = i2;
            return i2;
        }
        return i;
    }

    /**
     * Grows by one slot before writing; a repeated tag is kept as a separate entry rather than
     * merged.
     */
    public final void c(int i, Object obj) {
        if (this.e) {
            e(this.a + 1);
            int[] iArr = this.b;
            int i2 = this.a;
            iArr[i2] = i;
            this.c[i2] = obj;
            this.a = i2 + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    public final void d(s1 s1Var) throws a1 {
        long longValue;
        if (this.a != 0) {
            for (int i = 0; i < this.a; i++) {
                int i2 = this.b[i];
                Object obj = this.c[i];
                int i3 = i2 & 7;
                int i4 = i2 >>> 3;
                if (i3 != 0) {
                    if (i3 != 1) {
                        if (i3 != 2) {
                            // Writing mirrors the size count: a kind 3 tag and a kind 4 tag for
                            // the same field number surround the nested entries.
                            if (i3 == 3) {
                                ((Z0) s1Var.a).X(i4, 3);
                                ((I1) obj).d(s1Var);
                                ((Z0) s1Var.a).X(i4, 4);
                            } else if (i3 == 5) {
                                int intValue = ((Integer) obj).intValue();
                                ((Z0) s1Var.a).Q(i4, intValue);
                            } else {
                                // Unsupported kinds fail here as well, wrapped in
                                // RuntimeException.
                                throw new RuntimeException(new n1());
                            }
                        } else {
                            ((Z0) s1Var.a).P(i4, (Y0) obj);
                        }
                    } else {
                        longValue = ((Long) obj).longValue();
                        ((Z0) s1Var.a).S(i4, longValue);
                    }
                } else {
                    longValue = ((Long) obj).longValue();
                    ((Z0) s1Var.a).a0(i4, longValue);
                }
            }
        }
    }

    /**
     * Grows both arrays together to the larger of the request and 1.5 times the count, never below
     * 8. Example: with count 8 and length 8, a request for 9 gives 12, and an empty zero-length
     * instance asked for 1 gets 8.
     */
    public final void e(int i) {
        int[] iArr = this.b;
        if (i > iArr.length) {
            int i2 = this.a;
            int i3 = (i2 / 2) + i2;
            if (i3 >= i) {
                i = i3;
            }
            if (i < 8) {
                i = 8;
            }
            this.b = Arrays.copyOf(iArr, i);
            this.c = Arrays.copyOf(this.c, i);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof I1)) {
            return false;
        }
        I1 i1 = (I1) obj;
        int i2 = this.a;
        // Capacity beyond the count is ignored; tags and values must match pairwise in the same
        // order.
        if (i2 == i1.a) {
            int[] iArr = this.b;
            int[] iArr2 = i1.b;
            for (int i3 = 0; i3 < i2; i3++) {
                if (iArr[i3] != iArr2[i3]) {
                    return false;
                }
            }
            Object[] objArr = this.c;
            Object[] objArr2 = i1.c;
            int i4 = this.a;
            for (int i5 = 0; i5 < i4; i5++) {
                if (!objArr[i5].equals(objArr2[i5])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.a;
        // Mixes the count, the tags and the values over the first a slots, so it agrees with
        // equals. Example: an empty list hashes to 506991.
        int i2 = i + 527;
        int[] iArr = this.b;
        int i3 = 17;
        int i4 = 17;
        for (int i5 = 0; i5 < i; i5++) {
            i4 = (i4 * 31) + iArr[i5];
        }
        int i6 = ((i2 * 31) + i4) * 31;
        Object[] objArr = this.c;
        int i7 = this.a;
        for (int i8 = 0; i8 < i7; i8++) {
            i3 = (i3 * 31) + objArr[i8].hashCode();
        }
        return i6 + i3;
    }

    /**
     * Keeps the passed arrays themselves rather than copies; the count must not exceed their
     * length, or a() and d() index past the end.
     */
    public I1(int i, int[] iArr, Object[] objArr, boolean z4) {
        this.a = i;
        this.b = iArr;
        this.c = objArr;
        this.e = z4;
    }
}
