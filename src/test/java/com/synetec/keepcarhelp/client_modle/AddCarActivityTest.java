/*
 * Drives the add-car form against the server store seeded from src/test/resources/c/seed.json and
 * checks what lands in its serverrecord list. Each test opens the form with or without a plate and
 * a model in the intent, picks an owner through the client picker, saves, and then reads the
 * stored car or walks the customer screens to see it shown. The last test reaches the form from an
 * existing car's details instead, and there saving must update that record rather than add a new
 * one.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.SelectClientActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientCarNumsInfoActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** A car's form: a new car for an owner picked from the customers (选择客户, SelectClientListFragment), and a stored car changed from its details. */
@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {

    /**
     * Logged in before each test from the seed file below.
     */
    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
    }

    @Test
    public void carForAPickedOwnerShowsUnderThatOwner() {
        Intent intent = new Intent();
        // The plate travels under the literal key "myCarCode", while the model uses the form's
        // CAR_TYPE constant.
        intent.putExtra("myCarCode", "京C88888");
        intent.putExtra(AddCarActivity.CAR_TYPE, "本田 雅阁");
        host.open(AddCarActivity.class, intent);
        host.click("tv_select_client");
        assertEquals(SelectClientActivity.class, host.current().getClass());
        // Tapping the owner's row returns to the form, which the next assertion checks; the save
        // that follows carries that owner.
        ShopLogin.tapRow(host, "李雷");
        assertEquals(AddCarActivity.class, host.current().getClass());
        host.click("btn_save");
        List<JSONObject> cars = StubServer.store().records("serverrecord");
        // The new car is taken as the last record, since the seed may already hold cars.
        JSONObject car = cars.get(cars.size() - 1);
        assertEquals("京C88888", car.getString("platenumber"));
        // The picked owner is expected to be the second sercustomer record (index 1), and the car
        // must point at that record's id.
        assertEquals(StubServer.store().records("sercustomer").get(1).getString("id"), car.getString("customerid"));

        // A null intent opens the customers screen with no extras.
        host.open(ClientUpdateActivity.class, null);
        ShopLogin.tapRow(host, "李雷");
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
        host.click("lr_carNums");
        assertEquals(UpdateClientCarNumsInfoActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("京C88888"));
    }

    /** 选择客户 swiped to 个人: that tab is the one taken. */
    @Test
    public void swipedOwnerPageSelectsItsTab() {
        host.open(SelectClientActivity.class, null);
        // Swipes the pager to page 1; the radio button for that page must become checked by the
        // swipe alone, with no tap on it.
        host.page("vp", 1);
        assertTrue(((RadioButton) host.find("rbtn_persion")).isChecked());
    }

    /** A model typed without a pick from the list is saved under that name and shown on the car. */
    @Test
    public void typedModelIsSavedAndShownOnTheCar() {
        Intent intent = new Intent();
        intent.putExtra("myCarCode", "京C66666");
        host.open(AddCarActivity.class, intent);
        // Typed straight into the field with no CAR_TYPE extra, so the saved model can come only
        // from this text.
        host.type("et_carType", "别克英朗");
        host.click("tv_select_client");
        ShopLogin.tapRow(host, "李雷");
        host.click("btn_save");
        host.open(ClientUpdateActivity.class, null);
        // Switches the customers screen to its car list before tapping the plate.
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京C66666");
        assertEquals(CarDetailsActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).toString().contains("别克英朗"));
    }

    /** A plate handed back by 拍照识别 and then corrected on the plate keyboard is saved as corrected. */
    @Test
    public void scannedPlateCorrectedOnTheKeyboardIsSaved() {
        host.open(AddCarActivity.class, null);
        // Starts from the scan button; the keys tapped on my_gridView below fill the plate
        // keyboard, and tv_ok hands the plate back to the form.
        host.click("img_scan");
        host.click("tv_1");
        for (int key : new int[] {0, 10, 17, 18, 19, 27, 28}) { // 京A12345
            host.item("my_gridView", key);
        }
        host.click("tv_ok");
        assertEquals(AddCarActivity.class, host.current().getClass());
        host.click("tv_8");
        host.item("my_gridView", 17); // the last 5 becomes 1
        host.type("et_carType", "本田 雅阁");
        host.click("tv_select_client");
        ShopLogin.tapRow(host, "李雷");
        host.click("btn_save");
        List<JSONObject> cars = StubServer.store().records("serverrecord");
        // The expected plate is the keyed one with its last digit replaced, which shows the
        // correction reached the stored record and not only the field.
        assertEquals("京A12341", cars.get(cars.size() - 1).getString("platenumber"));
    }

    @Test
    public void carInformationFromItsDetailsIsChangedNotAddedAgain() {
        // The seed holds one car; after its mileage is edited from the details, the store must
        // still hold exactly one record, now with the new mileage and the same plate.
        host.open(ClientUpdateActivity.class, null);
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京B66666");
        host.click("rl_car_information");
        assertEquals(AddCarActivity.class, host.current().getClass());
        host.type("et_mileage", "12345");
        host.click("btn_save");
        // The front screen's description is the failure text, so a save that did not return to the
        // details shows which screen is in front instead.
        assertEquals(host.describeFront(), CarDetailsActivity.class, host.current().getClass());
        List<JSONObject> cars = StubServer.store().records("serverrecord");
        assertEquals(1, cars.size());
        assertEquals("12345", cars.get(0).getString("mileage"));
        assertEquals("京B66666", cars.get(0).getString("platenumber"));
    }
}
