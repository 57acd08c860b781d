/*
 * Describes one picture folder; setting the directory also derives the shown name from it.
 */
package com.synetec.keepcarhelp.common.modle;

/**
 * A folder of pictures on the device: its path, name, first picture and picture count.
 */
public class ImageFloder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // The name is the text after the last slash, e.g. "/sdcard/DCIM" gives "DCIM"; with no
        // slash the whole path is the name.
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
