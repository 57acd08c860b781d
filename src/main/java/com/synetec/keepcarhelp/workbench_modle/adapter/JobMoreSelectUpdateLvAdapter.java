/*
 * Lists JobMoreSelectModel entries as checkbox rows with username, cn text and plate number, plus
 * a block shown only on the first row. Title labels are passed to LanguagePresenter on each bind.
 * The checkbox shows right_isSelect as bound, and the adapter itself never writes that field. Taps
 * on the rl_ck area are only reported, by row position, to a SetOnClickPosition callback.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.JobMoreSelectModel;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class JobMoreSelectUpdateLvAdapter extends BaseAdapter{

    List<Object> mList;
    Context context;

    LanguagePresenter languagePresenter ;

    /**
     * May be set at any time. Until it is, taps on rl_ck are ignored because the click handler
     * checks for null.
     */
    public void setSetOnClickPosition(SetOnClickPosition setOnClickPosition) {
        this.setOnClickPosition = setOnClickPosition;
    }

    SetOnClickPosition setOnClickPosition;

    /**
     * Receives the bound position of the row whose rl_ck area was tapped.
     */
    public interface SetOnClickPosition {
        void setCheck(int position);
    }

    /**
     * The list is held by reference, and rows reflect changes to it after notifyDataSetChanged.
     */
    public JobMoreSelectUpdateLvAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jobmore_select_right_update, null);
            holder.lr_own = (LinearLayout) convertView.findViewById(R.id.lr_own);
            holder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_task = (TextView) convertView.findViewById(R.id.tv_task);
            holder.tv_taskCarCode = (TextView) convertView.findViewById(R.id.tv_taskCarCode);
            holder.tv_name_title_bar = (TextView) convertView.findViewById(R.id.tv_name_title_bar);
            holder.tv_task_title_bar = (TextView) convertView.findViewById(R.id.tv_task_title_bar);
            holder.tv_taskCarCode_title_bar = (TextView) convertView.findViewById(R.id.tv_taskCarCode_title_bar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JobMoreSelectModel jobMoreSelectModel = (JobMoreSelectModel) mList.get(position);

        holder.tv_name.setText(jobMoreSelectModel.username);
        holder.tv_task.setText(jobMoreSelectModel.cn);
        holder.tv_taskCarCode.setText(jobMoreSelectModel.platenumber);

        // Set in both branches so a recycled view does not keep the previous item's check.
        if (jobMoreSelectModel.right_isSelect) {

            holder.ck.setChecked(true);
        } else {

            holder.ck.setChecked(false);
        }

        // Only row 0 shows lr_own. The else branch hides it again when a view that once held row 0
        // is recycled further down.
        if (position == 0) {

            holder.lr_own.setVisibility(View.VISIBLE);
        } else {

            holder.lr_own.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and replaces the previous one, so the reported
        // position is always the row this view currently shows.
        holder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (setOnClickPosition != null) {

                    setOnClickPosition.setCheck(position);
                }

            }
        });
        // Title labels go through LanguagePresenter on every bind, recycled or not.
        languagePresenter.setTextLanguageToTv(holder.tv_name_title_bar);
        languagePresenter.setTextLanguageToTv(holder.tv_task_title_bar);
        languagePresenter.setTextLanguageToTv(holder.tv_taskCarCode_title_bar);


        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_own;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_name,tv_name_title_bar,tv_task,tv_task_title_bar,tv_taskCarCode,tv_taskCarCode_title_bar;

    }

}
