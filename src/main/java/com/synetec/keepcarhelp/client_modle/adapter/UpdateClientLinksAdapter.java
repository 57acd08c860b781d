/*
 * Shows LinkmanBean contact rows inside a SwipeLayout with edit and delete actions. It keeps its
 * own context and list references and counts rows from mList. Taps are forwarded to an
 * OnClickEditAndDel listener with the row's position. Each bind also passes the swipe layout to
 * the inherited touch setup and runs the edit and delete labels through LanguagePresenter.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.LinkmanBean;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class UpdateClientLinksAdapter extends BaseListAdapter {
    Context context;
    /**
     * The same list given to the superclass; getCount and getView read this reference.
     */
    List<Object> mList;
    OnClickEditAndDel onClickEditAndDel;
    LanguagePresenter languagePresenter;

    public UpdateClientLinksAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
        // A single presenter is created per adapter and reused for every row's labels.
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers locate contacts
        // by position in their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflates with a null parent, so the row root's layout params are not taken from the
            // ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_updateclient_links, null);
            vh.ll = convertView.findViewById(R.id.ll);
            vh.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            vh.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            vh.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            vh.tv_linkName = (TextView) convertView.findViewById(R.id.tv_linkName);
            vh.tv_linkPhone = (TextView) convertView.findViewById(R.id.tv_linkPhone);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        view = convertView;
        // Entries must be LinkmanBean instances for this cast.
        LinkmanBean linkmanBean = (LinkmanBean) mList.get(position);
        // Runs on every bind, for new and recycled rows alike, with the swipe container and its ll
        // child.
        setSwipeLayoutOntouch(vh.sl, vh.ll);
        vh.tv_linkName.setText(linkmanBean.linkname);
        vh.tv_linkPhone.setText(linkmanBean.mobileno);
        // Listeners are recreated on each bind so they capture the current position. With no
        // listener registered, the taps do nothing.
        vh.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickEditAndDel != null) {
                    onClickEditAndDel.editLink(position);
                }
            }
        });
        vh.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickEditAndDel != null) {
                    onClickEditAndDel.delLink(position);
                }
            }
        });
        // Runs on every bind, so recycled rows also get the presenter's text on both action
        // labels.
        languagePresenter.setTextLanguageToTv(vh.tv_edit);
        languagePresenter.setTextLanguageToTv(vh.tv_delete);
        return view;
    }

    /**
     * Receives the row position of the tapped edit or delete action; the implementer maps it back
     * to its own list.
     */
    public interface OnClickEditAndDel {
        void editLink(int pos);

        void delLink(int pos);
    }

    public void setOnClickEditAndDel(OnClickEditAndDel onClickEditAndDel) {
        this.onClickEditAndDel = onClickEditAndDel;
    }

    class ViewHolder {
        SwipeLayout sl;
        TextView tv_linkName;
        TextView tv_linkPhone;
        TextView tv_edit;
        TextView tv_delete;
        View ll;
    }

}
