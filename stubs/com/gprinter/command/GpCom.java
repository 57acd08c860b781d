// Stand-in for the gprinter SDK's GpCom (not the real SDK): the result codes of the printer
// service, by ordinal (the service returns the ordinal), and their texts.
package com.gprinter.command;

public class GpCom {

    public enum ERROR_CODE {
        SUCCESS,
        FAILED,
        DEVICE_ALREADY_OPEN,
        PORT_IS_NOT_OPEN,
        PRINTER_NOT_FOUND
    }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case DEVICE_ALREADY_OPEN:
                return "设备已连接";
            case PORT_IS_NOT_OPEN:
                return "打印机未连接";
            case PRINTER_NOT_FOUND:
                return "未找到打印机，请确认打印机已打开";
            default:
                return "失败";
        }
    }
}
