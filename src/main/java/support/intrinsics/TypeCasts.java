/*
 * Performs collection casts and raises ClassCastException with a readable message when a value
 * does not fit. Every failure path ends in rethrowClassCast, which passes the exception to
 * Checks.filterStackTrace along with this class's name and then throws it.
 */
package support.intrinsics;

import java.util.Collection;
import support.intrinsics.marker.MutableCollectionMarker;

public class TypeCasts {

    private final static <T extends Throwable> T sanitizeStackTrace(T t){
        Checks.filterStackTrace(t,TypeCasts.class.getName());
        return t;
    }

    /**
     * Never returns normally; it always throws the exception it is given.
     */
    public final static  ClassCastException rethrowClassCast(ClassCastException e){
        throw sanitizeStackTrace(e);
    }

    public final static void throwCastFailure(Object value,String typeName){
        String s;
        if (value!=null){
            s=value.getClass().getName();
        }else{
            s="null";
        }
        // Example: a String value with type name X gives "java.lang.String cannot be cast to X",
        // and a null value gives "null cannot be cast to X".
        throwClassCast(s + " cannot be cast to " + typeName);
    }

    public final static void throwClassCast(String message){
        rethrowClassCast(new ClassCastException(message));
    }

    public final static Collection asCollection(Object value){
        Collection r;
        try{
            // A null value passes this cast, so asCollection(null) returns null; only a non-null
            // object that is not a Collection reaches the catch.
            Collection collection=(Collection)value;
            r=collection;
        }catch(ClassCastException e){
            TypeCasts.rethrowClassCast(e);
            r=null; // unreachable: the call above always throws
        }
        return r;
    }

    public final static Collection asMutableCollection(Object value){
        Collection r;
        // A value carrying the marker interface is rejected even when it is a Collection; every
        // other value follows asCollection's rules, including null.
        if (value instanceof MutableCollectionMarker){
            TypeCasts.throwCastFailure(value,"kotlin.collections.MutableCollection");
            r=null; // unreachable: the call above always throws
        }else{
            r=TypeCasts.asCollection(value);
        }
        return r;
    }
}
