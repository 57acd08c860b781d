/*
 * Drives one print dialog for three kinds of job, chosen by billsType: box labels for checked
 * users (0), part labels from a parsed XML template (1) and a document with an adjustable copy
 * count (2). Each job goes either to the selected Wi-Fi printer stored in shared preferences or to
 * a Bluetooth printer reached through the bound GpService. The host activity must call
 * setBuleTooUtils, connection and register before printing, forward onResume and call onDestroy.
 * On the Bluetooth path, printLabelClicked opens or reuses a port; the connect-status broadcast
 * then calls sendPrint, which queries the printer; a ready status reply calls sendMessage to send
 * the data. The static instance and the static mPortParam array keep this state across screens.
 */
package com.synetec.keepcarhelp.util.print;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.kernal.smartvision.R;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.modle.PrintInfoModle;
import com.synetec.keepcarhelp.modle.PrintStyleModle;
import com.synetec.keepcarhelp.modle.WifiPrintModle;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.PrintStyleActivity;
import com.synetec.keepcarhelp.workbench_modle.prints.PrintDeviceActivity;
import com.synetec.keepcarhelp.workbench_modle.prints.PrinterBean;
import com.synetec.keepcarhelp.workbench_modle.prints.WifiPrintStyleUtil;
import com.synetec.keepcarhelp.workbench_modle.prints.WifiPrintsActivity;
import com.synetec.keepcarhelp.workbench_modle.prints.xml_parse.PullParse;
import com.synetec.language.mvp.LanguagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 单据wifi打印都通过这里
 */
public class BillsAndWifiPrintConnUtils {
    /**
     * Intent extra key under which the current billsType is handed to PrintStyleActivity.
     */
    public static final String BILLSTYPE = "billsType";
    /**
     * Request code matched against "printer.request_code" in status replies; a reply carrying it
     * only produces a toast describing the printer state.
     */
    private static final int MAIN_QUERY_PRINTER_STATUS = 0xfe;
    /**
     * Request code that sendPrint passes to queryPrinterStatus; a reply with this code and status
     * 0 is what triggers sendMessage, so the two values must stay distinct.
     */
    private static final int REQUEST_PRINT_LABEL = 0xfd;

    /**
     * Lazily created by getInstence and static, so context, billsType, the dialog and the selected
     * data persist between callers until a setter overwrites them.
     */
    public static BillsAndWifiPrintConnUtils billsAndWifiPrintConnUtils;
    /*PortParameters数组，用于存放 单据打印机(position=0) 和标签打印机(position=1) 的蓝牙连接状态，
    如mPortParam[0]为null则表示未连接过单据打印机，若mPortParam[0].getPortOpenState()==true表示单据打印机已经连接*/
    public static PortParameters[] mPortParam = new PortParameters[2];
    /*单据打印数据*/
    BillsPrintBean billsPrintBean;
    /**
     * Part rows for billsType 1; setPrintProd requires at least one with isSelected set, but the
     * summary and print calls receive the whole list.
     */
    ArrayList<Produce> selectedData;
    /**
     * Label data for billsType 0, read by the same index as users, so both lists must have
     * matching order and length.
     */
    ArrayList<PrintInfoModle> infoModles;
    /**
     * Reused Wi-Fi target; its ip and port are overwritten from the selected WifiPrintModle on
     * every Wi-Fi print.
     */
    PrinterBean printerBean;

