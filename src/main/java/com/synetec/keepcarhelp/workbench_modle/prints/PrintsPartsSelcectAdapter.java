/*
 * Binds a list of Produce records to swipeable rows where the user picks items and sets print
 * quantities. Each inflated row keeps one ViewHolder with a PrintOnclickListener and a
 * PrintTextWatcher. getView repoints both at the current position and views, so a click first
 * edits the Produce in dataList and then rewrites the quantity field; that text change updates the
 * count badge and the SelectedCallback. The isSelected and printNumber fields on each Produce are
 * the shared state that getSelectData reads back. getTopPramt must be called before the list
 * draws, because getView switches on type_print and a switch on a null String throws.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class PrintsPartsSelcectAdapter extends BaseListAdapter {
    /**
     * When true, selecting a row starts its quantity at the item's cansale value parsed as an
     * integer; otherwise it starts at 1.
     */
    public boolean isProdIn;
    private SelectedCallback selectedCallback;

    public PrintsPartsSelcectAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }

    public void setParamt(boolean isProdIn) {
        this.isProdIn = isProdIn;
    }


    /**
     * Stores the print type that getView uses to hide parts of each row. "TYPE_PROD" hides the
     * store name, "TYPE_SKID" hides the image and detail line, and any other value hides nothing.
     */
    public void getTopPramt(String type_print) {
        this.type_print = type_print;
    }

    String type_print;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_prints, parent, false);
            viewHolder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            viewHolder.ll_view = convertView.findViewById(R.id.ll_view);
            viewHolder.et_print_number = (EditText) convertView.findViewById(R.id.et_print_number);
            viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHolder.iv_produce_img = (ImageView) convertView.findViewById(R.id.iv_produce_img);
            viewHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.tv_StoreName = (TextView) convertView.findViewById(R.id.tv_StoreName);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            // The listener and watcher are created once per inflated row and reused each time the
            // row is recycled; only their target fields change on each bind.
            viewHolder.printOnclickListener = new PrintOnclickListener();
            viewHolder.printTextWatcher = new PrintTextWatcher();
            viewHolder.et_print_number.addTextChangedListener(viewHolder.printTextWatcher);
            convertView.findViewById(R.id.iv_number_reduce).setOnClickListener(viewHolder.printOnclickListener);
            convertView.findViewById(R.id.iv_number_add).setOnClickListener(viewHolder.printOnclickListener);
            convertView.findViewById(R.id.fl_select).setOnClickListener(viewHolder.printOnclickListener);
            viewHolder.cb_select.setOnClickListener(viewHolder.printOnclickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        switch (type_print) {
            case "TYPE_PROD":
                viewHolder.tv_StoreName.setVisibility(View.GONE);
                break;
            case "TYPE_SKID":
                viewHolder.iv_produce_img.setVisibility(View.GONE);
                viewHolder.tv_content.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Rebinding these fields on every call keeps a recycled row's handlers pointed at the item
        // now shown, not at the one the row was first built for.
        viewHolder.printTextWatcher.position = position;
        viewHolder.printTextWatcher.textView = viewHolder.tv_number;
        viewHolder.printOnclickListener.position = position;
        viewHolder.printOnclickListener.editText = viewHolder.et_print_number;
        viewHolder.printOnclickListener.textView = viewHolder.tv_number;
        viewHolder.printOnclickListener.checkBox = viewHolder.cb_select;
        Produce produce = (Produce) dataList.get(position);

        viewHolder.cb_select.setChecked(produce.isSelected);
        setSwipeLayoutOntouch(viewHolder.sl, viewHolder.ll_view);
        // Setting the text here fires PrintTextWatcher, which copies it into tv_number and reports
        // the selection count. An unselected row shows 0 whatever printNumber holds, for example
        // after setSelect(false) has left the old number in place.
        if (produce.isSelected) {
            viewHolder.tv_number.setVisibility(View.VISIBLE);
            viewHolder.et_print_number.setText(String.valueOf(produce.printNumber));
        } else {
            viewHolder.tv_number.setVisibility(View.INVISIBLE);
            viewHolder.et_print_number.setText("0");
        }

        ImageLoaderUtil.loadPartsListImage(produce.defaultimage, viewHolder.iv_produce_img);
        viewHolder.tv_code.setText(StringUtil.parseEmpty(produce.prodcode) + " " + StringUtil.parseEmpty(produce.prodname));
        viewHolder.tv_StoreName.setText(StringUtil.parseEmpty(produce.bname));
        StringBuilder content = new StringBuilder();
        // The first non-empty place name wins, in the order whidname, bname, storename. With
        // whidname empty, bname "A" and storename "B", the line starts with "A" followed by two
        // spaces.
        if (!StringUtil.isEmpty(produce.whidname) || !StringUtil.isEmpty(produce.bname) || !StringUtil.isEmpty(produce.storename)) {
            String storeName = (StringUtil.isEmpty(produce.whidname) ? StringUtil.parseEmpty((StringUtil.isEmpty(produce.bname) ? produce.storename : produce.bname)) : StringUtil.parseEmpty(produce.whidname));
            content.append(storeName + "  ");
        }
        if (!StringUtil.isEmpty(produce.drawingno)) {
            content.append(StringUtil.parseEmpty(produce.drawingno) + "  ");
        }
        // Presence is tested on the code field but the readable name field is shown; prodarea and
        // addressname below are paired the same way.
        if (!StringUtil.isEmpty(produce.fitcar)) {
            content.append(StringUtil.parseEmpty(produce.fitcarname) + "  ");
        }
        if (!StringUtil.isEmpty(produce.prodarea)) {
            content.append(StringUtil.parseEmpty(produce.addressname) + "  ");
        }
        if (!StringUtil.isEmpty(produce.spec)) {
            content.append(StringUtil.parseEmpty(produce.spec) + "  ");
        }
        if (!StringUtil.isEmpty(produce.featurecodes)) {
            content.append(StringUtil.parseEmpty(produce.featurecodes) + "  ");
        }
        viewHolder.tv_content.setText(content.toString());

        return convertView;
    }


    class ViewHolder {
        SwipeLayout sl;
        View ll_view;
        EditText et_print_number;
        CheckBox cb_select;
        ImageView iv_produce_img;
        TextView tv_number, tv_code, tv_StoreName, tv_content;

        PrintOnclickListener printOnclickListener;
        PrintTextWatcher printTextWatcher;
    }

    /**
     * Keeps tv_number equal to the typed quantity and hides it when the text parses to 0. It
     * writes nothing back to the Produce. The reported count comes from isSelected flags, so "all
     * selected" means every item is flagged, not that every quantity is above zero.
     */
    class PrintTextWatcher implements TextWatcher {
        int position;
        TextView textView;

        @Override
        public void afterTextChanged(Editable s) {
            textView.setText(s.toString());
            int printNumber = MyDoubleUtil.parseInt(s.toString());
            if (printNumber == 0) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            if (selectedCallback != null) {
                int selectedNumber = getSelectNumber();
                selectedCallback.selectedAll(selectedNumber == dataList.size(), selectedNumber);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Handles the minus, plus and select controls of one row. It changes the bound Produce first
     * and then the quantity field; the watcher turns that field change into badge and callback
     * updates.
     */
    class PrintOnclickListener implements View.OnClickListener {
        int position;
        EditText editText;
        TextView textView;
        CheckBox checkBox;

        @Override
        public void onClick(View v) {
            Produce produce = (Produce) dataList.get(position);
            switch (v.getId()) {
                case R.id.iv_number_add:
                    // Plus on an unselected item selects it with quantity 1; on a selected item
                    // with quantity 2 it gives 3.
                    if (produce.isSelected) {
                        produce.printNumber++;
                    } else {
                        produce.printNumber = 1;
                        produce.isSelected = true;
                    }
                    editText.setText(String.valueOf(produce.printNumber));
                    break;
                case R.id.iv_number_reduce:
                    // Minus acts only on selected items. Quantity 1 drops to 0 and deselects the
                    // item, and the field then shows 0, the same as for an item that was never
                    // selected.
                    if (produce.isSelected) {
                        produce.printNumber--;
                        if (produce.printNumber <= 0) {
                            produce.isSelected = false;
                        }
                    }
                    editText.setText(String.valueOf(produce.isSelected ? produce.printNumber : 0));
                    break;
                case R.id.cb_select:
                case R.id.fl_select:
                    // The checkbox and the frame around it share this toggle. The checkbox is set
                    // again explicitly so both paths leave it matching isSelected. Deselecting
                    // resets the quantity to 0.
                    produce.isSelected = !produce.isSelected;
                    if (produce.isSelected) {
                        if (isProdIn) {
                            produce.printNumber = MyDoubleUtil.parseInt(produce.cansale);
                        } else {
                            produce.printNumber = 1;
                        }
                    } else {
                        produce.printNumber = 0;
                    }
                    checkBox.setChecked(produce.isSelected);
                    editText.setText(String.valueOf(produce.printNumber));
                    break;
            }
        }
    }

    /**
     * Selects or clears every item at once. Only items whose state changes are touched, so items
     * already selected keep their quantity. Clearing leaves printNumber as it was, since getView
     * shows 0 for unselected rows. notifyDataSetChanged redraws the visible rows, and the text
     * changes from rebinding report the new count.
     */
    public void setSelect(boolean select) {
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            Produce produce = (Produce) dataList.get(i);
            if (produce.isSelected != select) {
                produce.isSelected = select;
                if (select) {
                    if (isProdIn) {
                        ((Produce) dataList.get(i)).printNumber = MyDoubleUtil.parseInt(((Produce) dataList.get(i)).cansale);
                    } else {
                        ((Produce) dataList.get(i)).printNumber = (1);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedCallback(SelectedCallback selectedCallback1) {
        selectedCallback = selectedCallback1;
    }

    /**
     * Receives whether every item in dataList is selected and how many are.
     */
    interface SelectedCallback {
        void selectedAll(boolean selectedAll, int selectedCount);
    }

    /**
     * Returns the selected Produce objects in list order. They are the same instances held in
     * dataList, so later edits to them show in the adapter. The result is empty when nothing is
     * selected or dataList is null.
     */
    public ArrayList<Produce> getSelectData() {
        ArrayList<Produce> selectList = new ArrayList<>();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (((Produce) dataList.get(i)).isSelected) {
                selectList.add((Produce) dataList.get(i));
            }
        }
        return selectList;
    }

    /**
     * 获取选中数量
     */
    private int getSelectNumber() {
        int number = 0;
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (((Produce) dataList.get(i)).isSelected) {
                number++;
            }
        }
        return number;
    }
}
