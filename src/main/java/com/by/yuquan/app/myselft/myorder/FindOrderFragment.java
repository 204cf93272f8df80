/*
 * Shows the order-recovery help page and starts a lookup for an order number the user types.
 * onViewCreated creates the UI-thread handler, sets the title and requests page info from
 * MySelfService. A response with data passes through the handler to initViewData, which loads the
 * image at content width and renders the article HTML. The search button opens
 * FindOrderResultActivity with the typed number as the orderid extra.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class FindOrderFragment extends BaseFragment {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.search_eit)
    public EditText search_eit;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.img)
    public ImageView img;

    private Handler handler;

    private LevelListDrawable mDrawable = new LevelListDrawable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.findorderfragment_activity, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHandler must come before initData, because the success callback sends straight to
        // handler.
        initHandler();
        initView();
        initData();
    }

    private void initView() {
        setTitleName("订单找回");
    }

    private void initHandler() {
        // The handler is created on the UI thread, so initViewData always runs where views may be
        // changed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        HashMap jsonObject = (HashMap) msg.obj;
                        initViewData(jsonObject);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    private void initViewData(HashMap data) {
        // The image is loaded into a custom target instead of straight into the ImageView, so the
        // view can be sized from the image's real proportions before it is shown.
        String imgurl = String.valueOf(data.get("img"));

        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // scale the image to the screen width minus margins, keeping its aspect ratio
                int sceenW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(40);

                // The height keeps the aspect ratio using integer division: a 600x300 image on a
                // 960px-wide area gives 960*300/600 = 480px.
                int img_h = resource.getIntrinsicHeight();
                int img_w = resource.getIntrinsicWidth();
                resource.setBounds(0, 0, sceenW, sceenW * img_h / img_w);

                // The ImageView gets the same computed size, with 20dp margins left, top and right
                // and none at the bottom, so the background drawable matches the view's size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sceenW, sceenW * img_h / img_w);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(20), ScreenTools.instance(getContext()).dip2px(20),
                        ScreenTools.instance(getContext()).dip2px(20), 0);
                img.setLayoutParams(layoutParams);

                img.setBackground(resource);
            }
        };
        Glide.with(getContext()).load(imgurl).into(simpleTarget);

        // String.valueOf yields "null" for a missing article, so this test passes in that case
        // too; the null check below is what catches a missing article.
        if (!TextUtils.isEmpty(String.valueOf(data.get("article")))) {
            HashMap article = (HashMap) data.get("article");
            if (article != null) {
                // The first replaceAll removes literal backslash-r-backslash-n character sequences
                // from the text. Then "<br />" is rewritten as "<br></br>" before Html.fromHtml
                // renders it.
                content.setText(Html.fromHtml(String.valueOf(article.get("content")).replaceAll("\\\\r\\\\n", "").replaceAll("<br />", "<br></br>")));
                title.setText(String.valueOf(article.get("title")));
            }
        }
    }

    private void initData() {
        MySelfService.getInstance(getContext()).getorderPageInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A response without data sends nothing, so the page keeps its layout defaults.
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

    @OnClick(R.id.search_btn)
    public void onSearchClick() {
        // Goes ahead only when ClickUtils.isFastClick() returns true; otherwise the tap is
        // ignored.
        if (ClickUtils.isFastClick()) {
            String orderid = search_eit.getText().toString();
            // An empty entry shows a centred toast instead of opening the result screen, so this
            // path only ever passes a non-empty orderid.
            if (TextUtils.isEmpty(orderid)) {
                Toast toast = Toast.makeText(getContext(), "请输入订单号", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Intent intent = new Intent(getContext(), FindOrderResultActivity.class);
                intent.putExtra("orderid", orderid);
                startActivity(intent);
            }
        }

    }
}
