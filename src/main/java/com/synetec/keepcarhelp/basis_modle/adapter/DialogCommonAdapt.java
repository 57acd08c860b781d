/*
 * Gives one text row for each object in a mixed list of model objects, picking the field to show
 * from the object's runtime type. An instanceof chain handles most types through a name-like
 * field. Map items are the exception: the page code passed to the constructor decides which key is
 * read. Rows are recycled through a Viewholder kept in the view tag.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.CangkuModel;
import com.synetec.keepcarhelp.basis_modle.modle.CommonKeyValue;
import com.synetec.keepcarhelp.basis_modle.modle.DtProducts;
import com.synetec.keepcarhelp.basis_modle.modle.GetFreightTypes;
import com.synetec.keepcarhelp.basis_modle.modle.GetPriorityLevel;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductPrice;
import com.synetec.keepcarhelp.basis_modle.modle.IdNameModel;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;
import com.synetec.keepcarhelp.basis_modle.modle.ListItems;
import com.synetec.keepcarhelp.login.bean.Place;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

public class DialogCommonAdapt extends BaseAdapter {

    Context context;
    List<Object> mList;
    /**
     * Only read for Map items, where it chooses the key to display.
     */
    int page;

    public DialogCommonAdapt(Context context, List<Object> mList,int page){
        this.context=context;
        this.mList=mList;
        this.page=page;
    }

    @Override
    public int getCount() {
        // The list must not be null; the row count follows it directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
            converView= LayoutInflater.from(context).inflate(R.layout.item_text1,null);
            viewholder.textView= (TextView) converView.findViewById(R.id.textView);
            converView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) converView.getTag();
        }
        // Most model types show their name field. CommonKeyValue shows value, KeyModel shows value
        // as a string, Place shows dicname, and ListItems shows Value. An item that matches none
        // of the branches gets no text set.
        Object obj = mList.get(position);
        if(obj instanceof DtProducts){
            DtProducts data = (DtProducts) obj;
            viewholder.textView.setText(data.name);
        }else if(obj instanceof IdNameModel){
            IdNameModel data = (IdNameModel) obj;
            viewholder.textView.setText(data.name);
        }else if(obj instanceof GetFreightTypes){
            GetFreightTypes data = (GetFreightTypes) obj;
            viewholder.textView.setText(data.name);
        }else if(obj instanceof CommonKeyValue){
            CommonKeyValue data = (CommonKeyValue) obj;
            viewholder.textView.setText(data.value);
        }else if (obj instanceof CangkuModel){
            CangkuModel data= (CangkuModel) obj;
            viewholder.textView.setText(data.name);
        }else if(obj instanceof GetPriorityLevel){
            GetPriorityLevel data = (GetPriorityLevel) obj;
            viewholder.textView.setText(data.name);
        }else if(obj instanceof Map){
            Map map = (Map) obj;
            // Pages 11, 12, 21, 22, 33 and 35 show the "name" entry, and page 34 shows
            // "departmentname". For example, page 34 with a map holding departmentname "Sales"
            // shows "Sales". For any other page, no text is set.
            switch (page){
                case 11:
                case 12:
                case 21:
                case 22:
                case 33:
                case 35:
                    viewholder.textView.setText(StringUtil.getMapValue(map,"name"));
                    break;
                case 34:
                    viewholder.textView.setText(StringUtil.getMapValue(map,"departmentname"));
                    break;
            }
        }else if(obj instanceof KeyModel){
            KeyModel data =(KeyModel)obj;
            // Concatenating with an empty string turns the value into a String, whatever its
            // declared type, before setText.
            viewholder.textView.setText(""+data.value);
        }else if(obj instanceof Place){
            Place data =(Place)obj;
            viewholder.textView.setText(data.dicname);
        }else if(obj instanceof ListItems){
            ListItems data =(ListItems)obj;
            viewholder.textView.setText(data.Value);
        }else if(obj instanceof GetProductPrice){
            GetProductPrice data =(GetProductPrice)obj;
            viewholder.textView.setText(data.name);
        }

        return converView;
    }

    class Viewholder{
        TextView textView;
    }
}
