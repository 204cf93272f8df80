/*
 * Shows a title bar with left and right captions above a horizontal list of goods. updateView
 * colours and labels the bar and takes the link from the config items. It then chooses the data
 * source: a link type of 0 loads optional goods, and any other type loads goods by tag. Both
 * requests post their list to the handler, which appends it to the shared list and refreshes the
 * adapter. Touch dispatch asks an enclosing PageRecyclerView not to intercept, so horizontal
 * swipes stay in this list. Only the single-argument constructor creates the handler and the list
 * views that updateView and the callbacks need.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeZixuanAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页搜索下的自选UI
 */
@SuppressLint("AppCompatCustomView")
public class ZixuanView extends LinearLayout implements View.OnClickListener {
    private RecyclerView listView;
    private HomeZixuanAdapter adapter;
    /**
     * Shared with HomeZixuanAdapter; the handler appends to it, so each response adds to what is
     * shown.
     */
    private ArrayList list = new ArrayList<HashMap>();
    private Handler  handler;
    private  LinearLayout right_layout;
    private TextView leftText,rightTxt;
    private RelativeLayout title_layout;
    private View contentView;

    /**
     * The only constructor that also sets up the handler and the views.
     */
    public ZixuanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
        initHandler();
        initView();
    }

    /**
     * Only inflates the layout; handler, adapter and view fields stay null.
     */
    public ZixuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    public ZixuanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZixuanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }
    /**
     * Set to true here and not changed anywhere in this class.
     */
    private boolean interceptTouch = true;
    /**
     * Walks up the parents until a PageRecyclerView is found and tells it not to intercept this
     * gesture. If there is no such ancestor, the walk reaches null, and the exception from the
     * next getParent call ends the loop in the catch. The event is then dispatched normally either
     * way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            ViewParent parent = this;
            try {
                while (true) {
                    parent = parent.getParent();
                    if (parent instanceof PageRecyclerView) {
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Message 0 carries a goods list that is appended to list before the adapter is notified.
     */
    private void initHandler(){
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        list.addAll((ArrayList) msg.obj);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }
    private void initView(){
        title_layout=findViewById(R.id.title_layout);
        right_layout=findViewById(R.id.right_layout);
        leftText=findViewById(R.id.leftText);
        rightTxt=findViewById(R.id.rightTxt);
        listView=findViewById(R.id.listView);
        adapter=new HomeZixuanAdapter(getContext(),list);
        // The list scrolls horizontally.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
    }

    /**
     * Reads data.goodsList from the response; if a key is missing or has another type, the
     * exception is swallowed and nothing is posted.
     */
    private void  initData(int page,String tag,String sort){
        GoodService.getInstance(getContext())
                .getZixuanGoodsList(1, tag, sort, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        try {
                            HashMap datahHashMap= (HashMap) map.get("data");
                            ArrayList goodList = (ArrayList) datahHashMap.get("goodsList");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = goodList;
                            handler.sendMessage(message);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });
    }
    /**
     * Posts the response's data field as the goods list, but only when it is present.
     */
    private void  initDataFromGood(){
        GoodService.getInstance(getContext())
                .opgoods_optional_goods( 1, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        if(map.get("data")!=null){
                            try {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = map.get("data");
                                handler.sendMessage(message);
                            }catch (Exception e){

                            }
                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });
    }
    public void updateView(LinkedTreeMap data) {
        // All colours and captions come from the config map as strings through String.valueOf.
        title_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(data.get("bgColor"))));

        // Starts from an empty map, so the loop below is skipped when items is absent or not a
        // map.
        LinkedTreeMap linked_map = new LinkedTreeMap();
        try {
            if (data.get("items") != null) {
                linked_map = (LinkedTreeMap) data.get("items");
            }
        } catch (Exception e) {
        }
        Linked linked = new Linked();
        // Every item that has a link overwrites the same Linked object, so the last linked item in
        // insertion order wins. Example: items {a:{link:{type:1}}, b:{link:{type:0}}} leave type
        // "0.0", which selects the optional-goods request.
        for (Object key : linked_map.keySet()) {
            LinkedTreeMap item = (LinkedTreeMap) linked_map.get(key);
            LinkedTreeMap item_link = (LinkedTreeMap) item.get("link");
            if (item_link != null) {
                linked.setUrl(String.valueOf(item_link.get("url")));
                linked.setLabel(String.valueOf(item_link.get("label")));
                linked.setType(String.valueOf(item_link.get("type")));
            }
        }
        // The tag stores the link on the right-hand area alongside its click handler.
        right_layout.setTag(linked);
        leftText.setText(String.valueOf(data.get("leftTitle")));
        rightTxt.setText(String.valueOf(data.get("rightTitle")));
        leftText.setTextColor(ColorUtil.formtColor(String.valueOf(data.get("leftColor"))));
        rightTxt.setTextColor(ColorUtil.formtColor(String.valueOf(data.get("rightColor"))));
        // Gson reads JSON numbers as doubles, so a numeric type 0 arrives as "0.0"; a string type
        // arrives as "0".
        if("0".equals(linked.getType())||"0.0".equals(linked.getType())){
            initDataFromGood();
        }else {
            // Goods are looked up by the configured tag with sort order "0".
            String xuanzhong=String.valueOf(data.get("tag"));
            String sort="0";
            initData(1,xuanzhong,sort);
        }


        // Opens whatever target the chosen link describes through ActivityManager.
        right_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(getContext(),linked);
            }
        });
    }
    /**
     * Left empty; the only click this view handles is the one on right_layout.
     */
    @Override
    public void onClick(View v) {
    }
}
