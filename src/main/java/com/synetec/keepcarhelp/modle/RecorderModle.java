package com.synetec.keepcarhelp.modle;

import android.graphics.drawable.AnimationDrawable;
import java.io.Serializable;

/**
 * A voice recording: its file, its length in seconds and its playback state.
 */
public class RecorderModle implements Serializable {
    public transient AnimationDrawable anim;
    public int currentProgress;
    public String file;
    public boolean isPlay;
    public int minSec;
    public int time;

    public RecorderModle() {
    }

    public RecorderModle(String file) {
        this.file = file;
    }

    public RecorderModle(String file, int time) {
        this.file = file;
        this.time = time;
    }
}