    /**
     * Built once by showBillsDialog or showBarcodeAllDialog and then reused; onResume only
     * re-shows it while it is showing, and onDestroy sets it to null so the next show builds a
     * fresh one.
     */
    Dialog dialogHandle;
    /*开启蓝牙确认框*/
    Dialog dialogUtils;
    /**
     * Created in showPop and used only there to translate the popup labels.
     */
    LanguagePresenter languagePresenter;
    /**
     * The three text views and lr_all are bound by lisnerItemStart, so they are null until the
     * dialog has been built.
     */
    TextView tv_printName;
    TextView tv_printGuiGe;
    TextView tv_message;
    LinearLayout lr_all;
    /**
     * Created lazily in showBarcodeAllDialog and then read by the confirm button handler to choose
     * between Wi-Fi and Bluetooth.
     */
    SharedPreferencesHelper sp = null;
    /**
     * Every cast in this class assumes an activity that extends BaseActivity; it is replaced by
     * setBuleTooUtils, getContext, setPrintDocno and setAllModleToProdModel.
     */
    Context context;
    /*模板样式数据*/
    PrintStyleModle printStyleModle;
    /*0为箱包标签，1为配件标签，2为单据*/
    int billsType;
    /**
     * These request helpers are assigned only in setAllModleToProdModel, which must run before
     * either data-source request.
     */
    protected RequestManage requestManage;
    protected OkHttpManage okHttpManage;
    WorkbenchUrlManage workbenchUrlManage;
    /*tag对应各个模块*/
    int tag;
    /*-1为单据打印机，其他为标签打印机*/
    private int printType;
    private GpService mGpService = null;
    private final int maxSize = 3;
    /*是否需要重新读取蓝牙设备*/
    private boolean isNeedUpdate = true;
    /**
     * Loads the stored bill and label printer devices in onResume and opens ports for
     * printLabelClicked.
     */
    private BluetoothUtil bluetoothUtil;
    private BluetoothPrintStyleUtil bluetoothPrintUtil;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Stored label printer; its printId is the GpService port number, and its address is compared
     * with the address of an existing port to decide whether to reuse it.
     */
    private BluetoothBean barcodeBluetoothBean;
    private BluetoothBean billBluetoothBean;
    /**
     * Handles printer status replies whatever screen is active. Connection-status broadcasts are
     * handled only while the context activity is on top.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // Receives the actions registered in register; receipt and label response actions arrive
        // too but match neither branch, so they are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.device.real.status")) {
                int requestCode = intent
                        .getIntExtra("printer.request_code", -1);
                if (requestCode == MAIN_QUERY_PRINTER_STATUS) {
                    // A missing status extra defaults to 16, which sets the 0x10 bit, so it is
                    // reported as a query timeout.
                    int status = intent
                            .getIntExtra("action.printer.real.status", 16);
                    String str;
                    if (status == 0) {
                        str = "打印机正常";
                    } else {
                        str = "打印机 ";
                        // Each set bit appends its own text; for example status 3 gives "打印机
                        // 脱机缺纸". The byte casts leave these small masks unchanged.
                        if ((byte) (status & 1) > 0) {
                            str += "脱机";
                        }
                        if ((byte) (status & 2) > 0) {
                            str += "缺纸";
                        }
                        if ((byte) (status & 4) > 0) {
                            str += "打印机开盖";
                        }
                        if ((byte) (status & 8) > 0) {
                            str += "打印机出错";
                        }
                        if ((byte) (status & 0x10) > 0) {
                            str += "查询超时";
                        }
                    }
                    Toast.makeText(context, "打印机  状态：" + str, Toast.LENGTH_SHORT)
                            .show();
                } else if (requestCode == REQUEST_PRINT_LABEL) {
                    int status = intent
                            .getIntExtra("action.printer.real.status", 16);
                    // Only status 0 continues the job; sendMessage then chooses the data to send
                    // from billsType.
                    if (status == 0) {
                        // 查询打印机状态成功，然后执行发送打印数据的命令
                        sendMessage();
                    } else {
                        Toast.makeText(context, "打印机异常，请重试!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (isTopActivity()) {
                if ("action.connect.status".equals(intent.getAction())) {
                    // printer.id is the GpService port id, the same number held in printId of the
                    // stored devices.
                    int type = intent.getIntExtra("printer.id", 0);
                    int status = intent.getIntExtra("connect.status", 0);
                    // Connected: mark the matching slot open so later prints reuse it, then
                    // sendPrint asks for the printer status before any data goes out.
                    if (status == 5) {//已连接
                        ((BaseActivity) context).dismissLoadDialog();
                        mPortParam[printType + 1].setPortOpenState(true);
                        sendPrint(type);
                    } else if (status == 2) {//连接中
                        ((BaseActivity) context).showLoadDialog("连接打印机中...");
                    } else if (status == 0) {//未连接
                        ((BaseActivity) context).dismissLoadDialog();
                        // On failure, each stored device whose printId equals the failed port has
                        // its slot cleared, so the next printLabelClicked opens a new port instead
                        // of reusing the dead one.
                        ToastUtil.showToast(context, "未连接到打印机,请选中其他打印机！");
                        //清除连接失败的打印机端口
                        if (barcodeBluetoothBean != null && barcodeBluetoothBean.printId == type) {
                            mPortParam[1] = null;
                        }
                        if (billBluetoothBean != null && billBluetoothBean.printId == type) {
                            mPortParam[0] = null;
                        }
                        // Counts the checked users for showBillsDialog; the count is used only
                        // when printType is -1.
                        int j = 0;
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).isCheck) {
                                j++;
                            }
                        }
                        // Reopens the dialog so the user can pick another printer.
                        if (printType == -1) {
                            showBillsDialog(j);
                        } else {
                            showBarcodeAllDialog();
                        }
                    }
                }
            }
        }

    };
    /*存放选择的用户*/
    List<User> users = new ArrayList<User>();

    public BillsAndWifiPrintConnUtils() {
    }

    /**
     * Returns the shared instance, creating it on first use; callers still need setBuleTooUtils
     * and the other setup calls before printing.
     */
    public static BillsAndWifiPrintConnUtils getInstence() {
        if (billsAndWifiPrintConnUtils == null)
            billsAndWifiPrintConnUtils = new BillsAndWifiPrintConnUtils();
        return billsAndWifiPrintConnUtils;
    }

