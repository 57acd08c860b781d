/*
 * Shows one vehicle, passed in as a serialized CarBean, and routes taps on its action rows to
 * other screens, each given the vehicle's id, plate number or whole bean. Reservation and pick-up
 * are refused while the bean's in-shop or reserved values say the vehicle is already in the shop
 * or booked. Two screens are started for a result. After the vehicle-information editor returns
 * data, the bean is reloaded from the server and redrawn. After a reservation returns data, the
 * bean is marked reserved locally and the client car list is flagged to reload.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.fragment.ClientCarListFragment;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.NewCarSubscribeActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 车辆详情
 */
public class CarDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the caller puts the CarBean; without it carBean stays null and every
     * tap is ignored.
     */
    public static final String DATA_KEY = "DATA_KEY";
    public static final String CAR_IMG_KEY = "CAR_IMG_KEY";
    public static final String CAR_NAME_KEY = "CAR_NAME_KEY";
    public static final String CAR_PHONE_KEY = "CAR_PHONE_KEY";
    /**
     * Request code for the vehicle-information editor; the reservation screen uses the literal
     * code 66 instead.
     */
    private static final int CAR_INFORMATION_UPDATE_CODE = 12;// 车辆信息修改回调

    private ClientUrlManage urlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    private CarBean carBean;
    private ImageView iv_car_image;
    private TextView tv_car_number;
    private TextView tv_car_information;
    private TextView tv_phone_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_details);
        super.onCreate(savedInstanceState);

        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        initView();

        Intent intent = getIntent();
        if (intent.hasExtra(DATA_KEY)) {
            // fillData runs only when the extra is present, so a missing bean leaves the views as
            // laid out.
            carBean = (CarBean) intent.getSerializableExtra(DATA_KEY);
            fillData();
        }
    }

    private void fillData() {
        if (carBean != null) {
            ImageLoaderUtil.loadDefaultImage(carBean.bulletimg, iv_car_image);
            tv_car_number.setText(StringUtil.parseEmpty(carBean.platenumber));
            // Joins bullet, brand and model year with plain spaces and puts a full-width space
            // before the exhaust value.
            tv_car_information.setText(StringUtil.parseEmpty(carBean.bullet) + " "
                    + StringUtil.parseEmpty(carBean.brand) + " "
                    + StringUtil.parseEmpty(carBean.cartypeyear)
                    + "　" + StringUtil.parseEmpty(carBean.exhaustnumber));
        }
    }

    private void initView() {
        iv_car_image = (ImageView) findViewById(R.id.iv_car_image);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_car_information = (TextView) findViewById(R.id.tv_car_information);
        tv_phone_name = (TextView) findViewById(R.id.tv_phone_name);

        findViewById(R.id.ll_reservation).setOnClickListener(this);
        findViewById(R.id.ll_pick_car).setOnClickListener(this);
        findViewById(R.id.ll_remind).setOnClickListener(this);
        findViewById(R.id.ll_phone_number).setOnClickListener(this);
        findViewById(R.id.rl_repair_history).setOnClickListener(this);
        findViewById(R.id.rl_inspect_history).setOnClickListener(this);
        findViewById(R.id.rl_car_client_information).setOnClickListener(this);
        findViewById(R.id.rl_car_information).setOnClickListener(this);
        findViewById(R.id.rl_remove_car_code).setOnClickListener(this);
        findViewById(R.id.rl_visit_history).setOnClickListener(this);
        findViewById(R.id.rl_reminder_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action needs the bean, so taps made before it exists do nothing.
        if (carBean == null) {
            return;
        }

        Intent intent = null;
        switch (v.getId()) {

            case R.id.ll_reservation://预约
                // c and y are read as counts: a value above zero means the vehicle is already in
                // the shop or already reserved, and either one stops the reservation with a
                // message; an empty value lets it pass.
                if (!StringUtil.isEmpty(carBean.c) && Integer.valueOf(carBean.c) > 0) {
                    ToastUtil.showToast(this, "该车辆已经在厂");
                    return;
                }
                if (!StringUtil.isEmpty(carBean.y) && Integer.valueOf(carBean.y) > 0) {
                    ToastUtil.showToast(this, "该车辆已预约");
                    return;
                }
                intent = new Intent(this, NewCarSubscribeActivity.class);
                intent.putExtra("myCarCode", carBean.platenumber);
                intent.putExtra("isSubscribe", true);
                // IS_CHINA is put as false only when isspecial is exactly "1"; otherwise the extra
                // is left out.
                if (!StringUtil.isEmpty(carBean.isspecial) && StringUtil.isSame("1", carBean.isspecial)) { // 1: 特殊车型
                    intent.putExtra("IS_CHINA", false);
                }
                // Started for a result with code 66 and returns directly, so it skips the shared
                // startActivity below.
                startActivityForResult(intent, 66);
                return;

            case R.id.ll_pick_car://接车
                // Here c is compared as trimmed text rather than parsed: "0" or " 0 " lets pick-up
                // go ahead, while any other non-empty value, such as "2", blocks it.
                if (!StringUtil.isEmpty(carBean.c) && !carBean.c.trim().equals("0")) {
                    ToastUtil.showToast(this, "该车辆已经在厂");
                    return;
                }
                intent = new Intent(this, JieCarOrOfferNewActivity.class);
                intent.putExtra("myCarCode", carBean.platenumber);
                break;

            case R.id.ll_remind://添加提醒
                intent = new Intent(this, AddRemindActivity.class);
                intent.putExtra(AddRemindActivity.DATA_ID_KEY, carBean.id);
                intent.putExtra(AddRemindActivity.PLATENUMBER_KEY, carBean.platenumber);
                break;

            case R.id.ll_phone_number://拨打电话
                        // Opens the dialer with the number filled in rather than placing the call.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.parseEmpty(carBean.linktel)));

                break;

            case R.id.rl_car_client_information://车主客户信息
                intent = new Intent(this, UpdateClientActivity.class);
                // Here the owner's customer id is sent, not the vehicle id.
                intent.putExtra("DATA_ID_KEY", carBean.customerid);
                break;

            case R.id.rl_repair_history://历史维修
                intent = new Intent(this, RepairHistoryListActivity.class);
                intent.putExtra("DATA_ID_KEY", carBean.id);
                intent.putExtra("TITLE_KEY", carBean.platenumber);
                break;

            case R.id.rl_inspect_history://检测历史
                intent = new Intent(this, InspectHistoryListActivity.class);
                intent.putExtra("DATA_ID_KEY", carBean.id);
                intent.putExtra("TITLE_KEY", carBean.platenumber);
                break;

            case R.id.rl_car_information://车辆信息
                // Passes the whole bean to the editor and waits for its result so the details can
                // be refreshed afterwards.
                intent = new Intent(this, AddCarActivity.class);
                intent.putExtra("CAR_KEY", carBean);
                startActivityForResult(intent, CAR_INFORMATION_UPDATE_CODE);
                return;

            case R.id.rl_visit_history://回访记录
                // Unlike the other history screens, this one takes the vehicle id under
                // CAR_ID_KEY.
                intent = new Intent(this, VisitListActivity.class);
                intent.putExtra("CAR_ID_KEY", carBean.id);
                intent.putExtra("TITLE_KEY", carBean.platenumber);
                break;

            case R.id.rl_reminder_message://提醒记录
                intent = new Intent(this, RemindActivity.class);
                intent.putExtra("DATA_ID_KEY", carBean.id);
                intent.putExtra("TITLE_KEY", carBean.platenumber);
                break;

            case R.id.rl_remove_car_code://转移车辆到其客户下
                intent = new Intent(this, RemoveCarCodeActivity.class);
                intent.putExtra("DATA_KEY", carBean);
                break;

        }

        // Cases that break leave an intent for this shared start; an id with no case leaves it
        // null and nothing opens.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches test only that data came back, not resultCode, so any returned intent
        // triggers them.
        if (requestCode == CAR_INFORMATION_UPDATE_CODE && data != null) {
            if (carBean != null) {
                loadData();
            }
        }
        if (requestCode == 66 && data != null){
            // Setting y to "1" makes a later reservation tap report the vehicle as already
            // reserved without a reload; the static isNeedLoad flag on ClientCarListFragment is
            // raised as well.
            carBean.y = "1";
            ClientCarListFragment.isNeedLoad = true;
        }
    }

    /**
     * Fetches the vehicle again by id, with the second argument null and the last two set to 1 and
     * 10, and replaces carBean with the first row of the "table" result before redrawing; an empty
     * result keeps the old bean.
     */
    private void loadData() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, urlManage.getCarInformation(carBean.id, null, 1, 10)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        ArrayList<CarBean> beenList = (ArrayList<CarBean>) result.getPersons("table", CarBean.class);
                        if (beenList != null && beenList.size() > 0) {
                            // The bean is swapped for a new object, so locally set values such as
                            // y = "1" give way to the server's values.
                            carBean = beenList.get(0);
                            fillData();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(CarDetailsActivity.this, result.Message);
                    }
                });
    }
}
