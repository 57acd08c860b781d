/*
 * Fills staff list rows with name, phone, store or name, status and creation date, and gives each
 * row call and SMS buttons revealed by swiping. When the owning YuangongGuanliActivity has
 * isBaimingdan set, rows switch to a selection mode with a checkbox bound to each model's tag
 * field; otherwise they show an enabled or disabled status. Row views are reused through a
 * Viewholder kept on the view tag. The adapter-wide currentOpen records which row's swipe layout
 * is open, so a touch on any row can close it by rebinding the list.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.YuangongGuanliActivity;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.Date;
import java.util.List;

public class YuangongGuanliAdapt extends BaseAdapter {
    Context context;
    List<YuangongGuanliModel> mList;
    /**
     * Set only when the context is a YuangongGuanliActivity. getView reads its isBaimingdan to
     * pick the row mode, and the touch handler calls setIsScollview on it.
     */
    YuangongGuanliActivity yuangongGuanliActivity;
    LanguagePresenter languagePresenter;
    /**
     * Position of the row whose swipe layout is open, or -1 when none is open. The swipe listener
     * writes it and the row touch handler reads it.
     */
    public int currentOpen = -1;

    public YuangongGuanliAdapt(Context context, List<YuangongGuanliModel> list) {
        super();
        this.context = context;
        this.mList = list;
        if (context instanceof YuangongGuanliActivity) {
            this.yuangongGuanliActivity = (YuangongGuanliActivity) context;
        }
        // Translates the status labels and the call and SMS button texts on every bind.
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_yuangong_guanli_list_item, null);
            viewholder.tv_yuangong_name = (TextView) converView.findViewById(R.id.tv_yuangong_name);
            viewholder.tv_yuangong_phone = (TextView) converView.findViewById(R.id.tv_yuangong_phone);
            viewholder.tv_yuangong_dian = (TextView) converView.findViewById(R.id.tv_yuangong_dian);
            viewholder.tv_yuangong_date = (TextView) converView.findViewById(R.id.tv_yuangong_date);
            viewholder.tv_yuangong_qiyong = (TextView) converView.findViewById(R.id.tv_yuangong_qiyong);
            viewholder.cb_baimingdan = (CheckBox) converView.findViewById(R.id.cb_baimingdan);
            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
            viewholder.tv_email = (TextView) converView.findViewById(R.id.tv_email);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_click = (RelativeLayout) converView.findViewById(R.id.rl_click);
            viewholder.tv_email = (TextView) converView.findViewById(R.id.tv_email);
            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
            viewholder.tv_yuangong_phone_right = (TextView) converView.findViewById(R.id.tv_yuangong_phone_right);
            viewholder.tv_yuangong_phone_left = (TextView) converView.findViewById(R.id.tv_yuangong_phone_left);
            converView.setTag(viewholder);
        } else
        {
            viewholder = (Viewholder) converView.getTag();
        }

        final YuangongGuanliModel yuangongGuanliModel = mList.get(position);

        viewholder.tv_yuangong_name.setText(yuangongGuanliModel.username);

        // A null isBaimingdan selects the normal mode, which shows the store name and a status
        // label. Otherwise the row shows the model's name and hides the status.
        if (yuangongGuanliActivity.isBaimingdan == null)
        {
            viewholder.tv_yuangong_dian.setText(yuangongGuanliModel.chainname);
            // 是否启用：是！停用：否
            if (StringUtil.isSame(yuangongGuanliModel.flag, "是"))
            {
                viewholder.tv_yuangong_qiyong.setText(languagePresenter.getTextLanguageMessage("启用"));
            } else
            {
                viewholder.tv_yuangong_qiyong.setText(languagePresenter.getTextLanguageMessage("停用"));
            }

        } else
        {
            viewholder.tv_yuangong_dian.setText(yuangongGuanliModel.name);
            viewholder.tv_yuangong_qiyong.setVisibility(View.GONE);
        }
        // An empty mobile hides the two text views on either side of the number. Both branches set
        // visibility because a reused row may have hidden them for an earlier item.
        if (yuangongGuanliModel.mobile.equals("")) {
            viewholder.tv_yuangong_phone_left.setVisibility(View.GONE);
            viewholder.tv_yuangong_phone_right.setVisibility(View.GONE);
        }else{
            viewholder.tv_yuangong_phone_left.setVisibility(View.VISIBLE);
            viewholder.tv_yuangong_phone_right.setVisibility(View.VISIBLE);
        }
        viewholder.tv_yuangong_phone.setText(yuangongGuanliModel.mobile);

        // createtime is parsed with java.util.Date's String constructor and then formatted by
        // StringUtil.formatDateTime. A null or empty value clears any date a reused row still
        // showed.
        if (yuangongGuanliModel.createtime != null && !yuangongGuanliModel.createtime.equals(""))
        {
            String date = StringUtil.formatDateTime(new Date(yuangongGuanliModel.createtime));
            viewholder.tv_yuangong_date.setText(date);
        } else
        {
            viewholder.tv_yuangong_date.setText("");
        }

        viewholder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 跳到打电话界面
                // The listener is replaced on each bind, so it captures this row's model and calls
                // the number from that model's mobile field.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + yuangongGuanliModel.mobile));
                context.startActivity(intent);
            }
        });

        viewholder.tv_email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { // 跳转发短信界面
                Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + yuangongGuanliModel.mobile));
                sendIntent.putExtra("sms_body", "");
                context.startActivity(sendIntent);
            }
        });
        // The mode is tested again so both the checkbox and the status view get an explicit
        // visibility on each bind. This keeps a reused view in step with the current mode.
        if (yuangongGuanliActivity.isBaimingdan != null)
        {
            viewholder.cb_baimingdan.setVisibility(View.VISIBLE);
            viewholder.tv_yuangong_qiyong.setVisibility(View.GONE);
        } else
        {
            viewholder.cb_baimingdan.setVisibility(View.GONE);
            viewholder.tv_yuangong_qiyong.setVisibility(View.VISIBLE);
        }
        // Closing on each bind keeps a reused row from showing the swiped state of its previous
        // row. The touch handler's notifyDataSetChanged also relies on this step to close an open
        // row.
        viewholder.swipeLayout.close();
        // The old listener is removed before setChecked. Otherwise setting the box would fire the
        // previous row's listener and change that model's tag.
        viewholder.cb_baimingdan.setOnCheckedChangeListener(null);
        viewholder.cb_baimingdan.setChecked(yuangongGuanliModel.tag == 1);
        viewholder.cb_baimingdan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A tag of 1 marks the staff member as checked and 0 as unchecked.
                // notifyDataSetChanged then rebinds the rows from the models.
                if (isChecked) {
                    yuangongGuanliModel.tag = 1;
                } else {
                    yuangongGuanliModel.tag = 0;
                }
                notifyDataSetChanged();
            }
        });

        SwipeLayout swipeLayout=viewholder.swipeLayout;
        TextView tv_email=viewholder.tv_email;
        // The tag records which position this row view shows now. The swipe listener, added once
        // per row view, reads it to set currentOpen.
        tv_email.setTag(position);

        // The flag keeps a reused view from gaining another listener on every bind. The single
        // listener reads the current position from the tag set just above.
        if (!viewholder.swipeListenerAdded) {
            viewholder.swipeListenerAdded = true;
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // isShown skips opens reported while the row is not on screen. The cast
                    // unboxes the Integer stored by setTag(position).
                    if (layout.isShown()) {
                        currentOpen = (int) tv_email.getTag();
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Closing any row clears the record back to -1.
                    currentOpen = -1;
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
        }
        // If some row is recorded as open, a touch on any row calls setIsScollview on the activity
        // and rebinds every row, and each bind closes its swipe layout. If none is recorded, this
        // row's layout is closed directly when it is shown. Returning false leaves the event to
        // the view's other handlers.
        viewholder.rl_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen!=-1){
                    if (yuangongGuanliActivity!=null){
                        yuangongGuanliActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                }else {
                    if (swipeLayout.isShown()) {
                        if (yuangongGuanliActivity!=null){
                            yuangongGuanliActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

        // Applies the language presenter's text to the call and SMS buttons after all other
        // binding is done.
        languagePresenter.setTextLanguageToTv(viewholder.tv_tel);
        languagePresenter.setTextLanguageToTv(viewholder.tv_email);
        return converView;
    }

    class Viewholder {
        RelativeLayout rl_click;
        TextView tv_yuangong_name;
        TextView tv_yuangong_phone;
        TextView tv_yuangong_date;
        TextView tv_yuangong_dian;
        TextView tv_yuangong_qiyong;
        CheckBox cb_baimingdan;
        TextView tv_tel;
        TextView tv_email;
        TextView tv_yuangong_phone_left;
        TextView tv_yuangong_phone_right;
        SwipeLayout swipeLayout;
        /**
         * True once a swipe listener has been added to this row's layout; it is checked on every
         * later bind of the same view.
         */
        boolean swipeListenerAdded;
    }
}
