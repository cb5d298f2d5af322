package app.chat;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fruitgarden.v2.ydd.R;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.NearByBean;
import com.draravia.fruit.im.chat.NearByChatActivity;

import app.core.common.utils.ImageLoader2;
import app.core.common.utils.SpUtils;
import app.core.common.utils.StringUtils;
import e.g.a.a.a.p_2;

/**
 * Describe: 附近聊天列表Adapter
 */
public class NearByChatAdapter extends BaseQuickAdapter<NearByBean, p_2> {
    /**
     * Binds one nearby-conversation row: avatar, name, a content preview and an unread count.
     */
    public final NearByChatActivity activity;

    public NearByChatAdapter(NearByChatActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(p_2 helper, NearByBean item) {
        ImageView ivAvatar = helper.a(R.id.ivAvatar);
        ImageLoader2.display(item.getAvatar(), ivAvatar,
                com.draravia.ydd.R.drawable.head_portrait, com.draravia.ydd.R.drawable.head_portrait);
        helper.a(R.id.tvName, item.getNickName());
        // Rows with a voice url show a fixed voice label in place of their text.
        if (StringUtils.isEmpty(item.getUrl())) {
            helper.a(R.id.tvContent, item.getContent());
        } else {
            helper.a(R.id.tvContent, "[语音消息]");
        }

        // Stored per msgId with a default of 1, so a message never opened counts as unread. The
        // stored value only picks the branch; the number shown comes from item.getUnReadCount().
        int unReadCount = (int) SpUtils.get(BaseApplication.getContext(), item.getMsgId(), 1);
        if (unReadCount > 0) {
            helper.a(com.draravia.ydd.R.id.tvCount, String.valueOf(item.getUnReadCount()));
            helper.a(com.draravia.ydd.R.id.tvCount, true);
        } else {
            helper.a(com.draravia.ydd.R.id.tvCount, false);
        }
    }
}
