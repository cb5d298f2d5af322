/*
 * Adapts a list of pending friend requests to rows showing a default avatar, the nickname or
 * identifier, the request wording and a button whose label depends on the request type. Only type
 * 1 rows get a working button. Accepting goes through sendFriendResponse, which sends a response
 * to the IM SDK friendship manager together with a FriendResponseCallback holding the given text
 * view. Rows are recycled with a ViewHolder stored as the row tag; rowView and holder are instance
 * fields overwritten on every getView call.
 */
package friend.request;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendResponse;

import java.util.List;

public class FriendPendencyAdapter extends ArrayAdapter<TIMFriendPendencyItem> {

    public static final String TAG = "p";
    public View rowView;
    public ViewHolder holder;
    /**
     * Row layout resource, the same id passed to the ArrayAdapter constructor.
     */
    public int itemLayoutRes;

    public FriendPendencyAdapter(Context context, int resource, List<TIMFriendPendencyItem> users) {
        super(context, resource, users);
        itemLayoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TIMFriendPendencyItem item = getItem(position);
        // A recycled row already carries its ViewHolder as its tag; only the click listener is
        // replaced so that it points at the current item.
        if (null != convertView) {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
            rowView.setOnClickListener(new RowClickListener(this, item));
        } else {
            // Inflated with a null parent, so the layout params declared on the row's root are not
            // applied.
            rowView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
            rowView.setOnClickListener(new RowClickListener(this, item));
            holder = new ViewHolder();
            holder.avatarView = rowView.findViewById(R.id.avatar);
            holder.nameView = rowView.findViewById(R.id.name);
            holder.descriptionView = rowView.findViewById(R.id.description);
            holder.agreeButton = rowView.findViewById(R.id.agree);
            rowView.setTag(holder);
        }
        Resources res = getContext().getResources();
        holder.avatarView.setImageResource(R.drawable.ic_personal_member);
        //没有昵称显示用户名
        holder.nameView.setText(TextUtils.isEmpty(item.getNickname()) ? item.getIdentifier() : item.getNickname());
        holder.descriptionView.setText(item.getAddWording());
        // Cleared first because a recycled row may still hold the previous item's agree listener;
        // only type 1 sets a new one.
        holder.agreeButton.setOnClickListener(null);
        switch (item.getType()) {
            case 1://可同意的好友请求
                holder.agreeButton.setText(res.getString(R.string.request_agree));
                holder.agreeButton.setOnClickListener(new AgreeClickListener(this, item));
                break;
            case 2:
                holder.agreeButton.setText(res.getString(R.string.request_waiting));
                break;
            case 3:
                holder.agreeButton.setText(res.getString(R.string.request_accepted));
                break;
        }
        return rowView;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static entry that forwards to the private sendFriendResponse, letting listener classes
     * trigger an accept for a given item and text view.
     */
    public static void acceptFriendRequest(FriendPendencyAdapter p, TextView textView, TIMFriendPendencyItem item) {
        p.sendFriendResponse(textView, item);
    }

    private void sendFriendResponse(final TextView textView, TIMFriendPendencyItem item) {
        TIMFriendResponse response = new TIMFriendResponse();
        response.setIdentifier(item.getIdentifier());
        response.setResponseType(1);
        TIMFriendshipManager.getInstance().doResponse(response, new FriendResponseCallback(this, textView));
    }

    public class ViewHolder {
        public Button agreeButton;
        public TextView nameView;
        public TextView descriptionView;
        public ImageView avatarView;
    }
}
