/*
 * Shows a three-page swipe guide whose images come from the server and fall back to bundled
 * pictures. onCreate builds the handler, the adapter and the views, checks permissions and then
 * requests the guide data. The network callback never touches views: it posts message 0 with the
 * URL list or message 1 for the defaults, and the main-thread handler fills the images. Only then
 * does it attach the adapter and the page and click listeners. Tapping the third page leaves the
 * guide for either a linked screen or the main tab activity.
 */
package com.by.yuquan.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.PermissionUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    private ViewPager viewPager;
    private View view1;
    private View view2;
    private View view3;
    private List<View> viewList;
    private PagerAdapter pagerAdapter;
    private ImageView imageView1,imageView2,imageView3;
    /**
     * Built in onCreate on the main thread, so its messages are handled on the UI thread even when
     * they are posted from a network callback.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置填充界面
        setContentView(R.layout.guideactivity_layout);
        try {
            initHander();
        } catch (Exception e) {

        }

        initAdapter();
        initView();

        PermissionUtils.checkPermission(this);

        requestData();
    }

    /**
     * Message 0 carries the server's URL list and message 1 means use the bundled images. Both
     * paths end by attaching the adapter, so the pager stays empty until a reply arrives.
     */
    private void initHander() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ArrayList data = (ArrayList) msg.obj;
                        String imageUrl1 = "";
                        String imageUrl2 = "";
                        String imageUrl3 = "";
                        // Each index is read in its own try block, so a list shorter than three
                        // leaves the later URLs empty. For example, two entries leave imageUrl3
                        // empty, and the third page then depends on the fallback or error
                        // drawable.
                        try {
                            imageUrl1 = data.get(0).toString();
                        } catch (Exception e) {

                        }
                        try {
                            imageUrl2 = data.get(1).toString();
                        } catch (Exception e) {

                        }
                        try {
                            imageUrl3 = data.get(2).toString();
                        } catch (Exception e) {

                        }
                        // RESOURCE caches the decoded image on disk, and memory caching is kept
                        // on; thumbnail(0.5f) shows a half-size version first.
                        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false);
                        Glide.with(GuideActivity.this).load(imageUrl1).apply(requestOptions).fallback(R.mipmap.launchviewctrl_one).error(R.mipmap.launchviewctrl_one).thumbnail(0.5f).into(imageView1);
                        Glide.with(GuideActivity.this).load(imageUrl2).apply(requestOptions).fallback(R.mipmap.launchviewctrl_two).error(R.mipmap.launchviewctrl_two).thumbnail(0.5f).into(imageView2);
                        Glide.with(GuideActivity.this).load(imageUrl3).apply(requestOptions).fallback(R.mipmap.launchviewctrl_three).error(R.mipmap.launchviewctrl_three).thumbnail(0.5f).into(imageView3);

                        viewPager.setAdapter(pagerAdapter);//设置适配器
                        viewPager.setOnPageChangeListener(GuideActivity.this);//监听页面滑动

                        //设置view3的点击监听
                        view3.setOnClickListener(GuideActivity.this);
                        break;
                    case 1:
                        // Here the bundled images are set as backgrounds instead of being loaded
                        // through Glide.
                        imageView1.setBackgroundResource(R.mipmap.launchviewctrl_one);
                        imageView2.setBackgroundResource(R.mipmap.launchviewctrl_two);
                        imageView3.setBackgroundResource(R.mipmap.launchviewctrl_three);

                        viewPager.setAdapter(pagerAdapter);//设置适配器
                        viewPager.setOnPageChangeListener(GuideActivity.this);//监听页面滑动

                        //设置view3的点击监听
                        view3.setOnClickListener(GuideActivity.this);
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled "text" that has no content.
     */
    private void clearCopy() {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", "");
        myClipboard.setPrimaryClip(myClip);
    }

    private void requestData() {
        LoginService.getInstance(this).getGuidPage(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // String.valueOf makes the check work whether code arrives as the number 0 or the
                // string "0"; any other code falls back to the defaults.
                if ("0".equals(String.valueOf(map.get("code")))) {
                    ArrayList data = (ArrayList) map.get("data");
                    if (data.size() == 0) {
                        //数据为空
                        Message.obtain(handler, 1).sendToTarget();
                    } else {
                        Message.obtain(handler, 0, data).sendToTarget();
                    }
                } else {
                    //返回错误码，显示默认引导页
                    Message.obtain(handler, 1).sendToTarget();
                }
            }

            @Override
            public void fail(HashMap map) {
                //请求失败，显示默认引导页
                Message.obtain(handler, 1).sendToTarget();
            }
        }, this));
    }

    //初始化适配器
    private void initAdapter() {
        // getCount reads viewList, which is only created later in initView; this works because the
        // adapter is attached only after the reply.
        pagerAdapter = new PagerAdapter() {


            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the same instance that instantiateItem added; the identity check in
                // isViewFromObject depends on these being the same object.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the page view itself as the key object, so isViewFromObject can compare
                // by reference.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        // With three pages, a limit of 2 keeps every page attached from any position, so
        // destroyItem is rarely called.
        viewPager.setOffscreenPageLimit(2);
        LayoutInflater lf = getLayoutInflater();
        lf = LayoutInflater.from(this);
        // Views are inflated without a parent; the adapter adds them to the pager later.
        view1 = lf.inflate(R.layout.guide_view1, null);
        view2 = lf.inflate(R.layout.guide_view2, null);
        view3 = lf.inflate(R.layout.guide_view3, null);
        imageView1 = (ImageView) view1.findViewById(R.id.imageView1);
        imageView2 = (ImageView) view2.findViewById(R.id.imageView2);
        imageView3 = (ImageView) view3.findViewById(R.id.imageView3);
        viewList = new ArrayList<View>();
        //把要显示的三个View装在View集合里
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //viewPager的某一页被选择的时候调用
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //viewPager滑动状态改变的时候
    }

    /**
     * Only the third page reacts to taps. A non-null Linked from isOneTab is opened through
     * ActivityManager; otherwise the main tab activity starts, and only that branch calls finish.
     */
    @Override
    public void onClick(View v) {
        if (v == view3) {
            Linked linked = BottonTabUtils.isOneTab();
            if (linked != null) {
                ActivityManager.getInstance().startActivity(this, linked);
            } else {
                Intent intent = new Intent(this, MainTabAcitivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
