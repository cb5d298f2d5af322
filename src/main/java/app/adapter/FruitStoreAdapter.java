/*
 * Fills each item_fruit_store cell from a YddGoodsInfoBean with its tags, title, regular and
 * member prices, sales count and thumbnail. BaseQuickAdapter calls convert for every bound row,
 * and every view is set each time so recycled cells carry nothing over.
 */
package app.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.widget.TagTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;

public class FruitStoreAdapter extends BaseQuickAdapter<YddGoodsInfoBean, BaseViewHolder> {

    public FruitStoreAdapter() {
        super(R.layout.item_fruit_store);
    }

    @Override
    public void convert(BaseViewHolder helper, YddGoodsInfoBean bean) {

        ImageView goodsImg = helper.getView(R.id.iv_item_goods_img);
        TextView goodsText = helper.getView(R.id.tv_item_text);
        TagTextView tagsText = helper.getView(R.id.tv_item_tags);
        TextView priceText = helper.getView(R.id.tv_item_price);
        TextView vipPriceText = helper.getView(R.id.tv_item_vip_price);
        TextView saleText = helper.getView(R.id.tv_item_sale);


        tagsText.setContentAndBgTag(bean.getTags(),"",
                ContextCompat.getColor(
                        tagsText.getContext(), R.color.color_b98e33),
                ContextCompat.getColor(tagsText.getContext(),  R.color.color_fef4e5),
                ContextCompat.getColor(tagsText.getContext(),  R.color.color_fef4e5),
                1);

        goodsText.setText(bean.getGoods_title());

        // Both prices are rounded to two decimals before formatting; the regular price gets a
        // label and two spaces in front, while the member price is shown bare.
        priceText.setText("现价  " + MoneyFormatter.format(MoneyFormatter.round(bean.getGoods_price(), 2)));

        vipPriceText.setText(MoneyFormatter.format(MoneyFormatter.round(bean.getMember_goods_price(), 2)));

        // %d needs getSales_volume to return an integral type; a volume of 35 gives the label
        // followed by 35.
        saleText.setText(String.format("已售%d", bean.getSales_volume()));

        // The thumbnail goes through ImageLoader2 with goods_item_bg as its drawable argument.
        ImageLoader2.load(goodsImg, bean.getGoods_thumbnail_url(), R.drawable.goods_item_bg, 0);

    }
}
