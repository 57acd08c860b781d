/*
 * Drives a fixed grid of 12 workbench tiles, mapping each position to an icon and label in
 * item_workbench rather than reading from a data list. Positions 10 and 11 depend on whether the
 * context is MainUpdateActivity: there they are customers and quick start, elsewhere quick start
 * and trying the professional version. The prompt badge is hidden on every bind and shown only on
 * tile 7 (cloud purchasing) or tile 8 (parts service provider) when purchaseNumber or onlineorder
 * is non-empty. The setters only store values, so callers must call notifyDataSetChanged for a
 * badge to change.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.MainUpdateActivity;

/**
 * 修改过主页导航图标后的，消息数字和采购员数字显示
 * 都在此类处理
 */
public class FuntionIndexAdapt extends BaseAdapter {
    Context context;
    private String number = null;
    private String purchaseNumber = null;//云采购消息数
    private String onlineorder = null;//配件服务商消息数

    public FuntionIndexAdapt(Context context) {
        this.context = context;
    }

    public int getCount() {
        // The count of 12 matches switch cases 0 to 11, so adding a tile means changing both.
        return 12;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated with a null parent, and the child views are cached in the tag for
            // recycled rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench, null);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_prompt = (TextView) convertView.findViewById(R.id.tv_prompt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The badge is reset first because a recycled view may come from tile 7 or 8 with the
        // badge still showing.
        holder.tv_prompt.setVisibility(View.GONE);
        switch (position) {
            case 0:
                holder.iv_img.setImageResource(R.mipmap.iv_join_car_offer);
                holder.tv_name.setText("接车报价");
                break;
            case 1:
                holder.iv_img.setImageResource(R.mipmap.iv_service_look_board);
                holder.tv_name.setText("维修看板");
                break;
            case 2:
                holder.iv_img.setImageResource(R.mipmap.iv_cashier);
                holder.tv_name.setText("收银");
                break;
            case 3:
                holder.iv_img.setImageResource(R.mipmap.iv_parts_manage);
                holder.tv_name.setText("库存管理");
                break;
            case 4:
                holder.iv_img.setImageResource(R.mipmap.lingliao);
                holder.tv_name.setText("领料");
                break;
            case 5:
                holder.iv_img.setImageResource(R.mipmap.iv_keep_accounts);
                holder.tv_name.setText("记账");
                break;
            case 6:
                holder.iv_img.setImageResource(R.mipmap.iv_question_answer);
                holder.tv_name.setText("问答");
                break;
            case 7:
                holder.iv_img.setImageResource(R.mipmap.iv_ycg);
                holder.tv_name.setText("云采购");
                //采购员消息数
                if (purchaseNumber != null)
                    if (!StringUtil.isEmpty(purchaseNumber)) {
                        // Only visibility changes and the count is never written into tv_prompt.
                        // For example, "3" shows the badge, "" hides it, and null leaves it hidden
                        // from the reset above.
                        holder.tv_prompt.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_prompt.setVisibility(View.GONE);
                    }
                break;
            case 8:
                holder.iv_img.setImageResource(R.mipmap.prodservice);
                holder.tv_name.setText("配件服务商");
                //配件信息消息数
                if (onlineorder != null)
                    if (!StringUtil.isEmpty(onlineorder)) {
                        holder.tv_prompt.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_prompt.setVisibility(View.GONE);
                    }
                break;
            case 9:
                holder.iv_img.setImageResource(R.mipmap.iv_yjr);
                holder.tv_name.setText("云金融");
                break;
            case 10:
                // In MainUpdateActivity this slot is the customers tile; other hosts get quick
                // start here instead.
                if (context instanceof MainUpdateActivity) {
                    holder.iv_img.setImageResource(R.mipmap.icon_client_blue);
                    holder.tv_name.setText("客户");
                } else {
                    holder.iv_img.setImageResource(R.mipmap.iv_quick_start);
                    holder.tv_name.setText("快速入门");
                }
                break;
            case 11:
                // In MainUpdateActivity quick start moves to this last slot; other hosts get the
                // try-professional tile.
                if (context instanceof MainUpdateActivity) {
                    holder.iv_img.setImageResource(R.mipmap.iv_quick_start);
                    holder.tv_name.setText("快速入门");
                } else {
                    holder.iv_img.setImageResource(R.mipmap.iv_experience);
                    holder.tv_name.setText("体验专业版");
                }
                break;
        }
        return convertView;
    }

    public void setPromptNumber(String number) {
        this.number = number;
    }

    /**
     * Stores the cloud purchasing count read by tile 7 without refreshing the grid.
     */
    public void setPurchaseNumber(String number) {
        this.purchaseNumber = number;
    }

    /**
     * Stores the parts service provider count read by tile 8 without refreshing the grid.
     */
    public void setOnlineorderNumber(String onlineorder) {
        this.onlineorder = onlineorder;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_prompt;
    }
}
