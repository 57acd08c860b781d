/*
 * Binds ReturnMaterialOutWhidModle documents to summary rows showing the document number, time,
 * plate number with customer name, and item and piece counts. Every label comes from
 * LanguagePresenter.getTextLanguageMessage, so the wording follows the current language. The host
 * activity's tag field picks how the two count lines are labelled. When tag is 1, one line shows
 * pending counts c and q and the other shows received counts rc and rq. For any other tag, both
 * lines show rc and rq, one labelled returnable and one labelled received. The adapter keeps no
 * state beyond the list it was given and the host activity reference.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.workbench_modle.activity.ReturnMaterialOutWhidActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ReturnMaterialOutWhidAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds ReturnMaterialOutWhidModle objects; getView casts each entry without checking.
     */
    List<Object> mList;
    /**
     * Set only when the context is ReturnMaterialOutWhidActivity, yet getView reads its tag on
     * every bind, so that activity must be the context.
     */
    ReturnMaterialOutWhidActivity returnMaterialOutWhidActivity;
    LanguagePresenter languagePresenter;

    public ReturnMaterialOutWhidAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof ReturnMaterialOutWhidActivity) {
            returnMaterialOutWhidActivity = (ReturnMaterialOutWhidActivity) context;
        }
        languagePresenter = new LanguagePresenter(context);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows come straight from mList by index, so getItem returns null and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnmaterial_out, null);
            holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.tv_alreadyNums = (TextView) convertView.findViewById(R.id.tv_alreadyNums);
            holder.tv_numsChange = (TextView) convertView.findViewById(R.id.tv_numsChange);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReturnMaterialOutWhidModle returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle) mList.get(position);

        holder.tv_docno.setText(returnMaterialOutWhidModle.docno);
        holder.tv_time.setText(returnMaterialOutWhidModle.dts);
        holder.tv_name.setText(returnMaterialOutWhidModle.platenumber + "  " + returnMaterialOutWhidModle.customername);
        // Example: p = 3 and d = 10 give "3" with the "项" label, three spaces, then "10" with the
        // "件" label.
        holder.tv_nums.setText(returnMaterialOutWhidModle.p + languagePresenter.getTextLanguageMessage("项") + "   " + returnMaterialOutWhidModle.d + languagePresenter.getTextLanguageMessage("件"));
        // The tag is read on every bind, so changing it and calling notifyDataSetChanged relabels
        // every row.
        if (returnMaterialOutWhidActivity.tag == 1) {
            holder.tv_numsChange.setText(languagePresenter.getTextLanguageMessage("待料") + ":" + returnMaterialOutWhidModle.c + languagePresenter.getTextLanguageMessage("项") + "   " + returnMaterialOutWhidModle.q + languagePresenter.getTextLanguageMessage("件"));
            holder.tv_alreadyNums.setText(languagePresenter.getTextLanguageMessage("已领") + ":" + returnMaterialOutWhidModle.rc + languagePresenter.getTextLanguageMessage("项") + "   " + returnMaterialOutWhidModle.rq + languagePresenter.getTextLanguageMessage("件"));
        } else {
            // This branch takes its numbers from rc and rq, the same fields as the line below;
            // only the label differs.
            holder.tv_numsChange.setText(languagePresenter.getTextLanguageMessage("可退") + ":" + returnMaterialOutWhidModle.rc + languagePresenter.getTextLanguageMessage("项") + "   " + returnMaterialOutWhidModle.rq + languagePresenter.getTextLanguageMessage("件"));
            holder.tv_alreadyNums.setText(languagePresenter.getTextLanguageMessage("已领") + ":" + returnMaterialOutWhidModle.rc + languagePresenter.getTextLanguageMessage("项") + "   " + returnMaterialOutWhidModle.rq + languagePresenter.getTextLanguageMessage("件"));
        }


        return convertView;
    }

    class ViewHolder {
        TextView tv_docno;
        TextView tv_time;
        TextView tv_name;
        TextView tv_nums;
        TextView tv_alreadyNums;
        TextView tv_numsChange;
    }


}
