/*
 * Fills fragment_square_item cells from a SquareBean's resource ids and strings: the background,
 * an optional money icon, the title and an HTML description.
 */
package app.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.SquareBean;
import com.draravia.ydd.R;

public class SquareAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {

    public SquareAdapter() {
        super(R.layout.fragment_square_item);
    }

    @Override
    public void convert(BaseViewHolder helper, SquareBean item) {
        helper.setBackgroundRes(R.id.square_item_bg, item.squareBg);
        // -1 means the item has no money icon
        if (item.squaremoneyIcon == -1) {
            // In this adapter library, setGone(id, false) hides the view with GONE and true shows
            // it. Both branches set it so a recycled cell never keeps the wrong icon state.
            helper.setGone(R.id.square_money_image, false);
        } else {
            helper.setGone(R.id.square_money_image, true);
            helper.setImageResource(R.id.square_money_image, item.squaremoneyIcon);
        }
        helper.setText(R.id.square_item_title, item.squareTitle);
        // Html.fromHtml renders the tags in squareDesc as styled text instead of showing them
        // literally.
        helper.setText(R.id.square_item_num, Html.fromHtml(item.squareDesc));
    }


}
