package com.synetec.keepcarhelp.workbench_modle.prints;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends TSC label commands to a network label printer over a plain TCP socket.
 */
public class WifiPrinterUtil {

    private static final int CONNECT_TIMEOUT = 5000;

    private Socket socket;
    private OutputStream out;

    /** Opens the printer's port; false when it can't be reached. */
    public boolean openport(String ip, int port) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            out = socket.getOutputStream();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            closeport();
            return false;
        }
    }

    public void sendcommand(byte[] command) {
        if (out == null || command == null) {
            return;
        }
        try {
            out.write(command);
            out.flush();
        } catch (IOException e) {
            closeport();
        }
    }

    public void sendcommand(String command) {
        if (command != null) {
            sendcommand(command.getBytes());
        }
    }

    /** Prints the label set up so far: sets of it, copies of each. */
    public void printlabel(int sets, int copies) {
        sendcommand("PRINT " + sets + "," + copies + "\r\n");
    }

    public void closeport() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        socket = null;
        out = null;
    }
}
