package com.synetec.keepcarhelp.interface_result;

import java.io.File;

/** Hands back the compressed copy of a picture (null when it could not be made). */
public interface ImageselectorUtilsSucess {
    void sucess(File file);
}
