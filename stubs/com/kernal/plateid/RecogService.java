// Stand-in for the plate recognition SDK's RecogService (a recognition engine, not the real SDK):
// a bound Service with no engine. It starts up fine (code 0) and answers each recognition with no
// error and no plate: all 14 result fields empty; for a picture shot (a new picture file) it offers a
// plain field for the plate (TypedFieldsActivity). Once it is typed, the next recognition reads that
// plate, sure of it, off the frame it was given.
package com.kernal.plateid;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.kernal.passport.sdk.utils.TypedFieldsActivity;

public class RecogService extends Service {

    /** Number of result fields: 0 plate numbers, 1 colours, 4 confidences, 11 times, ... */
    private static final int RESULT_FIELDS = 14;

    /** True to recognise plates (the only mode of the stand-in). */
    public static boolean recogModel;
    /** True once the camera screen may be used. */
    public static boolean initializeType;

    public class MyBinder extends Binder {
        private PlateCfgParameter mConfig;
        private int mRet;
        /** The picture of the last plate found; the last picture shot that was looked at. */
        private byte[] mData;
        private String mShot;

        /** 0: the engine is ready. */
        public int getInitPlateIDSDK() {
            return 0;
        }

        public void setRecogArgu(PlateCfgParameter config, int imageFormat, int verticalFlip, int dwordAligned) {
            mConfig = config;
        }

        /** Looks at the picture; returns the result fields: the plate typed for it, else all empty. */
        public String[] doRecogDetail(PlateRecognitionParameter parameter) {
            mRet = 0;
            String[] fields = new String[RESULT_FIELDS];
            for (int i = 0; i < RESULT_FIELDS; i++) {
                fields[i] = "";
            }
            Intent typed = TypedFieldsActivity.take(RecogService.this);
            mData = null;
            if (typed != null && typed.getStringExtra("myCarCode").length() > 0) {
                fields[0] = typed.getStringExtra("myCarCode");
                fields[4] = "100";
                mData = parameter.picByte;
            } else if (parameter.pic != null && !parameter.pic.equals(mShot)) {
                TypedFieldsActivity.offer(RecogService.this, "myCarCode");
            }
            mShot = parameter.pic;
            return fields;
        }

        /** The code of the last recognition, 0 when it ran. */
        public int getnRet() {
            return mRet;
        }

        /** The picture data of the last plate found, or null. */
        public byte[] getRecogData() {
            return mData;
        }
    }

    private final MyBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
