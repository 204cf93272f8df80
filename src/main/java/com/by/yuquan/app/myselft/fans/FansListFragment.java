/*
 * Shows the current user's fan team: a referrer card, count buttons that each pick a team
 * category, a search box and a paged list. Every request goes through initData, which records the
 * page and sends the page, category type and search text to MySelfService. The success callback
 * posts the response's data map to a Handler, and initDataView then fills the card and counters
 * and either replaces the list (page 1) or appends to it. Page 1 comes from a category click or a
 * search; later pages come from the load-more footer, which increments page itself.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.FansAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class FansListFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.tjy_lv)
    public TextView tjy_lv;
    @BindView(R.id.user_yqm)
    public TextView user_yqm;
    @BindView(R.id.tjr_weixin)
    public TextView tjr_weixin;
    @BindView(R.id.tjr_phone)
    public TextView tjr_phone;
    @BindView(R.id.rl_tjr)
    public RelativeLayout rl_tjr;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.edit_content_del)
    public LinearLayout edit_content_del;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.fans_jinri)
    public RadioButton fans_jinri;
    @BindView(R.id.fans_zuitian)
    public RadioButton fans_zuitian;
    @BindView(R.id.fans_zhidai)
    public RadioButton fans_zhidai;
    @BindView(R.id.fans_zhidai_xiaji)
    public RadioButton fans_zhidai_xiaji;
    @BindView(R.id.zongrenshu)
    public RadioButton zongrenshu;
    @BindView(R.id.zhijiedaili)
    public RadioButton zhijiedaili;
    @BindView(R.id.liebianrenshu)
    public RadioButton liebianrenshu;
    @BindView(R.id.fans_list)
    public RecyclerView fans_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private Handler handler;
    /**
     * The same list instance is given to FansAdapter in initListView, so rows change by mutating
     * it here and then calling the adapter's notify methods.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private FansAdapter adapter;
    /**
     * Saved by onLoadMore and used later to switch paging off once a later page comes back empty.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Page of the last request. It starts at 0 so the first load-more call, which pre-increments,
     * asks for page 1. initDataView reads it to decide between replacing and appending.
     */
    private int page = 0;
    /**
     * Team category sent with every request; the default 1 is the same value the zongrenshu button
     * selects.
     */
    private int type = 1;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.fanslistfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created first because every request's success callback posts to it.
        initHandler();
        initView();
        initListView();
    }

    private void initView() {
        // Each counter button shows a label, an HTML line break and a number; zeros are shown
        // until the first response replaces them.
        fans_jinri.setText(Html.fromHtml("今日<br/>" + "0"));
        fans_zuitian.setText(Html.fromHtml("昨日<br/>" + "0"));

        fans_zhidai.setText(Html.fromHtml("直代<br/>" + "0"));
        fans_zhidai_xiaji.setText(Html.fromHtml("直代下级<br/>" + "0"));

        zongrenshu.setText(Html.fromHtml("总人数<br/>" + "0"));
        zhijiedaili.setText(Html.fromHtml("直属代理<br/>" + "0"));
        liebianrenshu.setText(Html.fromHtml("裂变人数<br/>" + "0"));

        search_edit.setHint("请输入昵称或手机号");
        titleBar_back.setOnClickListener(this);
        search_edit.addTextChangedListener(this);
        search_quxiao_btn.setOnClickListener(this);
        edit_content_del.setOnClickListener(this);

        //如果是从主页跳过来的就不需要关闭了
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called only from the Handler, with the response's data map. It fills the referrer card, the
     * seven counters and the list. Every step sits in one try block, so any exception ends the
     * update silently and leaves whatever was already set on screen.
     */
    private void initDataView(HashMap map) {
        try {
            if (map != null) {
                // The card is shown only when referrer is present and is not the text null;
                // String.valueOf turns a missing key into "null", which the last test catches.
                if (!TextUtils.isEmpty(String.valueOf(map.get("referrer"))) && map.get("referrer") != null && !"null".equals(String.valueOf(map.get("referrer")))) {
                    //推荐人
                    HashMap<String, Object> tuijianren = new HashMap<String, Object>();
                    // If referrer is not a map, the cast fails quietly and the empty map is kept,
                    // so every lookup below yields the string null.
                    try {
                        tuijianren = (HashMap<String, Object>) map.get("referrer");
                    } catch (Exception e) {
                    }

                    String user_iamge = String.valueOf(tuijianren.get("avatar"));
                    // The radius is 30 dp converted to pixels and is used by both transforms.
                    RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30));
                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                            .skipMemoryCache(false)
                            .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));//使用圆角变换
                    GlideUrl glided = null;
                    if (!TextUtils.isEmpty(user_iamge)) {
                        glided = new GlideUrl(user_iamge, new LazyHeaders.Builder().build());
                    }
                    // A null model (empty avatar) shows the fallback image and a failed load shows
                    // the error image; both are the same userlogo resource.
                    Glide.with(this).load(glided)
                            .apply(options)
                            .error(R.mipmap.userlogo)//显示错误图片
                            .fallback(R.mipmap.userlogo)//uri或者model为空时加载
                            .into(user_logo);

                    String user_yqm_7 = String.valueOf(tuijianren.get("nickname"));
                    // Falls back to the mobile number when the nickname is empty.
                    if (TextUtils.isEmpty(user_yqm_7) || "null".equals(user_yqm_7)) {
                        user_yqm_7 = String.valueOf(tuijianren.get("mobile"));
                    }
                    user_yqm.setText(user_yqm_7);

                    String tjy_lv_7 = String.valueOf(tuijianren.get("lv"));
                    // The level label is hidden when lv is missing, instead of showing the text
                    // null.
                    if (!TextUtils.isEmpty(tjy_lv_7) && !"null".equals(tjy_lv_7)) {
                        tjy_lv.setText(tjy_lv_7);
                        tjy_lv.setVisibility(View.VISIBLE);
                    } else {
                        tjy_lv.setVisibility(View.GONE);
                    }
                    String tjy_weixin_7 = String.valueOf(tuijianren.get("wx_number"));
                    if (TextUtils.isEmpty(tjy_weixin_7) || "null".equals(tjy_weixin_7)) {
                        // Empty wx_number and mobile values become the placeholder that copeClick
                        // refuses to copy.
                        tjy_weixin_7 = "无";
                    }
                    tjr_weixin.setText(tjy_weixin_7);

                    String tjy_phone_7 = String.valueOf(tuijianren.get("mobile"));
                    if (TextUtils.isEmpty(tjy_phone_7) || "null".equals(tjy_phone_7)) {
                        tjy_phone_7 = "无";
                    }
                    tjr_phone.setText(tjy_phone_7);
                    rl_tjr.setVisibility(View.VISIBLE);
                } else {
                    rl_tjr.setVisibility(View.GONE);
                }

                // Rows for this page. A null value here passes the cast but makes the size checks
                // below throw into the outer catch, after the counters have been updated.
                ArrayList<HashMap<String, String>> list_10 = (ArrayList<HashMap<String, String>>) map.get("info");
                //顶部总计数据
                fans_jinri.setText(Html.fromHtml("今日<br/>" + String.valueOf(map.get("numToday"))));
                fans_zuitian.setText(Html.fromHtml("昨日<br/>" + String.valueOf(map.get("numYesterday"))));

                fans_zhidai.setText(Html.fromHtml("直代<br/>" + String.valueOf(map.get("num1"))));
                fans_zhidai_xiaji.setText(Html.fromHtml("直代下级<br/>" + String.valueOf(map.get("num2"))));

                zongrenshu.setText(Html.fromHtml("总人数<br/>" + String.valueOf(map.get("numAll"))));
                // Shows num1, the same count as fans_zhidai; both buttons also select type 2.
                zhijiedaili.setText(Html.fromHtml("直属代理<br/>" + String.valueOf(map.get("num1"))));
                liebianrenshu.setText(Html.fromHtml("裂变人数<br/>" + String.valueOf(map.get("num6"))));

                // Page 1 replaces the list. Old rows are dropped; if the new page is empty, the
                // empty-state view is shown and the method returns before the paging code runs.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (loadMoreEnabled != null) {
                        loadMoreEnabled.setLoadMoreEnabled(true);
                    }
                    if (list_10.size() == 0) {
                        nomessage_layout.setVisibility(View.VISIBLE);
                        fans_list.setVisibility(View.GONE);
                        return;
                    } else {
                        nomessage_layout.setVisibility(View.GONE);
                        fans_list.setVisibility(View.VISIBLE);
                    }
                }

                // An empty later page means the end was reached: load-more is disabled, the
                // no-more footer is switched on, and the position just past the last row is
                // refreshed. loadMoreEnabled is set by then, because page values above 1 only come
                // from onLoadMore, which stores it first.
                if (list_10.size() == 0 && page != 1) {
                    loadMoreEnabled.setLoadMoreEnabled(false);
                    loadMoreAdapter.setShowNoMoreEnabled(true);
                    adapter.notifyItemChanged(list.size());
                } else {
                    // star is the old row count, so the new rows begin at that position; for
                    // example, 20 existing rows plus a 20-row page places the new rows at
                    // positions 20 to 39.
                    int star = list.size();
                    list.addAll(list_10);
                    adapter.notifyItemRangeInserted(star, list_10.size());
                }
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.phoneNum_layout,R.id.weixin_layout})
    public void copeClick(View view) {
        switch (view.getId()){
            case R.id.phoneNum_layout:
                // Copies only when ClickUtils.isFastClick() returns true, and never when the row
                // holds the placeholder for a missing value.
                if (ClickUtils.isFastClick()) {
                    String phoneString=tjr_phone.getText().toString();
                    if (!"无".equals(phoneString)){
                        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", phoneString);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.weixin_layout:
                if (ClickUtils.isFastClick()) {
                    String weinxinString=tjr_weixin.getText().toString();
                    if (!"无".equals(weinxinString)){
                        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", weinxinString);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    private void initHandler() {
        // Built without a Looper argument on the thread running onViewCreated, so initDataView
        // runs on that thread. Only what 0 is acted on. Returning false also lets
        // Handler.handleMessage run afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        HashMap map = (HashMap) message.obj;
                        initDataView(map);
                        break;
                }
                return false;
            }
        });
    }

    private void initData(final int page, int type) {
        // Stored before the request so that initDataView, which runs later, sees the page this
        // response belongs to. The search text is read now, at request time.
        this.page = page;
        String search_nicheng = search_edit.getText().toString();
        MySelfService.getInstance(getContext()).userTeamInfo(page, type, search_nicheng, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // Only the data entry of the response is forwarded. A failure leaves the list as
                // it was.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = map.get("data");
                handler.sendMessage(msg);
            }

            // A failed load steps the page back and shows the failed footer, whose tap asks for that
            // page again.
            @Override
            public void fail(HashMap map) {
                FansListFragment.this.page--;
                if (loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadFailed(true);
                }
            }
        }, this));
    }

    private void initListView() {
        adapter = new FansAdapter(getContext(), list);
        fans_list.setNestedScrollingEnabled(false);
        fans_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        fans_list.setAdapter(adapter);
        // The load-more wrapper is attached to fans_list; its listener runs when the footer asks
        // for more rows.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)                                         //没有更多的View
                .setLoadFailedView(R.layout.item_load_failed)                                       //加载失败的View
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        // Starts the frame animation on the footer's more_img background when one
                        // is set.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // Pre-increment: page 0 becomes 1 on the first call, so that response
                        // replaces the list; later calls ask for 2, 3 and so on, and those
                        // responses append.
                        initData(++page, type);
                    }
                })
                .into(fans_list);
    }

    //今日,昨日,直代,直代下级,总人数,直属代理,裂变人数
    @OnClick({R.id.fans_jinri, R.id.fans_zuitian, R.id.fans_zhidai, R.id.zongrenshu, R.id.zhijiedaili, R.id.fans_zhidai_xiaji, R.id.liebianrenshu})
    public void onTpypeChanged(View view) {
        // Reset before the click guard and restored when the guard blocks the request;
        // fans_zhidai and zhijiedaili both map to type 2.
        int lastPage = page;
        int lastType = type;
        page = 1;
        switch (view.getId()) {
            case R.id.fans_jinri:
                type = 5;
                break;
            case R.id.fans_zuitian:
                type = 4;
                break;
            case R.id.fans_zhidai:
                type = 2;
                break;
            case R.id.zongrenshu:
                type = 1;
                break;
            case R.id.zhijiedaili:
                type = 2;
                break;
            case R.id.fans_zhidai_xiaji:
                type = 3;
                break;
            case R.id.liebianrenshu:
                type = 6;
                break;
        }
        // The request goes out only when isFastClick returns true; otherwise page and type are
        // restored.
        if (ClickUtils.isFastClick()) {
            initData(1, type);
        } else {
            page = lastPage;
            type = lastType;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                getActivity().finish();
                break;
            case R.id.search_quxiao_btn:
                changeSubmitText();
                break;
            // Clearing the text also hides this button through onTextChanged. The submit label
            // returns to its search state without a reload.
            case R.id.edit_content_del:
                search_edit.setText("");
                search_submit_text.setText("搜索");
                break;
        }
    }

    /**
     * The button toggles on its own label. In the search state it reloads page 1 with the current
     * text and type and switches to the cancel label. In the cancel state it clears the text
     * without a new request, so the filtered rows stay until the next load.
     */
    private void changeSubmitText() {

        if ("搜索".equals(search_submit_text.getText().toString())) {
            this.page = 1;
            initData(this.page, type);
            search_submit_text.setText("取消");
        } else {
            search_submit_text.setText("搜索");
            search_edit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the search box holds text.
        if (s.length() > 0) {
            edit_content_del.setVisibility(View.VISIBLE);
        } else {
            edit_content_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
