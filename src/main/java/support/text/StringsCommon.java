/*
 * Finds a character in any CharSequence, with the optional arguments chosen by a bit mask. A
 * case-sensitive search in a String goes straight to String.indexOf; anything else is scanned one
 * char at a time.
 */
package support.text;

import support.intrinsics.Checks;

final class StringsCommon {
    private StringsCommon(){
    }

    /**
     * Index of ch at or after startIndex, or -1. Bit 2 of mask marks startIndex as not given, so
     * it defaults to 0; bit 4 does the same for ignoreCase, defaulting to false. A negative
     * startIndex counts as 0. marker is passed through without being read.
     */
    public static int indexOf(CharSequence charSequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Example: mask 6 sets both bits, so indexOf(s, 'a', 9, true, 6, null) searches from 0
        // with case kept.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        Checks.checkParameterIsNotNull(charSequence, "$this$indexOf");
        // String.indexOf also treats a negative start as 0 and returns -1 past the end, so it
        // agrees with the loop below.
        if (!ignoreCase && charSequence instanceof String) {
            return ((String) charSequence).indexOf(ch, startIndex);
        }
        // A startIndex at or past the length skips the loop and gives -1.
        for (int i = Math.max(startIndex, 0); i < charSequence.length(); i++) {
            char c = charSequence.charAt(i);
            // Case-insensitive matching compares upper case, then lower case, as some characters
            // only match in one of them.
            if (c == ch || ignoreCase && (Character.toUpperCase(c) == Character.toUpperCase(ch)
                    || Character.toLowerCase(c) == Character.toLowerCase(ch))) {
                return i;
            }
        }
        return -1;
    }
}
