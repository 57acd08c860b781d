/*
 * Shows supplier rows (CustomerOrSupplierModel) inside swipe layouts. The visible part shows
 * company, contact, level, two badges picked by leaguereation, and a detail line of trade count,
 * return count and balance. Swiping reveals buttons for the cloud shop, dialing and texting.
 * Shared state is currentOpen: the swipe listener sets it to the position of the opened row or
 * back to -1. The row's touch listener reads it to close open rows before the list scrolls. Texts
 * go through LanguagePresenter.getTextLanguageMessage.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.SupplyActivity;
import com.synetec.keepcarhelp.basis_modle.modle.CustomerOrSupplierModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class BasicSupplyAdapt extends BaseAdapter {
    List<CustomerOrSupplierModel> mList;
    Context context;
    /**
     * Position of the row whose swipe menu is open, or -1 when none is recorded.
     */
    public int currentOpen = -1;
    SupplyActivity mBasicCustomActivity;
    LanguagePresenter languagePresenter;

    public BasicSupplyAdapt(Context context, List<CustomerOrSupplierModel> mList) {
        this.context = context;
        this.mList = mList;
        // Stays null unless the context is a SupplyActivity. The cloud shop and touch handlers
        // check for null before using it.
        if (context instanceof SupplyActivity) {
            mBasicCustomActivity = (SupplyActivity) context;
        }
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup arg2) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_u_custom, null);
            viewholder.tv_company_name = (TextView) converView.findViewById(R.id.tv_company_name);//机构名
            viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);//联系人
            viewholder.tv_level = (TextView) converView.findViewById(R.id.tv_level);//级别
            viewholder.tv_meng = (TextView) converView.findViewById(R.id.tv_meng);//盟
            viewholder.tv_dian = (TextView) converView.findViewById(R.id.tv_dian);//店
            viewholder.ll_click = (LinearLayout) converView.findViewById(R.id.ll_click);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            viewholder.tv_receive = (TextView) converView.findViewById(R.id.tv_receive);
            viewholder.tv_daixiadan = (TextView) converView.findViewById(R.id.tv_daixiadan);

            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
            viewholder.tv_email = (TextView) converView.findViewById(R.id.tv_email);

            viewholder.tv_detial1 = (TextView) converView.findViewById(R.id.tv_detial1);
            viewholder.tv_detial2 = (TextView) converView.findViewById(R.id.tv_detial2);
            viewholder.tv_detial3 = (TextView) converView.findViewById(R.id.tv_detial3);
            viewholder.tv_detial4 = (TextView) converView.findViewById(R.id.tv_detial4);
            viewholder.tv_detial5 = (TextView) converView.findViewById(R.id.tv_detial5);
            viewholder.tv_detial6 = (TextView) converView.findViewById(R.id.tv_detial6);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        // Reset on every bind because the view may be recycled from another row.
        viewholder.tv_receive.setVisibility(View.GONE);//隐藏接收按钮
        viewholder.tv_daixiadan.setText(languagePresenter.getTextLanguageMessage("云店铺"));
        viewholder.tv_daixiadan.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        // Closes the swipe menu so a recycled view never appears opened for a different supplier.
        viewholder.swipeLayout.close();

        final CustomerOrSupplierModel customerOrSupplierModel = mList.get(position);
        viewholder.tv_company_name.setText(customerOrSupplierModel.name);
        viewholder.tv_name.setText(customerOrSupplierModel.linkname);
        viewholder.tv_level.setText(customerOrSupplierModel.custypename);

        // 0 and 4 hide both badges, 1 and 3 show only the shop badge, and 2 shows only the league
        // badge. Any other value leaves visibility as it was from the view's previous bind.
        switch (customerOrSupplierModel.leaguereation) {
            case 0:
                viewholder.tv_dian.setVisibility(View.GONE);
                viewholder.tv_meng.setVisibility(View.GONE);
                break;
            case 1:
                viewholder.tv_meng.setVisibility(View.GONE);
                viewholder.tv_dian.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewholder.tv_meng.setVisibility(View.VISIBLE);
                viewholder.tv_dian.setVisibility(View.GONE);
                break;
            case 3:
                viewholder.tv_dian.setVisibility(View.VISIBLE);
                viewholder.tv_meng.setVisibility(View.GONE);
                break;
            case 4:
                viewholder.tv_dian.setVisibility(View.GONE);
                viewholder.tv_meng.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        viewholder.tv_detial1.setText(languagePresenter.getTextLanguageMessage("交易"));
        // salenums is an int, so it is turned into a string before going through subZeroAndDot.
        viewholder.tv_detial2.setText(StringUtil.subZeroAndDot(Integer.toString(customerOrSupplierModel.salenums)));
        viewholder.tv_detial3.setText(languagePresenter.getTextLanguageMessage("笔") + "，" + languagePresenter.getTextLanguageMessage("退货"));
        viewholder.tv_detial4.setText(languagePresenter.getTextLanguageMessage(StringUtil.subZeroAndDot(customerOrSupplierModel.returnnums)));
        viewholder.tv_detial5.setText(languagePresenter.getTextLanguageMessage("笔") + "，应付账款");
        viewholder.tv_detial6.setText(languagePresenter.getTextLanguageMessage(StringUtil.exactValue(customerOrSupplierModel.balanceamt)));

        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tv_receive = viewholder.tv_receive;
        // The tag holds the position this view currently shows. The swipe callbacks read it
        // to know which position the row shows.
        tv_receive.setTag(position);
        // One listener is added per SwipeLayout, the first time the view is bound.
        if (!viewholder.swipeListenerAdded) {
            // The flag lives in the holder, and there is one holder per inflated view, so each
            // SwipeLayout gets exactly one listener. Adding one on every bind would stack
            // duplicate callbacks.
            viewholder.swipeListenerAdded = true;
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Only records the opening while the layout is shown on screen.
                    if (layout.isShown()) {
                        // Reads the tag set on the latest bind, so it gives the position the view
                        // shows now, not the one from when the listener was added. The Integer is
                        // unboxed to int.
                        currentOpen = (int) tv_receive.getTag();
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Any row closing resets to -1, including the closes that getView performs on
                    // every bind.
                    currentOpen = -1;
                }
            });
        }

        // Set again on each bind so the click uses the current row's xpartsid.
        viewholder.tv_daixiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mBasicCustomActivity != null) {
                    mBasicCustomActivity.getSld(customerOrSupplierModel.xpartsid);
                }
            }
        });

        //接收点击事件
        viewholder.tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(context, "图示");
                swipeLayout.close();
            }
        });

        viewholder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!customerOrSupplierModel.mobileno.equals("")) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerOrSupplierModel.mobileno));
                    mBasicCustomActivity.startActivity(intent);
                } else {
                    ToastUtil.showToast(context, "手机号为空");
                }
            }
        });

        viewholder.tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the view's name, this opens an SMS to mobileno with an empty body.
                if (!customerOrSupplierModel.mobileno.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + customerOrSupplierModel.mobileno));
                    intent.putExtra("sms_body", ""); // 短信内容
                    mBasicCustomActivity.startActivity(intent);
                } else {
                    ToastUtil.showToast(context, "手机号为空");
                }
            }
        });

        //防止item展开时页面滑动，重叠的现象
        viewholder.ll_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // When a row is open, notifyDataSetChanged makes every visible row rebind, and
                // each bind calls swipeLayout.close(). This closes the open menu even if it is in
                // another row.
                if (currentOpen != -1) {
                    if (mBasicCustomActivity != null) {
                        mBasicCustomActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else {
                    // With no open row recorded, only this row's own layout is closed, and only if
                    // it is shown.
                    if (swipeLayout.isShown()) {
                        if (mBasicCustomActivity != null) {
                            mBasicCustomActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                // Returns false so the touch is not consumed and still reaches the swipe layout
                // and the list.
                return false;
            }
        });

        return converView;
    }

    class Viewholder {
        TextView tv_company_name;//客户名
        TextView tv_name;//联系人
        TextView tv_level;//等级
        TextView tv_meng;//盟
        TextView tv_dian;//店

        TextView tv_daixiadan;//云店铺按钮

        LinearLayout ll_click;

        SwipeLayout swipeLayout;
        /**
         * False for a new holder; set once the swipe listener has been added.
         */
        boolean swipeListenerAdded;
        /**
         * Hidden on every bind, but its tag holds the row position that the swipe listener reads.
         */
        TextView tv_receive;

        TextView tv_tel;
        TextView tv_email;

        //详情部分
        TextView tv_detial1;//交易
        TextView tv_detial2;//1
        TextView tv_detial3;//笔、退货
        TextView tv_detial4;//0
        TextView tv_detial5;//笔、应付账款
        TextView tv_detial6;//0
    }
}
