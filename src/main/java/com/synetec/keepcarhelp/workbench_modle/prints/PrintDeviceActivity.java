/*
 * Lets the user pick the printer for one of two slots, index 0 or 1 of the shared
 * BillsAndWifiPrintConnUtils.mPortParam array, chosen by the TYPE_KEY extra. The printer comes
 * either over Bluetooth or from a saved list of network printers, each with a name, IP and port.
 * On creation it binds GpPrintService to get a GpService handle, loads the network list from
 * shared preferences as JSON, and restores the last shown mode from the "ISWIFIORBILLS"
 * preference. In Bluetooth mode the top list holds saved and bonded printers and the bottom list
 * holds unbonded devices found by discovery. Tapping a row builds PortParameters for the slot and
 * connects through BluetoothUtil, while a broadcast receiver feeds discovery results and
 * connection status back into the lists.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.modle.WifiPrintModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.SwitchButton;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.print.BillsAndWifiPrintConnUtils;
import com.synetec.keepcarhelp.util.print.BluetoothBean;
import com.synetec.keepcarhelp.util.print.BluetoothUtil;
import com.synetec.keepcarhelp.workbench_modle.adapter.WifiAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityUPrintdeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the title-bar back button, the refresh button, the Bluetooth/network mode switch and the
 * add-network-printer link through the single onClick below.
 */
