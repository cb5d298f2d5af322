// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.SelectionActivity,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * A screen to edit one text: the bundle gives "title", "init_content" and "limit" (the most
 * characters); "完成" hands the text to the listener and closes the screen.
 */
public class SelectionActivity extends Activity {
    public interface OnResultReturnListener {
        void onReturn(Object res);
    }

    private static OnResultReturnListener sOnResultReturnListener;

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        sOnResultReturnListener = listener;
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikit_selection_activity);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final EditText input = findViewById(R.id.tuikit_selection_input);
        String initContent = extras.getString("init_content", "");
        int limit = extras.getInt("limit", 0);
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        input.setText(initContent);
        TitleBarLayout titleBar = findViewById(R.id.tuikit_selection_title);
        titleBar.setTitle(extras.getString("title", ""), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setTitle("完成", ITitleBarLayout.POSITION.RIGHT);
        titleBar.getRightIcon().setVisibility(android.view.View.GONE);
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.setOnRightClickListener(v -> {
            OnResultReturnListener listener = sOnResultReturnListener;
            sOnResultReturnListener = null;
            if (listener != null) {
                listener.onReturn(input.getText().toString());
            }
            finish();
        });
    }
}
