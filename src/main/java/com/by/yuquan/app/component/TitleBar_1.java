/*
 * Builds a home title bar with a search field between two icon buttons, all styled from a config
 * map passed to updateView. updateView stores each button's link map in the view's tag, and
 * onClick reads it back to open a Linked target, while the search field opens
 * HomeMainSearchActivity. Each child click is then forwarded to the listener kept by the
 * overridden setOnClickListener. updateView also registers the bar on EventBus, after which
 * message 0 events recolor titleBar2_layout.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("AppCompatCustomView")
public class TitleBar_1 extends LinearLayout implements View.OnClickListener {

    /**
     * Keeps the listener instead of attaching it to this layout, so it is called only from
     * onClick, after a child's own action.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    private View.OnClickListener clickListener;
    private LinearLayout titleBar2_layout;

    /**
     * Every constructor inflates titlebar_def_2 into this layout so that updateView can find its
     * children.
     */
    public TitleBar_1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public TitleBar_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    public TitleBar_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_2, this);
    }

    /**
     * Looks up the children on each call and expects every id to exist in the inflated layout.
     */
    public void updateView(LinkedTreeMap params){
        RelativeLayout titleBar_content  = (RelativeLayout) findViewById(R.id.titleBar_content);
        ImageView home_save_btn  = (ImageView) findViewById(R.id.home_save_btn);
        LinearLayout search_edit_layout = (LinearLayout) findViewById(R.id.search_edit_layout);
        ImageView search_edit_left_icon  = (ImageView) findViewById(R.id.search_edit_left_icon);
        EditText home_search_edt = (EditText) findViewById(R.id.home_search_edt);
        ImageView home_msg_btn  = (ImageView) findViewById(R.id.home_msg_btn);
        titleBar2_layout  = (LinearLayout) findViewById(R.id.titleBar2_layout);
        // The background is a gradient from bgColor to bgSecondColor, built by BaseCreateViewImp.
        int [] colors = new int[]{ColorUtil.formtColor(String.valueOf(params.get("bgColor"))),ColorUtil.formtColor(String.valueOf(params.get("bgSecondColor")))};
        titleBar_content.setBackground(BaseCreateViewImp.CreateGradientDrawable(colors));
        GradientDrawable search_edit_drawable = (GradientDrawable) getResources().getDrawable(R.drawable.home_search_bg);
        search_edit_drawable.setColor(ColorUtil.formtColor(String.valueOf(params.get("searchBgColor"))));
        search_edit_layout.setBackground(search_edit_drawable);
        // Icons skip the memory cache but stay in the disk cache.
        Glide.with(getContext())
                .load(String.valueOf(params.get("searchIcon")))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(search_edit_left_icon);
        home_search_edt.setHint(String.valueOf(params.get("searchPlaceholder")));
        home_search_edt.setHintTextColor(ColorUtil.formtColor(String.valueOf(params.get("color"))));
        Glide.with(getContext())
                .load(String.valueOf(params.get("leftIcon")))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(home_save_btn);
        Glide.with(getContext())
                .load(String.valueOf(params.get("rightIcon")))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(home_msg_btn);

        // The link maps are stored in the view tags so the shared onClick can tell which target to
        // open.
        home_save_btn.setTag(params.get("leftLink"));
        home_msg_btn.setTag(params.get("rightLink"));

        home_search_edt.setOnClickListener(this);
        home_save_btn.setOnClickListener(this);
        home_msg_btn.setOnClickListener(this);
        // The default EventBus throws when the same object registers twice, so updateView can run
        // only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (titleBar2_layout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }


    /**
     * Delivered on the main thread. titleBar2_layout is null until updateView runs, and obj's
     * string form must parse as an int color or Integer.valueOf throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(android.os.Message message) {
        switch (message.what) {
            case 0:
                if(titleBar2_layout != null){
                    titleBar2_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_msg_btn:
            case R.id.home_save_btn:
                try{
                    // A missing or non-map tag throws, the exception is swallowed, and nothing
                    // opens.
                    LinkedTreeMap l = (LinkedTreeMap) v.getTag();
                    Linked linked = new Linked();
                    linked.setLabel(String.valueOf(l.get("label")));
                    linked.setType(String.valueOf(l.get("type")));
                    linked.setUrl(String.valueOf(l.get("url")));
                    ActivityManager.getInstance().startActivity(getContext(), linked);
                }catch (Exception e){

                }
                break;
            case R.id.home_search_edt:
                Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                getContext().startActivity(intent);
                break;
        }
        // Runs after the built-in action for every child click, including ids not handled above.
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }
}
