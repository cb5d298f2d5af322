/*
 * Binds a list of comment beans into RecyclerView rows, one row per comment. onCreateViewHolder
 * inflates the comment row and CommentViewHolder looks up its five child views once.
 * onBindViewHolder then fills the nickname, time, content, avatar and VIP badge from the bean at
 * that position. The list is kept by reference and never copied, so changes to it appear only
 * after the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.CommentlistItemBean;

import app.common.util.ImageLoader2;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    public final List<CommentlistItemBean> items;
    public final Context context;

    public CommentAdapter(Context context, List<CommentlistItemBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {

        // Matches getItemCount, which reports zero rows for a null or empty list, so a bind call
        // should not arrive in that case.
        if (items  == null || items.size() == 0 ) {
            return;
        }

        final CommentlistItemBean commentlistItemBean = items.get(position);

        holder.nicknameView.setText(commentlistItemBean.getNickname());

        // A grade above zero shows the VIP badge, while zero or below uses GONE so the badge takes
        // no space. Both states are set because a recycled holder keeps the previous row's
        // visibility.
        holder.vipIconView.setVisibility(commentlistItemBean.getGrade() > 0 ? View.VISIBLE : View.GONE);

        holder.timeView.setText(commentlistItemBean.getCreate_time());

        holder.contentView.setText(commentlistItemBean.getContent());

        ImageLoader2.load(holder.avatarView,
                commentlistItemBean.getAvatar(),
                R.drawable.head_portrait,
                -1);

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows; otherwise there is exactly one row per item.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_comment, parent, false);

        return new CommentViewHolder(view);

    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView nicknameView;
        public TextView contentView;
        public TextView timeView;
        public ImageView avatarView;
        public ImageView vipIconView;

        public CommentViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_head);
            nicknameView = view.findViewById(R.id.tv_nickname);
            vipIconView = view.findViewById(R.id.iv_vip);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_comment_content);
        }

    }
}
