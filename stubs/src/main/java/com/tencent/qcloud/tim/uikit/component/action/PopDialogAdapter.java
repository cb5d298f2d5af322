// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.action.PopDialogAdapter,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ListView adapter of a popup menu, one row per PopMenuAction showing its name.
 */
public class PopDialogAdapter extends BaseAdapter {
    private final List<PopMenuAction> dataSource = new ArrayList<>();

    /** Shows the actions (a list of PopMenuAction). */
    public void setDataSource(List dataSource) {
        this.dataSource.clear();
        for (Object action : dataSource) {
            this.dataSource.add((PopMenuAction) action);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_pop_menu_item, parent, false);
        TextView label = view.findViewById(R.id.tuikit_pop_menu_label);
        label.setText(getItem(position).getActionName());
        return view;
    }
}
