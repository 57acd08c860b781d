/*
 * Shows spare-part rows from a list of maps, copying one map entry into each TextView of the row.
 * Empty entries set an empty string instead, because rows are recycled and would otherwise keep
 * the previous item's text. Quantity and price values are trimmed; text values are not. The
 * product image appears only when "defaultimage" is present. A non-empty "image_style" suffix is
 * appended, with its width and height tokens set to 100. Tapping the image opens
 * HjSelectPicturesActivity with the product id as an int extra named "prodId".
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.basis_modle.activity.HjSelectPicturesActivity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

public class HjAddAccessorieAdapt extends BaseAdapter {


    int selectPosition=0;

    public void selectPosition(int position){
        this.selectPosition=position;
    }

    Activity activity;
    List<Map<String,Object>> list;

    /**
     * The activity is used both to inflate rows and to start the picture screen. The list is kept
     * by reference.
     */
    public HjAddAccessorieAdapt(Activity activity,List<Map<String,Object>> list){
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The list must not be null; the row count follows it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if(converView==null){
            viewholder=new Viewholder();
            // Each lookup runs once per inflated row and is cached in the holder. Recycled rows
            // reuse those references through the view tag.
            converView= LayoutInflater.from(activity).inflate(R.layout.view_add_accessories_item,null);

            viewholder.tvAccessoriesCode= (TextView) converView.findViewById(R.id.tv_accessories_code);
            viewholder.ivProduce= (ImageView) converView.findViewById(R.id.iv_produce);
            viewholder.tvFigureNo= (TextView) converView.findViewById(R.id.tv_figure_no);
            viewholder.tvCompare= (TextView) converView.findViewById(R.id.tv_compare);
            viewholder.tvCarModel= (TextView) converView.findViewById(R.id.tv_car_model);
            viewholder.tvSpecial= (TextView) converView.findViewById(R.id.tv_special);
            viewholder.tvAddress= (TextView) converView.findViewById(R.id.tv_address);
            viewholder.tvWarehouse= (TextView) converView.findViewById(R.id.tv_warehouse);
            viewholder.tvShelf= (TextView) converView.findViewById(R.id.tv_shelf);
            viewholder.tvInventoryNumber= (TextView) converView.findViewById(R.id.tv_Inventory_number);
            viewholder.tvCanOutOfLibrary=(TextView)converView.findViewById(R.id.tv_can_out_of_library);
            viewholder.tvOccupancyNumber= (TextView) converView.findViewById(R.id.tv_occupancy_number);
            viewholder.tvPrice= (TextView) converView.findViewById(R.id.tv_price);
            viewholder.tvNotInNumber= (TextView) converView.findViewById(R.id.tv_not_in_number);
            viewholder.tvInTransit= (TextView) converView.findViewById(R.id.tv_in_transit);
            viewholder.tvSupplier= (TextView) converView.findViewById(R.id.tv_supplier);
            viewholder.tvCharacteristicCode= (TextView) converView.findViewById(R.id.tv_characteristic_code);
            viewholder.tvOutStockRegistrationIndicate= (TextView) converView.findViewById(R.id.tv_out_stock_registration_indicate);



            converView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) converView.getTag();
        }

        // Declared final so the image click listener can read this row's map later.
        final Map<String,Object> map=list.get(position);

        // Each field is checked with StringUtil.isEmpty on the raw map value before calling
        // toString. The else branch clears the field, so a recycled row never shows stale text.
        if(!StringUtil.isEmpty(map.get("code"))){
            String tvAccessoriesCodeStr=map.get("code").toString();
            viewholder.tvAccessoriesCode.setText(tvAccessoriesCodeStr);
        }else{
            viewholder.tvAccessoriesCode.setText("");
        }

        // The "featurecodes" entry fills the characteristic code field.
        if(!StringUtil.isEmpty(map.get("featurecodes"))){
            String tvCharacteristicCodeStr=map.get("featurecodes").toString();
            viewholder.tvCharacteristicCode.setText(tvCharacteristicCodeStr);
        }else{
            viewholder.tvCharacteristicCode.setText("");
        }

        // "drawingno" is the figure number.
        if(!StringUtil.isEmpty(map.get("drawingno"))){
            String tvFigureNoStr=map.get("drawingno").toString();
            viewholder.tvFigureNo.setText(tvFigureNoStr);
        }else{
            viewholder.tvFigureNo.setText("");
        }


        // The "name" entry is shown in the field held as tvCompare.
        if(!StringUtil.isEmpty(map.get("name"))){
            String tvCompareStr=map.get("name").toString();
            viewholder.tvCompare.setText(tvCompareStr);
        }else{
            viewholder.tvCompare.setText("");
        }


        // "fitcarname" fills the applicable car model field.
        if(!StringUtil.isEmpty(map.get("fitcarname"))){
            String tvCarModelSerStr=map.get("fitcarname").toString();
            viewholder.tvCarModel.setText(tvCarModelSerStr);
        }else{
            viewholder.tvCarModel.setText("");
        }


        if(!StringUtil.isEmpty(map.get("spec"))){
            String tvSpecialStr=map.get("spec").toString();
            viewholder.tvSpecial.setText(tvSpecialStr);
        }else{
            viewholder.tvSpecial.setText("");
        }


        // "addressname" and, below, "whname" fill the address and warehouse fields.
        if(!StringUtil.isEmpty(map.get("addressname"))){
            String tvAddressStr=map.get("addressname").toString();
            viewholder.tvAddress.setText(tvAddressStr);
        }else{
            viewholder.tvAddress.setText("");
        }


        if(!StringUtil.isEmpty(map.get("whname"))){
            String tvWarehouseStr=map.get("whname").toString();
            viewholder.tvWarehouse.setText(tvWarehouseStr);
        }else{
            viewholder.tvWarehouse.setText("");
        }


        // The "stkid" value is shown as the shelf.
        if(!StringUtil.isEmpty(map.get("stkid"))){
            String tvShelfStr=map.get("stkid").toString();
            viewholder.tvShelf.setText(tvShelfStr);
        }else{
            viewholder.tvShelf.setText("");
        }


        // From here through "onlineqty", values are trimmed after toString, so surrounding spaces
        // do not show in the quantity and price fields.
        if(!StringUtil.isEmpty(map.get("fqty"))){
            String inventoryNumber=map.get("fqty").toString().trim();
            viewholder.tvInventoryNumber.setText(inventoryNumber);
        }else{
            viewholder.tvInventoryNumber.setText("");
        }

        // "cansale" is the quantity that can leave stock.
        if(!StringUtil.isEmpty(map.get("cansale"))){
            String canOutOfLibrary=map.get("cansale").toString().trim();
            viewholder.tvCanOutOfLibrary.setText(canOutOfLibrary);
        }else{
            viewholder.tvCanOutOfLibrary.setText("");
        }

        // "usedforsell" fills the occupied quantity.
        if(!StringUtil.isEmpty(map.get("usedforsell"))){
            String tvOccupancyNumberStr=map.get("usedforsell").toString().trim();
            viewholder.tvOccupancyNumber.setText(tvOccupancyNumberStr);
        }else{
            viewholder.tvOccupancyNumber.setText("");
        }

        if(!StringUtil.isEmpty(map.get("price"))){
            String tvPriceStr=map.get("price").toString().trim();
            viewholder.tvPrice.setText(tvPriceStr);
        }else{
            viewholder.tvPrice.setText("");
        }



        // "purnotdepot" fills the quantity awaiting stock-in.
        if(!StringUtil.isEmpty(map.get("purnotdepot"))){
            String tvNotInNumberStr=map.get("purnotdepot").toString().trim();
            viewholder.tvNotInNumber.setText(tvNotInNumberStr);
        }else{
            viewholder.tvNotInNumber.setText("");
        }

        // "onlineqty" fills the in-transit quantity.
        if(!StringUtil.isEmpty(map.get("onlineqty"))){
            String tvInTransitStr=map.get("onlineqty").toString().trim();
            viewholder.tvInTransit.setText(tvInTransitStr);
        }else{
            viewholder.tvInTransit.setText("");
        }

        // The supplier name is shown untrimmed, like the other text fields.
        if(!StringUtil.isEmpty(map.get("supplyname"))){
            String tvSupplierStr=map.get("supplyname").toString();
            viewholder.tvSupplier.setText(tvSupplierStr);
        }else{
            viewholder.tvSupplier.setText("");
        }

        // ifNull is applied before the emptiness check, so a missing or empty "defaultimage" hides
        // the image. Visibility is set in both branches because recycled rows may have had either
        // state.
        if(StringUtil.isEmpty(StringUtil.ifNull(map.get("defaultimage")))){
            viewholder.ivProduce.setVisibility(View.GONE);
        }else{
            viewholder.ivProduce.setVisibility(View.VISIBLE);

            String imageUrl=map.get("defaultimage").toString();

            if(StringUtil.isEmpty(StringUtil.ifNull(map.get("image_style")))){
                ImageLoaderUtil.loadListImage(imageUrl,viewholder.ivProduce);
            }else {
                // The style suffix is appended to the image URL after each occurrence of
                // Constant.IMAGEWIDTH and Constant.IMAGETHEIGHT is replaced by "100". For example,
                // a style of "?w=" + IMAGEWIDTH + "&h=" + IMAGETHEIGHT turns "a.jpg" into
                // "a.jpg?w=100&h=100".
                imageUrl=imageUrl+map.get("image_style").toString().replace(Constant.IMAGEWIDTH,"100").replace(Constant.IMAGETHEIGHT,"100");
                ImageLoaderUtil.loadListImage(imageUrl,viewholder.ivProduce);
            }
        }

        // The listener is set on every bind, even when the image is hidden; a hidden image cannot
        // be tapped.
        viewholder.ivProduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Without a "prodid" entry, tapping the image does nothing.
               if(!StringUtil.isEmpty(map.get("prodid"))){
                   Intent intent=new Intent(activity,HjSelectPicturesActivity.class);
                   // The id goes through parseDouble and is then cast, so a value written as
                   // "37.0" becomes 37. The cast truncates, so "37.9" also becomes 37.
                   int prodid=(int)StringUtil.parseDouble(map.get("prodid").toString());
                   intent.putExtra("prodId", prodid);
                   activity.startActivity(intent);
               }


            }
        });

        viewholder.tvOutStockRegistrationIndicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return converView;
    }

    class Viewholder{
        TextView tvAccessoriesCode;//配件编号
        ImageView ivProduce;//产品截图
        TextView tvFigureNo;//图号
        TextView tvCompare;//对比
        TextView tvCarModel;//适用车型
        TextView tvSpecial;//特指
        TextView tvAddress;//地址
        TextView tvWarehouse;//仓库
        TextView tvShelf;//货架
        TextView tvInventoryNumber;//库存数量
        TextView tvCanOutOfLibrary;//可出库数量
        TextView tvOccupancyNumber;//占用数量
        TextView tvPrice;//售价
        TextView tvNotInNumber;//待入库数量
        TextView tvInTransit;//在途
        TextView tvSupplier;//供应商
        TextView tvCharacteristicCode;//特征码
        TextView tvOutStockRegistrationIndicate;//出库登记指标
    }
}
