/*
 * Public entry point whose max passes both ints unchanged to IntMath.max.
 */
package support.math;

public final class MathUtils extends IntMath {
    public static int max(int m,int n){
        return IntMath.max(m,n);
    }
}
