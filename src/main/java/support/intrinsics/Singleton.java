package support.intrinsics;

/**
 * Type with a single shared instance.
 */
public final class Singleton {
    /**
     * A private constructor keeps INSTANCE the only instance.
     */
    private Singleton(){
    }
    public static final Singleton INSTANCE = new Singleton();
}
