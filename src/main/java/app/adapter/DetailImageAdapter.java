/*
 * Shows a list of image URL strings in item_detail_image rows. convert asks Glide for each URL as
 * a bitmap and hands it to a GoodsImageTarget, which resizes the ImageView before showing the
 * bitmap. getAdapterContext exposes the adapter's protected mContext so that target can read the
 * display density.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;

public class DetailImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public DetailImageAdapter() {
        super(R.layout.item_detail_image);
    }

    public static Context getAdapterContext(DetailImageAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, String imageUrl) {

        ImageView imageView = helper.getView(R.id.pic);

        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .into(new GoodsImageTarget(this, imageView, imageUrl));

    }
}
