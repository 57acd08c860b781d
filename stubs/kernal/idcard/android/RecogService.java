// Stand-in for the card recognition SDK's RecogService (a recognition engine, not the real SDK): a
// bound Service with no engine. Frames load fine, but no card edge is ever found and no light spot
// seen, and a recognition answers -6, "nothing recognised", with no fields.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {

    /** Code of a recognition that found nothing. */
    public static final int NOTHING_RECOGNISED = -6;

    public static boolean isRecogByPath;
    public static boolean isOnlyReadSDAuthmodeLSC;
    /** 3 for Chinese, 4 for other languages. */
    public static int nTypeInitIDCard;
    /** The kind of card looked for (e.g. 6, a vehicle licence). */
    public static int nMainID;

    public class recogBinder extends Binder {
        private int mRotateType;
        private int mLeft;
        private int mTop;
        private int mRight;
        private int mBottom;

        public void SetROI(int left, int top, int right, int bottom) {
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
        }

        /** Quarter turns, 0 to 3. */
        public void SetRotateType(int type) {
            mRotateType = type;
        }

        /** 0: the frame was taken; 1: no frame given. */
        public int LoadBufferImageEx(byte[] data, int width, int height, int bitCount, int type) {
            return data == null ? 1 : 0;
        }

        /** The card type whose edges were found, or -1: none is ever found. */
        public int ConfirmSideLineEx(int type) {
            return -1;
        }

        /** 0 when the frame is sharp; -1, as no card was found to judge. */
        public int CheckPicIsClearEx() {
            return -1;
        }

        /** 0 when a light spot is seen on the card; -1: none. */
        public int DetectLightspot() {
            return -1;
        }

        public ResultMessage getRecogResult(RecogParameterMessage message) {
            ResultMessage result = new ResultMessage();
            result.ReturnAuthority = 0;
            result.ReturnInitIDCard = 0;
            result.ReturnLoadImageToMemory = 0;
            result.ReturnRecogIDCard = NOTHING_RECOGNISED;
            return result;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }
}
