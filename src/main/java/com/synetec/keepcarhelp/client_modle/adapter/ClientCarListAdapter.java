/*
 * Binds a list of CarBean rows into swipeable item views showing plate, model, contact and photo,
 * and picks which action buttons appear from each car's fields. Each inflated row gets three click
 * listeners once, held in its ViewHolder. getView rewrites their position on every bind, so a tap
 * hands the current row's CarBean to the Onclick set through setOnclick. The pag value stored by
 * getTopParamt decides on each bind whether the row gets the forbid-swipe or the swipe helper, so
 * set it before the list is drawn or refreshed.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;

public class ClientCarListAdapter extends BaseListAdapter<CarBean> {

    /**
     * Receiver of the three button taps; while it is null, taps do nothing.
     */
    private Onclick onclick;
    LanguagePresenter languagePresenter;
    /**
     * Swipe mode read in getView: 1 selects the forbid-swipe helper, and any other value (0 by
     * default) selects the swipe helper.
     */
    int pag;

    public ClientCarListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
        languagePresenter = new LanguagePresenter(_context);
    }
    /**
     * Only stores the value; rows already on screen change only when they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void getTopParamt(int pag){
        this.pag=pag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_client_car_list, parent, false);
            holder = new ViewHolder();

            holder.tv_remove_code = (TextView) convertView.findViewById(R.id.tv_remove_code);
            holder.tv_reservation = (TextView) convertView.findViewById(R.id.tv_reservation);
            holder.tv_pick_car = (TextView) convertView.findViewById(R.id.tv_pick_car);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_car_number = (TextView) convertView.findViewById(R.id.tv_car_number);
            holder.tv_in_factory = (TextView) convertView.findViewById(R.id.tv_in_factory);
            holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            holder.tv_client = (TextView) convertView.findViewById(R.id.tv_client);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            holder.tv_abroad = (TextView) convertView.findViewById(R.id.tv_abroad);
            // Type codes 0, 1 and 2 pick the remove-code, reservation and pick-car callbacks in
            // MyOnclickListener.onClick.
            holder.tv_remove_code.setOnClickListener(holder.remove_code_listener = new MyOnclickListener(0));
            holder.tv_reservation.setOnClickListener(holder.reservation_listener = new MyOnclickListener(1));
            holder.tv_pick_car.setOnClickListener(holder.pick_car_listener = new MyOnclickListener(2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views keep the listeners made at inflation, so the position must be rewritten
        // on each bind, or a tap would report whichever row the view first showed.
        holder.remove_code_listener.position = position;
        holder.pick_car_listener.position = position;
        holder.reservation_listener.position = position;

        if (pag==1) {
            setForbidSwipeOntouch(holder.sl);
        } else {

            setSwipeLayoutOntouch(holder.sl, holder.ll);
        }
        CarBean data = dataList.get(position);
        // Every branch below sets all four status views, so a recycled row never keeps the
        // previous car's state. For example, c = "0" with y = "2" leaves pick car and order
        // visible and hides reservation and in-factory; c = "5" shows only in-factory.
        if (!StringUtil.isEmpty(data.c) && !data.c.trim().equals("0")) {
            holder.tv_order.setVisibility(View.GONE);
            holder.tv_reservation.setVisibility(View.GONE);
            holder.tv_pick_car.setVisibility(View.GONE);
            holder.tv_in_factory.setVisibility(View.VISIBLE);
        } else {
            holder.tv_reservation.setVisibility(View.VISIBLE);
            holder.tv_pick_car.setVisibility(View.VISIBLE);
            holder.tv_in_factory.setVisibility(View.GONE);
            // y must parse as an integer; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            if (!StringUtil.isEmpty(data.y) && Integer.valueOf(data.y) > 0){
                holder.tv_order.setVisibility(View.VISIBLE);
                holder.tv_reservation.setVisibility(View.GONE);
            }else {
                holder.tv_order.setVisibility(View.GONE);
            }
        }
        // Any non-empty isspecial other than "0" shows the tv_abroad marker.
        if (!StringUtil.isEmpty(data.isspecial) && !StringUtil.isSame("0",data.isspecial)){
            holder.tv_abroad.setVisibility(View.VISIBLE);
        }else {
            holder.tv_abroad.setVisibility(View.GONE);
        }
        holder.tv_car_number.setText(StringUtil.parseEmpty(data.platenumber));
        // If any of the four model fields has text, all four are joined with spaces, the last
        // separator being a full-width space, and empty fields still leave their separator. The
        // languagePresenter prompt appears only when all four are empty.
        if (!StringUtil.isEmpty(data.bullet) ||
                !StringUtil.isEmpty(data.brand) ||
                !StringUtil.isEmpty(data.cartypeyear) ||
                !StringUtil.isEmpty(data.exhaustnumber)){
            holder.tv_car_name.setText(StringUtil.parseEmpty(data.bullet)
                    +" "+ StringUtil.parseEmpty(data.brand)
                    +" "+ StringUtil.parseEmpty(data.cartypeyear)
                    +"　"+ StringUtil.parseEmpty(data.exhaustnumber));
        }else {
            holder.tv_car_name.setText(languagePresenter.getTextLanguageMessage("请完善车型信息"));
        }
        holder.tv_client.setText(StringUtil.parseEmpty(data.linkname)+"  "+StringUtil.parseEmpty(data.linktel));

        ImageLoaderUtil.loadListImage(StringUtil.parseEmpty(data.bulletimg),holder.iv_photo);


        return convertView;
    }

    class ViewHolder {
        TextView tv_remove_code;
        TextView tv_reservation;
        TextView tv_pick_car;
        ImageView iv_photo;
        TextView tv_car_number;
        TextView tv_in_factory;
        TextView tv_car_name;
        TextView tv_client;
        TextView tv_order;
        TextView tv_abroad;
        View ll;
        SwipeLayout sl;
        MyOnclickListener remove_code_listener;
        MyOnclickListener reservation_listener;
        MyOnclickListener pick_car_listener;
    }

    /**
     * Click handler tied to one button of one row view. Its type is fixed at construction, getView
     * updates its position on each bind, and the CarBean is read from dataList at click time.
     */
    private class MyOnclickListener implements View.OnClickListener {

        int type = 0;
        int position;

        public MyOnclickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (onclick != null) {
                switch (type) {
                    case 1:
                        onclick.onclickReservation(dataList.get(position));
                        break;
                    case 2:
                        onclick.onclickPickCar(dataList.get(position));
                        break;
                    case 0:
                        onclick.onclickRemoveCarCode(dataList.get(position));
                        break;
                }
            }
        }
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Callbacks fired with the tapped row's CarBean.
     */
    public interface Onclick {
        void onclickRemoveCarCode(CarBean carBean);

        void onclickReservation(CarBean carBean);

        void onclickPickCar(CarBean carBean);
    }
}
