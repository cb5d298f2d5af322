/*
 * Binds one nearby-chat row: the avatar (with a default portrait as placeholder and error image),
 * the nickname, a content preview and an unread badge.
 */
package app.chat;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fruitgarden.v2.ydd.R;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.NearByBean;
import com.draravia.fruit.im.chat.NearByChatActivity;

import app.common.util.ImageLoader2;
import app.common.util.SpUtils;
import app.common.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Describe: 附近聊天列表Adapter
 */
public class NearByChatAdapter extends BaseQuickAdapter<NearByBean, BaseViewHolder> {
    public final NearByChatActivity activity;

    public NearByChatAdapter(NearByChatActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, NearByBean item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader2.display(item.getAvatar(), ivAvatar,
                com.draravia.ydd.R.drawable.head_portrait, com.draravia.ydd.R.drawable.head_portrait);
        helper.setText(R.id.tvName, item.getNickName());
        // Rows with a url are voice messages, so they show a fixed label instead of their content.
        if (StringUtils.isEmpty(item.getUrl())) {
            helper.setText(R.id.tvContent, item.getContent());
        } else {
            helper.setText(R.id.tvContent, "[语音消息]");
        }

        // The flag is stored under the message id and defaults to 1, so a message never opened
        // counts as unread; the item click listener stores 0 once the row is opened.
        int unReadCount = (int) SpUtils.get(BaseApplication.getContext(), item.getMsgId(), 1);
        if (unReadCount > 0) {
            helper.setText(com.draravia.ydd.R.id.tvCount, String.valueOf(item.getUnReadCount()));
            // Passing true to setGone shows the badge and false hides it. The text comes from the
            // item's own unread count, not from the stored flag.
            helper.setGone(com.draravia.ydd.R.id.tvCount, true);
        } else {
            helper.setGone(com.draravia.ydd.R.id.tvCount, false);
        }
    }
}
