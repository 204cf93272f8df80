/*
 * Shows saved goods, each a HashMap row, in a RecyclerView, with an edit mode that adds a checkbox
 * to each row and keeps a running count of chosen rows. Rows whose "model" is "tbk" show prices,
 * commission and a store icon picked by "type"; other rows read a nested "info" then "goods" map
 * and show fewer fields. Each row's choice is stored in the row map itself under "isChecked" ("1"
 * or "0"), selectNum holds the total, and each change is reported through OnSelectedLister.
 * Outside edit mode, a tap on a "tbk" row either opens a detail screen directly (type 31) or asks
 * GoodService for details and posts the first result to the Handler, which opens a screen by type;
 * other rows open a web page.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private MyOnCheckedChangeListener myOnCheckedChangeListener;
    private Context context;
    private LayoutInflater mInflater;
    private OnSelectedLister onSelectedLister;
    /**
     * The constructor replaces this with the caller's list reference, so selection marks written
     * into these maps are visible to the caller.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * When true, checkboxes show and a tap toggles a row's checkbox instead of opening anything.
     */
    private boolean isEdit = false;
    /**
     * Remembered so setIsEdit can reapply it and so rows bound later can be marked as chosen.
     */
    private boolean isSelectAll = false;
    /**
     * Count of rows marked "1", kept by hand alongside the maps; it is reset by isSelectAll and
     * getItemCount, and it never goes below 0 on uncheck.
     */
    private int selectNum = 0;

    /**
     * Receives detail lookups from getGoodsInfo, where msg.what is the row's type and msg.obj is
     * the detail map.
     */
    private Handler handler;

    public CollectionAdapter(Context context,
                             ArrayList<HashMap<String, Object>> list) {
        super();
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Any exception from building the handler is swallowed, in which case handler stays null.
        try {
            initHandler();
        } catch (Exception e) {
        }
    }



    public void setOnSelectedLister(OnSelectedLister onSelectedLister) {
        this.onSelectedLister = onSelectedLister;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.collectionadapter_layout_item, viewGroup, false));
    }


    /**
     * The Handler is bound to the Looper of the thread that runs the constructor, so detail
     * screens are started on that thread. A what of 21 opens ShopJingDongInfoactivity, 31 opens
     * nothing, and every other value, including 11 and 12, opens ShopTaobaoInfoactivity.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            // msg.obj must be a HashMap; getGoodsInfo sends the first element of
                            // the response's "data" list.
                            intent.putExtra("good", (HashMap<String, Object>) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 21:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap<String, Object>) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 31:
                            //暂时不支持拼多多
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which this
                // plain Handler does not override.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // OR-ing the flag keeps the view's other paint flags, so striking through the original
        // price on every bind is harmless.
        viewHolder.collection_yj.getPaint().setFlags(viewHolder.collection_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Used as the type when "type" is missing or not an integer, and for all non-"tbk" rows.
        int fromType = 11;
        // A recycled holder may have been hidden for an empty goods name, so visibility is
        // restored first.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // The recycled checkbox still holds the previous row's listener; removing it keeps the
        // setChecked below from changing selectNum or another row's mark.
        viewHolder.collectiond_checkbox.setOnCheckedChangeListener(null);
        //显示隐藏全选按钮
        if (isEdit) {
            viewHolder.collectiond_checkbox.setVisibility(View.VISIBLE);
            // A rebound row shows its own choice; isSelectAll sets every row's choice, and a row
            // loaded after select-all is chosen when first shown.
            if (isSelectAll && list.get(i).get("isChecked") == null) {
                list.get(i).put("isChecked", "1");
                selectNum++;
                if (onSelectedLister != null) {
                    onSelectedLister.onselected(0, selectNum);
                }
            }
            // A row with no "isChecked" key shows as unchecked.
            viewHolder.collectiond_checkbox.setChecked("1".equals(list.get(i).get("isChecked")));

        } else {
            viewHolder.collectiond_checkbox.setVisibility(View.GONE);

        }
        // Attached only after the state is set, so only later user or tap changes update the
        // count; the position is fixed at this bind.
        viewHolder.collectiond_checkbox
                .setOnCheckedChangeListener(new MyOnCheckedChangeListener(i));
        if ("tbk".equals(String.valueOf(list.get(i).get("model")))) {
            viewHolder.shouyi_layout.setVisibility(View.VISIBLE);

            // Corner radius is 3 dp converted to pixels for the current screen.
            ScreenTools screentools = ScreenTools.instance(context);

            RoundedCorners roundedCorners = new RoundedCorners(screentools.dip2px(3));
//通过RequestOptions扩展功能
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
            ;

            options = options.transform(new CenterCropRoundCornerTransform(screentools.dip2px(3)));
            GlideUrl glideUrl = new GlideUrl(String.valueOf(list.get(i).get("good_image")), new LazyHeaders.Builder().build());
            Glide.with(context)
                    .load(glideUrl)
                    .apply(options)
                    .into(viewHolder.good_image);

            try {
                // For example "21" parses to 21, while "null" or "12.0" throws and leaves fromType
                // at 11.
                fromType = Integer.valueOf(String.valueOf(list.get(i).get("type")));
            } catch (Exception e) {

            }

            // Picks the store icon resource by type; unknown types get the same icon as 11.
            switch (fromType) {
                case 12:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.tianmao_icon);
                    break;
                case 11:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                    break;
                case 21:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.jidong_icon);
                    break;
                case 31:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.pinduoduo_icon);
                    break;
                default:

                    viewHolder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                    break;

            }

            // String concatenation writes a missing value as "null".
            viewHolder.search_result_logo_fxz.setText("分享赚："
                    + "￥" + list.get(i).get("commission_money"));
            viewHolder.collection_title.setText(String.valueOf(list
                    .get(i).get("title")));
            viewHolder.collection_qhj.setText(String.valueOf(list.get(
                    i).get("coupon_price")));
            viewHolder.collection_yj.setText("￥"
                    + list.get(i).get("origin_price"));
            viewHolder.collection_yh.setText("已售"
                    + list.get(i).get("sales_num"));
            viewHolder.collection_quan.setText(list.get(i)
                    .get("coupon_money") + "元券");

            // Kept as text so the upgrade amount below can be compared against it.
            String ygz = String.valueOf(list.get(i).get(
                    "commission_money"));
            viewHolder.collection_yjsy.setText("预估赚￥"
                    + ygz);
            // Quotes are stripped, so a value stored as "\"6.0\"" becomes 6.0.
            String sjz1 = String.valueOf(list.get(i).get(
                    "level_commission_money")).replace("\"", "");
            // The upgrade line shows only for a real, different amount: with commission 5.2, a
            // level value of 5.2, 0, 0.00 or null hides it, while 6.0 shows "升级赚￥6.0".
            if (!TextUtils.isEmpty(sjz1) && !"null".equals(sjz1) && !("0").equals(sjz1)
                    && !ygz.equals(sjz1)
                    && !("0.0").equals(sjz1)
                    && !("0.00").equals(sjz1)) {
                viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
                viewHolder.shengjizhuang.setText("升级赚￥"
                        + sjz1);
            } else {
                viewHolder.shengjizhuang.setVisibility(View.GONE);
            }

        } else {

            try {

                // Non-"tbk" rows have no commission block.
                viewHolder.shouyi_layout.setVisibility(View.GONE);
                // Any missing or non-map "info" or "goods" throws here and is caught below, and
                // then the views are left as the recycled holder last had them.
                HashMap<String,Object> goods = (HashMap) ((HashMap) list.get(i).get("info")).get("goods");

                ScreenTools screentools = ScreenTools.instance(context);

                RoundedCorners roundedCorners = new RoundedCorners(screentools.dip2px(3));
                //通过RequestOptions扩展功能
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                ;
                options = options.transform(new CenterCropRoundCornerTransform(screentools.dip2px(3)));
                GlideUrl glideUrl = new GlideUrl(String.valueOf(goods.get("thumb")), new LazyHeaders.Builder().build());
                Glide.with(context)
                        .load(glideUrl)
                        .apply(options)
                        .into(viewHolder.good_image);


                String goodsName = String.valueOf(goods.get("goodsName"));
                // A row with no goods name is hidden but still counted in getItemCount.
                if(TextUtils.isEmpty(goodsName)|| "null".equals(goodsName)){
                    viewHolder.itemView.setVisibility(View.GONE);
                }

                viewHolder.collection_title.setText(goodsName);
                viewHolder.collection_qhj.setText(String.valueOf(goods.get("spe_price")));
                viewHolder.collection_yj.setText("￥" + goods.get("marketprice"));
                viewHolder.collection_yh.setText("已售" + goods.get("sales"));
            } catch (Exception e) {

            }

        }

        // Copied into an effectively final local so the click listener can capture it.
        int finalFromType = fromType;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // Toggling the checkbox fires MyOnCheckedChangeListener, which updates the row
                    // mark, selectNum and the listener.
                    boolean checked = viewHolder.collectiond_checkbox.isChecked();
                    if (checked) {
                        viewHolder.collectiond_checkbox.setChecked(false);
                    } else {
                        viewHolder.collectiond_checkbox.setChecked(true);
                    }
                } else {
                    if ("tbk".equals(String.valueOf(list
                            .get(i).get("model"))))

                    {
                        String origin_id;
                        Intent intent = new Intent();
                        // Types 11, 12 and 21 look details up by origin_id, falling back to
                        // goodsId when origin_id is empty or "null"; 31 opens its screen with the
                        // whole row; any other type uses origin_id alone.
                        switch (finalFromType) {
                            case 12:
                            case 11:
                                //origin_id为空时改用goodsId
                                origin_id = String.valueOf(list.get(i).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                                    origin_id = String.valueOf(list.get(i).get("goodsId"));
                                }
                                getGoodsInfo(String.valueOf(finalFromType), origin_id);
                                break;
                            case 21:
                                origin_id = String.valueOf(list.get(i).get("origin_id"));
                                if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                                    origin_id = String.valueOf(list.get(i).get("goodsId"));
                                }
                                getGoodsInfo(String.valueOf(finalFromType), origin_id);
                                break;
                            case 31:
                                // The row map is passed as is, with no detail lookup.
                                intent.setClass(context, ShopPddInfoactivity.class);
                                intent.putExtra("good", list.get(i));
                                context.startActivity(intent);
                                break;
                            default:
                                // No goodsId fallback here, so an empty origin_id makes
                                // getGoodsInfo do nothing.
                                getGoodsInfo(String.valueOf(finalFromType), String.valueOf(list
                                        .get(i).get("origin_id")));
                                break;
                        }
                    }else{
                        try {
                            HashMap<String,Object> goods = (HashMap) ((HashMap) list.get(i).get("info")).get("goods");

                            // The page address is the base HTML URL plus "/mall/homeDetail?title="
                            // and the goods "id"; a missing nested map throws and the tap does
                            // nothing.
                            Intent intent = new Intent(context, AutoWebViewActivity1.class);
                            intent.putExtra(
                                    "url",
                                    Url.getInstance().BASE_HTML_URL
                                            + "/mall/homeDetail?title="
                                            + goods.get("id"));
                            context.startActivity(intent);
                        }catch (Exception e){

                        }

                    }
                }

            }

        });

    }

    /**
     * Asks GoodService for details of one item and, when the reply's first "data" entry has a
     * usable origin_id, passes that entry to the handler, which decides the screen by type.
     */
    private void getGoodsInfo(String type, String id) {
        // An empty id or the text "null" (what String.valueOf gives for a missing key) skips the
        // request entirely.
        if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
            GoodService.getInstance(context).getmaterial_detail(type, id, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Object s = msg.get("data");
                    try {
                        if (s != null) {
                            // Assumes "data" is a list of maps; an empty list or other shape
                            // throws and is logged below.
                            String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));

                            if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
                                Message msg2 = new Message();
                                // The type string becomes the message code, so "21" routes to the
                                // JD case and "12" to the default case.
                                msg2.what = Integer.valueOf(type);
                                msg2.obj = ((ArrayList) msg.get("data")).get(0);
                                // sendMessage hands the result to the handler's thread, where the
                                // activity is started.
                                handler.sendMessage(msg2);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("CollectionAdapter", "material detail parse failed", e);
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows move.
        return position;
    }

    /**
     * 全选或取消全选
     *
     * @param isall SelectAll
     */
    public void isSelectAll(boolean isall) {
        // Marks every row "1" or "0" and sets the count to match, so with 8 rows select-all gives
        // selectNum 8 and clearing gives 0; the listener hears the new count before the rebind.
        this.isSelectAll = isall;
        selectNum = isall ? list.size() : 0;
        for (HashMap<String, Object> row : list) {
            row.put("isChecked", isall ? "1" : "0");
        }
        if (onSelectedLister != null) {
            onSelectedLister.onselected(0, selectNum);
        }
        notifyDataSetChanged();// 刷新
    }

    /**
     * 是否是编辑模式
     *
     * @param isEdit Edit
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Reapplies the stored select-all state, so switching edit mode overwrites any single-row
        // choices: with isSelectAll false, every row is reset to "0" and the count to 0.
        isSelectAll(isSelectAll);// 刷新
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Created per bind with the row's position; writes the row's "isChecked" mark, keeps selectNum
     * in step and reports the count.
     */
    class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        public MyOnCheckedChangeListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                selectNum++;
                list.get(position).put("isChecked", "1");
            } else {

                // The guard keeps the count from going negative if unchecks outnumber counted
                // checks.
                if (selectNum > 0) {
                    selectNum--;
                }
                list.get(position).put("isChecked", "0");
            }
            if (onSelectedLister != null) {
                onSelectedLister.onselected(0, selectNum);
            }

        }

    }

    /**
     * Every call from this adapter passes 0 as index; selectNum is the current number of chosen
     * rows.
     */
    public interface OnSelectedLister {
        public void onselected(int index, int selectNum);
    }

    @Override
    public int getItemCount() {
        // RecyclerView queries this often, so with an empty or null list the count is reset and
        // the listener may receive (0, 0) many times.
        if (list == null || list.size() == 0) {
            selectNum = 0;
            if (onSelectedLister != null) {
                onSelectedLister.onselected(0, selectNum);
            }
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Holds the views of one collectionadapter_layout_item row, looked up once at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView collection_yj;
        public CheckBox collectiond_checkbox;
        public ImageView good_image;
        public ImageView typeImage;
        public TextView search_result_logo_fxz;
        public TextView collection_title;
        public TextView collection_qhj;
        public TextView collection_yh;
        public TextView collection_quan;
        public TextView collection_yjsy;
        public TextView shengjizhuang;
        public LinearLayout shouyi_layout;


        public ViewHolder(View itemView) {
            super(itemView);

            collection_yj = (TextView) itemView.findViewById(R.id.collection_yj);

            collectiond_checkbox = (CheckBox) itemView.findViewById(R.id.collectiond_checkbox);
            good_image = (ImageView) itemView.findViewById(R.id.good_image);
            typeImage = (ImageView) itemView.findViewById(R.id.typeImage);
            search_result_logo_fxz = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);
            collection_title = (TextView) itemView.findViewById(R.id.collection_title);
            collection_qhj = (TextView) itemView.findViewById(R.id.collection_qhj);
            collection_yh = (TextView) itemView.findViewById(R.id.collection_yh);
            collection_quan = (TextView) itemView.findViewById(R.id.collection_quan);
            collection_yjsy = (TextView) itemView.findViewById(R.id.collection_yjsy);
            shengjizhuang = (TextView) itemView.findViewById(R.id.shengjizhuang);
            shouyi_layout = (LinearLayout) itemView.findViewById(R.id.shouyi_layout);

        }
    }
}
