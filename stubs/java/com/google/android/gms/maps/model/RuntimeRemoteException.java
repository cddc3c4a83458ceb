// Stand-in for Google Maps (play-services-maps) RuntimeRemoteException: an unchecked wrapper of a
// RemoteException.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
