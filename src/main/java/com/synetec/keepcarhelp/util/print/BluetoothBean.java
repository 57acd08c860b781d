package com.synetec.keepcarhelp.util.print;

import java.io.Serializable;

/** A paired Bluetooth printer: its name, address, device class and the printer service's port id. */
public class BluetoothBean implements Serializable {
    public String name;
    public String address;
    public int deviceClass;
    public int printId;

    public BluetoothBean() {
    }

    public BluetoothBean(String name, String address, int deviceClass, int printId) {
        this.name = name;
        this.address = address;
        this.deviceClass = deviceClass;
        this.printId = printId;
    }
}
