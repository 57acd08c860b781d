/*
 * Feeds the scanner a made-up camera frame instead of a real preview. frameShowing renders the
 * text as a 240 by 240 QR code with ZXing and writes it into the luma part of a frame buffer. It
 * then sets the matching preview size on an opened Camera, passes both to the SurfaceViewScanUtils
 * instance, and settles. Each test then checks the screen or toast that the decoded text led to.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.util.SurfaceViewScanUtils;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 扫码 of a walk-in car (JoinCarOfferActivity's PlateScanFragment): a move-car code's plate opens 接车, another code is refused. */
@RunWith(RobolectricTestRunner.class)
public class PlateScanFragmentTest {

    private AppHost host;

    @Before
    public void openScan() throws Exception {
        host = WorkbenchLogin.logIn();
        WorkbenchLogin.bindPlateService();
        host.open(JoinCarOfferActivity.class, null);
        host.click("lr_Qrcode");
    }

    /** The camera hands the scanner one preview frame that shows the QR code of the text. */
    private void frameShowing(String text) throws Exception {
        // UTF-8 is set so the Chinese plate in the text is encoded intact.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Sized as a 4:2:0 frame: 240*240 luma bytes plus half as many again for chroma, 86400
        // bytes in all. The chroma is left at zero.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Dark modules become 0 and light ones 255 in the luma plane, row by row, so the
                // code reads as black on white.
                frame[y * 240 + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to 240 by 240, the size the frame was built for.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        SurfaceViewScanUtils.getInstance().onPreviewFrame(frame, camera);
        // Released once the frame has been handed over, before settling.
        camera.release();
        host.settle();
    }

    @Test
    public void moveCarCodeOpensTheReceptionOfItsPlate() throws Exception {
        // A move-car URL carrying a plate in cNum; that plate must appear in the reception title
        // 接车[京A12345].
        frameShowing("http://m.example/?a=mc&cId=9&cNum=京A12345");
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("接车[京A12345]"));
    }

    @Test
    public void otherCodeIsRefused() throws Exception {
        // A plain number that is not a move-car URL is refused with a toast, and the walk-in
        // screen stays on top.
        frameShowing("6901234567890");
        assertEquals("移车码有误", ShadowToast.getTextOfLatestToast());
        assertEquals(JoinCarOfferActivity.class, host.current().getClass());
    }
}
