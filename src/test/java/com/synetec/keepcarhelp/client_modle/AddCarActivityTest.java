package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
    }

    @Test
    public void carForAPickedOwnerShowsUnderThatOwner() {
        Intent intent = new Intent();
        intent.putExtra("myCarCode", "京C88888");
        intent.putExtra(AddCarActivity.CAR_TYPE, "本田 雅阁");
        host.open(AddCarActivity.class, intent);
        host.click("tv_select_client");
        assertEquals(SelectClientActivity.class, host.current().getClass());
        ShopLogin.tapRow(host, "李雷");
        assertEquals(AddCarActivity.class, host.current().getClass());
        host.click("btn_save");
        List<JSONObject> cars = StubServer.store().records("serverrecord");
        JSONObject car = cars.get(cars.size() - 1);
        assertEquals("京C88888", car.getString("platenumber"));
        assertEquals(StubServer.store().records("sercustomer").get(1).getString("id"), car.getString("customerid"));

        host.open(ClientUpdateActivity.class, null);
        ShopLogin.tapRow(host, "李雷");
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
        host.click("lr_carNums");
        assertEquals(UpdateClientCarNumsInfoActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("京C88888"));
    }

    /** A model typed without a pick from the list is saved under that name and shown on the car. */
    @Test
    public void typedModelIsSavedAndShownOnTheCar() {
        Intent intent = new Intent();
        intent.putExtra("myCarCode", "京C66666");
        host.open(AddCarActivity.class, intent);
        host.type("et_carType", "别克英朗");
        host.click("tv_select_client");
        ShopLogin.tapRow(host, "李雷");
        host.click("btn_save");
        host.open(ClientUpdateActivity.class, null);
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京C66666");
        assertEquals(CarDetailsActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).toString().contains("别克英朗"));
    }

    @Test
    public void carInformationFromItsDetailsIsChangedNotAddedAgain() {
        host.open(ClientUpdateActivity.class, null);
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京B66666");
        host.click("rl_car_information");
        assertEquals(AddCarActivity.class, host.current().getClass());
        host.type("et_mileage", "12345");
        host.click("btn_save");
        assertEquals(host.describeFront(), CarDetailsActivity.class, host.current().getClass());
        List<JSONObject> cars = StubServer.store().records("serverrecord");
        assertEquals(1, cars.size());
        assertEquals("12345", cars.get(0).getString("mileage"));
        assertEquals("京B66666", cars.get(0).getString("platenumber"));
    }
}
