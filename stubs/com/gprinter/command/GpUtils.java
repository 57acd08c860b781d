// Stand-in for the gprinter SDK's GpUtils (not the real SDK).
package com.gprinter.command;

import java.util.Vector;

public class GpUtils {

    /** The bytes of the vector, in order. */
    public static byte[] ByteTo_byte(Vector<Byte> vector) {
        byte[] bytes = new byte[vector.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = vector.get(i);
        }
        return bytes;
    }
}
