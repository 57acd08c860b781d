package com.synetec.keepcarhelp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's camera and gallery, as the host stands them in (Robolectric has neither; registered in
 * robolectric.properties): the camera's shutter takes a plain picture, one colour, at the picture size set;
 * a camera app answers MediaStore.ACTION_IMAGE_CAPTURE with that picture written to EXTRA_OUTPUT; the
 * gallery answers a pick (ACTION_PICK, ACTION_GET_CONTENT, also through a chooser) with the newest of the
 * phone's pictures; and the media provider lists the pictures the phone holds (one from the start, one more
 * for each picture taken or added by the app).
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    /** The camera's pictures are blue, the one the phone holds from the start orange. */
    static final int CAMERA_COLOUR = 0xFF3A7BD5;
    static final int GALLERY_COLOUR = 0xFFF0A030;

    @RealObject
    private Camera camera;

    /** The shutter: the picture (a JPEG) comes to the callbacks on the looper that opened the camera, as a device sends it. */
    @Implementation
    @Override
    protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
        final Camera.Size size = camera.getParameters().getPictureSize();
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (raw != null) {
                    raw.onPictureTaken(null, camera); // no raw buffer was given
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(picture(size.width, size.height, CAMERA_COLOUR), camera);
                }
            }
        });
    }

    /** How often the preview gives its frame (NV21, a plain grey, at the preview size) to the preview callback. */
    private static final long FRAME_INTERVAL_MS = 200;

    /** The preview's stream of frames: one a camera, however often its preview is started. */
    private int stream;

    /**
     * The preview: frames come to the preview callback on the looper that started it, while it runs, as a device
     * sends them; a worker thread that the callback starts for its frame is done before the next frame comes.
     */
    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        final int frames = ++stream;
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPreviewing() && frames == stream) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    byte[] frame = new byte[size.width * size.height * 3 / 2];
                    java.util.Arrays.fill(frame, (byte) 0x80);
                    java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
                    invokePreviewCallback(frame);
                    long deadline = System.currentTimeMillis() + 2000;
                    for (Thread worker : Thread.getAllStackTraces().keySet()) {
                        while (!before.contains(worker) && System.currentTimeMillis() < deadline
                                && (worker.getState() == Thread.State.RUNNABLE || worker.getState() == Thread.State.BLOCKED)) {
                            java.util.concurrent.locks.LockSupport.parkNanos(1000000);
                        }
                    }
                    handler.postDelayed(this, FRAME_INTERVAL_MS);
                }
            }
        }, FRAME_INTERVAL_MS);
    }

    /** A plain picture of one colour, as JPEG. */
    static byte[] picture(int width, int height, int colour) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * The phone's JPEG encoder for camera frames (YuvImage.compressToJpeg, native on a device and absent from
     * the host): the frame's NV21 pixels in the rectangle, as a JPEG.
     */
    @Implements(android.graphics.YuvImage.class)
    public static class FrameEncoder {
        @RealObject
        private android.graphics.YuvImage image;

        @Implementation
        protected boolean compressToJpeg(android.graphics.Rect rect, int quality, OutputStream stream) {
            byte[] yuv = image.getYuvData();
            int w = image.getWidth();
            int chroma = w * image.getHeight();
            int[] argb = new int[rect.width() * rect.height()];
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    int lum = yuv[y * w + x] & 0xff;
                    int at = chroma + (y / 2) * w + (x & ~1);
                    int v = (yuv[at] & 0xff) - 128;
                    int u = (yuv[at + 1] & 0xff) - 128;
                    int r = Math.max(0, Math.min(255, lum + (int) (1.402 * v)));
                    int g = Math.max(0, Math.min(255, lum - (int) (0.344 * u + 0.714 * v)));
                    int b = Math.max(0, Math.min(255, lum + (int) (1.772 * u)));
                    argb[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000 | r << 16 | g << 8 | b;
                }
            }
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /** The phone's pictures (the media provider's images): their files, the newest last. */
    static class Pictures extends android.content.ContentProvider {
        final List<File> files = new CopyOnWriteArrayList<>();

        /** The phone's pictures folder with its first picture. */
        Pictures() {
            add(GALLERY_COLOUR);
        }

        /** A new picture of that colour in the phone's camera folder; its uri. */
        Uri add(int colour) {
            File f = next();
            try (OutputStream out = new FileOutputStream(f)) {
                out.write(picture(640, 480, colour));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            files.add(f);
            return uri(files.size() - 1);
        }

        /** The file the phone's next picture goes to, in its camera folder. */
        private File next() {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            dir.mkdirs();
            return new File(dir, String.format("IMG_%04d.jpg", files.size() + 1));
        }

        static Uri uri(int index) {
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index + 1));
        }

        /** The images asked for (all of them, or the one the uri names), with the columns asked for; oldest first. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED};
            MatrixCursor cursor = new MatrixCursor(columns);
            String last = uri.getLastPathSegment();
            for (int i = 0; i < files.size(); i++) {
                if (last != null && last.matches("\\d+") && Integer.parseInt(last) != i + 1) {
                    continue;
                }
                File f = files.get(i);
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.Media._ID:
                            row[c] = i + 1;
                            break;
                        case MediaStore.Images.Media.DATA:
                            row[c] = f.getAbsolutePath();
                            break;
                        case MediaStore.Images.Media.DISPLAY_NAME:
                            row[c] = f.getName();
                            break;
                        case MediaStore.Images.Media.MIME_TYPE:
                            row[c] = "image/jpeg";
                            break;
                        case MediaStore.Images.Media.DATE_MODIFIED:
                            row[c] = f.lastModified() / 1000;
                            break;
                        default:
                            break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /** A picture the app adds to the phone's pictures (MediaStore.Images.Media.insertImage): a new one, written through openFile. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(next());
            return uri(files.size() - 1);
        }

        /** One of the phone's pictures, to read or (one the app added) to write. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            String last = uri.getLastPathSegment();
            if (last == null || !last.matches("\\d+") || Integer.parseInt(last) < 1 || Integer.parseInt(last) > files.size()) {
                throw new FileNotFoundException("no picture " + uri);
            }
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(last) - 1), ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException("the app deletes no pictures of the phone's gallery");
        }

        /** A picture the app added is published once written (its IS_PENDING cleared): nothing else is kept of it. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        /**
         * The phone's camera or gallery app answering an intent the app started for a result: the result it
         * hands back (RESULT_OK), or null where the intent is for neither.
         */
        Intent answer(Activity caller, Intent intent) throws IOException {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                Uri taken = add(CAMERA_COLOUR);
                Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (out == null) { // no place given: a small copy comes back in "data"
                    Bitmap small = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                    small.eraseColor(CAMERA_COLOUR);
                    return new Intent().setData(taken).putExtra("data", small);
                }
                try (OutputStream o = caller.getContentResolver().openOutputStream(out)) {
                    o.write(picture(640, 480, CAMERA_COLOUR));
                }
                return new Intent();
            }
            boolean images = intent.getType() != null ? intent.getType().startsWith("image/")
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData());
            if ((Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) && images) {
                return new Intent().setData(uri(files.size() - 1));
            }
            return null;
        }
    }
}
