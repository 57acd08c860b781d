/*
 * Binds a list of project records, held as plain objects, to rows of the update-project layout.
 * Each row shows the project name, time times price, and a count of material items and pieces. A
 * tap on the row's add view is passed to the one registered OnClickAddProject listener. The
 * constructor keeps the caller's list reference, so the owner changes that list in place and calls
 * notifyDataSetChanged. getItem returns null and getItemId returns 0, so callers must read rows
 * from the list itself.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

/**
 * 修改添加项目适配器
 */
public class JoinCarProjectUpdateAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;
    LanguagePresenter languagePresenter;

    public JoinCarProjectUpdateAdapter(Context context, List<Object> mList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_joincar_update_project, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_materialsMoney_title_bar = (TextView) convertView.findViewById(R.id.tv_materialsMoney_title_bar);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_materialsMoney = (TextView) convertView.findViewById(R.id.tv_materialsMoney);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every element must be a Worbench_ProjectModle or this cast throws. It is final so the
        // click listener below can capture it. Each bind installs a new listener, so a recycled
        // row reports the project it currently shows.
        final Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mList.get(position);
        holder.tv_name.setText(worbench_projectModle.name);
        holder.tv_money.setText(StringUtil.parseEmpty(worbench_projectModle.normaltime) + " * " + StringUtil.parseEmpty(worbench_projectModle.normalprice));
        // The whole concatenation is the else branch of the first ternary. An empty productitems
        // shows just "0" and ignores productqty. For example, productitems "3" and productqty "5"
        // give "3项5件", and an empty productqty gives "3项0件".
        holder.tv_materialsMoney.setText(StringUtil.isEmpty(worbench_projectModle.productitems) ? "0" : worbench_projectModle.productitems + "项" + (StringUtil.isEmpty(worbench_projectModle.productqty) ? "0" : worbench_projectModle.productqty) + "件");
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping add does nothing until a listener has been set.
                if (onClickAddProject != null)
                    onClickAddProject.addProject(worbench_projectModle);
            }
        });
        // This runs on every bind, so the language text is applied again to recycled rows as well
        // as new ones.
        languagePresenter.setTextLanguageToTv(holder.tv_materialsMoney_title_bar);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_money, tv_materialsMoney, tv_add, tv_materialsMoney_title_bar;
    }

    /**
     * Only one listener is held, and a later call to setOnClickAddProject replaces it.
     */
    OnClickAddProject onClickAddProject;

    public void setOnClickAddProject(OnClickAddProject onClickAddProject) {
        this.onClickAddProject = onClickAddProject;
    }

    public interface OnClickAddProject {
        void addProject(Worbench_ProjectModle worbench_projectModle);
    }
}
