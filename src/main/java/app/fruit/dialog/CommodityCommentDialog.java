/*
 * Bottom-aligned dialog where the user picks a good or bad rating, types a comment and submits it
 * for the product identified by spuId. Clicks on all five clickable views go to onClick. The two
 * rating panels set praiseState and swap their highlight styling, while confirm checks the text
 * and calls submitComment, which posts a JSON body and hands the reply to CommentCallback. The
 * dialog stays open after submitting, and CommentCallback closes it only on success.
 */
package app.fruit.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.RetrofitManager;

import app.common.http.RequestHelper;
import app.common.toast.ToastUtils;
import app.common.util.DeviceUtils;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/*  订单评论
 */
public class CommodityCommentDialog extends BaseDialog<CommodityCommentDialog> implements View.OnClickListener {

    /**
     * Sent as good_or_bad_state: 1 when the praise panel is selected, 2 when the difference panel
     * is; panels are restyled only on tap, so their first look comes from the layout.
     */
    public int praiseState = 1;//默认好评
    public String spuId;

    public EditText inputEdit;
    public LinearLayout praiseLayout;
    public LinearLayout differenceLayout;
    public ImageView praiseIcon;
    public ImageView differenceIcon;
    public TextView praiseText;
    public TextView differenceText;

    public CommodityCommentDialog(@NotNull Context context, @NotNull String spuId) {
        super(context, true);

        // Together with the bottom gravity set in onCreateView, this keeps the content anchored to
        // the bottom of the window.
        heightScale(1.0f);
        this.spuId = spuId;
    }

    @Override
    public View onCreateView() {
        //设置内容总体居底
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        // getWindow can return null when no window is attached; requireNonNull turns that into an
        // immediate NullPointerException here.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        // Tapping outside closes the dialog without submitting anything.
        setCanceledOnTouchOutside(true);

        View view = getLayoutInflater().inflate(R.layout.dialog_commodity_comment, null);

        view.findViewById(R.id.commodity_comment_close).setOnClickListener(this);
        view.findViewById(R.id.commodity_comment_confirm).setOnClickListener(this);

        praiseLayout = (LinearLayout) view.findViewById(R.id.commodity_comment_praise);
        differenceLayout = (LinearLayout) view.findViewById(R.id.commodity_comment_difference);

        praiseLayout.setOnClickListener(this);
        differenceLayout.setOnClickListener(this);

        praiseIcon = (ImageView) view.findViewById(R.id.commodity_comment_praise_iv);
        differenceIcon = (ImageView) view.findViewById(R.id.commodity_comment_difference_iv);

        praiseText = (TextView) view.findViewById(R.id.commodity_comment_praise_txt);
        differenceText = (TextView) view.findViewById(R.id.commodity_comment_difference_txt);

        inputEdit = (EditText) view.findViewById(R.id.commodity_comment_input);

        return view;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * Builds the body from spuId, the current praiseState and the text. The request code 0 is
     * handed back to CommentCallback as its request argument.
     */
    private void submitComment(String comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spu_id", spuId);
            jsonObject.put("good_or_bad_state", praiseState);
            jsonObject.put("content", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously; the dialog is dismissed later, from
        // CommentCallback.httpSuccess, and only when the server replies ok.
        RequestHelper.enqueueWithRequestCode(RetrofitManager.getInstance().createService(HttpApi.class).addGoodsComment(HttpHelper.getRequestBody(jsonObject.toString())),new CommentCallback(this), 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_comment_close:
                dismiss();
                //关闭时收起键盘
                DeviceUtils.hideKeyboard(inputEdit);
                break;
            case R.id.commodity_comment_confirm:
                // The text is checked as typed, without trimming, so whitespace counts toward the
                // length.
                String comment = inputEdit.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show(getContext(), "评论内容不能为空！");
                    return;
                } else if (comment.length() <= 1) {
                    ToastUtils.show(getContext(), "评论内容太短！");
                    return;
                }
                submitComment(comment);
                break;
            case R.id.commodity_comment_praise:
                // Each panel tap sets praiseState and restyles both backgrounds, icons and labels
                // together, so exactly one panel appears selected.
                praiseState = 1;
                praiseLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_ec6941_shape));
                differenceLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_dcdcdc_shape));
                praiseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_praise));
                differenceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_difference_not));
                praiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FC8D05));
                differenceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
                break;
            case R.id.commodity_comment_difference:
                // Mirror of the praise case: sets state 2 and swaps every style pair the other
                // way.
                praiseState = 2;
                praiseLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_dcdcdc_shape));
                differenceLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_fillet_ec6941_shape));
                praiseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_praise_not));
                differenceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_difference));
                praiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
                differenceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FC8D05));
                break;
        }
    }
}
