/*
 * Lays out product or category tiles in a GridView and opens a list of more products for a tile.
 * Tiles render in one of two modes chosen by isJYEPCData: "1" shows the item's name or category
 * name, with text colour and frame set by standardTag, and any other value shows the item icon and
 * category name. getIncludeDatas stores the context values that the "more" intent carries and the
 * request code under which the hosting fragment starts it, so it must be called before a "more"
 * button is tapped. Tile taps go through one MyOnItemClick per cell, which toggles the checkbox
 * for final-level items and reports the position to the optional PartsItemClickListener.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarProdMoreActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class AllCarAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;
    Fragment fragment;
    /**
     * Request code for the "more" screen; it stays 0 until getIncludeDatas sets it.
     */
    public int REQMOREPROD;
    /**
     * These context values start as empty strings and change only through getIncludeDatas; they
     * are read when a "more" button is clicked, so a later call also affects tiles already on
     * screen.
     */
    public String uuid = "";
    public String isJYEPCData = "";//0巧配件 1经营件
    public String bullet = "";
    public String bom_table_suffix = "";
    public String bom_main_key_uuid="";
    public String brandUUID="";

    public AllCarAdapter(Context context, Fragment fragment, List<Object> list) {
        this.mList = list;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Only stores its seven arguments; nothing is redrawn, and the values take effect at the next
     * "more" click.
     */
    public void getIncludeDatas(String uuid, String isJYEPCData, String bullet, String bom_table_suffix, String bom_main_key_uuid,String brandUUID,int REQMOREPROD) {
        this.isJYEPCData = isJYEPCData;
        this.uuid = uuid;
        this.bullet = bullet;
        this.bom_table_suffix = bom_table_suffix;
        this.bom_main_key_uuid =bom_main_key_uuid;
        this.brandUUID = brandUUID;
        this.REQMOREPROD = REQMOREPROD;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem always returns null and getItemId always 0, so callers read tiles from mList by
     * position.
     */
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
        ViewHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text, null);
            viewholder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            viewholder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            viewholder.img_more = (ImageView) convertView.findViewById(R.id.img_more);
            // The parent must be a GridView or this cast throws. Each side is the parent's width
            // minus 12dp, split across the columns, giving square cells; a 720 px grid where 12dp
            // is 24 px, with 3 columns, gives 232 × 232 px. The size is set only at inflation, so
            // a recycled cell keeps it.
            GridView gv = (GridView) parent;//测量gridView 设置宽度高度
            int hight = (parent.getWidth() - LayoutParamentUtils.dip2px(context, 12)) / gv.getNumColumns();
            int width = (parent.getWidth() - LayoutParamentUtils.dip2px(context, 12)) / gv.getNumColumns();
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, hight);
            convertView.setLayoutParams(param);
            viewholder.ll = convertView.findViewById(R.id.ll);
            // One click listener is made per cell and reused; only its target fields change when
            // the cell is rebound.
            viewholder.myOnItemClick = new MyOnItemClick();
            viewholder.ll.setOnClickListener(viewholder.myOnItemClick);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Re-pointing the cell's listener on every bind keeps taps on a recycled cell tied to its
        // current position and checkbox.
        viewholder.myOnItemClick.ck = viewholder.ck;
        viewholder.myOnItemClick.position = position;

        final Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mList.get(position);
        // Only "1" selects the business-part mode; null or any other value falls to the ordinary
        // branch.
        if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {//适配经营件 经营件跟普通件还是有区别的 要单独处理 不能和普通件混在一起了
            if (StringUtil.isSame(workbench_prodModle.is_end, "11")) {//经营件 判断 11 代表 末级分类 需要显示更多 点击“更多”按钮返回当前类别的商品列表
                viewholder.tv_name.setText(workbench_prodModle.categoryname);
                // In this mode both cases pass an empty image path, not the item's default_icon.
                ImageLoaderUtil.loadPartsListImage("",viewholder.img_head);
            } else {//非11 不是末级分类
                ImageLoaderUtil.loadPartsListImage("", viewholder.img_head);
                viewholder.tv_name.setText(workbench_prodModle.name);
            }
            // Only standardTag 1 gets the grey text and the x-line frame; any other value gets the
            // dark text and plain frame, so each bind in this mode sets both.
            if (workbench_prodModle.standardTag == 1) {//1代表灰色部件（代表有末级分类但是没有经营件）0 代表普通的
                viewholder.tv_name.setTextColor(context.getResources().getColor(R.color.color_huise));
                viewholder.rl_head.setBackgroundResource(R.drawable.textround_linehui_bgbai_xline);
            } else {
                viewholder.tv_name.setTextColor(context.getResources().getColor(R.color.color_danBlack));
                viewholder.rl_head.setBackgroundResource(R.drawable.textround_linehui_bgbai);
            }
            // 8 is the value of View.GONE, so checkVisible carries a view visibility; any other
            // value, 0 or 4 included, shows the checkbox.
            if (workbench_prodModle.checkVisible == 8) {
                viewholder.ck.setVisibility(View.GONE);
            } else {
                viewholder.ck.setVisibility(View.VISIBLE);
            }
            if (workbench_prodModle.is_end.equals("11")) {//有数据 才显示更多
                viewholder.img_more.setVisibility(View.VISIBLE);
            } else {
                viewholder.img_more.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind so it captures this item. This mode passes the
            // item's materialuuid, the stored brand UUID and the group code, leaves category code
            // and name empty, and tags the intent 1; the result returns to the fragment under
            // REQMOREPROD.
            viewholder.img_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //跳转到商品列表
                    Intent intent = new Intent(context, JoinCarProdMoreActivity.class);
                    intent.putExtra("proName", workbench_prodModle.categoryname);
                    intent.putExtra("uuid", uuid);
                    intent.putExtra("bullet", bullet);
                    intent.putExtra("prodId", workbench_prodModle.pid);
                    intent.putExtra("workbench_prodModle", workbench_prodModle);
                    intent.putExtra("pic", workbench_prodModle.default_icon);
                    intent.putExtra("bom_table_suffix", bom_table_suffix);
                    intent.putExtra("bom_main_key_uuid",bom_main_key_uuid);
                    intent.putExtra("oeId", workbench_prodModle.materialuuid);
                    intent.putExtra("vehicleId", "");
                    intent.putExtra("IsJYEPCData", isJYEPCData);
                    intent.putExtra("brandId", brandUUID);
                    intent.putExtra("category_code", "");
                    intent.putExtra("category_name", "");
                    intent.putExtra("GroupCode", workbench_prodModle.groupcode);
                    intent.putExtra("tag", 1);//1 代表经营件进入的更多列表查看 2为普通件进入的更多用品列表
                    fragment.startActivityForResult(intent, REQMOREPROD);
                }
            });

        } else {
            // Ordinary mode loads the item's own default_icon.
            ImageLoaderUtil.loadPartsListImage(workbench_prodModle.default_icon, viewholder.img_head);
            if (workbench_prodModle.checkVisible == 8) {
                viewholder.ck.setVisibility(View.GONE);
            } else {
                viewholder.ck.setVisibility(View.VISIBLE);
            }
            if (workbench_prodModle.is_end.equals("11")) {
                viewholder.img_more.setVisibility(View.VISIBLE);
            } else {
                viewholder.img_more.setVisibility(View.GONE);
            }

            // Same target as the business-mode intent with the other fields filled: category code
            // and name come from the item, oeId, brandId and GroupCode are empty, and tag is 2.
            viewholder.img_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //跳转到商品列表
                    Intent intent = new Intent(context, JoinCarProdMoreActivity.class);
                    intent.putExtra("proName", workbench_prodModle.categoryname);
                    intent.putExtra("uuid", uuid);
                    intent.putExtra("bullet", bullet);
                    intent.putExtra("prodId", workbench_prodModle.pid);
                    intent.putExtra("workbench_prodModle", workbench_prodModle);
                    intent.putExtra("pic", workbench_prodModle.default_icon);
                    intent.putExtra("bom_table_suffix", bom_table_suffix);
                    intent.putExtra("bom_main_key_uuid",bom_main_key_uuid);
                    intent.putExtra("oeId", "");
                    intent.putExtra("vehicleId", "");
                    intent.putExtra("IsJYEPCData", isJYEPCData);
                    intent.putExtra("brandId", "");
                    intent.putExtra("category_code", workbench_prodModle.categorycode);
                    intent.putExtra("category_name", workbench_prodModle.categoryname);
                    intent.putExtra("GroupCode", "");
                    intent.putExtra("tag", 2);//1 代表经营件进入的更多列表查看 2为普通件进入的更多用品列表
                    fragment.startActivityForResult(intent, REQMOREPROD);
                }
            });

            // Ordinary tiles always show categoryname, whatever is_end holds.
            viewholder.tv_name.setText(workbench_prodModle.categoryname);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img_head, img_more;
        TextView tv_name;
        CheckBox ck;
        RelativeLayout rl_head;
        View ll;
        MyOnItemClick myOnItemClick;
    }

    /**
     * Holds the position and checkbox last bound to its cell; getView sets both before the cell
     * can be tapped.
     */
    private class MyOnItemClick implements View.OnClickListener {
        int position;
        CheckBox ck;

        @Override
        public void onClick(View v) {
            Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mList.get(position);
            // For a final-level item ("11") the tap flips only the checkbox's visibility on
            // screen, not checkVisible in the model, so the next bind sets it again from
            // checkVisible.
            if (StringUtil.isSame(workbench_prodModle.is_end, "11")) {
                if (ck.getVisibility() == View.VISIBLE) {
                    ck.setVisibility(View.GONE);
                } else {
                    ck.setVisibility(View.VISIBLE);
                }
            }
            // The listener is optional; when none is set the tap does only the toggle above.
            if(partsItemClickListener!=null){
                partsItemClickListener.partsItemClickListener(position);
            }

        }


    }

    /**
     * Lets the host react to a tile tap; it receives the tile's index in mList.
     */
    public  interface  PartsItemClickListener{
        void partsItemClickListener(int position);
    }
    public   void setPartsItemClickListener(PartsItemClickListener partsItemClickListener){
        this.partsItemClickListener = partsItemClickListener;
    }
    private PartsItemClickListener partsItemClickListener;



}
