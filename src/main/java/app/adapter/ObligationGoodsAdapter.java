/*
 * Binds each SKU of an order into an item_oblication_fruit row: the goods name, a spec line with a
 * label, the real price rounded to two decimals, the quantity as "x" plus the count, and the goods
 * image.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.goods.GoodsDiscount;

import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;

import java.text.NumberFormat;

public class ObligationGoodsAdapter extends BaseQuickAdapter<GoodsDiscount.ResBean.SkuListBean, BaseViewHolder> {

    public ObligationGoodsAdapter() {
        super(R.layout.item_oblication_fruit);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsDiscount.ResBean.SkuListBean skuListBean) {

        helper.setText(R.id.itemObligationTvGoodsName,skuListBean.getGoodsName());

        // The StringBuffer is passed as a CharSequence, so no toString call is needed.
        helper.setText(R.id.itemObligationTvGoodsGui, new StringBuffer().append("规格:").append(skuListBean.getSkuName()));

        helper.setText(R.id.itemObligationTvGoodsPrice, MoneyFormatter.format(MoneyFormatter.round(skuListBean.getRealPrice(),2)));

        // NumberFormat.getInstance follows the default locale, so grouping depends on it; 1234
        // becomes 1,234 in an English locale and the row reads x1,234.
        String amount = NumberFormat.getInstance().format(skuListBean.getSku_amount());

        helper.setText(R.id.itemObligationTvGoodsCount,new StringBuffer().append("x").append(amount));

        ImageLoader2.load(((ImageView)helper.getView(R.id.itemObligationIvGoods)),skuListBean.getGoodsImageUrl(),R.drawable.goods_bg,5);

    }
}
