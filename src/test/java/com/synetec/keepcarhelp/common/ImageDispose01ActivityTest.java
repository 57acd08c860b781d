/*
 * Edits two pictures that have not been uploaded yet and checks the list the editor hands back: it
 * crops the first picture and deletes the second. The setup writes two one-colour PNG files with
 * picture, passes their paths together with matching title and name lists and a part id, and opens
 * the editor. The test then crops, returns to the editor, pages to the second picture, deletes and
 * confirms it, and goes back. editor keeps the activity opened in setup, so its result code and
 * result intent can still be read after the screen is left.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.common.activity.CaiJian01Activity;
import com.synetec.keepcarhelp.common.activity.ImageDispose01Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo screen's editor of the pictures not yet uploaded (ImageDispose01Activity, with the lists
 * PhotographActivity hands it): crop (CaiJian01Activity) and delete, the edited lists handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDispose01ActivityTest {

    /**
     * Shared by setup and the test; opened with ShopLogin's logged-in shop.
     */
    private AppHost host;
    /**
     * The editor as first opened; its result is read from this instance after ly_back.
     */
    private Activity editor;

    /**
     * Fills a 40x40 ARGB bitmap with one colour, writes it losslessly to a new temp PNG and
     * returns the absolute path, so each call gives a separate file.
     */
    private static String picture(int color) throws Exception {
        File file = File.createTempFile("part", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // try-with-resources closes the stream before the path is handed out, so the file is
        // complete when the editor reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Before
    public void twoPictures() throws Exception {
        host = ShopLogin.logIn();
        Intent intent = new Intent();
        // The three lists are index-aligned: entry 0 is the blue picture with title 主图 and name
        // "0", and entry 1 is the red one with empty title and name.
        intent.putStringArrayListExtra("listImagfeile", new ArrayList<>(Arrays.asList(picture(Color.BLUE), picture(Color.RED))));
        intent.putStringArrayListExtra("listImageTitle", new ArrayList<>(Arrays.asList("主图", "")));
        intent.putStringArrayListExtra("listNamePag", new ArrayList<>(Arrays.asList("0", "")));
        intent.putExtra("peiId", "P9");
        editor = host.open(ImageDispose01Activity.class, intent);
    }

    @Test
    public void croppedAndDeletedPicturesGoBackToThePhotoScreen() {
        host.click("chaijian");
        assertEquals(CaiJian01Activity.class, host.current().getClass());
        // Storage is marked mounted only here, just before the crop is confirmed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.click("textViewCai");
        // Confirming the crop returns to the editor rather than finishing it.
        assertEquals(ImageDispose01Activity.class, host.current().getClass());
        // Page 1 is the second (red) picture, so the delete removes it and keeps the cropped first
        // one.
        host.page("viewPage", 1);
        host.click("shanchu");
        host.click("确定");
        assertEquals("删除图片成功", ShadowToast.getTextOfLatestToast());
        host.click("ly_back");
        // 11 is the result code the editor sets when ly_back leaves it.
        assertEquals(11, shadowOf(editor).getResultCode());
        ArrayList<String> left = shadowOf(editor).getResultIntent().getStringArrayListExtra("listImagfeile");
        assertEquals(1, left.size());
        // The message is the path itself, so a failure shows it; a .jpg ending shows that the kept
        // entry is the cropped file, not the original PNG.
        assertTrue(left.get(0), left.get(0).endsWith(".jpg"));
    }
}