    /*要使用该管理类，必须在onCreate中先去初始化蓝牙设置并传入Context*/
    public void setBuleTooUtils(Context context) {
        // Must run before any other call: the print and Bluetooth helpers it creates are used by
        // onResume, printLabelClicked and sendMessage. getDefaultAdapter gives null on hardware
        // without Bluetooth, which blueIsOpen reports.
        this.context = context;
        bluetoothPrintUtil = new BluetoothPrintStyleUtil(context);
        bluetoothUtil = new BluetoothUtil(context);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Call from the host activity's onResume. It reloads the stored printers when a
     * printer-selection screen was opened, then refreshes the dialog if it is already showing.
     */
    public void onResume() {
        // isNeedUpdate starts true and is set true again whenever PrintDeviceActivity is launched,
        // so devices are read once at start and after each selection.
        if (isNeedUpdate) {
            billBluetoothBean = bluetoothUtil.getBillsBluetoothDevice();
            barcodeBluetoothBean = bluetoothUtil.getBarcodeBluetoothDevice();
            isNeedUpdate = false;
        }
        if (billsType == 0) {
            // Refreshes only when at least one user is checked and the dialog is still up; the
            // break makes the refresh happen once.
            for (int i = 0; users != null && i < users.size(); i++) {
                //重新连接打印机呼出打印窗口
                if (users.get(i).isCheck && dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    showBarcodeAllDialog();
                    break;
                }
            }
        } else if (billsType == 1) {
            for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                //重新连接打印机呼出打印窗口
                if (selectedData.get(i).isSelected && dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    showBarcodeAllDialog();
                    break;
                }
            }
        } else if (billsType == 2) {
            // For documents only the presence of billsPrintBean and a showing dialog are checked.
            if (billsPrintBean != null && dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                showBarcodeAllDialog();
            }
        }
    }

