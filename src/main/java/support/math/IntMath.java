/*
 * Returns the larger of two ints, and returns m when they are equal.
 */
package support.math;

class IntMath extends MathBase {
    public static int max(int m, int n) {
        return (m < n) ? n : m;
    }
}
