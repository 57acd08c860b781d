/*
 * Binds each stock-count detail record to one row of item_checkdocno_datas, showing part details,
 * document number, date, warehouse, handler, book and counted quantities, and a surplus or loss
 * badge chosen by the sign of qty. getView casts every mList element to CheckDocnoModle, so the
 * list must hold only that type even though it is declared as Object. Tapping the part image opens
 * a camera or an image screen with request code 99 through the hosting CheckDocnoDatasActivity, so
 * that activity handles the result. Badge and title texts pass through a LanguagePresenter built
 * once per adapter.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.modle.CheckDocnoModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.CheckDocnoDatasActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

/**
 * 查看 盘点单明细
 */
public class CheckDocnoDatasAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;
    CheckDocnoDatasActivity checkDocnoDatasActivity;
    LanguagePresenter languagePresenter;

    public CheckDocnoDatasAdapter(Context context, List<Object> mList) {
        super();
        this.context = context;
        this.mList = mList;
        // The activity reference is set only when the context is a CheckDocnoDatasActivity; the
        // image click handler below starts its screens through this reference.
        if (context instanceof CheckDocnoDatasActivity)//判断进入的位置
            checkDocnoDatasActivity = (CheckDocnoDatasActivity) context;
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        // The row count follows mList directly, so callers must call notifyDataSetChanged after
        // changing the list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is inflated and its child views are cached in a ViewHolder stored as the tag;
        // a recycled row reuses the holder and skips findViewById.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkdocno_datas,
                    null);
            mViewHolder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
            mViewHolder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mViewHolder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
            mViewHolder.tv_linkName = (TextView) convertView.findViewById(R.id.tv_linkName);
            mViewHolder.tv_zMnums = (TextView) convertView.findViewById(R.id.tv_zMnums);
            mViewHolder.tv_sPnums = (TextView) convertView.findViewById(R.id.tv_sPnums);
            mViewHolder.tv_pYnums = (TextView) convertView.findViewById(R.id.tv_pYnums);
            mViewHolder.tv_pYbtn = (TextView) convertView.findViewById(R.id.tv_pYbtn);
            mViewHolder.tv_zMnums_title_bar = (TextView) convertView.
                    findViewById(R.id.tv_zMnums_title_bar);
            mViewHolder.tv_sPnums_title_bar = (TextView) convertView.
                    findViewById(R.id.tv_sPnums_title_bar);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast fails with ClassCastException if mList holds any other type.
        final CheckDocnoModle checkDocnoModle = (CheckDocnoModle) mList.get(position);

        ImageLoaderUtil.loadPartsListImage(checkDocnoModle.defaultimage,
                mViewHolder.img_title);
        mViewHolder.tv_name.setText(checkDocnoModle.code + "  " + checkDocnoModle.name);
        mViewHolder.tv_nameInfo.setText(checkDocnoModle.drawingno + "  " + checkDocnoModle.fitcarname
                + "  " + checkDocnoModle.addressname + "  " + checkDocnoModle.spec + "  " +
                checkDocnoModle.featurecodes);
        mViewHolder.tv_docno.setText(checkDocnoModle.docno);
        mViewHolder.tv_time.setText(checkDocnoModle.dates);
        mViewHolder.tv_whid.setText(checkDocnoModle.whname + "  " + checkDocnoModle.stkid);
        mViewHolder.tv_linkName.setText(checkDocnoModle.empname);
        mViewHolder.tv_zMnums.setText(checkDocnoModle.paperqty);
        mViewHolder.tv_sPnums.setText(checkDocnoModle.realqty);
        String tv_pYnumsStr;
        // qty is parsed to a double to pick the branch. For example, "3" gives 3.0 > 0, so the row
        // shows "+3" with the red surplus badge. "-2" or "0" takes the else branch and shows the
        // value as is, with the green loss badge, so zero counts as a loss.
        if (MyDoubleUtil.parseDouble(checkDocnoModle.qty) > 0) {//记录盘盈+
            tv_pYnumsStr = "+" + checkDocnoModle.qty;//数量
            mViewHolder.tv_pYbtn.setBackgroundResource(R.drawable.textround_danred);

            mViewHolder.tv_pYbtn.setText(languagePresenter.getTextLanguageMessage("盘盈"));
        } else {//记录盘亏
            tv_pYnumsStr = checkDocnoModle.qty;
            mViewHolder.tv_pYbtn.setBackgroundResource(R.drawable.textround_danlv);

            mViewHolder.tv_pYbtn.setText(languagePresenter.getTextLanguageMessage("盘亏"));
        }
        mViewHolder.tv_pYnums.setText(tv_pYnumsStr);
        // The listener is replaced on every bind, so it captures this position's model rather than
        // the one a recycled view showed before.
        mViewHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no default image the photograph screen opens so the part can be shot;
                // otherwise ImageDisposeActivity opens with pagXianShi "1". Both screens receive
                // prodid as "peiId".
                if (StringUtil.isEmpty(checkDocnoModle.defaultimage)) {
                    Intent intent = new Intent(checkDocnoDatasActivity, PhotographActivity.class);
                    intent.putExtra("peiId", checkDocnoModle.prodid);
                    intent.putExtra("biaoTi", checkDocnoModle.name);
                    checkDocnoDatasActivity.startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent(checkDocnoDatasActivity, ImageDisposeActivity.class);
                    intent.putExtra("peiId", checkDocnoModle.prodid);
                    intent.putExtra("pagXianShi", "1");
                    checkDocnoDatasActivity.startActivityForResult(intent, 99);
                }
            }
        });

        // The two column titles are run through the language presenter again on every bind.
        languagePresenter.setTextLanguageToTv(mViewHolder.tv_zMnums_title_bar);

        languagePresenter.setTextLanguageToTv(mViewHolder.tv_sPnums_title_bar);

        return convertView;
    }

    /**
     * Caches one row's child views so that reused rows need no new lookups.
     */
    class ViewHolder {
        ImageView img_title;
        TextView tv_name;// 配件名称
        TextView tv_nameInfo;// 配件的详细信息
        TextView tv_docno;// 配件编号
        TextView tv_time;// 配件时间
        TextView tv_whid;// 仓库位置
        TextView tv_linkName;// 经办人
        TextView tv_zMnums;// 账面数量
        TextView tv_sPnums;// 实盘数量
        /**
         * Shows the signed difference, with "+" prefixed only when qty is positive.
         */
        TextView tv_pYnums;// 盘亏数量
        TextView tv_pYbtn;// 盘亏数量button显示

        TextView tv_zMnums_title_bar;
        TextView tv_sPnums_title_bar;
    }

}