    /**
     * Call from the host activity's onDestroy. It unbinds the service, removes the receiver,
     * closes the ports of both stored printers and drops the dialog and template.
     */
    public void onDestroy() {
        if (conn != null)
            context.unbindService(conn);
        context.unregisterReceiver(mBroadcastReceiver);//移除广播接受者
        if (billBluetoothBean != null) {
            try {
                mGpService.closePort(billBluetoothBean.printId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (barcodeBluetoothBean != null) {
            try {
                mGpService.closePort(barcodeBluetoothBean.printId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The static slot array is set to null; printLabelClicked creates a new one on the next
        // print.
        mPortParam = null;
        if (dialogHandle != null && dialogHandle.isShowing())
            dialogHandle.dismiss();
        dialogHandle = null;
        printStyleModle = null;
    }

    /**
     * Sets the context rather than returning it.
     */
    public void getContext(Context context) {
        this.context = context;
    }

    /**
     * 蓝牙连接点击（+）
     */
    public void printLabelClicked() {
        // Called from the confirm button on the Bluetooth path. A slot counts as usable when it is
        // non-null and holds the stored printer's address; its open state is not checked.
        if (mPortParam == null) {
            mPortParam = new PortParameters[2];
        }
        ((BaseActivity) context).dismissLoadDialog();
        // Each branch tries, in order, its own slot, then the other slot when both stored printers
        // share one address, and otherwise opens a new port whose result arrives through the
        // connect-status broadcast.
        if (printType == -1) {//单据打印机
            if (billBluetoothBean == null || StringUtil.isEmpty(billBluetoothBean.address)) {
                ToastUtil.showToast(context, "请先选择打印机");
                return;
            }
            // Same printer already has a port, so it goes straight to the status query.
            if (mPortParam[0] != null && mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address)) {
                sendPrint(billBluetoothBean.printId);
            } else {
                // When the label slot is open on the very address the bill printer uses, its port
                // id is reused so the same device is not connected twice.
                if (mPortParam[1] != null && mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address) && barcodeBluetoothBean.address.equals(billBluetoothBean.address)) {
                    sendPrint(barcodeBluetoothBean.printId);
                } else {
                    // Fresh port parameters replace the slot before connecting; if the connection
                    // fails the receiver clears the slot again.
                    mPortParam[0] = new PortParameters();
                    mPortParam[0].setPortType(4);
                    mPortParam[0].setBluetoothAddr(billBluetoothBean.address);
                    bluetoothUtil.connectBluetoothDevice(mGpService, billBluetoothBean.printId, mPortParam[0]);
                }
            }
        } else {//标签打印机
            // Label branch mirrors the bill branch with the slots swapped: example, label and bill
            // printer both at one address with slot 0 set, so slot 0's port id is used.
            if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                ToastUtil.showToast(context, "请先选择打印机");
                return;
            }
            if (mPortParam[1] != null && mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address)) {
                sendPrint(barcodeBluetoothBean.printId);
            } else {
                if (mPortParam[0] != null && mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address) && billBluetoothBean.address.equals(barcodeBluetoothBean.address)) {
                    sendPrint(billBluetoothBean.printId);
                } else {
                    mPortParam[1] = new PortParameters();
                    mPortParam[1].setPortType(4);
                    mPortParam[1].setBluetoothAddr(barcodeBluetoothBean.address);
                    bluetoothUtil.connectBluetoothDevice(mGpService, barcodeBluetoothBean.printId, mPortParam[1]);
                }
            }
        }
    }

    private void sendPrint(int printTypeing) {
        try {
            // Continues only when the service reports command type 1; any other type shows a toast
            // and stops the job.
            int type = mGpService.getPrinterCommandType(printTypeing);
            if (type == 1) {//标签模式
                try {
                    MobclickAgent.onEvent(context, "pack_print_label", UmengparameterUtils.setParameter());
                    // The status reply comes back as a broadcast tagged REQUEST_PRINT_LABEL, and
                    // the receiver then calls sendMessage; 1000 is passed as the wait value.
                    mGpService.queryPrinterStatus(printTypeing, 1000,
                            REQUEST_PRINT_LABEL);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(context, "打印机不是标签模式，请重试!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void connection() {
        // mGpService stays null until onServiceConnected runs, so calls into it need the binding
        // to have completed first.
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE); // bindService
    }

    /**
     * Registers the same receiver once per action; onDestroy unregisters it with a single call.
     */
    public void register() {
        // 注册实时状态查询广播
        context.registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.real.status"));
        // 注册票据、标签打印回执及连接状态广播
        context.registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.receipt.response"));
        context.registerReceiver(mBroadcastReceiver, new IntentFilter("action.device.label.response"));
        context.registerReceiver(mBroadcastReceiver, new IntentFilter("action.connect.status"));
    }

    /**
     * Keeps mGpService in step with the binding: set when the service connects, null after it
     * disconnects.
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
     * Assigned by connection; onDestroy unbinds only when it is non-null.
     */
    PrinterServiceConnection conn;

    /**
     * True only when the top task's activity class name is the class name of the context activity.
     * Connection broadcasts are ignored otherwise.
     */
    private boolean isTopActivity() {
        // Reads the class name of the top activity of the first task returned.
        boolean isTop = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        // Compared with the runtime class of context, so this can be true only when context is the
        // activity object itself.
        if (cmpNameTemp.equals(context.getClass().getName())) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * 显示打印弹窗
     */
    void showBillsDialog(int jishu) {
        // The dialog is built and wired once; later calls only update its text and show it.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            // 将自定义的布局文件设置给dialog
            View dialocgView = LayoutInflater.from(context).inflate(com.synetec.keepcarhelp_full.R.layout.dialog_u_print, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(dialocgView);
            lisnerItemStart(dialocgView, dialogHandle);
        }
        // The count fills both slots: jishu 3 gives "3项 共印3张".
        tv_message.setText(jishu + "项 共印" + jishu + "张");
        tv_printGuiGe.setText("箱码明细");
        tv_printName.setText(billBluetoothBean != null ? StringUtil.parseEmpty(billBluetoothBean.name) : "");
        // Shown only if hidden and the activity is not finishing, which avoids showing a window
        // for a dying activity.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing())
            dialogHandle.show();
    }

    /**
     * Binds the dialog views to fields and attaches all button handlers. It runs once per dialog,
     * so the visibility set here reflects billsType at build time; showBarcodeAllDialog sets it
     * again each time the dialog is shown.
     */
    public void lisnerItemStart(View dialocgView, final Dialog dialog) {
        tv_printName = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_printName);
        tv_printGuiGe = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_printGuiGe);
        tv_message = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_message);
        lr_all = (LinearLayout) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.lr_all);
        /*单据样式*/
        TextView tv_add = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_add);
        final EditText et_nums = (EditText) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.et_nums);
        TextView tv_del = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_del);

        // Documents show the copy counter (lr_all) instead of the summary line; this reads
        // billsPrintBean, which only setPrintDocno provides.
        if (billsType == 2) {
            lr_all.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);
            et_nums.setText(billsPrintBean.printNums + "");
        } else {
            lr_all.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
        }
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter handlers change billsPrintBean.printNums directly, so they
                    // assume a document job is loaded.
                    billsPrintBean.printNums++;//打印次数加一
                    et_nums.setText(billsPrintBean.printNums + "");
                }
            });
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrement, then undo if it fell to zero or below: from 1 it goes to 0, back
                    // to 1, with a toast, so the minimum is 1 copy.
                    billsPrintBean.printNums--;//打印次数减一
                    if (billsPrintBean.printNums <= 0) {
                        billsPrintBean.printNums++;
                        ToastUtil.showToast(context, "单据打印的数量不能小于0哦");
                    } else {
                        et_nums.setText(billsPrintBean.printNums + "");
                    }
                }
            });
            et_nums.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typed input is copied back into printNums; setText from the buttons also
                    // passes through here and stores the same value again.
                    billsPrintBean.printNums = MyDoubleUtil.parseInt(s.toString());//同步输入的打印次数
                }
            });
        /*打印机选择，要区分下单据打印机还是标签打印机*/
        TextView tv_printSelect = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_printSelect);
        TextView tv_GuiGeSelect = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_GuiGeSelect);
        TextView tv_ok = (TextView) dialocgView.findViewById(R.id.tv_ok);
        TextView tv_calcle = (TextView) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.tv_calcle);
        // Its state is passed as the last argument of every print call and is reset to unchecked
        // each time showBarcodeAllDialog shows the dialog.
        ck_isFirst = (CheckBox) dialocgView.findViewById(com.synetec.keepcarhelp_full.R.id.ck_isFirst);

        // Confirm button: the stored "ISWIFIORBILLS" value equal to "WIFI" selects the Wi-Fi path;
        // anything else goes through Bluetooth.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    List<WifiPrintModle> wifiPrintModles = null;
                    // WIFILIST holds a JSON array of WifiPrintModle; an empty string leaves the
                    // list null, which leads to the no-printer toast in cases 0 and 1.
                    if (!"".equals(sp.getString("WIFILIST"))) {
                        Gson gson = new Gson();
                        wifiPrintModles = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                        }.getType());
                    }
                    switch (billsType) {
                        // Box labels go to the first selected Wi-Fi printer only: for each checked
                        // user at index j, infoModles.get(j) is sent, with users.size() as the
                        // first argument.
                        case 0:
                            if (wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    if (wifiPrintModles.get(i).isSelect) {
                                        if (printerBean == null)
                                            printerBean = new PrinterBean();
                                        printerBean.ip = wifiPrintModles.get(i).ip;
                                        printerBean.port = wifiPrintModles.get(i).port;
                                        for (int j = 0; j < users.size(); j++) {
                                            if (users.get(j).isCheck) {
                                                if (printType == -1) {
                                                    bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);
                                                } else {
                                                    bluetoothPrintUtil.sendLabel(users.size(), printerBean,
                                                            infoModles.get(j), 8, 6, 0, ck_isFirst.isChecked());
                                                }
                                            }
                                        }
                                        // Returning here ends the job after the first selected
                                        // printer and skips the no-printer toast below.
                                        return;
                                    }
                                }
                            }
                            ToastUtil.showToast(context, "还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                            break;
                        // Part labels need a template first; its XML is parsed once and the whole
                        // selectedData list goes to printCodeYD.
                        case 1:
                            if (printStyleModle == null) {
                                ToastUtil.showToast(context, "还未选择任何模板哦！");
                                return;
                            }
                            List list = parseXmByPull();
                            if (wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    if (wifiPrintModles.get(i).isSelect) {
                                        if (printerBean == null)
                                            printerBean = new PrinterBean();
                                        printerBean.ip = wifiPrintModles.get(i).ip;
                                        printerBean.port = wifiPrintModles.get(i).port;
                                        if (printType == -1) {
                                            bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);
                                        } else {
                                            new WifiPrintStyleUtil(context).printCodeYD(selectedData, printerBean, ck_isFirst.isChecked(), list);
                                        }
                                        return;
                                    }
                                }
                            }
                            ToastUtil.showToast(context, "还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                            break;
                        // Unlike cases 0 and 1 there is no return, so the document goes to every
                        // selected Wi-Fi entry, and no toast appears when none is selected.
                        case 2:
                            if (wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    if (wifiPrintModles.get(i).isSelect) {
                                        if (printerBean == null)
                                            printerBean = new PrinterBean();
                                        printerBean.ip = wifiPrintModles.get(i).ip;
                                        printerBean.port = wifiPrintModles.get(i).port;
                                        WifiPrintStyleUtil wifiPrintUtil = new WifiPrintStyleUtil(context);
                                        wifiPrintUtil.setOnlyMarkCodePrint(printerBean, billsPrintBean, ck_isFirst.isChecked());
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Every Bluetooth case first requires the adapter to be on; blueIsOpen offers
                    // to enable it and returns false, so the user presses confirm again
                    // afterwards.
                    switch (billsType) {
                        case 0:
                            if (blueIsOpen()) {
                                // With no stored label printer the dialog is refreshed instead of
                                // connecting; documents also go through the label printer,
                                // matching sendMessage.
                                if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                    showBarcodeAllDialog();
                                } else {
                                    ((BaseActivity) context).showLoadDialog();
                                    // printLabelClicked dismisses the loading dialog just shown;
                                    // the connect-status broadcast shows it again while
                                    // connecting.
                                    printLabelClicked();
                                }
                            }
                            break;
                        case 1:
                            if (blueIsOpen()) {
                                if (printStyleModle == null) {
                                    ToastUtil.showToast(context, "还未选择任何模板哦！");
                                    return;
                                }
                                if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                    showBarcodeAllDialog();
                                } else {
                                    ((BaseActivity) context).showLoadDialog();
                                    printLabelClicked();
                                }
                            }
                            break;
                        case 2:
                            if (blueIsOpen()) {
                                if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                    showBarcodeAllDialog();//选择打印机
                                } else {
                                    ((BaseActivity) context).showLoadDialog();
                                    printLabelClicked();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Cancel only dismisses; selected data and printer state stay in place for the next show.
        tv_calcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing())
                    dialogHandle.dismiss();
            }
        });
        tv_printSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens printer selection with request code 100; the host activity handles the
                // result, and onResume reloads the devices.
                Intent intent = new Intent(context, PrintDeviceActivity.class);
                //取一个未被单据和标签打印机占用的编号
                for (int i = 0; i <= 3; i++) {
                    // Picks the lowest id from 0 to 3 used by neither stored printer: bill on 0
                    // and label on 1 gives 2. Two stored printers use at most two ids, so one is
                    // always found.
                    if ((billBluetoothBean == null || i != billBluetoothBean.printId) && (barcodeBluetoothBean == null || i != barcodeBluetoothBean.printId)) {
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                // TYPE_KEY 1 is added unless printType is -1.
                if (printType != -1) {
                    intent.putExtra("TYPE_KEY", 1);
                }
                ((BaseActivity) context).startActivityForResult(intent, 100);
                isNeedUpdate = true;//需要重连
            }
        });
        /*样式选择*/
        tv_GuiGeSelect.setOnClickListener(new View.OnClickListener() {
            // Opens template selection with request code 111, passing billsType and the
            // module_flag derived from tag.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                intent.putExtra(BILLSTYPE, billsType);
                String module_flag = "";
                // tag to module_flag: 1→"1", 2→"4", 3→"9", 5→"10", 6→"11", anything else "".
                // showBarcodeAllDialog and showPop use the same mapping, and the flag is part of
                // the preference key for the stored template, so all three must agree.
                switch (tag) {
                    case 1://入库消息--出入库
                        module_flag = "1";
                        break;
                    case 2://采购
                        module_flag = "4";
                        break;
                    case 3://拣货单
                        module_flag = "9";
                        break;
                    case 5://快修
                        module_flag = "10";
                        break;
                    case 6://预定
                        module_flag = "11";
                        break;
                    default://接收消息
                        break;
                }
                intent.putExtra("module_flag", module_flag);
                ((Activity) context).startActivityForResult(intent, 111);
            }

        });
    }

    /**
     * 显示打印弹窗
     */
    void showBarcodeAllDialog() {
        // Main entry for showing or refreshing the dialog: it builds the dialog once, then
        // rewrites the summary, printer name and template name from current state on every call.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            // 将自定义的布局文件设置给dialog
            View dialocgView = LayoutInflater.from(context).inflate(com.synetec.keepcarhelp_full.R.layout.dialog_u_print, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(dialocgView);
            lisnerItemStart(dialocgView, dialogHandle);
        }
        // For box labels one label per checked user: 2 checked gives "2项 共印2张".
        if (billsType == 0) {
            int j = 0;
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck)
                    j++;
            }
            tv_message.setText(j + "项 共印" + j + "张");
        } else if (billsType == 1) {
            // For parts, printNumber is summed over every row in selectedData, selected or not:
            // three rows with 1, 2 and 2 give "3项 共印5张".
            int j = 0;
            for (int i = 0; i < selectedData.size(); i++) {
                j = j + selectedData.get(i).printNumber;
            }
            tv_message.setText(selectedData.size() + "项 共印" + j + "张");
        }
        // Creates the preferences helper on first use; the confirm button reads it later.
        if (sp == null)
            sp = new SharedPreferencesHelper(context);
        // In Wi-Fi mode every selected entry overwrites the name, so the last selected one is
        // shown; in Bluetooth mode the stored label printer is shown.
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            List<WifiPrintModle> wifiPrintModles = null;
            if (!"".equals(sp.getString("WIFILIST"))) {
                Gson gson = new Gson();
                wifiPrintModles = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            if (wifiPrintModles != null) {
                for (int i = 0; i < wifiPrintModles.size(); i++) {
                    if (wifiPrintModles.get(i).isSelect) {
                        tv_printName.setText("wifi:" + wifiPrintModles.get(i).name);
                    }
                }
            }
        } else {
            tv_printName.setText("蓝牙:" + (barcodeBluetoothBean != null ? StringUtil.parseEmpty(barcodeBluetoothBean.name) : ""));
        }
        // Part labels reload their template on every show, so a template picked in
        // PrintStyleActivity takes effect when the dialog is refreshed.
        if (billsType == 1) {
            String module_flag = "";
            Gson gson = new Gson();
            switch (tag) {
                case 1://入库消息--出入库
                    module_flag = "1";
                    break;
                case 2://采购
                    module_flag = "4";
                    break;
                case 3://拣货单
                    module_flag = "9";
                    break;
                case 5://快修
                    module_flag = "10";
                    break;
                case 6://预定
                    module_flag = "11";
                    break;
                default://接收消息
                    break;
            }
            // Key is "PRINTSTYLEMODLE" + module_flag + user id; with nothing stored
            // printStyleModle becomes null and the confirm button then asks for a template.
            printStyleModle = gson.fromJson(sp.getString("PRINTSTYLEMODLE" + module_flag + BaseApplication.getInstance().userBean.userid), new TypeToken<PrintStyleModle>() {
            }.getType());
            tv_printGuiGe.setText(printStyleModle != null ? printStyleModle.name : "");
        } else if (billsType == 0) {
            // Box labels and documents use fixed size texts rather than a stored template.
            tv_printGuiGe.setText("8*6*1");
        } else if (billsType == 2) {
            tv_printGuiGe.setText("8");
            ((EditText) dialogHandle.findViewById(com.synetec.keepcarhelp_full.R.id.et_nums)).setText(billsPrintBean.printNums + "");
        }
        // Checkbox and section visibility are reset only when the dialog goes from hidden to
        // shown; while it is showing, only the texts are updated.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
            if (ck_isFirst != null)
                ck_isFirst.setChecked(false);
            if (billsType == 2) {
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
            } else {
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }
    }

    CheckBox ck_isFirst;

    /**
     * 通过蓝牙发送打印数据
     */
    public void sendMessage() {
        // Called by the receiver once the printer reports ready, and sends the data for the
        // current billsType to the Bluetooth port.
        if (billsType == 0) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck) {
                    // One label per checked user, with infoModles read at the same index i.
                    if (printType == -1) {
                        bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);//单据
                    } else {
                        bluetoothPrintUtil.sendLabel(users.size(), barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0, ck_isFirst.isChecked());
                    }
                }
            }
        } else if (billsType == 1) {
            // The template XML is parsed again here, so printStyleModle must still be set when the
            // status reply arrives.
            List list = parseXmByPull();
            WifiPrintStyleUtil wifiPrintStyleUtil = new WifiPrintStyleUtil(context);
            wifiPrintStyleUtil.printCode(barcodeBluetoothBean.printId, mGpService, selectedData, ck_isFirst.isChecked(), list);
        } else if (billsType == 2) {
            // Documents are sent to the label printer's port together with billsPrintBean, which
            // holds the copy count.
            bluetoothPrintUtil.printBills(barcodeBluetoothBean.printId, mGpService, billsPrintBean, ck_isFirst.isChecked());//单据
        }
    }

    /**
     * 设置对象开始打印，消息中心，出入库--仓库 拣货单--拣货
     *
     * @param infoModlesTemp 代表消息中心
     * @param usersTemp
     */
    public void setPrintXB(ArrayList<PrintInfoModle> infoModlesTemp, List<User> usersTemp) {
        // Entry for box labels: it stores the data, sets both type fields and shows the dialog
        // only when at least one user is checked.
        this.infoModles = infoModlesTemp;
        users = usersTemp;
        printType = 0;
        billsType = 0;
        int j = 0;//计算选择的项数
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isCheck)
                j++;
        }
        if (j == 0) {
            ToastUtil.showToast(context, "请先选择箱包！");
            return;
        }
        showBarcodeAllDialog();
    }

    /**
     * 设置对象开始打印，出入库--商品
     */
    public void setPrintProd(ArrayList<Produce> selectedData) {
        // Entry for part labels: nothing is shown unless at least one row has isSelected set.
        this.selectedData = selectedData;
        printType = 0;
        billsType = 1;
        int j = 0;
        for (int i = 0; i < selectedData.size(); i++) {
            if (selectedData.get(i).isSelected)
                j++;
        }
        if (j == 0) {
            ToastUtil.showToast(context, "请先选择配件！");
            return;
        }
        showBarcodeAllDialog();
    }

    /**
     * 销售单只需打印箱码就可以了，不选择
     */
    public void setPrintDocno(BillsPrintBean billsPrintBean, Context context) {
        // Entry for documents: it also replaces context and shows the dialog without any selection
        // check.
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        printType = 0;
        billsType = 2;
        showBarcodeAllDialog();
    }

    /**
     * 判断蓝牙是否打开
     */
    public boolean blueIsOpen() {
        // Returns true only when an adapter exists and is enabled; otherwise it shows a toast or
        // an enable prompt and returns false.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(context, "不支持蓝牙的设备");
            return false;
        }
        if (mBluetoothAdapter.isEnabled())
            return true;
        else {
            // The OK handler closes the prompt and starts the system request to enable Bluetooth.
            dialogUtils = DialogUtil.getConfirmDialog(context, "蓝牙未开启，确定开启蓝牙进行配对吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogUtils != null && dialogUtils.isShowing() && !((BaseActivity) context).isFinishing())
                        dialogUtils.dismiss();
                    getBluetoothDevice();//打开蓝牙
                    dialogUtils.dismiss();
                }
            }, true);
        }
        return false;
    }

    /**
     * 请求开启蓝牙
     */
    public void getBluetoothDevice() {
        // Starts the standard Bluetooth-enable request with request code 0; the host activity
        // receives the result.
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        ((BaseActivity) context).startActivityForResult(intent, 0);
    }

    /**
     * Shows a popup half the screen wide under anchor with printer and template settings; it also
     * sets billsType from type, which later template selection uses.
     */
    public void showPop(View anchor, int type) {
        languagePresenter = new LanguagePresenter(context);
        this.billsType = type;
        View view = LayoutInflater.from(context).inflate(com.synetec.keepcarhelp_full.R.layout.ppw_add_produce, null);
        PopupWindow mPopupWindow = new PopupWindow(view, CommonUtil.getScreenWidth(context.getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_chain = (TextView) view.findViewById(com.synetec.keepcarhelp_full.R.id.tv_chain_get);
        TextView tv_manul = (TextView) view.findViewById(com.synetec.keepcarhelp_full.R.id.tv_shougong_add);
        tv_chain.setText(languagePresenter.getTextLanguageMessage("打印机设置"));
        tv_manul.setText(languagePresenter.getTextLanguageMessage("打印样式设置"));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
        tv_chain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintDeviceActivity.class);
                // Same free-id choice as in the dialog, here always with TYPE_KEY 1, and
                // isNeedUpdate is set so onResume reloads devices.
                for (int i = 0; i <= 3; i++) {
                    if ((billBluetoothBean == null || i != billBluetoothBean.printId) && (barcodeBluetoothBean == null || i != barcodeBluetoothBean.printId)) {
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                intent.putExtra("TYPE_KEY", 1);
                ((BaseActivity) context).startActivityForResult(intent, 100);
                mPopupWindow.dismiss();
                isNeedUpdate = true;//需要重连
            }
        });
        // Uses the same tag-to-module_flag mapping as the dialog so the template is saved under
        // the key showBarcodeAllDialog reads.
        tv_manul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                intent.putExtra(BILLSTYPE, billsType);
                String module_flag = "";
                switch (tag) {
                    case 1://入库消息--出入库
                        module_flag = "1";
                        break;
                    case 2://采购
                        module_flag = "4";
                        break;
                    case 3://拣货单
                        module_flag = "9";
                        break;
                    case 5://快修
                        module_flag = "10";
                        break;
                    case 6://预定
                        module_flag = "11";
                        break;
                    default://接收消息
                        break;
                }
                intent.putExtra("module_flag", module_flag);
                ((Activity) context).startActivityForResult(intent, 111);
                mPopupWindow.dismiss();
            }
        });
        // These two entries are hidden, so their handlers run only if the views are made visible.
        view.findViewById(com.synetec.keepcarhelp_full.R.id.tv_bluetooth_setting).setVisibility(View.GONE);
        view.findViewById(com.synetec.keepcarhelp_full.R.id.tv_bluetooth_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintDeviceActivity.class);
                for (int i = 0; i <= 3; i++) {
                    if ((billBluetoothBean == null || i != billBluetoothBean.printId) && (barcodeBluetoothBean == null || i != barcodeBluetoothBean.printId)) {
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                context.startActivity(intent);
                mPopupWindow.dismiss();
                isNeedUpdate = true;//需要重连
            }
        });
        view.findViewById(com.synetec.keepcarhelp_full.R.id.tv_bluetooth_style).setVisibility(View.GONE);
        view.findViewById(com.synetec.keepcarhelp_full.R.id.tv_bluetooth_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                context.startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Prepares the request helpers and tag; only tags 5 and 6 fetch print data, and other tags
     * show a toast.
     */
    public void setAllModleToProdModel(Context context, Object modle, int tag, String pageFlag) {
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        this.context = context;
        this.tag = tag;
        if (tag == 5 || tag == 6) {
            printActionGetBarCodePrintDataSource(pageFlag, tag, "");
        } else {
            ToastUtil.showToast(context, "维护中，请暂时在电脑端打印！");
        }
    }

    /**
     * One row's selection state; users must line up by index with infoModles.
     */
    public class User {
        public boolean isCheck;

        public User(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    //解析xml
    private <T> List<T> parseXmByPull() {
        // Needs printStyleModle and its xmlData; the template text is encoded as UTF-8 and handed
        // to PullParse.
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(printStyleModle.xmlData.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List list = PullParse.getInstance().xmlParse(inputStream);
        return list;
    }

    /**
     * 出入库调用
     */
    private void printActionGetPrintDataSource(String flag, String pageFlag) {
        ((BaseActivity) context).showLoadDialog();
        // Posts the data-source request; on success the rows are passed to WifiPrintsActivity with
        // TYPE_PRINT set to TYPE_PROD.
        okHttpManage.execRequest(context, requestManage.postRequest(
                context, workbenchUrlManage.getPrintActionGetPrintDataSource(context, flag, pageFlag)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                ((BaseActivity) context).dismissLoadDialog();
                List<Produce> t = result.getPersons("detail", Produce.class);
                List<Map<String, Object>> maps = result.getDataTableFieldValue("detail");
                // Each Produce is paired by index with its raw field map from the same "detail"
                // table, which assumes the two lists have equal length and order.
                for (int i = 0; t != null && i < t.size(); i++) {
                    t.get(i).detailMaps = maps.get(i);
                }
                ArrayList<Produce> produces = new ArrayList<>();
                if (t != null)
                    produces.addAll(t);
                Intent intent = new Intent(context, WifiPrintsActivity.class);
                intent.putExtra("data", produces);
                intent.putExtra("TYPE_PRINT", "TYPE_PROD");
                context.startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The server message is shown when present; otherwise the generic server-error
                // string is shown.
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(context, result.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(com.synetec.keepcarhelp_full.R.string.server_error));
                }
            }
        });
    }

    /**
     * @param flag     5 快修，6 预定
     */
    private void printActionGetBarCodePrintDataSource(String pageFlag, int flag, String whid) {
        ((BaseActivity) context).showLoadDialog();
        // Flags 5 and 6 send where "KC"; any other flag sends an empty string.
        String where = "";
        if (flag == 5 || flag == 6) {
            where = "KC";
        }
        okHttpManage.execRequest(context, requestManage.postRequest(
                context, workbenchUrlManage.getPrintActionGetBarCodePrintDataSource(context, pageFlag, where, whid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                ((BaseActivity) context).dismissLoadDialog();
                List<Produce> t = result.getPersons("table", Produce.class);
                List<Map<String, Object>> maps = result.getDataTableFieldValue("table");
                // Same index pairing as the other request, but read from the "table" result.
                for (int i = 0; t != null && i < t.size(); i++) {
                    t.get(i).detailMaps = maps.get(i);
                }
                ArrayList<Produce> produces = new ArrayList<>();
                if (t != null)
                    produces.addAll(t);
                Intent intent = new Intent(context, WifiPrintsActivity.class);
                intent.putExtra("data", produces);
                intent.putExtra("TYPE_PRINT", "TYPE_PROD");
                context.startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue result) {
                ((BaseActivity) context).dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(context, result.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(com.synetec.keepcarhelp_full.R.string.server_error));
                }
            }
        });
    }
}
