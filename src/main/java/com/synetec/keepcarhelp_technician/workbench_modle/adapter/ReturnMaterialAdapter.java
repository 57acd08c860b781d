/*
 * Binds return-material rows into a swipeable list item showing the product image, name and code,
 * a space-joined detail line, the store, the quantity already taken and the quantity waiting to be
 * returned. Each row's isSelect flag picks a highlighted or plain background and shows or hides
 * the selection icon. The edit button in the swipe area reports the row position through
 * OnClickEdit. The list passed in is read on every getCount and getView call, so the owner changes
 * it and then notifies the adapter.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.ReturnMaterialModle;

import java.util.List;

public class ReturnMaterialAdapter extends BaseListAdapter{
    Context context ;
    List<Object> mList ;
    /**
     * The context and list are kept in these fields as well as passed to BaseListAdapter, because
     * getCount and getView read the fields.
     */
    public ReturnMaterialAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context = context ;
        this.mList = mList ;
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
        ViewHolder viewHolder =null ;
        // Child views are looked up once per inflated row and stored in the view's tag. Recycled
        // rows reuse that holder.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnmaterial,null);
            viewHolder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            viewHolder.lr_click = (LinearLayout) convertView.findViewById(R.id.lr_click);
            viewHolder.rl_own = (RelativeLayout) convertView.findViewById(R.id.rl_own);
            viewHolder.img_title= (ImageView) convertView.findViewById(R.id.img_title);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_nameInfo= (TextView) convertView.findViewById(R.id.tv_nameInfo);
            viewHolder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
            viewHolder.tv_yet = (TextView) convertView.findViewById(R.id.tv_yet);
            viewHolder.tv_returnM = (TextView) convertView.findViewById(R.id.tv_returnM);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            viewHolder.img_selectVehicle = (ImageView) convertView.findViewById(R.id.img_selectVehicle);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every entry has to be a ReturnMaterialModle, or this cast throws.
        ReturnMaterialModle returnMaterialModle = (ReturnMaterialModle) mList.get(position);
        ImageLoaderUtil.loadPartsListImage(returnMaterialModle.defaultimage, viewHolder.img_title);

        viewHolder.tv_name.setText(returnMaterialModle.prodname+" "+returnMaterialModle.prodcode);

        viewHolder.tv_nameInfo.setText(returnMaterialModle.drowingno+" "+returnMaterialModle.fitcar+" "+returnMaterialModle.prodarea+" "+returnMaterialModle.spec+" "+ returnMaterialModle.featurecodes);

        viewHolder.tv_whid.setText("仓库: "+returnMaterialModle.storename);

        // The taken quantity passes through StringUtil.parseEmpty before it is displayed.
        viewHolder.tv_yet.setText("已领: "+ StringUtil.parseEmpty(returnMaterialModle.tqty));

        viewHolder.tv_returnM.setText("待退: "+returnMaterialModle.returnQty);

        // Both branches set the background and the icon visibility, so a recycled row never keeps
        // the previous row's selection look.
        if(returnMaterialModle.isSelect){
            viewHolder.rl_own.setBackgroundResource(R.drawable.textround_linejuse_bgwhite);
            viewHolder.img_selectVehicle.setVisibility(View.VISIBLE);
        }else{
            viewHolder.rl_own.setBackgroundResource(com.kernal.plateid.R.drawable.textround_white);
            viewHolder.img_selectVehicle.setVisibility(View.GONE);
        }

        // Swipe touch handling comes from BaseListAdapter and is applied again on every bind.
        setSwipeLayoutOntouch(viewHolder.sl, viewHolder.lr_click);
        // A new listener is created on each bind and captures this call's position, so a recycled
        // view reports the row it currently shows.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEdit.edit(position);
            }
        });
        return convertView;
    }

    /**
     * Receives edit taps. setOnClickEdit has to be called before the first tap on an edit button.
     */
    OnClickEdit onClickEdit;
    public void setOnClickEdit(OnClickEdit onClickEdit){
        this.onClickEdit = onClickEdit;
    }
    public interface  OnClickEdit{
        void edit(int position);
    }
    class  ViewHolder{
        SwipeLayout sl;
        LinearLayout lr_click ;
        RelativeLayout rl_own ;
        ImageView img_title ;
        TextView tv_name ;
        TextView tv_nameInfo ;
        TextView tv_whid ;
        TextView tv_yet ;
        TextView tv_returnM ;
        TextView tv_edit ;
        ImageView img_selectVehicle ;
    }
}
