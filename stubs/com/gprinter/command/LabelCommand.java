// Stand-in for the gprinter SDK's LabelCommand (not the real SDK): builds a label in TSPL, the
// command language of TSC-compatible label printers (one command a line, ending in CR LF; text in
// GB2312 for the simplified Chinese font). The app sends the bytes to a network printer itself.
package com.gprinter.command;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class LabelCommand {

    private static final String CHARSET = "GB2312";

    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);
        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);
        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum SPEED {
        SPEED4(4);
        final int value;

        SPEED(int value) {
            this.value = value;
        }
    }

    /** Print darkness (the names are spelled as the app uses them). */
    public enum DENSITY {
        DNESITY6(6), DNESITY10(10);
        final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0), ROTATION_270(270);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_2(2);
        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    /** QR code error correction level. */
    public enum EEC {
        LEVEL_L("L");
        final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    /** Cash drawer pin. */
    public enum FOOT {
        F5(1);
        final int value;

        FOOT(int value) {
            this.value = value;
        }
    }

    private final Vector<Byte> mCommand = new Vector<Byte>();

    private void add(String line) {
        byte[] bytes;
        try {
            bytes = (line + "\r\n").getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            bytes = (line + "\r\n").getBytes();
        }
        for (byte b : bytes) {
            mCommand.add(b);
        }
    }

    /** Label width and height in mm. */
    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    /** Gap between labels in mm. */
    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    /** Origin of the label, in dots. */
    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    /** Extra feed after each label, in mm. */
    public void addOffset(int offset) {
        add("OFFSET " + offset + " mm");
    }

    public void addSpeed(SPEED speed) {
        add("SPEED " + speed.value);
    }

    public void addDensity(DENSITY density) {
        add("DENSITY " + density.value);
    }

    /** Feeds to the start of the next label. */
    public void addHome() {
        add("HOME");
    }

    /** Clears the image buffer. */
    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + ","
                + yScale.value + ",\"" + quote(text) + "\"");
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\""
                + quote(data) + "\"");
    }

    /** A filled box, in dots. */
    public void addBar(int x, int y, int width, int height) {
        add("BAR " + x + "," + y + "," + width + "," + height);
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addCashdrwer(FOOT foot, int onTime, int offTime) {
        add("CASHDRAWER " + foot.value + "," + onTime + "," + offTime);
    }

    public Vector<Byte> getCommand() {
        return mCommand;
    }

    /** A double quote inside a TSPL string is written as \["]. */
    private static String quote(String text) {
        return text == null ? "" : text.replace("\"", "\\[\"]");
    }
}
