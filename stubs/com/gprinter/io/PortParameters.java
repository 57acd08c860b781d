// Stand-in for the gprinter SDK's PortParameters (not the real SDK): how a printer is reached
// (port type 2 USB, 3 network, 4 Bluetooth) and whether its port is open.
package com.gprinter.io;

public class PortParameters {

    private int mPortType;
    private String mBluetoothAddr = "";
    private String mIpAddr = "";
    private int mPortNumber;
    private String mUsbDeviceName = "";
    private boolean mPortOpenState;

    public int getPortType() {
        return mPortType;
    }

    public void setPortType(int portType) {
        mPortType = portType;
    }

    public String getBluetoothAddr() {
        return mBluetoothAddr;
    }

    public void setBluetoothAddr(String address) {
        mBluetoothAddr = address == null ? "" : address;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public int getPortNumber() {
        return mPortNumber;
    }

    public String getUsbDeviceName() {
        return mUsbDeviceName;
    }

    public boolean getPortOpenState() {
        return mPortOpenState;
    }

    public void setPortOpenState(boolean open) {
        mPortOpenState = open;
    }
}
