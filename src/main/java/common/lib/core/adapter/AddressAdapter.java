package common.lib.core.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are data-binding layouts: each row's binding gets its item as the
 * variable {@code variableId} (a BR id). Taps on the views named in
 * {@link #addChildClickViewIds} go to the item-child click listener.
 */
public class AddressAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final int variableId;
    private final List<Integer> childClickViewIds = new ArrayList<>();

    public AddressAdapter(int layoutResId, int variableId) {
        super(layoutResId);
        this.variableId = variableId;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        if (binding != null) {
            binding.setVariable(variableId, item);
            binding.executePendingBindings();
        }
        for (int id : childClickViewIds) {
            helper.addOnClickListener(id);
        }
    }
}
