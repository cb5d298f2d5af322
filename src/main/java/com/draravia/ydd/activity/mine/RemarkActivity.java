/*
 * Lets the user edit one remark text and hands it back to the activity that opened this screen.
 * init fills the EditText from the REMARK_CONTENT extra. The right-side finish button and the
 * title back icon both call backWithContent, which returns the trimmed text under the same key
 * with RESULT_OK.
 */
package com.draravia.ydd.activity.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;

import app.common.util.SingleClickListener;

public class RemarkActivity extends BaseActivity {

    /**
     * This key names both the incoming text extra and the returned result, so the caller reads and
     * writes the same name.
     */
    public static final String REMARK_CONTENT="remark_content";

    @Override
    public void init() {
        initTitleBar(getString(R.string.remark_title),true);
        String content=getIntent().getStringExtra(REMARK_CONTENT);
        mRemarkEt=(EditText) findView(R.id.remark_et);
        mRemarkEt.setText(content);
        addRightTextView(getString(R.string.right_finish), ContextCompat.getColor(this, R.color.vf93b3b), new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                backWithContent();
            }
        });
        mBackImageView.setOnClickListener(v -> backWithContent());
    }

    /**
     * Trims surrounding whitespace, so "  note " comes back as "note". Both exit paths end here,
     * so the result is set to RESULT_OK whichever one the user takes.
     */
    private void backWithContent(){
        Intent intent=new Intent();
        intent.putExtra(REMARK_CONTENT,mRemarkEt.getText().toString().trim());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void setListeners() {

    }

    public EditText mRemarkEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }

}
