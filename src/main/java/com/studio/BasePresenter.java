/*
 * Declares the two calls, subscribe and unsubscribe, that a presenter type must implement; nothing
 * here defines what they do.
 */
package com.studio;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
