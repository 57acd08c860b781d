/*
 * Binds a list of Worbench_ProjectModle objects, held as plain Objects, into item_joincar_project
 * rows. Each row has a checkbox, the project name, a time-times-price text and a materials
 * summary. getView reuses a recycled row through the ViewHolder kept in its tag, then rewrites
 * every field from the item at that position. Text that needs translating goes through the single
 * LanguagePresenter built in the constructor.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class JoinCarProjectAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;
    LanguagePresenter languagePresenter;

    public JoinCarProjectAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        // One presenter per adapter serves the unit words and the title bar of every row this
        // adapter binds.
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up only once; after that the holder stored in
        // the tag is reused, so the findViewById calls are skipped.
        if (null==convertView){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_joincar_project,null);
            viewHolder.ck=(CheckBox)convertView.findViewById(R.id.ck);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_materialsMoney=(TextView)convertView.findViewById(R.id.tv_materialsMoney);
            viewHolder.tv_materialsMoney_title_bar = (TextView)convertView.findViewById(R.id.tv_materialsMoney_title_bar);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Every element must be a Worbench_ProjectModle, or this cast throws ClassCastException.
        Worbench_ProjectModle modle=(Worbench_ProjectModle)mList.get(position);
        viewHolder.tv_name.setText(modle.name);
        viewHolder.tv_money.setText(StringUtil.parseEmpty(modle.normaltime)+" * "+StringUtil.parseEmpty(modle.normalprice));
        // The conditional operator binds more loosely than +, so the whole concatenation is the
        // else branch. An empty productitems shows just "0" with no units. Otherwise both unit
        // words are appended: productitems "2" with an empty productqty gives "2", the translated
        // 项, then "0" and the translated 件.
        viewHolder.tv_materialsMoney.setText(StringUtil.isEmpty(modle.productitems) ? "0":modle.productitems+languagePresenter.getTextLanguageMessage("项")+
                (StringUtil.isEmpty(modle.productqty)?"0":modle.productqty)+languagePresenter.getTextLanguageMessage("件"));

        // 8 is the value of View.GONE, so an item flagged this way shows unchecked and any other
        // value shows checked. Both branches set the state because a recycled row would otherwise
        // keep the previous item's check.
        if (modle.checkVisible==8){
            viewHolder.ck.setChecked(false);
        }else {
            viewHolder.ck.setChecked(true);
        }
        languagePresenter.setTextLanguageToTv(viewHolder.tv_materialsMoney_title_bar);
        return convertView;
    }
    class  ViewHolder{
        CheckBox ck;
        TextView tv_name;
        TextView tv_money;
        TextView tv_materialsMoney;
        TextView tv_materialsMoney_title_bar;
    }
}
