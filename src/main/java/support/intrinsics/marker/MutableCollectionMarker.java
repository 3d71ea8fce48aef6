/*
 * Empty marker; TypeCasts.asMutableCollection rejects any value that implements it.
 */
package support.intrinsics.marker;

public interface MutableCollectionMarker {
}
