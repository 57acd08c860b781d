/*
 * Shows matched products as rows with an alias name, an image and a price, highlighting the row at
 * selectPosition. The price shown for a product comes from the field key recorded for its prodid
 * in the public map, or from defaultMoneyKeyStr when nothing has been recorded for it. A tap on a
 * row's more-price area sends that product id to the owning MatchListFragment. Each list item must
 * be a Map of string keys, because getView casts it.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.fragment.MatchListFragment;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchListAdapt extends BaseAdapter {

    Activity activity;
    List<Object> list;
    /**
     * -1 means no row is highlighted; setSelectPosition only stores the index, so the highlight
     * shows once rows are drawn again.
     */
    int selectPosition = -1;
    MatchListFragment matchListFragment = null;
    String defaultMoneyKeyStr;
    /**
     * Keys are product ids run through StringUtil.subZeroAndDot, values are price field names;
     * getView reads it on every bind, so changes appear when a row is drawn again.
     */
    public Map<String, Object> map = new HashMap<>();  //商品id对应选中的价格字段

    public MatchListAdapt(Activity activity, List<Object> list, MatchListFragment matchListFragment, String defaultMoneyKeyStr) {
        this.activity = activity;
        this.list = list;
        this.defaultMoneyKeyStr = defaultMoneyKeyStr;
        this.matchListFragment = matchListFragment;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(activity).inflate(R.layout.view_matche_list_item, null);

            viewholder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);
            viewholder.rlProduceMatchMorePrice = (RelativeLayout) converView.findViewById(R.id.rl_produce_match_more_price);
            viewholder.ivProduceImg = (ImageView) converView.findViewById(R.id.iv_produce_img);
            viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
            viewholder.rl_content = (RelativeLayout) converView.findViewById(R.id.rl_content);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        // Both branches set a background so a recycled row loses the highlight of its previous
        // position.
        if (selectPosition == position) {
            viewholder.rl_content.setBackgroundResource(R.color.hj_back_color);
        } else {
            viewholder.rl_content.setBackgroundResource(com.synetec.common.R.color.white);
        }

        final Map<String, Object> currentMap = (Map<String, Object>) list.get(position);

        viewholder.tvProduceName.setText(StringUtil.getMapValue(currentMap, "namealias"));

        // Without a default image the row shows the bundled placeholder so it does not keep a
        // recycled picture.
        if (!StringUtil.isEmpty(StringUtil.getMapValue(currentMap, "defaultimage"))) {
            ImageLoaderUtil.loadListImage(StringUtil.getMapValue(currentMap, "defaultimage"), viewholder.ivProduceImg);
        } else {
            viewholder.ivProduceImg.setImageResource(R.mipmap.iv_produce_default);
        }

        // The id is passed through subZeroAndDot here and in the click handler, so it is looked up
        // in map in the same form the map keys use.
        String prodid = StringUtil.subZeroAndDot(StringUtil.getMapValue(currentMap, "prodid"));
        //如果已为该商品选过价格字段，显示该字段的价格，否则显示默认价格
        if (!StringUtil.isEmpty(prodid) && !StringUtil.isEmpty(StringUtil.getMapValue(map, prodid))) {
            // The stored value is a field name of the product map. For example, if map holds
            // prodid 12 mapped to price2 and this product's price2 is 30, the row shows 30;
            // without an entry for 12 it shows the defaultMoneyKeyStr field.
            viewholder.tvPrice.setText(StringUtil.getMapValue(currentMap, StringUtil.getMapValue(map, prodid)));
        } else {
            viewholder.tvPrice.setText(StringUtil.getMapValue(currentMap, defaultMoneyKeyStr));
        }

        viewholder.rlProduceMatchMorePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the fragment passed to the constructor being non-null; the id is
                // recomputed from the map captured for this bind.
                matchListFragment.sendMorePrice(StringUtil.subZeroAndDot(StringUtil.getMapValue(currentMap, "prodid")));
            }
        });

        return converView;
    }

    class Viewholder {
        RelativeLayout rl_content;
        RelativeLayout rlProduceMatchMorePrice;
        TextView tvProduceName;
        ImageView ivProduceImg;
        TextView tvPrice;
    }

}
