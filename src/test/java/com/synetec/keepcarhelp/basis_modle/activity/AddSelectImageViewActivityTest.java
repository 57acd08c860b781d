/*
 * Logs in the seed's shop account and opens the new-part form before each test. openPicker taps
 * the form's first picture cell, chooses the first entry of the popup menu and waits for the
 * picker screen. One test serves a one-row media index that points at a small PNG, picks that row,
 * confirms, goes back from the image screen and expects the picture in the form. The other removes
 * storage and expects a toast and an unchanged form.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.common.activity.ImageDispose01Activity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The new part's pictures: the picture picker lists the phone's pictures and hands the picked one to the form; without storage it says so. */
@RunWith(RobolectricTestRunner.class)
public class AddSelectImageViewActivityTest {

    private AppHost host;

    /** The phone's picture index: one picture. */
    public static class PhonePictures extends ContentProvider {
        /**
         * Static, because Robolectric.setupContentProvider builds the provider instance itself, so
         * the test sets the path before it registers the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns the same single row with only the DATA column for any uri, projection or
            // selection, so the picker finds exactly one file path.
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            rows.addRow(new Object[] {path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps through the home, shop-info and add controls to reach the new-part form, which the
     * tests later check is AddShopProduceActivity.
     */
    @Before
    public void openNewPart() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
        host.click("lr_shop_info");
        host.click("img_add");
    }

    private GridView formPictures() {
        return (GridView) host.find("iv_gridview");
    }

    private void openPicker() throws Exception {
        GridView grid = formPictures();
        // With no pictures the form holds only the add cell, so cell 0 is that cell; its view
        // comes from the adapter rather than from the laid-out grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_imageview).performClick();
        // The tap opens a popup window; its first child is the entry that opens the picker, as the
        // assertion below confirms.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        host.settle();
        Thread.sleep(300); // the picker scans the pictures on a thread of its own
        host.settle();
        assertEquals(AddSelectImageViewActivity.class, host.current().getClass());
    }

    @Test
    public void pickedPictureReachesThePartForm() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Any existing file will do, because PhonePictures hands back its absolute path as the
        // image's DATA value.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        File picture = new File(dir, "filter.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhonePictures.path = picture.getAbsolutePath();
        // Registering under the authority "media" sends the content resolver's MediaStore queries
        // to PhonePictures; path has to be set first.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(PhonePictures.class));
        openPicker();
        GridView grid = (GridView) host.find("id_gridView");
        // One grid item, matching the single row that the provider returns.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        host.click("tv_select_count");
        assertEquals(ImageDispose01Activity.class, host.current().getClass());
        // The back key goes straight to the current activity's onKeyDown, so the screen's own back
        // handling runs.
        host.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertEquals(AddShopProduceActivity.class, host.current().getClass());
        assertEquals(2, formPictures().getAdapter().getCount()); // the picture and the add cell
    }

    @Test
    public void withoutStorageNothingIsPicked() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        openPicker();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
        host.click("tv_select_count");
        assertEquals(AddShopProduceActivity.class, host.current().getClass());
        // Only the add cell is left, because nothing was picked.
        assertEquals(1, formPictures().getAdapter().getCount());
    }
}
