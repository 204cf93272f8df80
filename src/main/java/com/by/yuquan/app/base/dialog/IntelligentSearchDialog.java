/*
 * Shows a given text in a dialog with three search buttons and a close button; a search button is
 * mapped to a type code ("TB", "JD" or "PDD"), the dialog is dismissed, and the text and code go
 * to the OnJumpListener, while the close button only dismisses.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 智能搜索框：显示剪贴板里的文字，选择到淘宝(TB)/京东(JD)/拼多多(PDD)搜索
 */
public class IntelligentSearchDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the dialog, the shown text and the chosen type code; it is called only for the
     * three search buttons.
     */
    public interface OnJumpListener {
        void onClick(Dialog dialog, String searchContent, String type);
    }

    private String searchContent;
    private OnJumpListener listener;

    public IntelligentSearchDialog(Activity activity, int themeResId, String searchContent, OnJumpListener listener) {
        super(activity, themeResId);
        this.searchContent = searchContent;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_intelligent_search);
        this.setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_content)).setText(searchContent);
        findViewById(R.id.search_tb).setOnClickListener(this);
        findViewById(R.id.search_jd).setOnClickListener(this);
        findViewById(R.id.search_pdd).setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the close button, which is how that button skips the callback below.
        String type = null;
        switch (v.getId()) {
            case R.id.search_tb:
                type = "TB";
                break;
            case R.id.search_jd:
                type = "JD";
                break;
            case R.id.search_pdd:
                type = "PDD";
                break;
        }
        // Dismissal comes before the callback, so the listener is handed a dialog that is already
        // dismissed.
        dismiss();
        if (type != null && listener != null) {
            listener.onClick(this, searchContent, type);
        }
    }
}
