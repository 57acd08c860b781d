// Stand-in for the recognition SDK's Utils (not the real SDK).
package com.kernal.passport.sdk.utils;

public class Utils {

    /** See CameraParametersUtils.setRotation. */
    public static int setRotation(int screenWidth, int screenHeight, int uiRotation, int rotation) {
        return CameraParametersUtils.setRotation(screenWidth, screenHeight, uiRotation, rotation);
    }
}
