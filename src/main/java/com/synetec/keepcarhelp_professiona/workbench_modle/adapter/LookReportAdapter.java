/*
 * Binds a list where each entry is a LookReportModle. Each row shows checkname, an icon, and a
 * nested ListView whose own adapter turns the entry's msgList into reminder lines. The mode stored
 * through getTopPatmt picks the icon: 1 or 3 give a fixed icon, and any other mode gives an up or
 * down arrow that follows istop and also shows or hides the nested list. Taps on the icon and on
 * the "more" area go out through OnClickResult, so setOnClickResult must be called before the user
 * can tap.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.LookReportModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class LookReportAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;
    /**
     * Display mode set by getTopPatmt. 1 and 3 show the fixed icon, 2 makes the icon toggle
     * expansion, and the default 0 takes the arrow branch but ignores taps.
     */
    int tag;

    public LookReportAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the mode. Rows already on screen keep their old look until the list is rebound,
     * for example by notifyDataSetChanged.
     */
    public void getTopPatmt(int tag) {
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read entries from the list passed to
        // the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each inflated row gets its own inner adapter, attached to the nested list once here.
        // Recycled rows reuse that adapter and only swap its data through setData below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lookreport, null);
            viewHolder.tv_part = (TextView) convertView.findViewById(R.id.tv_part);
            viewHolder.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
            viewHolder.lr_more = (LinearLayout) convertView.findViewById(R.id.lr_more);
            viewHolder.lv = (ListView) convertView.findViewById(R.id.lv);
            viewHolder.lookReportMsgAdapter = new LookReportMsgAdapter();
            viewHolder.lv.setAdapter(viewHolder.lookReportMsgAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entry is cast without a check, so every element of mList must be a LookReportModle.
        final LookReportModle Modle = (LookReportModle) mList.get(position);
        viewHolder.tv_part.setText(Modle.checkname);
        viewHolder.lookReportMsgAdapter.setData(Modle.msgList);

        if (tag == 1 || tag == 3) {
            viewHolder.img_cro.setVisibility(View.VISIBLE);
            viewHolder.img_cro.setImageResource(R.mipmap.cro);
        } else {
            // In arrow mode, both the arrow image and the nested list visibility are set on every
            // bind, because a recycled row may still show another entry's state.
            if (Modle.istop) {
                viewHolder.img_cro.setImageResource(R.mipmap.shangladan_hui);
            } else {
                viewHolder.img_cro.setImageResource(R.mipmap.xialadan_hui);
            }
            viewHolder.img_cro.setVisibility(View.VISIBLE);
            viewHolder.lv.setVisibility(Modle.istop ? View.VISIBLE : View.GONE);
        }
        viewHolder.img_cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only mode 2 changes state on a tap. Collapsing reports 2 with the row position.
                // Expanding reports 1 only when msgList is empty; with messages present it just
                // shows them.
                if (tag == 2) {
                    if (Modle.istop) {
                        onClickResult.onCLickMore(2, position);
                        Modle.istop = false;
                        viewHolder.lv.setVisibility(View.GONE);
                    } else {
                        if (Modle.msgList.size() == 0)
                            onClickResult.onCLickMore(1, position);
                        Modle.istop = true;
                        viewHolder.lv.setVisibility(View.VISIBLE);
                    }
                }
                // Runs in every mode and rebinds all rows, so the arrow image catches up with the
                // new istop.
                notifyDataSetChanged();
            }
        });
        // Reports the row position and changes no state.
        viewHolder.lr_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickResult.onCLickMorePhenomenon(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_part;
        ImageView img_cro;
        LinearLayout lr_more;
        ListView lv;
        LookReportMsgAdapter lookReportMsgAdapter;
    }

    /**
     * Keeps its own list of messages. setData clears it and refills it from the model's msgList,
     * so later changes to that msgList are not seen until the next bind. A null list leaves it
     * empty.
     */
    class LookReportMsgAdapter extends BaseAdapter {
        ArrayList<LookReportModle> data = new ArrayList<>();

        void setData(List<LookReportModle> data) {
            this.data.clear();
            if (data != null)
                this.data.addAll(data);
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

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderMag viewHolderMag;
            if (null == convertView) {
                viewHolderMag = new ViewHolderMag();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lookreport_msg, null);
                viewHolderMag.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
                convertView.setTag(viewHolderMag);
            } else {
                viewHolderMag = (ViewHolderMag) convertView.getTag();
            }
            // Builds the text from dates and mile. With dates "D" and mile "5000" the text is
            // "D或5000KM后提醒". Mile alone gives "5000KM后提醒", dates alone gives "D提醒", and neither
            // gives "提醒".
            LookReportModle modle = data.get(position);
            String msg = "";
            String datetime = "";
            if (!StringUtil.isEmpty(modle.dates)) {
                datetime = modle.dates;
            }

            if (!StringUtil.isEmpty(modle.mile)) {
                if (!StringUtil.isEmpty(datetime)) {
                    datetime += "或";
                }
                datetime += modle.mile + "KM后提醒";
            } else {
                datetime += "提醒";
            }
            msg = datetime;
            viewHolderMag.tv_msg.setText(msg);

            return convertView;
        }
    }

    class ViewHolderMag {
        TextView tv_msg;
    }

    public void setOnClickResult(OnClickResult onClickResult) {
        this.onClickResult = onClickResult;
    }

    /**
     * Null until setOnClickResult runs, and both row listeners call it without a null check.
     */
    OnClickResult onClickResult;

    /**
     * onCLickMore gets 1 when an empty entry is expanded and 2 when an entry is collapsed, along
     * with the row position.
     */
    public interface OnClickResult {
        void onCLickMore(int tag, int position);

        void onCLickMorePhenomenon(int position);
    }

}
