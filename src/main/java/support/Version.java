/*
 * Models a three-part version and orders versions by one packed int instead of comparing the parts
 * one at a time. The constructor validates the parts and packs them once. compareTo, equals and
 * hashCode use only the packed value, so they agree with each other; toString uses the separate
 * parts.
 */
package support;

import support.intrinsics.Checks;

/**
 * Version made of three components, each in 0..255, packed into one int for comparison.
 */
public final class Version implements Comparable<Version> {
   public static final Version CURRENT = new Version(1, 3, 72);
    private final int major;
    private final int minor;
    private final int patch;
    /**
     * Example: 2.1.5 packs to (2 << 16) + (1 << 8) + 5 = 131072 + 256 + 5 = 131333. Each part gets
     * its own byte, so no part overlaps another.
     */
    private final int packed;

    public Version(int major,int minor,int patch){
        this.major=major;
        this.minor=minor;
        this.patch=patch;
        this.packed =pack( major, minor, patch);
    }

    private int pack(int major,int minor,int patch){
        boolean valid=major >= 0 &&  major <= 255
                   && minor >= 0 &&  minor <= 255
                   && patch >= 0 &&  patch <= 255;
        // A part outside 0..255 would spill into the neighbouring part's bits, so construction
        // throws instead.
        if (!valid){
            throw new IllegalArgumentException(("Version components are out of range: " + major + "." + minor + "." + patch));
        }
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Version other){
        Checks.checkParameterIsNotNull(other, "other");
        // Packed values lie in 0..16777215, so the difference cannot overflow. Example: 1.2.0
        // (66048) minus 1.1.9 (65801) gives 247, which is positive, so 1.2.0 orders after 1.1.9.
        return this.packed - other.packed;
    }

    @Override
    public boolean equals(Object o){
        if (this == o) {
            return true;
        } else {
            Version lv;
            if (o instanceof Version) {
                lv = (Version)o;
            } else {
                lv = null;
            }
            if (lv != null) {
                return this.packed == lv.packed;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.packed;
    }

    @Override
    public String toString(){
        return (major + "." + minor + "." + patch);
    }
}
