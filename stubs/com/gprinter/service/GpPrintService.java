// Stand-in for the gprinter SDK's GpPrintService (a printer device driver, not the real SDK): a
// bound Service with no printer behind it. Opening a port reports that no printer was found, so
// no port is ever open: sending reports "printer not connected", and the command type of every
// port is -1 (none).
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

public class GpPrintService extends Service {

    private final GpService.Stub mBinder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String address, int portNumber) {
            return GpCom.ERROR_CODE.PRINTER_NOT_FOUND.ordinal();
        }

        @Override
        public void closePort(int printerId) {
        }

        @Override
        public int getPrinterCommandType(int printerId) {
            return -1;
        }

        @Override
        public int queryPrinterStatus(int printerId, int timeoutMillis, int requestCode) {
            return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
        }

        @Override
        public int sendLabelCommand(int printerId, String base64Command) {
            return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