public class PrintDeviceActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_back, rl_search;
    TextView title, tv_bills, tv_wifi;
    ListView listViewTop, listViewBottm;
    MyAdapterTop mAdapterTop;
    MyAdapterBottm mAdapterBottm;
    /**
     * Rows of the top list. users is parallel to it: users.get(i).isCheck is the check-mark
     * visibility for listTop.get(i), so every add to or clear of one is matched on the other.
     */
    List<BluetoothBean> listTop = new ArrayList<BluetoothBean>();
    /**
     * Unbonded devices found by discovery, deduplicated by address; these rows carry no check
     * state.
     */
    List<BluetoothBean> listBootm = new ArrayList<BluetoothBean>();
    BluetoothAdapter mBluetoothAdapter;
    SwitchButton switch01;
    /**
     * Used as the index into the two-element mPortParam array and as the role passed to
     * saveBluetoothDevice, so it has to be 0 or 1.
     */
    int type;//0票据打印。1标签打印
    /**
     * Defaults to -1 when the extra is absent; here it is only copied into each BluetoothBean
     * built from a discovery result.
     */
    int printType;
    /**
     * Stays null until onServiceConnected runs, and is set back to null on disconnect;
     * connectBluetoothDevice and closePort receive it as it is.
     */
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    BluetoothUtil mBluetoothUtil;
    List<User> users = new ArrayList<User>();
    /**
     * Set when getDeviceList registers the receiver, so onDestroy unregisters only a receiver that
     * was actually registered.
     */
    private boolean isReceiver = false;
    /**
     * Kept in a field so the confirm button's listener, built before the dialog is assigned, can
     * dismiss it.
     */
    Dialog dialog;
    SharedPreferencesHelper sp;
    public static final int REQUEST_ENABLE_BT = 2;
    LinearLayout lr_wifi, lr_bills;
    WifiAdapter wifiAdapter;
    TextView tv_addWifi;
    public static final String PRINT_TYPE_KEY = "PRINT_TYPE_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Replaced by the list parsed in initDatas; WifiAdapter is then built on this same instance,
     * and later adds and selection changes mutate it in place.
     */
    List<WifiPrintModle> wifis = new ArrayList<WifiPrintModle>();
    ListView lv_wifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUPrintdeviceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_u_printdevice);
        binding.setPresenter(languagePresenter);
        sp = new SharedPreferencesHelper(this);
        mBluetoothUtil = new BluetoothUtil(this);
        // A missing extra selects slot 0.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        printType = getIntent().getIntExtra(PRINT_TYPE_KEY, -1);
        // initDatas must run before initView, because the WifiAdapter created there keeps a
        // reference to wifis; reassigning the field afterwards would leave the adapter showing the
        // old list.
        initDatas();
        initView();
    }

    public void initDatas() {
        // Any stored value other than the empty string is parsed as a JSON array of
        // WifiPrintModle; otherwise the initial empty list stays. The clear only empties the old
        // instance before the field is replaced.
        if (!"".equals(sp.getString("WIFILIST"))) {
            wifis.clear();
            wifis = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
            }.getType());
        }
    }

    /**
     * Starts the service binding, wires every view and listener, then applies the saved mode. Only
     * Bluetooth mode obtains mBluetoothAdapter and starts a scan; in network mode it stays null
     * until the user switches.
     */
    public void initView() {
        // Binding completes asynchronously, so mGpService is not ready yet when the rest of this
        // method runs.
        connection();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(languagePresenter.getTextLanguageMessage("打印机设置"));
        tv_bills = (TextView) findViewById(R.id.tv_bills);
        tv_wifi = (TextView) findViewById(R.id.tv_wifi);
        switch01 = (SwitchButton) findViewById(R.id.switch01);
        switch01.setOnClickListener(this);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        rl_search.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_search)).setImageResource(R.mipmap.flush);
        findViewById(R.id.img_search).setPadding(10, 10, 10, 10);
        listViewTop = (ListView) findViewById(R.id.listViewTop);
        listViewBottm = (ListView) findViewById(R.id.listViewBottm);
        mAdapterTop = new MyAdapterTop();
        mAdapterBottm = new MyAdapterBottm();
        listViewTop.setAdapter(mAdapterTop);
        listViewBottm.setAdapter(mAdapterBottm);
        rl_back.setOnClickListener(this);
        lr_bills = (LinearLayout) findViewById(R.id.lr_bills);
        lr_wifi = (LinearLayout) findViewById(R.id.lr_wifi);
        tv_addWifi = (TextView) findViewById(R.id.tv_addWifi);
        tv_addWifi.setOnClickListener(this);
        lv_wifi = (ListView) findViewById(R.id.lv_wifi);
        wifiAdapter = new WifiAdapter(this, wifis);
        lv_wifi.setAdapter(wifiAdapter);
        lv_wifi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: the tapped entry gets isSelect true and all others
                // false, then the whole list is saved so the choice survives restarts.
                for (int i = 0; i < wifis.size(); i++) {
                    if (i == position) {
                        wifis.get(i).isSelect = true;
                    } else {
                        wifis.get(i).isSelect = false;
                    }
                }
                wifiAdapter.notifyDataSetChanged();
                // Written under the same key that initDatas reads.
                String wifiList = new Gson().toJson(wifis);
                sp.putString("WIFILIST", wifiList);
            }
        });
        // Bottom rows use the shared listener, which connects with isChange 1 so the device is
        // read from listBootm.
        listViewBottm.setOnItemClickListener(mDeviceClickListener);
        listViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Top-list tap: the row's BluetoothBean is connected into the current slot, unless
                // it already occupies it.
                BluetoothBean bluetoothDevice = listTop.get(position);
                // The shared array is created lazily here and in the other entry points, so
                // whichever runs first allocates both slots.
                if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                    BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];//声明2个打印机端口;
                }
                // A tap on the printer already held by this slot does nothing; the addresses are
                // compared after trimming.
                if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().trim().equals(bluetoothDevice.address.trim())) {
                    return;
                }
                // Discovery is stopped before a connection is attempted.
                mBluetoothAdapter.cancelDiscovery();
                BluetoothBean billsBtDevice = mBluetoothUtil.getBillsBluetoothDevice();//票据打印机设置
                BluetoothBean barcodeBtDevice = mBluetoothUtil.getBarcodeBluetoothDevice();//标签打印机设置
                // Label slot. If the tapped address is both in slot 0 and the saved bill printer,
                // no second connection is opened: the previously saved label printer's port, if
                // any, is closed, the bill printer's printId is reused, and the device is saved
                // for role 1.
                if (type == 1) {//标签打印机
                    if (BillsAndWifiPrintConnUtils.mPortParam[1] != null && BillsAndWifiPrintConnUtils.mPortParam[1].getBluetoothAddr().equals(bluetoothDevice.address)) {//已经配对过
                    } else {//之前没有标签打印机
                        // The slot's parameters are replaced before the branch below decides
                        // whether to share a port or connect.
                        BillsAndWifiPrintConnUtils.mPortParam[type] = new PortParameters();
                        BillsAndWifiPrintConnUtils.mPortParam[type].setPortType(4);
                        BillsAndWifiPrintConnUtils.mPortParam[type].setBluetoothAddr(bluetoothDevice.address);
                        if (BillsAndWifiPrintConnUtils.mPortParam[0] != null && BillsAndWifiPrintConnUtils.mPortParam[0].getBluetoothAddr().equals(billsBtDevice.address) && billsBtDevice.address.equals(bluetoothDevice.address)) {
                            try {
                                // A RemoteException here is only printed, and the device is still
                                // saved with the shared printId.
                                if (barcodeBtDevice != null) mGpService.closePort(barcodeBtDevice.printId);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            bluetoothDevice.printId = billsBtDevice.printId;
                            mBluetoothUtil.saveBluetoothDevice(bluetoothDevice, 1);
                        } else {
                            // isChange 0 makes connectOrDisConnectToDevice read the device from
                            // listTop at this position.
                            connectOrDisConnectToDevice(bluetoothDevice.printId, position, 0);
                        }
                    }
                } else {//票据打印机
                    // Bill slot, the mirror of the label branch: a printer already used as the
                    // saved label printer in slot 1 shares that printId instead of opening another
                    // port.
                    if (BillsAndWifiPrintConnUtils.mPortParam[0] != null && BillsAndWifiPrintConnUtils.mPortParam[0].getBluetoothAddr().equals(bluetoothDevice.address)) {

                    } else {
                        BillsAndWifiPrintConnUtils.mPortParam[type] = new PortParameters();
                        BillsAndWifiPrintConnUtils.mPortParam[type].setPortType(4);
                        BillsAndWifiPrintConnUtils.mPortParam[type].setBluetoothAddr(bluetoothDevice.address);
                        if (BillsAndWifiPrintConnUtils.mPortParam[1] != null && BillsAndWifiPrintConnUtils.mPortParam[1].getBluetoothAddr().equals(barcodeBtDevice.address) && barcodeBtDevice.address.equals(bluetoothDevice.address)) {
                            try {
                                if (billsBtDevice != null) mGpService.closePort(billsBtDevice.printId);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            bluetoothDevice.printId = barcodeBtDevice.printId;
                            mBluetoothUtil.saveBluetoothDevice(bluetoothDevice, 0);
                        } else {
                            connectOrDisConnectToDevice(bluetoothDevice.printId, position, 0);
                        }
                    }
                }
                // Recomputes the check marks so only the row matching the slot's address is
                // visible. Example: listTop [A, B] with the slot set to B gives users[0] GONE and
                // users[1] VISIBLE.
                for (int i = 0; i < users.size(); i++) {
                    if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().equals(listTop.get(i).address)) {
                        users.get(i).isCheck = View.VISIBLE;
                    } else {
                        users.get(i).isCheck = View.GONE;
                    }
                }
                mAdapterTop.notifyDataSetChanged();
            }
        });
        // Only the stored value "WIFI" restores network mode; any other value, or none, shows
        // Bluetooth mode.
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            rl_search.setVisibility(View.GONE);
            switch01.setChecked(true);
            tv_bills.setTextColor(getResources().getColor(R.color.color_black));
            tv_wifi.setTextColor(getResources().getColor(R.color.color_danRed));
            lr_bills.setVisibility(View.GONE);
            lr_wifi.setVisibility(View.VISIBLE);
        } else {
            rl_search.setVisibility(View.VISIBLE);
            switch01.setChecked(false);
            tv_bills.setTextColor(getResources().getColor(R.color.color_danRed));
            tv_wifi.setTextColor(getResources().getColor(R.color.color_black));
            lr_bills.setVisibility(View.VISIBLE);
            lr_wifi.setVisibility(View.GONE);
            // getDefaultAdapter returns null on hardware without Bluetooth, which BlueIsOpen
            // reports with a toast.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BlueIsOpen();
        }
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_addWifi));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The mode is saved when leaving, so the next launch opens the same panel.
                if (!switch01.isChecked()) {
                    sp.putString("ISWIFIORBILLS", "BILLS");
                } else {
                    sp.putString("ISWIFIORBILLS", "WIFI");
                }
                finish();
                break;
            // Refresh empties all three lists together, keeping users aligned with listTop, then
            // reloads the saved devices and rescans.
            case R.id.rl_search:
                listTop.clear();
                listBootm.clear();
                users.clear();
                mAdapterTop.notifyDataSetChanged();
                mAdapterBottm.notifyDataSetChanged();
                BlueIsOpen();
                break;
            case R.id.switch01:
                // The handler sets the new checked state itself, flipping whatever isChecked
                // reports, and then shows the matching panel and title colours.
                if (switch01.isChecked()) {
                    switch01.setChecked(false);
                    rl_search.setVisibility(View.VISIBLE);
                    tv_bills.setTextColor(getResources().getColor(R.color.color_danRed));
                    tv_wifi.setTextColor(getResources().getColor(R.color.color_black));
                    lr_bills.setVisibility(View.VISIBLE);
                    lr_wifi.setVisibility(View.GONE);
                    // The adapter is fetched and a scan started only the first time Bluetooth mode
                    // is entered; later switches reuse the lists already shown.
                    if (mBluetoothAdapter == null) {
                        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        BlueIsOpen();
                    }
                } else {
                    switch01.setChecked(true);
                    rl_search.setVisibility(View.GONE);
                    tv_bills.setTextColor(getResources().getColor(R.color.color_black));
                    tv_wifi.setTextColor(getResources().getColor(R.color.color_danRed));
                    lr_bills.setVisibility(View.GONE);
                    lr_wifi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_addWifi:
                showAddWifiDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the title-bar back button so either way out saves the current mode.
        if (!switch01.isChecked()) {
            sp.putString("ISWIFIORBILLS", "BILLS");
        } else {
            sp.putString("ISWIFIORBILLS", "WIFI");
        }
        finish();
    }


    /**
     * Binds with BIND_AUTO_CREATE so the print service is started if needed; the connection object
     * is kept for unbindService in onDestroy.
     */
    private void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE); // bindService
    }

    /**
     * 连接、断开
     */
    void connectOrDisConnectToDevice(int id, int index, int isChange) {
        // Connects via BluetoothUtil with the slot's parameters, and does nothing more if that
        // fails. On success it saves the device for role type, taken from listTop when isChange is
        // 0 and from listBootm otherwise, so index must be valid for that list.
        if (mBluetoothUtil.connectBluetoothDevice(mGpService, id, BillsAndWifiPrintConnUtils.mPortParam[type])) {
            mBluetoothUtil.saveBluetoothDevice(isChange == 0 ? listTop.get(index) : listBootm.get(index), type);
            if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];//声明2个打印机端口;
            }
            // isCheck records whether any top row already carries the slot's address.
            boolean isCheck = false;
            for (int i = 0; i < users.size(); i++) {
                if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().equals(listTop.get(i).address)) {
                    users.get(i).isCheck = View.VISIBLE;
                    isCheck = true;
                } else {
                    users.get(i).isCheck = View.GONE;
                }
            }
            if (!isCheck) {
                // A newly connected device not yet in the top list is appended with a visible
                // check. A bottom-list device is copied up but also stays in listBootm.
                listTop.add(isChange == 0 ? listTop.get(index) : listBootm.get(index));
                User user = new User(View.VISIBLE);
                users.add(user);
            }
            mAdapterTop.notifyDataSetChanged();
            mAdapterBottm.notifyDataSetChanged();
        }
    }

    /**
     * Has three outcomes: no adapter shows a toast, a disabled adapter asks to enable Bluetooth,
     * and an enabled one reloads saved printers and starts discovery.
     */
    public void BlueIsOpen() {
        if (mBluetoothAdapter == null) {
            //快捷吐丝
            ToastUtil.showToast(this, "不支持蓝牙的设备");
        } else if (!mBluetoothAdapter.isEnabled()) {
            //弹窗询问
            dialog = DialogUtil.getConfirmDialog(this, "蓝牙未开启，确定开启蓝牙进行配对吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The answer to the system enable request comes back in onActivityResult under
                    // REQUEST_ENABLE_BT.
                    getBluetoothDevice();
                    dialog.dismiss();
                }
            }, false);
        } else {
            getConnectedBluetooth();
            getDeviceList();
        }
    }

    //打开蓝牙
    public void getBluetoothDevice() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * The same receiver is registered for found devices, discovery finished and the
     * connection-status broadcast, and isReceiver is set first so onDestroy knows to unregister
     * it.
     */
    protected void getDeviceList() {
        isReceiver = true;
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mFindBlueToothReceiver, filter);
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, filter);
        // This broadcast carries the int extra "connect.status" that the receiver maps to the
        // loading dialog.
        filter = new IntentFilter("action.connect.status");
        registerReceiver(mFindBlueToothReceiver, filter);
        // If we're already discovering, stop it
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // conn is created in initView, so the service is unbound on every destroy that follows a
        // normal create.
        if (conn != null) {
            unbindService(conn); // unBindService
        }
        if (isReceiver) {
            isReceiver = false;
            unregisterReceiver(mFindBlueToothReceiver);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lists are loaded and a scan started only if the user agreed to enable Bluetooth; a
        // refusal only shows a toast.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                getConnectedBluetooth();
                getDeviceList();
            } else {
                ToastUtil.showToast(this, "蓝牙没有开启成功！");
            }
        }

    }

    /**
     * Rebuilds the top list from the two saved printers: the bill printer comes first, checked
     * only when type is 0, and the barcode printer is appended, checked only when type is 1. If
     * both share one address they form a single row. Example: both saved as X with type 1 gives
     * listTop [X], and users[0] is first GONE, then VISIBLE.
     */
    private void getConnectedBluetooth() {
        listTop.clear();
        listBootm.clear();
        users.clear();
        BluetoothBean billsBluetoothDevice = mBluetoothUtil.getBillsBluetoothDevice();
        if (billsBluetoothDevice != null) {
            listTop.add(billsBluetoothDevice);
            User user = new User(View.VISIBLE);
            if (type != 0) {
                user.isCheck = View.GONE;
            }
            users.add(user);
        }
        BluetoothBean barcodeBluetoothDevice = mBluetoothUtil.getBarcodeBluetoothDevice();
        if (barcodeBluetoothDevice != null) {
            // At this point the last entry can only be the saved bill printer, so this detects
            // that both roles use the same device.
            if (listTop.size() > 0 && listTop.get(listTop.size() - 1).address.equals(barcodeBluetoothDevice.address)) {
                if (type == 1) {
                    users.get(listTop.size() - 1).isCheck = View.VISIBLE;
                }
            } else {
                listTop.add(barcodeBluetoothDevice);
                User user = new User(View.VISIBLE);
                if (type != 1) {
                    user.isCheck = View.GONE;
                }
                users.add(user);
            }
        }
        mAdapterTop.notifyDataSetChanged();
    }

    /**
     * 单击
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {
            // Bottom-list tap: stops discovery, ignores a device already in the slot, sets fresh
            // port parameters for this address, then connects with isChange 1.
            mBluetoothAdapter.cancelDiscovery();
            BluetoothBean bluetoothDevice = listBootm.get(position);
            if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];//声明2个打印机端口;
            }
            if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().trim().equals(bluetoothDevice.address.trim())) {
                return;
            }
            BillsAndWifiPrintConnUtils.mPortParam[type] = new PortParameters();
            BillsAndWifiPrintConnUtils.mPortParam[type].setPortType(4);
            BillsAndWifiPrintConnUtils.mPortParam[type].setBluetoothAddr(bluetoothDevice.address);
            connectOrDisConnectToDevice(bluetoothDevice.printId, position, 1);
        }
    };
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Found devices whose major class is not one of the three listed values are ignored.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBluetoothClass().getMajorDeviceClass() == 1024 || device.getBluetoothClass().getMajorDeviceClass() == 1536 || device.getBluetoothClass().getMajorDeviceClass() == 7936) {
                } else {
                    return;
                }
                // Bonded devices go to the top list with an unchecked row unless their address
                // matches the slot; unbonded ones go to the bottom list. Both lists skip an
                // address already present.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    for (int i = 0; i < listTop.size(); i++) {
                        if (listTop.get(i).address.equals(device.getAddress())) {
                            return;
                        }
                    }
                    listTop.add(new BluetoothBean(device.getName(), device.getAddress(), device.getBluetoothClass().getMajorDeviceClass(),printType));
                    User user = new User(View.GONE);
                    users.add(user);
                    if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                        BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];//声明2个打印机端口;
                    }
                    // This pass only turns check marks on; it never hides one set earlier.
                    for (int i = 0; i < listTop.size(); i++) {
                        if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().trim().equals(listTop.get(i).address)) {
                            users.get(i).isCheck = View.VISIBLE;
                        }
                    }
                    mAdapterTop.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < listBootm.size(); i++) {
                        if (listBootm.get(i).address.equals(device.getAddress())) {
                            return;
                        }
                    }
                    listBootm.add(new BluetoothBean(device.getName(), device.getAddress(), device.getBluetoothClass().getMajorDeviceClass(),printType));
                    mAdapterBottm.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            } else if ("action.connect.status".equals(intent.getAction())) {
                // A missing extra reads as 0 and is handled like status 0. Status 5 only hides the
                // loading dialog and keeps the slot.
                int status = intent.getIntExtra("connect.status", 0);
                if (status == 5) {
                    dismissLoadDialog();
                } else if (status == 2) {//连接中
                    showLoadDialog("连接打印机中...");
                } else if (status == 0) {
                    dismissLoadDialog();
                    ToastUtil.showToast(PrintDeviceActivity.this, "未连接到打印机,请选中其他打印机！");
                    // Clearing the slot lets a later tap on the same printer pass the same-address
                    // check and retry.
                    BillsAndWifiPrintConnUtils.mPortParam[type] = null;
                }
            }
        }
    };

    /**
     * Renders listTop, taking each row's check-box visibility from users at the same position;
     * click listeners read listTop directly rather than getItem.
     */
    class MyAdapterTop extends BaseAdapter {

        @Override
        public int getCount() {
            // Guarded against null, though the field is initialised at declaration.
            return listTop == null ? 0 : listTop.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderTop holder = null;
            if (convertView == null) {
                holder = new ViewHolderTop();
                convertView = LayoutInflater.from(PrintDeviceActivity.this).inflate(R.layout.item_u_printdevicetop, null);
                holder.image_title = ((ImageView) convertView.findViewById(R.id.image_title));
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderTop) convertView.getTag();
            }
            holder.tv_name.setText(listTop.get(position).name + '\n' + listTop.get(position).address);
            // Needs users to be at least as long as listTop, which the parallel adds and clears
            // keep true.
            holder.ck.setVisibility(users.get(position).isCheck);
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    class ViewHolderTop {
        TextView tv_name;
        ImageView image_title;
        CheckBox ck;
    }

    /**
     * Shows discovered unbonded devices with the same row layout, but never sets the check box, so
     * it keeps its layout state.
     */
    class MyAdapterBottm extends BaseAdapter {

        @Override
        public int getCount() {
            return listBootm.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderBottm holder = null;
            if (convertView == null) {
                holder = new ViewHolderBottm();
                convertView = LayoutInflater.from(PrintDeviceActivity.this).inflate(R.layout.item_u_printdevicetop, null);
                holder.image_title = ((ImageView) convertView.findViewById(R.id.image_title));
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderBottm) convertView.getTag();
            }

            holder.tv_name.setText(listBootm.get(position).name + '\n' + listBootm.get(position).address);

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * 底部列表
     *
     */
    class ViewHolderBottm {
        TextView tv_name;
        ImageView image_title;
        CheckBox ck;
    }

    /**
     * 是否选中
     *
     */
    class User {

        /**
         * Holds a View visibility constant, VISIBLE or GONE, passed straight to setVisibility
         * rather than a boolean.
         */
        int isCheck;

        public User(int isCheck) {
            super();
            this.isCheck = isCheck;
        }

    }

    /**
     * Publishes the bound GpService into mGpService for the connect and close-port calls.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            mGpService = GpService.Stub.asInterface(service);
        }

    }

    /**
     * Builds and shows the add-printer dialog, wires its buttons, and only then sets its width,
     * because the window attributes are read from the shown dialog. The title bar, the three field
     * labels, the hints and the two buttons are then passed through languagePresenter.
     */
    public void showAddWifiDialog() {
        final Dialog dialog = new Dialog(PrintDeviceActivity.this, com.kernal.smartvision.R.style.Theme_Transparent);
        View v = LayoutInflater.from(PrintDeviceActivity.this).inflate(R.layout.dialog_u_add_wifi, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        // The show is skipped while the activity is finishing, so the dialog is not shown on a
        // window that is closing.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        lisnerItemWifi(v, dialog);
        // 设置宽度
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The cast truncates: a 1080-pixel-wide display gives 1080 × 0.9 = 972 pixels, and 1000
        // pixels gives 900.
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        languagePresenter.setTextLanguageToTv(v.findViewById(R.id.tv_title_bar));
        ((TextView) v.findViewById(R.id.tv_name_title_bar)).setText(languagePresenter.getTextLanguageMessage("名称") + "：");
        languagePresenter.setTextLanguageToTv(v.findViewById(R.id.et_name));
        ((TextView) v.findViewById(R.id.tv_ip_title_bar)).setText(languagePresenter.getTextLanguageMessage("ip地址") + "：");
        languagePresenter.setTextLanguageToTv(v.findViewById(R.id.et_ip));
        ((TextView) v.findViewById(R.id.tv_port_title_bar)).setText(languagePresenter.getTextLanguageMessage("端口") + "：");
        languagePresenter.setTextLanguageToTv(v.findViewById(R.id.et_port));
        languagePresenter.setTextLanguageToTv(v.findViewById(com.kernal.smartvision.R.id.tv_ok));
        languagePresenter.setTextLanguageToTv(v.findViewById(com.kernal.smartvision.R.id.tv_cancle));
    }

    /**
     * OK checks name, IP and port in that order and stops at the first empty one with a toast,
     * keeping the dialog open. It then rejects an IP already in the list, appends the new entry,
     * refreshes the adapter, closes the dialog and saves the list.
     */
    public void lisnerItemWifi(View v, final Dialog dialog) {
        final EditText et_name = (EditText) v.findViewById(R.id.et_name);
        final EditText et_ip = (EditText) v.findViewById(R.id.et_ip);
        final EditText et_port = (EditText) v.findViewById(R.id.et_port);
        TextView tv_ok = (TextView) v.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle = (TextView) v.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast(PrintDeviceActivity.this, "打印机名字不能为空哦");
                    return;
                }
                if (StringUtil.isEmpty(et_ip.getText().toString())) {
                    ToastUtil.showToast(PrintDeviceActivity.this, "打印机ip不能为空哦");
                    return;
                }
                if (StringUtil.isEmpty(et_port.getText().toString())) {
                    ToastUtil.showToast(PrintDeviceActivity.this, "打印机端口不能为空哦");
                    return;
                }
                // Duplicates are detected by IP alone, so the same IP with a different port is
                // also rejected.
                for (int i = 0; i < wifis.size(); i++) {
                    if (StringUtil.isSame(wifis.get(i).ip, et_ip.getText().toString())) {
                        ToastUtil.showToast(PrintDeviceActivity.this, "列表已经存在此ip地址了哦");
                        return;
                    }
                }
                WifiPrintModle wifiPrintModle = new WifiPrintModle();
                wifiPrintModle.name = StringUtil.parseEmpty(et_name.getText().toString());
                wifiPrintModle.ip = StringUtil.parseEmpty(et_ip.getText().toString());
                // The port is stored as entered text; no numeric check is made here.
                wifiPrintModle.port = StringUtil.parseEmpty(et_port.getText().toString());
                wifis.add(wifiPrintModle);
                wifiAdapter.notifyDataSetChanged();
                dialog.dismiss();
                String wifiList = new Gson().toJson(wifis);
                // Saved under the key initDatas reads, so the new printer reappears on the next
                // launch.
                sp.putString("WIFILIST", wifiList);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the entered fields without touching the list or preferences.
                dialog.dismiss();
            }
        });
    }

}
