/*
 * Gives a list of length zero with a single instance. get rejects every index, and readResolve
 * keeps that one instance even across serialization.
 */
package support.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared immutable empty list. AbstractList makes it equal to any empty list and makes every
 * mutator throw UnsupportedOperationException.
 */
final class EmptyList extends AbstractList implements RandomAccess, Serializable {
    /**
     * A serialized stream must carry this same number to be read back.
     */
    private static final long serialVersionUID = 1L;

    public static final EmptyList INSTANCE = new EmptyList();

    /**
     * Private, so INSTANCE is the only object made outside of deserialization.
     */
    private EmptyList(){
    }

    @Override
    public Object get(int index){
        // Every index fails, including 0 and negative ones; for example, get(0) reports index 0.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size(){
        return 0;
    }

    /**
     * Deserialization gives back INSTANCE rather than a second empty list.
     */
    private Object readResolve(){
        return INSTANCE;
    }
}
