/*
 * Shows one row per RecorderModle, with a length label plus play and delete taps that forward the
 * row's record to an OnclickDelOrPlay callback. The play tap also passes the row's img_play image
 * view. The callback has to be set through setOnclickDelOrPlay before either tap.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ClinetJoinCarAdapter extends BaseAdapter {


    Context context;
    /**
     * Holds the caller's list object, so changes to it appear after the adapter is notified.
     */
    List<RecorderModle> mList;
    public ClinetJoinCarAdapter(Context context, List<RecorderModle> mLsit) {
        super();
        this.context = context;
        this.mList=mLsit;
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
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // 加载布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_seeinfoadd, null);

            // 根据布局文件中的id属性找到具体的控件实例
            holder.tv_record = (TextView) view.findViewById(R.id.tv_record);
            holder.img_play = (ImageView) view.findViewById(R.id.img_play);
            holder.img_x=(ImageView) view.findViewById(R.id.img_x);
            // 将viewHolder保存在view中
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RecorderModle recorderModle=mList.get(position);
        // The label uses minSec only when it is non-zero and below time. For example, minSec 5
        // with time 8 shows "5s", while minSec 0 or 10 with time 8 shows "8s".
        if(recorderModle.minSec!=0&&recorderModle.minSec<recorderModle.time){
                holder.tv_record.setText(recorderModle.minSec+"s, 点击播放");
        }else{
            holder.tv_record.setText(recorderModle.time+"s, 点击播放");
        }
        // Both listeners capture this bind's record and holder and are replaced on each bind, so a
        // recycled row acts on the record it currently shows.
        holder.tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDelOrPlay.sucessPlay(recorderModle,holder.img_play);
            }
        });
        holder.img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDelOrPlay.sucessDel(recorderModle);
            }
        });

        return view;

    }
    /**
     * Null until setOnclickDelOrPlay is called; the play and delete listeners use it without a
     * check, so a tap before then throws NullPointerException.
     */
    OnclickDelOrPlay onclickDelOrPlay;
    public void setOnclickDelOrPlay(OnclickDelOrPlay onclickDelOrPlay) {
        this.onclickDelOrPlay = onclickDelOrPlay;
    }
    public interface OnclickDelOrPlay {
        void sucessDel(RecorderModle recorderModle);
        void sucessPlay(RecorderModle recorderModle,ImageView iVsound);
    }
    class ViewHolder {
        TextView tv_record;
        ImageView img_play;
        ImageView img_x;
    }
}
