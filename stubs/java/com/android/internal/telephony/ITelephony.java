package com.android.internal.telephony;

/**
 * Compile-time stand-in for the platform's hidden ITelephony interface, with the one member the app calls. On a
 * device (and under Robolectric) the platform's own interface is loaded in its place.
 */
public interface ITelephony {
    boolean endCall() throws android.os.RemoteException;
}
