/*
 * Shows combo packages as expandable rows. Each Worbench_ComboModle supplies a name, a tlamt
 * amount, an optional checkbox and an arrow that toggles a nested list of Worbench_ComboInfoModle
 * lines (refname and worktime). Expanded state is kept in each model's mipmap field, which holds
 * the up or down arrow resource. Expanding a combo whose detail list is empty asks the Ic_Method
 * callback to load it by id and position. Every bind copies the model's detail list into the row's
 * nested MyAdapter.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Worbench_ComboInfoModle;
import com.synetec.keepcarhelp.modle.Worbench_ComboModle;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class JoinCarComboAdapter extends BaseAdapter{

    Ic_Method method;
    /**
     * Must be set before any empty combo is expanded, since the click handler calls method without
     * a null check.
     */
    public void setMethod(Ic_Method method) {
        this.method = method;
    }

    public interface Ic_Method {
        void setMethod(String id,int position);
    }

    Context context;
    List<Object> mList;

    public JoinCarComboAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_joincar_combo, null);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            holder.tv_keep = (TextView) convertView.findViewById(R.id.tv_keep);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.img_downOrUp = (ImageView) convertView.findViewById(R.id.img_downOrUp);
            holder.lv = (ListView4ScrollView) convertView.findViewById(R.id.lv);
            // One nested adapter is created per inflated row and stays with the view when it is
            // recycled. setData below refills it for the row now shown.
            holder.mAdapter = new MyAdapter();
            holder.lv.setAdapter(holder.mAdapter);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        final Worbench_ComboModle worbench_comboModle = (Worbench_ComboModle)mList.get(position);

        // setData copies the detail list, so items added to worbench_comboInfoModles later appear
        // only after this row is bound again, for example through notifyDataSetChanged.
        holder.mAdapter.setData(worbench_comboModle.worbench_comboInfoModles);
        holder.img_downOrUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Down means collapsed. A tap then sets up and, if no details are loaded, requests
                // them. Any other value, including one that is neither arrow, becomes down, so
                // such a combo starts collapsed and needs two taps to open.
                if (worbench_comboModle.mipmap == R.mipmap.iv_inqury_down) {

                    worbench_comboModle.mipmap = R.mipmap.iv_inqury_up;

                    if(worbench_comboModle.worbench_comboInfoModles.size() == 0)
                    {
                        method.setMethod(worbench_comboModle.id,position);
                    }

                } else {

                    worbench_comboModle.mipmap = R.mipmap.iv_inqury_down;

                }
                notifyDataSetChanged();
            }
        });

        holder.tv_keep.setText(worbench_comboModle.name);
        holder.tv_money.setText(worbench_comboModle.tlamt);
        holder.img_downOrUp.setImageResource(worbench_comboModle.mipmap);

        // checkVisible 0 shows the checkbox; every other value hides it.
        if(worbench_comboModle.checkVisible == 0)
        {
            holder.ck.setVisibility(View.VISIBLE);
        }else {
            holder.ck.setVisibility(View.GONE);
        }
        // Visibility follows mipmap on every bind, so a recycled view shows the nested list only
        // for expanded combos.
        if (worbench_comboModle.mipmap == R.mipmap.iv_inqury_up) {

            holder.lv.setVisibility(View.VISIBLE);
            holder.mAdapter.notifyDataSetChanged();
        } else {

            holder.lv.setVisibility(View.GONE);
        }


        return convertView;
    }


    class ViewHolder {
        CheckBox ck;
        TextView tv_keep, tv_money;
        ImageView img_downOrUp;
        ListView4ScrollView lv;
        MyAdapter mAdapter;
    }

    class MyAdapter extends BaseAdapter {

        ArrayList<Worbench_ComboInfoModle> data = new ArrayList<Worbench_ComboInfoModle>();

        /**
         * Clears before adding so entries from the row this view showed earlier don't remain. A
         * null list leaves it empty.
         */
        void setData(List<Worbench_ComboInfoModle> d) {

            data.clear();

            if (d != null) {
                data.addAll(d);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return data == null ? 0 : data.size();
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

            ViewHolderMy holder;

            if (convertView == null) {

                holder = new ViewHolderMy();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_combo, null);
                holder.tv_nameKey = (TextView) convertView.findViewById(R.id.tv_nameKey);
                holder.tv_values = (TextView) convertView.findViewById(R.id.tv_values);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolderMy) convertView.getTag();

            }

            Worbench_ComboInfoModle worbench_comboInfoModle = data.get(position);

            holder.tv_nameKey.setText(worbench_comboInfoModle.refname);
            holder.tv_values.setText(worbench_comboInfoModle.worktime);

            return convertView;
        }

    }

    class ViewHolderMy {
        TextView tv_nameKey, tv_values;
    }

}
