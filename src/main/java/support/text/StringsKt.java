/*
 * Public static entry points that pass every argument, mask and marker included, unchanged to
 * StringsJvm.startsWith and StringsCommon.indexOf.
 */
package support.text;

public final class StringsKt extends StringsBase {

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.startsWith(str, prefix, ignoreCase, mask, marker);
    }

    public static int indexOf(CharSequence charSequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsCommon.indexOf(charSequence, ch, startIndex, ignoreCase, mask, marker);
    }
}
