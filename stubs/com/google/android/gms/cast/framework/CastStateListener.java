// Stand-in for the Google Cast framework's state listener
// (com.google.android.gms.cast.framework.CastStateListener).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
