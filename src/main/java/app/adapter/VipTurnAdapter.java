/*
 * Feeds an endlessly scrolling list of VIP reward entries. getItemCount reports Integer.MAX_VALUE
 * whenever the list has items, and onBindViewHolder wraps each position back into the list with a
 * modulo, so the same entries repeat. Each row shows the avatar, nickname, time, and red_money
 * amount followed by a coin label.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.fruit.bean.VipTurnBean;
import com.draravia.ydd.R;

import app.common.util.ImageLoader2;

import java.util.List;

public class VipTurnAdapter extends RecyclerView.Adapter<VipTurnAdapter.VipTurnViewHolder> {

    public final List<VipTurnBean.ResBean.ListBean> items;
    public final Context context;

    public VipTurnAdapter(Context context, List<VipTurnBean.ResBean.ListBean>  items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VipTurnViewHolder holder, int position) {

        if (items == null || items.size() == 0) {
            return;
        }

        // The modulo maps the huge position range onto real items: with 3 items, position 7 binds
        // index 1.
        final VipTurnBean.ResBean.ListBean listBean = items.get(position % items.size());

        ImageLoader2.load(holder.avatarView,
                listBean.getAvatar(),
                R.drawable.head_portrait,
                -1);

        holder.nicknameView.setText(listBean.getNickname());

        holder.timeView.setText(listBean.getTime());

        // %s formats red_money through String.valueOf, so any type prints.
        holder.redMoneyView.setText(String.format("%s金币", listBean.getRed_money()));

    }

    @Override
    public int getItemCount() {
        //实现滚动效果
        return items == null || items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public VipTurnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_auto_poll, parent, false);

        return new VipTurnViewHolder(view);

    }

    class VipTurnViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nicknameView;
        public TextView timeView;
        public TextView redMoneyView;

        public VipTurnViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_head);
            nicknameView = view.findViewById(R.id.tv_nickname);
            timeView = view.findViewById(R.id.tv_time);
            redMoneyView = view.findViewById(R.id.tv_red_money);

        }
    }
}
