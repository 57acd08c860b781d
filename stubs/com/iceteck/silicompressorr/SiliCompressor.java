// Stand-in for the silicompressor library's SiliCompressor (not the real library): there is no
// video encoder here, so "compressing" copies the video unchanged into the destination directory
// and returns the copy's path.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public class SiliCompressor {

    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies the video at videoPath into destinationDir (made if missing) and returns the new file's
     * path. The size and bit rate asked for are not applied. A source that cannot be read is
     * reported as a URISyntaxException naming it.
     */
    public String compressVideo(String videoPath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File source = new File(videoPath.startsWith("file://") ? videoPath.substring(7) : videoPath);
        if (!source.isFile()) {
            throw new URISyntaxException(videoPath, "no video file at this path");
        }
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new URISyntaxException(destinationDir, "cannot make the destination directory");
        }
        String name = source.getName();
        if (!name.toLowerCase().endsWith(".mp4")) {
            name = name + ".mp4";
        }
        File target = new File(dir, "VIDEO_" + name);
        try {
            VideoCompress.copy(source, target);
        } catch (IOException e) {
            throw new URISyntaxException(videoPath, "copy failed: " + e.getMessage());
        }
        return target.getAbsolutePath();
    }
}
