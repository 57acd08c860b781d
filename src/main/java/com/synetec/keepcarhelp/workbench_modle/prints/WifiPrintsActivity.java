package com.synetec.keepcarhelp.workbench_modle.prints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.modle.PrintStyleModle;
import com.synetec.keepcarhelp.modle.WifiPrintModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.print.BluetoothBean;
import com.synetec.keepcarhelp.util.print.BluetoothUtil;
import com.synetec.keepcarhelp.workbench_modle.prints.xml_parse.PullParse;
import com.synetec.keepcarhelp.workbench_modle.prints.xml_parse.XmlParsePrintModle;
import com.synetec.keepcarhelp_full.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints the product labels of the extra "data" (a list of Produce) on a saved Wi-Fi printer
 * (preferences "WIFILIST"), with the label template saved for the products module
 * ("PRINTSTYLEMODLE" + module_flag + user id, module_flag from the extra, "" when absent), else with the built-in
 * 8*6*1 label (二维码标签, 8cm*6cm, one a row, as 打印样式设置 offers it): the part's name, code and drawing number and its
 * QR code. 选择打印机 in its title bar opens the printer settings (PrintDeviceActivity), where a printer is added.
 */
public class WifiPrintsActivity extends BaseActivity {

	private List<WifiPrintModle> printers = new ArrayList<WifiPrintModle>();
	private int selected = -1;
	private SharedPreferencesHelper sp;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_prints);
		final ArrayList<Produce> data = (ArrayList<Produce>) getIntent().getSerializableExtra("data");
		sp = new SharedPreferencesHelper(this);
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("条码打印"));
		findViewById(R.id.tv_printSelect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label printer's choice, as the print dialogs' 选择: a Bluetooth printer id that the bills and label
				// printers leave free, the label type; the saved printers are read again when it returns.
				BluetoothUtil bluetoothUtil = new BluetoothUtil(WifiPrintsActivity.this);
				BluetoothBean bills = bluetoothUtil.getBillsBluetoothDevice();
				BluetoothBean barcode = bluetoothUtil.getBarcodeBluetoothDevice();
				Intent intent = new Intent(WifiPrintsActivity.this, PrintDeviceActivity.class);
				for (int i = 0; i <= 3; i++) {
					if ((bills == null || i != bills.printId) && (barcode == null || i != barcode.printId)) {
						intent.putExtra(PrintDeviceActivity.PRINT_TYPE_KEY, i);
						break;
					}
				}
				intent.putExtra(PrintDeviceActivity.TYPE_KEY, 1);
				startActivityForResult(intent, 100);
			}
		});
		((TextView) findViewById(R.id.tv_count)).setText("待打印标签：" + (data == null ? 0 : data.size()));
		listView = (ListView) findViewById(R.id.lv_prints);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
			}
		});
		readPrinters();
		final CheckBox isFirst = (CheckBox) findViewById(R.id.ck_isFirst);
		findViewById(R.id.tv_print).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected < 0 || selected >= printers.size()) {
					ToastUtil.showToast(WifiPrintsActivity.this, "还没有添加过任何的打印机或者还未选择任何的打印机哦!");
					return;
				}
				List<XmlParsePrintModle> template = template(sp);
				if (template == null) {
					ToastUtil.showToast(WifiPrintsActivity.this, "请先设置打印样式");
					return;
				}
				PrinterBean printerBean = new PrinterBean();
				printerBean.ip = printers.get(selected).ip;
				printerBean.port = printers.get(selected).port;
				new WifiPrintStyleUtil(WifiPrintsActivity.this).printCodeYD(
						data == null ? new ArrayList<Produce>() : data, printerBean, isFirst.isChecked(), template);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			readPrinters();
		}
	}

	/** Lists the saved Wi-Fi printers (WIFILIST), the one ticked in the printer settings chosen. */
	private void readPrinters() {
		printers = new ArrayList<WifiPrintModle>();
		selected = -1;
		if (!StringUtil.isEmpty(sp.getString("WIFILIST"))) {
			List<WifiPrintModle> saved = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
			}.getType());
			if (saved != null) {
				printers = saved;
			}
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < printers.size(); i++) {
			WifiPrintModle p = printers.get(i);
			names.add(StringUtil.parseEmpty(p.name) + "  " + StringUtil.parseEmpty(p.ip) + ":" + StringUtil.parseEmpty(p.port));
			if (p.isSelect && selected < 0) {
				selected = i;
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		listView.clearChoices();
		if (selected >= 0) {
			listView.setItemChecked(selected, true);
		}
	}

	/** The saved label template, parsed; the built-in 8*6*1 label when none is saved. */
	private List<XmlParsePrintModle> template(SharedPreferencesHelper sp) {
		String moduleFlag = StringUtil.parseEmpty(getIntent().getStringExtra("module_flag"));
		String json = sp.getString("PRINTSTYLEMODLE" + moduleFlag + BaseApplication.getInstance().userBean.userid);
		PrintStyleModle style = StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, PrintStyleModle.class);
		if (style == null || StringUtil.isEmpty(style.xmlData)) {
			List<XmlParsePrintModle> label = new ArrayList<XmlParsePrintModle>();
			label.add(field(1, "{Produce.name}", "0.4,0.4,7.2,0.8"));
			label.add(field(1, "{Produce.code}", "0.4,1.3,7.2,0.6"));
			label.add(field(1, "{Produce.drawingno}", "0.4,2,7.2,0.6"));
			label.add(field(2, null, "2.5,2.8,3,3"));
			return label;
		}
		try {
			return PullParse.getInstance().xmlParse(new ByteArrayInputStream(style.xmlData.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/** One field of the built-in 8*6*1 label (cm): a text (1) of the part's fields, or its QR code (2). */
	private static XmlParsePrintModle field(int printType, String text, String rectangle) {
		XmlParsePrintModle field = new XmlParsePrintModle();
		field.printType = printType;
		field.Text = text;
		field.ClientRectangle = rectangle;
		field.ClientRectangleStart = "0,0,8,6";
		field.PageWidth = "8";
		field.PageHeight = "6";
		field.Columns = "1";
		field.ColumnGaps = "0";
		return field;
	}
}
