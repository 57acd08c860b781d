/*
 * Binds ProdSelectModle items into item_joincar_project_materials rows. Each row shows a part
 * image, the code and name, a detail line, and the warehouse, stock and available quantity, plus a
 * selected look. getView reuses recycled rows through the ViewHolder kept in the view tag and
 * rewrites every field on each call, so nothing shown for an earlier item survives. Selection is
 * read from each item's isSelect flag; the adapter never changes that flag itself.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class JoinCarProjectMaterialsAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;

    public JoinCarProjectMaterialsAdapter(Context context, List<Object> mList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when the list has none to recycle; the holder saved with setTag
        // lets later binds skip all eight lookups.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_joincar_project_materials,null);
            viewHolder.lr_own = (LinearLayout)convertView.findViewById(R.id.lr_own);
            viewHolder.img_title = (ImageView)convertView.findViewById(R.id.img_title);
            viewHolder.img_selectVehicle=(ImageView)convertView.findViewById(R.id.img_selectVehicle);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_nameInfo=(TextView) convertView.findViewById(R.id.tv_nameInfo);
            viewHolder.tv_whid=(TextView)convertView.findViewById(R.id.tv_whid);
            viewHolder.tv_repertory=(TextView)convertView.findViewById(R.id.tv_repertory);
            viewHolder.tv_usable=(TextView)convertView.findViewById(R.id.tv_usable);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Every element must be a ProdSelectModle, or this cast throws ClassCastException.
        ProdSelectModle modle= (ProdSelectModle) mList.get(position);
        // ImageLoaderUtil puts the item's defaultimage into the recycled ImageView, replacing the
        // previous item's picture.
        ImageLoaderUtil.loadPartsListImage(modle.defaultimage,viewHolder.img_title);
        viewHolder.tv_name.setText(modle.code+" "+modle.name);
        // Five descriptive fields are joined with single spaces in this fixed order.
        viewHolder.tv_nameInfo.setText(modle.drawingno+" "+modle.fitcarname+" "+modle.addressname+" "+modle.spec+" "+modle.featurecodes);
        // These three labels are fixed literal prefixes and do not go through any language lookup,
        // unlike the other adapter.
        viewHolder.tv_whid.setText("仓库: "+modle.storeName);
        viewHolder.tv_repertory.setText("库存: "+modle.fqty);
        viewHolder.tv_usable.setText("可用: "+modle.cansale);

        // Both branches set the background and the check icon, because a recycled row would
        // otherwise keep the previous item's selected look. The unselected background drawable
        // comes from the com.kernal.plateid resource class.
        if (modle.isSelect){
            viewHolder.lr_own.setBackgroundResource(R.drawable.textround_linejuse_bgwhite);
            viewHolder.img_selectVehicle.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lr_own.setBackgroundResource(com.kernal.plateid.R.drawable.textround_white);
            viewHolder.img_selectVehicle.setVisibility(View.GONE);
        }
        return convertView;
    }
    class  ViewHolder{
         LinearLayout lr_own;
        ImageView  img_title;
        ImageView  img_selectVehicle;
        TextView tv_name;
        TextView tv_nameInfo;
        TextView tv_whid;
        TextView tv_repertory;
        TextView tv_usable;

    }
}
