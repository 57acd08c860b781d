// Stand-in for the plate recognition SDK's PlateRecognitionParameter (not the real SDK): one
// picture to recognise (a file or a preview frame) and the region and rotation to look at.
package com.kernal.plateid;

public class PlateRecognitionParameter {

    /** The region (in picture pixels) and rotation (quarter turns, 0 to 3) to look at. */
    public static class PlateIDCfg {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int bRotate;
    }

    public int width;
    public int height;
    public String devCode;
    public String pic;
    public byte[] picByte;
    public PlateIDCfg plateIDCfg = new PlateIDCfg();
}
