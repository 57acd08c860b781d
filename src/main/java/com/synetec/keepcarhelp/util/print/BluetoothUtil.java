/*
 * Opens or closes a printer port through the GpService remote service and stores the chosen
 * printers as JSON in preferences. connectBluetoothDevice works as a toggle driven by the open
 * flag kept on PortParameters. A port marked closed is validated, closed and reopened, while a
 * port marked open is closed. Saved devices live in the "Bluetooth" preferences file, under one
 * key for the bills printer and one for the barcode printer.
 */
package com.synetec.keepcarhelp.util.print;

import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;

/**
 * 蓝牙保存及获取
 */
public class BluetoothUtil {
    private Context mContext;
    private final String fileName = "Bluetooth"; // 蓝牙文件
    private final String billsPrint = "billsPrint"; // 保存单据打印机信息
    private final String barcodePrint = "barcodePrint"; //  保存条码打印机信息

    public BluetoothUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns true only when the port ends up open. Closing, invalid parameters and open errors
     * all return false; the last two show a toast first.
     */
    public boolean connectBluetoothDevice(GpService mGpService, int PrinterId, PortParameters mPortParam) {
        if (!mPortParam.getPortOpenState()) {
            if (CheckPortParamters(mPortParam)) {
                try {
                    // The port for this printer id is closed before opening to drop any earlier
                    // connection; a failure here is only logged.
                    mGpService.closePort(PrinterId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Only port type 4 calls openPort; for other valid types rel stays 0 and ordinal 0
                // is looked up below.
                int rel = 0;
                //蓝牙连接
                if (mPortParam.getPortType() == 4) {
                    try {
                        rel = mGpService.openPort(PrinterId, mPortParam.getPortType(), mPortParam.getBluetoothAddr(), 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // openPort's result is used as an index into ERROR_CODE's constants.
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    // A device that is already open counts as success, and the open flag is set.
                    if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                        mPortParam.setPortOpenState(true);
                        return true;
                    } else {
                        Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mPortParam.setPortOpenState(true);
                    return true;
                }
            } else {
                Toast.makeText(mContext, "端口参数有问题", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                mGpService.closePort(PrinterId);
                Toast.makeText(mContext, "关闭连接", Toast.LENGTH_SHORT).show();
                // The flag is cleared only if closePort did not throw.
                mPortParam.setPortOpenState(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 判断连接参数是否有效
     */
    Boolean CheckPortParamters(PortParameters param) {
        // Type 4 needs a non-empty Bluetooth address. Type 3 needs a non-empty IP address and a
        // non-zero port number. Type 2 needs a non-empty USB device name. Any other type is
        // invalid.
        Boolean rel = false;

        int portType = param.getPortType();
        if (portType == 4) {//蓝牙连接
            rel = !param.getBluetoothAddr().equals("");
        } else if (portType == 3) {//网络连接
            rel = (!param.getIpAddr().equals("")) &&
                    (param.getPortNumber() != 0);
        } else if (portType == 2) {//USB连接
            rel = !param.getUsbDeviceName().equals("");
        } else {
            rel = false;
        }

        return rel;
    }

    /**
     * 保存蓝牙设备信息
     *
     * @param type          1：条码打印 ，2：单据打印
     */
    public void saveBluetoothDevice(BluetoothBean bluetoothBean, int type) {
        PreferencesUtils preferencesUtils = new PreferencesUtils(mContext);
        // Only type 1 selects the barcode key; every other value, not just 2, is stored as the
        // bills printer.
        if (type == 1) {
            preferencesUtils.saveData(fileName, barcodePrint, GsonUtil.converToJson(bluetoothBean));
        } else {
            preferencesUtils.saveData(fileName, billsPrint, GsonUtil.converToJson(bluetoothBean));
        }
    }

    /**
     * 获取保存的单据蓝牙设备信息
     */
    public BluetoothBean getBillsBluetoothDevice() {
        // Reads back what saveBluetoothDevice stored with a type other than 1.
        return GsonUtil.getPerson(PreferencesUtils.getData(mContext, fileName, billsPrint), BluetoothBean.class);
    }

    /**
     * 获取保存的条码蓝牙设备信息
     */
    public BluetoothBean getBarcodeBluetoothDevice() {
        return GsonUtil.getPerson(PreferencesUtils.getData(mContext, fileName, barcodePrint), BluetoothBean.class);
    }
}
