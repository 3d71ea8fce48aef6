/*
 * Implements prefix and region tests with optional case folding, built on String's own
 * regionMatches and startsWith. A mask-driven variant supplies false for ignoreCase when that
 * argument was not given.
 */
package support.text;

import support.intrinsics.Checks;

class StringsJvm extends StringsJvmBase {

    public static final boolean regionMatchesImpl(String str,int offset,String other,int otherOffset,int len,boolean ignoreCase) {
        Checks.checkParameterIsNotNull(str, "$this$regionMatches");
        Checks.checkParameterIsNotNull(other, "other");

        // Case-sensitive calls use the overload without a flag; otherwise the overload that takes
        // ignoreCase is used.
        return (!ignoreCase) ? str.regionMatches(offset, other, otherOffset, len) : str.regionMatches(ignoreCase, offset, other, otherOffset, len);

    }

    public static final boolean startsWithImpl(String str,String prefix,boolean ignoreCase) {
        Checks.checkParameterIsNotNull(str, "$this$startsWith");
        Checks.checkParameterIsNotNull(prefix, "prefix");

        // Ignoring case, the prefix is compared over its full length from offset 0, so a prefix
        // longer than str gives false. Example: "Photo" and "ph" give true ignoring case but false
        // with case.
        return (!ignoreCase) ? str.startsWith(prefix) : regionMatchesImpl(str, 0, prefix, 0, prefix.length(), (ignoreCase));

    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object marker) {
        // bit 2 of the mask marks ignoreCase as not given, so it defaults to false
        if ((mask & 2) != 0) {
            ignoreCase =  false;
        }
        return startsWithImpl(str, prefix, ignoreCase);
    }

}
