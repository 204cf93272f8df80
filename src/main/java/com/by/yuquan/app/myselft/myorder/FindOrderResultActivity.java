/*
 * Looks up one order by the orderid extra and lets the user claim it. onCreate binds the views,
 * creates the UI-thread handler, shows the empty-state layout and calls searchOrder. A response
 * with data reaches the handler as message 0, which switches to the order panel and fills it
 * through initViewData. The claim button sends the stored orderid to user_search_order, and on
 * success message 1 shows a confirmation toast. The retry button repeats the lookup with the
 * extra.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class FindOrderResultActivity extends BaseActivity {

    @BindView(R.id.nomessage_layout_result)
    public LinearLayout nomessage_layout_result;
    @BindView(R.id.order_info_layout)
    public LinearLayout order_info_layout;
    @BindView(R.id.order_id_txt)
    public TextView order_id_txt;
    @BindView(R.id.order_state)
    public TextView order_state;
    @BindView(R.id.jiage)
    public TextView jiage;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.create_time)
    public TextView create_time;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.goodImg)
    public ImageView goodImg;

    /**
     * Set by every searchOrder call, which onCreate makes, and read by getOrderBtn when claiming.
     */
    private String orderid = "";

    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findorderresultactivity_layout);

        // Binding comes before initView, which changes the visibility of bound layouts right away.
        unbinder = ButterKnife.bind(this);

        try {
            initHandler();
        } catch (Exception e) {

        }
        // The empty-state layout stays visible until a lookup returns data; the order details then
        // replace it.
        initView();
        searchOrder(getIntent().getStringExtra("orderid"));
    }

    private void initView() {
        setTitleName("订单找回");
        nomessage_layout_result.setVisibility(View.VISIBLE);
        order_info_layout.setVisibility(View.GONE);
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries the order map from searchOrder; what 1 carries nothing and
                // follows a successful claim.
                switch (msg.what) {
                    case 0:
                        nomessage_layout_result.setVisibility(View.GONE);
                        order_info_layout.setVisibility(View.VISIBLE);
                        initViewData((HashMap) msg.obj);
                        break;
                    case 1:
                        Toast toast = Toast.makeText(FindOrderResultActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void initViewData(HashMap data) {
        try {
            if (data != null) {
                String trade_id = String.valueOf(data.get("trade_id"));
                order_id_txt.setText(trade_id);

                String order_status = String.valueOf(data.get("order_status"));
                order_state.setText(order_status);
                // The status text is filled, but the view is hidden, so this method never leaves
                // it visible.
                order_state.setVisibility(View.GONE);

                String title = String.valueOf(data.get("title"));
                goodName.setText(title);

                String estimated_revenue = String.valueOf(data.get("estimated_revenue"));

                yujishouyi.setText("预估收益：" + estimated_revenue);

                String created_at = String.valueOf(data.get("created_at"));

                // created_at is parsed as a number. A non-numeric value, including "null" when the
                // key is missing, leaves time at 0 and hides the creation-time row.
                Long time = 0L;
                try {
                    time = Long.valueOf(created_at);
                } catch (Exception e) {
                }
                if (time == 0) {
                    create_time.setVisibility(View.GONE);
                } else {
                    create_time.setText("创建时间：" + DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
                }

                String product_price = String.valueOf(data.get("product_price"));
                jiage.setText(product_price);

                String picUrl = String.valueOf(data.get("picUrl"));
                // The options combine a 3dp corner radius, disk caching of all variants, no memory
                // cache and a 200x200 decode size. CenterCropRoundCornerTransform is then added
                // with the same radius.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(FindOrderResultActivity.this).dip2px(3));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200);
                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(FindOrderResultActivity.this).dip2px(3)));

                // String.valueOf gives "null" for a missing picUrl, so that text is excluded along
                // with empty values; in either case goodImg keeps whatever it already shows.
                if (!TextUtils.isEmpty(picUrl) && !"null".equals(picUrl)) {
                    // Wraps the address in a GlideUrl with an empty header set.
                    GlideUrl cookie = new GlideUrl(picUrl, new LazyHeaders.Builder().build());
                    Glide.with(this).load(cookie).apply(options).into(goodImg);
                }
            }
        } catch (Exception e) {

        }
    }

    private void searchOrder(String orderid) {
        // The number is stored before the request, so getOrderBtn claims the same number that was
        // looked up.
        this.orderid = orderid;
        MySelfService.getInstance(this).user_see_order(orderid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Without data nothing is sent, so the empty-state layout stays in place.
                if (msg.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                }

            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }

    @OnClick(R.id.getOrderBtn)
    public void getOrderBtn() {
        // Acts only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            MySelfService.getInstance(this).user_search_order(orderid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Any success triggers the toast, whatever the response contains.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void fail(HashMap map) {

                }
            }, this));
        }
    }

    @OnClick(R.id.reGetOrder)
    public void reGetOrder() {
        if (ClickUtils.isFastClick()) {
            // This re-reads the extra rather than the orderid field; both hold the same value,
            // since searchOrder is the only writer of that field.
            searchOrder(getIntent().getStringExtra("orderid"));
        }
    }

    @Override
    public void onClick(View v) {

    }
}
