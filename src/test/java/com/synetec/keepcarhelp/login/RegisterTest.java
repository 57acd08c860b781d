/*
 * The setup opens the 注册 screen. register fills the form and submits it successfully after two
 * refusals: a code that was never requested, and passwords that do not match. Tests build on it:
 * the new account reaches RegisterResultActivity; a phone that is already registered goes to
 * RegisterExistUserActivity; the new user applies to join company 3001; a seeded account with no
 * shop is offered to join one; a new user submits a company with a licence picture and then finds
 * it by search.
 */
package com.synetec.keepcarhelp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** Registration (注册) from the login screen, and joining a company (加入企业) for an account without one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Started without a session on the seed file; every test begins on the register screen.
     */
    private AppHost host;

    @Before
    public void registerScreen() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.click("tv_register");
        assertEquals(Register.class, host.current().getClass());
    }

    /**
     * Leaves the app on whatever screen the final submit opens; callers check that screen. The
     * fixed code 1234 is refused because no code has been requested yet.
     */
    private void register() {
        host.type("et_register_phone", "13922223333");
        host.type("et_register_validate", "1234");
        host.type("et_register_pass", "abc123");
        host.type("et_register_confirm_pass", "abc123");
        host.click("register_next_Btn");
        assertEquals("a code that was never asked for", "验证码错误", ShadowToast.getTextOfLatestToast());
        host.click("btn_register_getvalidate");
        host.type("et_register_validate", StubServer.store().verifyCode("13922223333"));
        // The password is typed again and the confirm deliberately differs by one character
        // (abc124) to get the mismatch refusal.
        host.type("et_register_pass", "abc123");
        host.type("et_register_confirm_pass", "abc124");
        host.click("register_next_Btn");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("et_register_confirm_pass", "abc123");
        host.click("register_next_Btn");
    }

    @Test
    public void newPhoneRegistersAnAccountWithoutAShop() {
        register();
        // The failure message describes the front screen.
        assertEquals(host.describeFront(), RegisterResultActivity.class, host.current().getClass());
        List<JSONObject> accounts = StubServer.store().records("account");
        // The new account is the last record in the store.
        assertEquals("13922223333", accounts.get(accounts.size() - 1).getString("code"));
    }

    @Test
    public void registeredPhoneConfirmsItsCodeOnTheExistingUserScreen() {
        host.click("btn_register_getvalidate");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_register_phone", "13800000000");
        host.click("btn_register_getvalidate");
        // For a phone that is already registered, asking for a code moves to
        // RegisterExistUserActivity.
        assertEquals(host.describeFront(), RegisterExistUserActivity.class, host.current().getClass());
        // Chooses a code that differs from the issued one: 111111 if the code happens to be
        // 000000.
        host.type("et_register_validate", "000000".equals(StubServer.store().verifyCode("13800000000")) ? "111111" : "000000");
        host.click("btn_next");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        host.type("et_register_validate", StubServer.store().verifyCode("13800000000"));
        host.click("btn_next");
        assertEquals(RegisterResultActivity.class, host.current().getClass());
    }

    @Test
    public void newUserAsksToJoinAFoundCompany() {
        register();
        host.click("tv_add_company");
        assertEquals(RegisterAddCompanyActivity.class, host.current().getClass());
        // The search for 示例 lists the seeded company; 加入 applies to the company found.
        host.type("et_search_content", "示例");
        host.click("iv_search");
        host.click("加入");
        assertEquals(host.describeFront(), RegisterSucessActivity.class, host.current().getClass());
        // The application stores the company id in txtCompanyId, here 3001.
        assertEquals("3001", StubServer.store().records("userapply").get(0).getString("txtCompanyId"));
    }

    @Test
    public void accountWithoutAShopIsOfferedToJoinOne() {
        // Back from the register screen returns to the login screen.
        host.back();
        host.type("et_name", "13700000001");
        host.type("et_pass", "123456");
        host.click("bn_login");
        // A shop-less account logs in to MainNullRenChanActivity, which offers 加入企业.
        assertEquals(MainNullRenChanActivity.class, host.current().getClass());
        host.click("加入企业");
        assertEquals(RegisterAddCompanyActivity.class, host.current().getClass());
    }

    @Test
    public void newUserSubmitsItsCompanyWithTheLicencePicture() throws Exception {
        register();
        host.click("tv_submit_company");
        assertEquals(SubmitAuthenticationActivity.class, host.current().getClass());
        host.type("et_name", "示例二店");
        host.type("et_enterprice_tel", "13922223333");
        host.type("et_enterprice_contact_name", "王老板");
        host.click("tv_enterprice_save_next");
        // Submitting without a licence picture is refused.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        host.click("iv_enterprice_business_lince");
        host.click("相册");
        // If picking 相册 leaves a dialog showing, back closes it before the result arrives.
        if (ShadowDialog.getLatestDialog().isShowing()) {
            host.back();
        }
        // A blank 40x40 PNG serves as the picked picture.
        File picture = File.createTempFile("licence", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery (another app) hands back the picked picture.
        shadowOf(host.current()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // settle lets the result's follow-up work run, so the clip screen comes to the front.
        host.settle();
        assertEquals(ClipPictureActivity.class, host.current().getClass());
        // Confirming the clip returns to the form with the licence set.
        host.click("确定");
        host.click("tv_enterprice_save_next");
        assertEquals(host.describeFront(), RegisterSucessActivity.class, host.current().getClass());
        // The new company is expected at index 1 of cloudpurchasecompany.
        JSONObject company = StubServer.store().records("cloudpurchasecompany").get(1);
        assertEquals("示例二店", company.getString("companyname"));
        // The licence path points into /upload/, so the picture was uploaded with the company.
        assertTrue(company.getString("managelicence").contains("/upload/"));
        // the company registered is found by 加入企业
        while (host.current().getClass() != RegisterResultActivity.class) {
            host.back();
        }
        host.click("tv_add_company");
        host.type("et_search_content", "二店");
        host.click("iv_search");
        host.click("加入");
        assertEquals(host.describeFront(), RegisterSucessActivity.class, host.current().getClass());
        List<JSONObject> applies = StubServer.store().records("userapply");
        // The first application must name the new company's id.
        assertEquals(company.getString("companyid"), applies.get(0).getString("txtCompanyId"));
    }
}
