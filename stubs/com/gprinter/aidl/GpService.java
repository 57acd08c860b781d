// Stand-in for the gprinter SDK's GpService interface (not the real SDK): what the printer service
// offers to the app once bound. Results are GpCom.ERROR_CODE ordinals.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface GpService {

    int openPort(int printerId, int portType, String address, int portNumber) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    /** 0: receipt (ESC) commands, 1: label (TSC) commands, -1: no printer on this port. */
    int getPrinterCommandType(int printerId) throws RemoteException;

    int queryPrinterStatus(int printerId, int timeoutMillis, int requestCode) throws RemoteException;

    /** Sends Base64-encoded label commands to the printer. */
    int sendLabelCommand(int printerId, String base64Command) throws RemoteException;

    /** The binder that the service returns; it runs in the app's process. */
    abstract class Stub extends Binder implements GpService {

        public static GpService asInterface(IBinder binder) {
            return binder instanceof GpService ? (GpService) binder : null;
        }
    }
}
