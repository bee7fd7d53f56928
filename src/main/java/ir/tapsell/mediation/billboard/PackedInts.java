/*
 * Packs two ints into one long: index goes in the high 32 bits and offset in the low 32. EMPTY
 * packs Integer.MIN_VALUE twice.
 */
package ir.tapsell.mediation.billboard;

public final class PackedInts {
    public static final long EMPTY = pack(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public static long pack(int index, int offset) {
        // The mask stops a negative offset from sign-extending over the index bits. pack(1, -1)
        // gives 0x1FFFFFFFF; without the mask the result would be all ones.
        return ((long) index << 32) | ((long) offset & 0xffffffffL);
    }

    public static final int lowInt(long packed) {
        return (int) (packed & 0xffffffffL);
    }

    public static final int highInt(long packed) {
        // The arithmetic shift keeps the sign, so highInt(EMPTY) returns Integer.MIN_VALUE again.
        return (int) (packed >> 32);
    }

}
