/*
 * Searches orders by order number. The entered text is sent as trade_id to an embedded
 * OrderListFragment, which loads and shows the matching orders. The fragment is added in initView,
 * and both the search button and the keyboard's search action reach the request through onClick.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class SeachOrderActivity extends BaseActivity {

    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    private OrderListFragment orderListFragment;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seachorderactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        search_edit.setHint("请输入订单号进行搜索");
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);
        search_quxiao_btn.setOnClickListener(this);
        titleBar_back.setOnClickListener(this);
        // With isAutoLoad false the fragment's first load-more trigger requests nothing; rows come
        // from the initData call in onClick.
        orderListFragment = new OrderListFragment(1, "all",false);
        switchFragment(R.id.content_fragment, orderListFragment).commitAllowingStateLoss();
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Keyboard search is routed through the button click, so both paths share the
                    // empty-input check in onClick.
                    search_quxiao_btn.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_quxiao_btn:
                String orderId = String.valueOf(search_edit.getText());
                if (TextUtils.isEmpty(orderId)) {
                    Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each search restarts at page 1 with the text as trade_id; this initData form
                // also sends order_type 1.
                orderListFragment.initData(1, orderId);
                break;
            case R.id.titleBar_back:
                finish();
                break;
        }
    }
}
