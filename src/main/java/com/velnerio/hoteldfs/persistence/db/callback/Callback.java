/*
 * Has a single method, so a lambda or a method reference such as AtomicReference::set can serve as
 * one.
 */
package com.velnerio.hoteldfs.persistence.db.callback;

/**
 * Receives a data source's result on the main thread.
 */
public interface Callback<T> {
    void onResult(T data);
}
