/*
 * Shows goods as RecyclerView rows, each filled from a string map holding prices, title, coupon,
 * sales, image URL and commission values, plus a numeric platform type. Tapping a row does one of
 * two things. Type 31 opens ShopPddInfoactivity directly with the row's map. Any other type asks
 * GoodService for the item's detail by type and origin_id; on success the first returned item goes
 * to a Handler, which opens ShopJingDongInfoactivity for type 21 and ShopTaobaoInfoactivity
 * otherwise. The Handler is built in the constructor, and the fetch-then-open path relies on it.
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
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MyFoorPrintAdapter extends RecyclerView.Adapter<MyFoorPrintAdapter.ViewHolder> {
   private LayoutInflater mInflater;
   private Context context;
   /**
    * Replaced by the constructor argument; getItemCount reports 0 for a null list.
    */
   private ArrayList<HashMap<String,String>> list=new ArrayList<>();
    /**
     * Carries GoodService results to activity launches: message.what holds the platform type and
     * message.obj the first detail map.
     */
    private Handler handler;
   public MyFoorPrintAdapter(Context context, ArrayList<HashMap<String,String>> list){
       this.list=list;
       this.context=context;
       mInflater = LayoutInflater.from(context);
       // initHandler declares Exception, hence the wrap; if it failed, handler stays null and the
       // sendMessage in getGoodsInfo throws inside that method's try, where it is logged.
       try {
           initHandler();
       }catch (Exception e){

       }

   }
    private void initHandler() throws Exception{
       // Handler(Callback) binds to the Looper of the thread that builds the adapter, so
       // activities start from that thread's queue whichever thread runs the service callback.
       handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // Clicks never send 31, since type 31 rows open ShopPddInfoactivity directly;
                    // this case only swallows such a message.
                    case 31://31
                        break;
                    case 21://21
                        String s21 = String.valueOf(message.obj);
                        // Only a non-empty payload opens a screen; the "good" extra needs
                        // message.obj to be a HashMap or the cast throws.
                        if (!TextUtils.isEmpty(s21)) {
                            Intent intent3 = new Intent();
                            intent3.setClass(context,
                                    ShopJingDongInfoactivity.class);
                            intent3.putExtra("good",
                                    (HashMap)message.obj);
                            context.startActivity(intent3);
                        }
                        break;
                    // Every other type, including 12 and the fallback 0, opens
                    // ShopTaobaoInfoactivity.
                    default:
                        String s14 = String.valueOf(message.obj);
                        if (!TextUtils.isEmpty(s14)) {
                            Intent intent = new Intent();
                            intent.setClass(context,
                                    ShopTaobaoInfoactivity.class);
                            intent.putExtra("good",
                                    (HashMap)message.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run after the callback as well.
                return false;
            }
        });
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.collectionadapter_layout_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
       // OR-ing keeps the paint's existing flags; rebinding a recycled holder adds the
       // strike-through again with no change.
       viewHolder.collection_yj.getPaint().setFlags(viewHolder.collection_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
       viewHolder.collection_yj.setText("￥"+list.get(position).get("origin_price"));//商品原价
       viewHolder.search_result_logo_fxz.setText("");
       // type arrives as text that may be decimal, e.g. "21.0" → 21. A missing key becomes "null",
       // fails to parse and leaves 0, which picks the taobao_icon and the default click path.
       int fromType=0;
       try {
           fromType=(int)Double.valueOf(String.valueOf(list.get(position).get("type"))).intValue();
       }catch (Exception e){}
       int shoFormLogo = setShoFormLogo(fromType);
       String toString="<img src='" + shoFormLogo
               + "'/>" + String.valueOf(list.get(position).get("title"));
       viewHolder.collection_title.setText(String.valueOf(list.get(position).get("title")));//商品标题
       viewHolder.collection_qhj.setText(list.get(position).get("coupon_price"));//券后价
       viewHolder.collection_yh.setText("已售:"+list.get(position).get("sales_num"));//已售
       viewHolder.collection_quan.setText(list.get(position).get("coupon_money")+"元券");//优惠券
       // The 3dp corner radius is converted to pixels for the current screen.
       RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
//通过RequestOptions扩展功能
       RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
               .skipMemoryCache(false);
       // Adds CenterCropRoundCornerTransform with the same 3dp radius to options that cache every
       // variant on disk.
       options=options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
       // GlideUrl with an empty LazyHeaders set loads the image URL with no extra request headers.
       GlideUrl glideUrl= new GlideUrl(list.get(position).get("good_image"), new LazyHeaders.Builder()
               .build());
       Glide.with(context).load(glideUrl).apply(options).
               into(viewHolder.good_image);
       // String.valueOf turns a missing key into the text "null", so that text and the empty
       // string both fall back to "0".
       String earnings = String.valueOf(
                                   list.get(position).get("commission_money"));
       if (TextUtils.isEmpty(earnings) ||"null".equals(earnings)) {
                                       earnings = "0";
                                   }
       viewHolder.collection_yjsy.setText("预估赚￥" + earnings);

       String levelCommissionMoney= String.valueOf(list.get(position).get("level_commission_money"));
       // Hides the upgrade line when the level commission is missing, a zero form, or textually
       // equal to earnings. E.g. earnings "3.5" with level "3.5" hides it, while level "5.2" shows
       // 升级赚￥5.2; "3.50" against "3.5" is shown, since the match is on the text.
       if (TextUtils.isEmpty(levelCommissionMoney) ||"0".equals(levelCommissionMoney)
               ||"null".equals(levelCommissionMoney)
               ||earnings.equals(levelCommissionMoney)
               ||"0.0".equals(levelCommissionMoney)||"0.00".equals(levelCommissionMoney)) {
           viewHolder.shengjizhuang_layout.setVisibility(View.GONE);
       }else{
           viewHolder.shengjizhuang_layout.setVisibility(View.VISIBLE);
           viewHolder.shengjizhuang.setText("升级赚￥"+levelCommissionMoney);
       }
       // Copied into a final local so the anonymous click listener can read it.
       final int itype=fromType;
       viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent();
               // type 31 opens its screen at once with the row map; the other types fetch detail
               // first and open through the handler.
               switch (itype) {
                   case 21:
                       getGoodsInfo("21",list.get(position).get("origin_id"));
                       break;
                   case 31:
                       intent.setClass(context,
                               ShopPddInfoactivity.class);
                       intent.putExtra("good",
                               (Serializable)list.get(position));
                       context.startActivity(intent);
                       break;
                   default:
                       getGoodsInfo(String.valueOf(itype),list.get(position).get("origin_id"));
                       break;
               }
           }
       });


    }

    /**
     * Maps a platform type to an icon resource: 12 → tianmao_icon, 21 → jidong_icon, 31 →
     * pinduoduo_icon, anything else → taobao_icon.
     */
    public int setShoFormLogo(int from){
        int iv=R.mipmap.taobao_icon;
        switch (from){
            case 12:
                iv=R.mipmap.tianmao_icon;
                break;
            case 21:
                iv=R.mipmap.jidong_icon;
                break;
            case 31:
                iv=R.mipmap.pinduoduo_icon;
                break;
        }
        return iv;
    }
    /**
     * On success it reads data as a list and takes its first map. Only when that map's origin_id
     * is neither empty nor "null" does it post the map with what set to the numeric type, e.g.
     * "21" → what 21 → ShopJingDongInfoactivity. An empty list, a non-list data value or a
     * non-numeric type throws inside the try and is logged. fail does nothing, so a failed request
     * opens nothing.
     */
    private void getGoodsInfo(final String type, String id){
        GoodService.getInstance(context).getmaterial_detail(type, id,
                new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                Object data = hashMap.get("data");
                try {
                    if (data != null) {
                        String origin_id = String.valueOf(((HashMap) ((ArrayList) hashMap.get("data")).get(0)).get("origin_id"));
                            if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)){
                                Message msg = new Message();
                                msg.what = Integer.valueOf(type);
                                msg.obj = ((ArrayList) hashMap.get("data")).get(0);
                                handler.sendMessage(msg);
                            }
                    }
                }catch (Exception e){
                    Log.e("MyFoorPrintAdapter", "material detail parse failed", e);
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }
   @Override
   public long getItemId(int position) {
       // Ids equal positions, so they only match an item while the list order stays unchanged.
       return position;
   }

   @Override
   public int getItemCount() {
               return list == null || list.size() == 0 ?0 :list.size();
   }

   /**
    * Looks up each row view once per inflated layout, so binding needs no findViewById calls.
    */
   class ViewHolder extends RecyclerView.ViewHolder {
        public TextView collection_yj;
        public ImageView good_image;
        public ImageView typeImage;
        private TextView search_result_logo_fxz;
        private TextView collection_title;
        private TextView collection_qhj;
        private TextView collection_yh;
        private TextView collection_quan;
        private TextView collection_yjsy;
        private LinearLayout shengjizhuang_layout;
        private TextView shengjizhuang;
        public ViewHolder(View itemView) {
            super(itemView);
            collection_yj=itemView.findViewById(R.id.collection_yj);
            good_image=itemView.findViewById(R.id.good_image);
            typeImage=itemView.findViewById(R.id.typeImage);
            search_result_logo_fxz=itemView.findViewById(R.id.search_result_logo_fxz);
            collection_title=itemView.findViewById(R.id.collection_title);
            collection_qhj=itemView.findViewById(R.id.collection_qhj);
            collection_yh=itemView.findViewById(R.id.collection_yh);
            collection_quan=itemView.findViewById(R.id.collection_quan);
            collection_yjsy=itemView.findViewById(R.id.collection_yjsy);
            shengjizhuang_layout=itemView.findViewById(R.id.shengjizhuang_layout);//升级赚
            shengjizhuang=itemView.findViewById(R.id.shengjizhuang);

        }
    }
}
