/*
 * Renders a flat list in which every row shows either a project block or a part block; the choice
 * is set for the whole list by tag through getTopParamt. Each inflated item holds both blocks, and
 * getView hides one and fills the other from the RepairInfoDetailsBean at that position. Labels
 * are translated through a LanguagePresenter built once in the constructor. tag 1 gives project
 * rows and tag 2 gives editable part rows priced from qty. Any other tag gives part rows priced
 * from deductionqty with the edit icon always hidden. Edit taps go to OnclickProd, which has no
 * expand callback here.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ProjectAndProdAgainAdapter extends BaseAdapter {

    /**
     * Every element must be a RepairInfoDetailsBean, since getView casts it. The list is held by
     * reference.
     */
    List<Object> mList;
    Context context;
    OnclickProd onclickProd;
    String state;//状态：不大于4时可编辑
    int tag;//1项目  2配件
    LanguagePresenter languagePresenter;

    public ProjectAndProdAgainAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        // Created once per adapter and reused for every translated label on every bind.
        languagePresenter=new LanguagePresenter(context);
    }

    /**
     * Stores both values without redrawing. Until this is called, tag keeps its int default of 0,
     * so rows use the deductionqty branch.
     */
    public void getTopParamt(String state, int tag) {
        this.state = state;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Because one layout carries both blocks, a recycled view can switch kinds; each branch
        // sets both blocks' visibility so a stale block never shows.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_projectand_prod_again,null);
            holder.lr_project=(LinearLayout)convertView.findViewById(R.id.lr_project);
            holder.tv_name_project=(TextView)convertView.findViewById(R.id.tv_name_project);
            holder.tv_nums=(TextView)convertView.findViewById(R.id.tv_nums);
            holder.tv_money_project=(TextView)convertView.findViewById(R.id.tv_money_project);
            holder.tv_account_project=(TextView)convertView.findViewById(R.id.tv_account_project);
            holder.tv_staff_name=(TextView)convertView.findViewById(R.id.tv_staff_name);
            holder.img_edit_project=(ImageView)convertView.findViewById(R.id.img_edit_project);
            holder.lr_materials=(LinearLayout)convertView.findViewById(R.id.lr_materials);
            holder.tv_account=(TextView)convertView.findViewById(R.id.tv_account);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_drawno=(TextView)convertView.findViewById(R.id.tv_drawno);
            holder.tv_allMoney=(TextView)convertView.findViewById(R.id.tv_allMoney);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
            holder.img_edit_materials=(ImageView)convertView.findViewById(R.id.img_edit_materials);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final RepairInfoDetailsBean data=(RepairInfoDetailsBean) mList.get(i);
        if (tag==1){
            holder.lr_project.setVisibility(View.VISIBLE);
            holder.lr_materials.setVisibility(View.GONE);
            holder.tv_name_project.setText(data.pname);
            // The label is translated and empty values print "0", e.g. qty "1.5" with price "80"
            // shows the translated 工时 followed by "：1.5 * 80".
            holder.tv_nums.setText(languagePresenter.getTextLanguageMessage("工时")+"："+(StringUtil.isEmpty(data.qty)?"0":data.qty)+" * "+(StringUtil.isEmpty(data.price)?"0":data.price));
            holder.tv_money_project.setText("¥"+data.amt);
            // An empty worker shows the translated form of "未指定" instead of a name.
            holder.tv_staff_name.setText(languagePresenter.getTextLanguageMessage("技师")+":"+(StringUtil.isEmpty(data.worker)?languagePresenter.getTextLanguageMessage("未指定"):data.worker));
            // The edit icon shows only when state parses to 4 or less; the "***" price check that
            // follows can still hide it.
            if (MyDoubleUtil.parseDouble(state)<=4){
                holder.img_edit_project.setVisibility(View.VISIBLE);
            }else{
                holder.img_edit_project.setVisibility(View.GONE);
            }
            if (StringUtil.isSame(data.price,"***")){
                holder.img_edit_project.setVisibility(View.GONE);
            }
            switch (data.balancetypeid) {
                case "1":
                    holder.tv_account_project.setText("C");
                    holder.tv_account_project.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                    break;
                case "2":
                    holder.tv_account_project.setText("I");
                    holder.tv_account_project.setBackgroundResource(R.drawable.textround_yuan_danhong1);
                    break;
                case "3":
                    holder.tv_account_project.setText("W");
                    holder.tv_account_project.setBackgroundResource(R.drawable.textround_yuan_danyellow);
                    break;
                case "4":
                    holder.tv_account_project.setText("P");
                    holder.tv_account_project.setBackgroundResource(R.drawable.textround_yuan_danhui1);
                    break;
                default:
                    holder.tv_account_project.setText("C");
                    holder.tv_account_project.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                    break;
            }
            // Rebound on every bind so the tap reports this position's bean and not a recycled
            // one.
            holder.img_edit_project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickProd!=null){
                        onclickProd.editProject(data);
                    }
                }
            });
        }else{
            holder.lr_project.setVisibility(View.GONE);
            holder.lr_materials.setVisibility(View.VISIBLE);
            holder.tv_name.setText(languagePresenter.getTextLanguageMessage("名称")+"："+data.prodcode+" "+data.pname);
            holder.tv_drawno.setText(languagePresenter.getTextLanguageMessage("图号")+"："+data.drawingno);
            // tag 2 shows qty and the stored amt. Every other non-1 tag shows deductionqty, and
            // the total is computed here instead.
            if (tag==2){
                holder.tv_money.setText((StringUtil.isEmpty(data.qty)?"0":data.qty)+" * "+(StringUtil.isEmpty(data.price)?"0":data.price));
                holder.tv_allMoney.setText("¥"+data.amt);
            }else{
                // Empty values become "0" before DoubleUtil.mul. deductionqty "2" with price "15"
                // shows "2 * 15" and "¥" followed by mul's result, while an empty deductionqty
                // shows "0 * 15".
                holder.tv_money.setText((StringUtil.isEmpty(data.deductionqty)?"0":data.deductionqty)+" * "+(StringUtil.isEmpty(data.price)?"0":data.price));
                holder.tv_allMoney.setText("¥"+DoubleUtil.mul(StringUtil.isEmpty(data.deductionqty)?"0":data.deductionqty,StringUtil.isEmpty(data.price)?"0":data.price));
            }

            // The edit icon needs both an editable state (4 or less) and tag 2; the deduction view
            // never shows it.
            if (MyDoubleUtil.parseDouble(state)<=4){
                if (tag==2){
                    holder.img_edit_materials.setVisibility(View.VISIBLE);
                }else{
                    holder.img_edit_materials.setVisibility(View.GONE);
                }

            }else{
                holder.img_edit_materials.setVisibility(View.GONE);
            }
            // A price of exactly "***" hides the icon even when both conditions above allow it.
            if (StringUtil.isSame(data.price,"***")){
                holder.img_edit_materials.setVisibility(View.GONE);
            }
            // A null balancetypeid throws NullPointerException in this String switch. Any value
            // other than "1" to "4" looks the same as "1".
            switch (data.balancetypeid) {
                case "1":
                    holder.tv_account.setText("C");
                    holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                    break;
                case "2":
                    holder.tv_account.setText("I");
                    holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhong1);
                    break;
                case "3":
                    holder.tv_account.setText("W");
                    holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danyellow);
                    break;
                case "4":
                    holder.tv_account.setText("P");
                    holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhui1);
                    break;
                default:
                    holder.tv_account.setText("C");
                    holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                    break;
            }
            // Unlike the nested adapter in the other list, this editMaterials passes only the
            // bean, since there is no inner adapter to refresh.
            holder.img_edit_materials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickProd!=null){
                        onclickProd.editMaterials(data);
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        LinearLayout lr_project,lr_materials;
        TextView tv_name_project,tv_nums,tv_money_project,tv_account_project,tv_staff_name;
        TextView tv_account,tv_name,tv_drawno,tv_allMoney,tv_money;
        ImageView img_edit_project,img_edit_materials;
    }

    public void setOnclickProd(OnclickProd onclickProd) {
        this.onclickProd = onclickProd;
    }

    /**
     * setOnclickProd sets this; while it is null, both edit icons do nothing when tapped.
     */
    public interface OnclickProd {
        void editProject(RepairInfoDetailsBean repairInfoDetailsBean);
        void editMaterials(RepairInfoDetailsBean repairInfoDetailsBean);
    }
}
