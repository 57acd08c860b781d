// Stand-in for the jiecao video player library's JCVideoPlayer (not the real library): this stand-in
// plays nothing (no media device); it keeps the video's address and shows the thumbnail. No player
// is ever in full screen, so the back key is never used by it.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    protected String mUrl;
    protected int mScreen;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the address of the video and the screen mode; returns false when the address is empty. */
    public boolean setUp(String url, int screen) {
        if (url == null || url.length() == 0) {
            return false;
        }
        mUrl = url;
        mScreen = screen;
        return true;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Returns true when a player left full screen for the back key; no stand-in player is ever there. */
    public static boolean backPress() {
        return false;
    }

    /** Stops every player; the stand-in plays nothing, so there is nothing to stop. */
    public static void releaseAllVideos() {
    }
}
