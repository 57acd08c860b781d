// Stand-in for the smartvision recognition SDK's FirstEvent (not the real SDK): the event a scan
// posts on EventBus with what it read. The stand-in hands what the user types on by intent (result or start), so none is posted.
package com.kernal.smartvision.modle;

public class FirstEvent {
    public String vin;
    public String carType;
    public String name;
    public String plate;
    public String barcode;
}
