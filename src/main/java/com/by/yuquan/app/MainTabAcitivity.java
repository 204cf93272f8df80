/*
 * Runs the main screen: a bottom tab bar whose items come from AppApplication.FOOTERDATA, with
 * each tab's fragment created on first use, cached by link url and swapped into fl_content. Push
 * messages arrive through a local broadcast receiver and are turned into a goods detail screen or
 * the notice page. For most goods types, GoodService is asked for details first, and its result is
 * posted to mHandler, which picks the detail activity by the message's what code. The screen also
 * keeps the selected tab across recreation, needs two back presses to exit, and shows activity
 * dialogs found in the home content config.
 */
package com.by.yuquan.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.ActivityDialog;
import com.by.yuquan.app.component.BottomTab_1;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.jpush.LocalBroadcastManager;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MainTabAcitivity extends BaseActivity  {
    @BindView(R.id.bottom_tab)
    public BottomTab_1 bottom_tab;
    @BindView(R.id.content_layout)
    public FrameLayout content_layout;
    /**
     * Index of the selected tab; saved under "position" and read by the tab listener before it is
     * updated, to spot a repeated tap on tab 0.
     */
    private int currentPostion = 0;
    /**
     * Fragments keyed by tab link url, so reselecting a tab reuses the same instance; an entry is
     * added only when getFragmentFromLink returns non-null.
     */
    private HashMap<String,BaseFragment> tabFragment= new HashMap<String,BaseFragment>();
    public boolean isGrideGlobal = false;
    private MessageReceiver mMessageReceiver;
    private MoveMenu moveMenu;
    final String TAG = "jpush";

    /**
     * 退出app
     */
    private long mExitTime;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintabacitivity_layout);
        // Binding must come before initView, which reads bottom_tab; if bottom_tab were still null
        // the tab bar would never be set up.
        unbinder = ButterKnife.bind(this);
        initView();
        // Builds the popup that popupHandler later shows; popupHandler dereferences popupWindow,
        // so this must run before any message reaches it.
        showPopupWindow();
        registerMessageReceiver();  // used for receive msg
        UpdateAppUtil.getInstance(this).updateApp(false,null);
        createActivityDialog();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved position is replayed as a tab click so the fragment for that tab is selected
        // again after recreation.
        currentPostion = savedInstanceState.getInt("position");
        if(bottom_tab != null){
            bottom_tab.performClickTab(currentPostion);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called (hence the lint suppression), so only the tab position is written
        // into the bundle.
        outState.putInt("position",currentPostion);
    }

    private void initView() {
        if(bottom_tab != null){
            // Each tab view's tag must be a Gson LinkedTreeMap holding a "link" map with url,
            // label and type; a failed cast or a missing map lands in the catch, and the tab
            // switch is skipped.
            bottom_tab.setOnSelectChangedLister(new BottomTab_1.onSelectChangedLister() {
                @Override
                public void onchanged(int postion,View v) {

                    try{
                        LinkedTreeMap t = (LinkedTreeMap) v.getTag();
                        LinkedTreeMap u = (LinkedTreeMap) t.get("link");
                        // String.valueOf turns a missing key into the text "null", so a tab
                        // without a url is cached under the key "null".
                        String url = String.valueOf(u.get("url"));
                        String label = String.valueOf(u.get("label"));
                        String type = String.valueOf(u.get("type"));
                        Linked link = new Linked();
                        link.setLabel(label);
                        link.setType(type);
                        link.setUrl(url);
                        if(tabFragment.get(url) == null ){
                            BaseFragment fragment = ActivityManager.getInstance().getFragmentFromLink(MainTabAcitivity.this,link);
                            if(fragment != null){
                                tabFragment.put(url,fragment);
                            }
                        }

                        // Tapping tab 0 while tab 0 is already shown posts an EventBus Message
                        // with what 11; this must run before currentPostion is overwritten, or the
                        // repeated tap could not be told apart.
                        if(currentPostion == 0&&postion==0){//同一个首页下刷新首页
                            Message m = new Message();
                            m.what = 11;
                            EventBus.getDefault().post(m);
                        }
                        currentPostion = postion;
                        // commitAllowingStateLoss lets the swap go through even after state was
                        // saved, as when a restored click arrives late.
                        switchFragment(R.id.fl_content,tabFragment.get(url)).commitAllowingStateLoss();

                        switchMoveMenu(currentPostion);
                    }catch (Exception e){
                        Log.e("MainTabAcitivity","=======error=====", e);
                    }
                }
            });
            // Items are set after the listener, so any selection made while loading them already
            // reaches the handler above.
            bottom_tab.setItems(AppApplication.FOOTERDATA);
            // moveMenu is only obtained here; switchMoveMenu dereferences it, and it is only
            // called from the listener registered in this same branch.
            moveMenu = MoveMenu.getInstance(this);
        }
    }

    private void switchMoveMenu(int currentPostion) {
        // Once the menu reports itself closed, its visibility is left alone; otherwise it is
        // visible on tab 0 only, e.g. position 2 gives GONE.
        if(moveMenu.getCloseStatus()){
            return;
        }
        if(currentPostion == 0){
            moveMenu.setVisibility(View.VISIBLE);
        }else{
            moveMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String gohome = intent.getStringExtra("gohome");
          // An intent carrying gohome "/home" sends the user to the first tab; any other value or
          // none leaves the tab unchanged.
          if(("/home".equals(gohome)) && bottom_tab != null){
              bottom_tab.performClickTab(0);
          }
        super.onNewIntent(intent);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        v.getId();
    }

    private static final int MSG_SET_ALIAS = 1001;
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = "";
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };
    /**
     * The what codes are goods types (21, 11 or 12, 31) posted by getGoodsInfo, plus
     * MSG_SET_ALIAS; obj is cast to HashMap and passed as the "good" extra, and any other code is
     * only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case 21:
                    // String.valueOf on a non-null obj gives its toString, so this only skips an
                    // obj whose text is empty.
                    if (msg.obj != null && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                                Intent intent = new Intent();
                                intent.setClass(MainTabAcitivity.this, ShopJingDongInfoactivity.class);
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                            }
                    break;
                case 11:
                case 12:

                    if (msg.obj != null && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intent = new Intent();
                        intent.setClass(MainTabAcitivity.this, ShopTaobaoInfoactivity.class);
                        intent.putExtra("good", (HashMap) msg.obj);
                        startActivity(intent);
                    }
                    break;
                case 31:
                    if (msg.obj != null && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        Intent intent = new Intent();
                        intent.setClass(MainTabAcitivity.this, ShopPddInfoactivity.class);
                        intent.putExtra("good", (HashMap) msg.obj);
                        startActivity(intent);
                    }
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private void setAlias() {
        // The literal text "alias" is handed to the MSG_SET_ALIAS case, which passes it to
        // JPushInterface with no tags.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "alias"));
    }

    //----------pop显示升级---------------
    PopupWindow popupWindow;

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_update_app, null);
        // 创建 PopupWindow 对象，指定宽度和高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置不能获取焦点
        popupWindow.setFocusable(false);
        // 设置不可触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(false);
        //屏蔽返回键隐藏window
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming the back key here keeps back presses from hiding the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
                    return true;
                }
                return false;
            }
        });
        popupWindow.setTouchable(true);
    }

    private Handler popupHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Only what 0 is handled; it centres the prepared popup over the tab bar's
                    // window.
                    popupWindow.showAtLocation(bottom_tab, Gravity.CENTER, 0, 0);
                    break;

            }
        }
    };


    @Override
    protected void onDestroy() {
        // Unregisters the receiver that registerMessageReceiver added in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    //for receive customer msg from jpush server
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registration goes through the app's own LocalBroadcastManager, so only broadcasts sent
        // through that same manager reach MessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
             try{
                 if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                     // The message text is read but not used; only the extras JSON drives what
                     // opens.
                     intent.getStringExtra(KEY_MESSAGE);
                     String extras = intent.getStringExtra(KEY_EXTRAS);
                     // Extras must be a JSON object of string values; null extras make fromJson
                     // return null, and the later null dereference is caught and logged below.
                     HashMap<String, String> data = new Gson().fromJson(extras, new TypeToken<HashMap<String, String>>() {
                     }.getType());
                     startActivity(MainTabAcitivity.this, data);
                 }
             }catch (Exception e){
                 Log.e(TAG, "push message error", e);
             }
        }
    }

    private void startActivity(Context context, HashMap<String, String> data){
        String goods_id = data.get("goods_id");
        // A goods_id that is empty or the text "null" ends the method with nothing opened.
        if(!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)){
            int goods_type =  12;
            try{
                // A missing or non-numeric goods_type throws inside Integer.valueOf and leaves the
                // default 12, which mHandler maps to ShopTaobaoInfoactivity.
                goods_type = Integer.valueOf(data.get("goods_type"));
            }catch (Exception e){}
            String msg_type = data.get("msg_type");
            // msg_type "1" opens goods details, "2" opens the notice page, and any other value
            // does nothing.
            if("1".equals(msg_type)){
                //去详情页
                gotoGoodDetails(context,goods_type,goods_id);
            }else if("2".equals(msg_type)){
                //去消息中心
                Linked linked = new Linked();
                linked.setUrl("/notice");
                linked.setLabel("消息中心");
                ActivityManager.getInstance().startActivity(context,linked);
            }
        }
    }

    private void gotoGoodDetails(Context context,int goods_type,String goods_id){
        HashMap good=new HashMap();
        good.put("origin_id",goods_id);
        Intent intent = new Intent();
        // Type 31 opens ShopPddInfoactivity at once with a map holding only origin_id; 21 and
        // every other type first fetch details through getGoodsInfo.
        switch (goods_type){
            case 21:
                getGoodsInfo(goods_type, goods_id);
                break;
            case 31:
                intent.setClass(context, ShopPddInfoactivity.class);
                intent.putExtra("good", (HashMap) good);
                context.startActivity(intent);
                break;
            default:
                getGoodsInfo(goods_type, goods_id);
        }
    }


    private void getGoodsInfo(final int goods_type,String goods_id){
        //去详情页
        switch (goods_type){
            case 21:
                // For type 21 the first element of the "data" list is posted with what 21, and
                // only if its origin_id is non-empty and not "null"; a cast or index failure is
                // swallowed.
                GoodService.getInstance(this).getmaterial_detail(String.valueOf(goods_type), goods_id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Object t = msg.get("data");
                        try {
                            if (t != null) {
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
                                    HashMap data = (HashMap) ((ArrayList) msg.get("data")).get(0);
                                    Message message = new Message();
                                    message.what = Integer.valueOf(goods_type);
                                    message.obj = data;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }catch (Exception e ){

                        }

                    }
                    @Override
                    public void fail(HashMap map) {
                    }
                },this));
                break;
            case 31:
                // Nothing is done for 31 here; gotoGoodDetails already handles that type directly.
                break;
            default:
                // The "data" value is posted with what set to goods_type, so only 11 and 12 open a
                // screen; e.g. type 5 reaches mHandler's default and is only logged. Failures are
                // ignored.
                GoodService.getInstance(this).getGoodsInfoFromId(goods_id,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = goods_type;
                        message.obj = msg.get("data");
                        mHandler.sendMessage(message);
                    }
                    @Override
                    public void fail(HashMap map) {
                    }
                },this));
                break;
        }
    }


    /**
     * 双击退出函数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press (repeat count 0) counts, so holding the key does
        // not trigger exit twice.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // If a press comes at time T, the toast shows and T is stored; a second press at T+1500
        // gives 1500, not over 2000, so the app finishes and exits, while one at T+2500 shows the
        // toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }







    //----------下载apk----------------
    private void startDownService() {
        // Starts DownLoadService with no extras.
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
    }

    /**
     * 显示活动弹出框
     */
    private void createActivityDialog() {
        // Each content entry must be a LinkedTreeMap; every entry named "edit-activity-alert"
        // shows its own dialog built from its params, and a failure while building one is logged
        // and the loop goes on.
        if(AppApplication.HOMEN_CHILD_CONTENT!=null ){
            List l = AppApplication.HOMEN_CHILD_CONTENT;
            for(int i=0;i<l.size();i++){
                LinkedTreeMap item = (LinkedTreeMap)l.get(i);
                if ("edit-activity-alert".equals(item.get("name"))) {
                    try {
                        LinkedTreeMap param = (LinkedTreeMap)item.get("params");
                        ActivityDialog activityDialog = new ActivityDialog(this, R.style.dialog,param);
                        activityDialog.show();
                    }catch (Exception e){
                        Log.e("ERROR","------EDIT_ACTIVITY_ALERT--------ERROR----");
                    }
                }
            }
        }

    }
}
