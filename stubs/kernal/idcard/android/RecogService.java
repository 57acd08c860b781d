// Stand-in for the card recognition SDK's RecogService (a recognition engine, not the real SDK): a
// bound Service with no engine. Frames load fine, but no card edge is found and no light spot seen,
// and a recognition answers -6, "nothing recognised", with no fields, and offers plain fields for what
// it would read off a vehicle licence (TypedFieldsActivity). Once they are typed, the next frame shows
// that card, sharp, and its recognition answers them under the licence's field names.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.kernal.passport.sdk.utils.TypedFieldsActivity;

public class RecogService extends Service {

    /** Code of a recognition that found nothing. */
    public static final int NOTHING_RECOGNISED = -6;

    /** A vehicle licence's fields, by their names on the card and the extra names of the typed fields. */
    private static final String[] FIELDS = {"号牌号码", "品牌型号", "车辆识别代号", "所有人", "注册日期"};
    private static final String[] EXTRAS = {"myCarCode", "CAR_TYPE", "VIN", "CUSTOM_NAME", "CAR_DATE"};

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

        /** The card type whose edges were found (the one looked for, once its fields are typed), or -1. */
        public int ConfirmSideLineEx(int type) {
            return TypedFieldsActivity.waiting(RecogService.this) ? nMainID : -1;
        }

        /** 0 when the frame is sharp (a card whose fields are typed); -1 when no card was found to judge. */
        public int CheckPicIsClearEx() {
            return TypedFieldsActivity.waiting(RecogService.this) ? 0 : -1;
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
            Intent typed = TypedFieldsActivity.take(RecogService.this);
            if (typed == null) {
                result.ReturnRecogIDCard = NOTHING_RECOGNISED;
                TypedFieldsActivity.offer(RecogService.this, EXTRAS);
                return result;
            }
            result.ReturnRecogIDCard = message.nMainID;
            result.GetFieldName = new String[FIELDS.length + 1];
            result.GetRecogResult = new String[FIELDS.length + 1];
            result.GetFieldName[0] = "";
            result.GetRecogResult[0] = "";
            for (int i = 0; i < FIELDS.length; i++) {
                result.GetFieldName[i + 1] = FIELDS[i];
                result.GetRecogResult[i + 1] = typed.getStringExtra(EXTRAS[i]);
            }
            return result;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }
}
