/*
 * Binds each order map to a card showing trade id, title, payment and estimated earnings,
 * settlement and payment times, status colour, shop, source and platform logo, and lets the trade
 * id be copied to the clipboard. Tapping the share button or the card body records which one was
 * tapped in NEXTSTATE, maps the "types" value to a platform code and calls getGoodsInfo, which
 * shows the loading dialog and asks GoodService for the product. Every service callback posts a
 * Message to the handler built in the constructor, and its what code picks the branch that
 * dismisses the dialog and opens either a platform detail screen or the share screen. On the JD
 * share path a short link is fetched first and kept in shortURL and jdGoodInfo, which
 * toShareActivity then reads.
 */
package com.by.yuquan.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

//订单列表适配器
public class OrderListFragmentAdapter extends RecyclerView.Adapter<OrderListFragmentAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private Handler handler;
    private LoadingDialog loadingDialog;
    /**
     * Set by the last tap before a fetch: 0 means go to the share screen, 1 means open the
     * platform detail screen. The handler reads it when the reply arrives, not when the tap
     * happens.
     */
    private int NEXTSTATE = 0;
    /**
     * JD product map saved by getShorUrlFromJd, so toShareActivity(21) can add the short link to
     * it and pass it on.
     */
    private HashMap jdGoodInfo = new HashMap<>();
    /**
     * Taken from the "shortURL" key of the code-2 reply; String.valueOf turns a missing key into
     * the text "null".
     */
    private String shortURL;//京东短链接

    public OrderListFragmentAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        // Built with only a Callback, so it runs on the looper of the thread that creates the
        // adapter. Codes: 11/12 Taobao, 21 JD, 2 JD short link, 31 PDD, -1 failure. Returning
        // false lets the Handler's own handleMessage run afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 11 falls through to 12; getGoodsInfo posts 11 for every row that is neither
                    // JD nor PDD.
                    case 11:
                    case 12://淘宝
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (NEXTSTATE == 0) {
                            toShareActivity(11,(HashMap) msg.obj);
                        } else if (NEXTSTATE == 1) {
                            Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 21://京东
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                       if(NEXTSTATE==0){
                           // For sharing, the JD product needs a short link first, so the share
                           // screen opens from code 2 rather than here.
                           getShorUrlFromJd((HashMap) msg.obj);
                       }else if(NEXTSTATE==1){
                           Intent intent = new Intent(context, ShopJingDongInfoactivity.class);
                           intent.putExtra("good", (HashMap) msg.obj);
                           context.startActivity(intent);
                       }
                        break;
                    // Posted only by getShorUrlFromJd; the dialog was already dismissed at code
                    // 21. A null obj means the reply had no "data" map, and nothing opens.
                    case 2://京东短链接获取
                       if (msg.obj == null) {
                           break;
                       }
                       shortURL=String.valueOf(((HashMap)msg.obj).get("shortURL"));
                       toShareActivity(21,(HashMap) msg.obj);
                        break;
                    case 31://拼多多
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }


                        if (NEXTSTATE == 0) {
                           toShareActivity(31,(HashMap) msg.obj);
                        } else if (NEXTSTATE == 1) {
                            Intent intent = new Intent(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);

                        }
                        break;
                    // Failure only closes the loading dialog; no message is shown.
                    case -1://失败
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 获取京东短链接
     * @param data
     */
    private void getShorUrlFromJd(HashMap data){
        // Keeps the product map for the later share step, then asks GoodService for a JD link,
        // passing origin_id as the material id together with extras.coupon_url.
        jdGoodInfo=data;
        String materialId=String.valueOf(data.get("origin_id"));
        //获取购买链接
        String couponUrl="";
        // If "extras" is absent, extras.get throws, the catch swallows it and couponUrl stays "".
        // If only "coupon_url" is absent, String.valueOf gives "null".
        try {
            HashMap extras= (HashMap) data.get("extras");
            couponUrl=String.valueOf(extras.get("coupon_url"));
        } catch (Exception e) {
        }
        GoodService.getInstance(context).getJdUri(materialId, couponUrl, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap json) {
                // Hands the "data" map, or null when it is absent, to the handler as code 2.
                HashMap jsonObject= (HashMap) json.get("data");
                Message message=new Message();
                message.what=2;
                message.obj=jsonObject;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap json) {


            }
        });
    }

    /**
     * 去分享界面
     * @param shareType
     */
    private void toShareActivity(int shareType,HashMap data) {
        // Opens ShareActivity_2 with type 1. For Taobao and PDD the fetched map goes as "obj". For
        // JD the data argument is not used: the stored jdGoodInfo is sent with coupon_url replaced
        // by shortURL, and shortURL is also sent as "goodurl".
        switch (shareType) {
            case 11:
            case 12:
                Intent intent = new Intent(context, ShareActivity_2.class);
                intent.putExtra("obj", data);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case 21:
                try {
                    String URL = String.valueOf(jdGoodInfo.get("origin_id"));
                    // String.valueOf turns a missing origin_id into "null", so both an empty value
                    // and "null" mean there is no JD product, and nothing opens.
                    if (!TextUtils.isEmpty(URL) && !"null".equals(URL)) {
                        Intent intent_21 = new Intent(context, ShareActivity_2.class);
                        jdGoodInfo.put("coupon_url",shortURL);
                        intent_21.putExtra("obj", jdGoodInfo);
                        intent_21.putExtra("type", 1);
                        intent_21.putExtra("goodurl", shortURL);
                        context.startActivity(intent_21);
                    }
                } catch (Exception e) {

                }
                break;
            case 31:
                Intent PDDintent = new Intent(context, ShareActivity_2.class);
                PDDintent.putExtra("obj", data);
                PDDintent.putExtra("type", 1);
                context.startActivity(PDDintent);
                break;
            default:break;
        }

    }

    //获取布局
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.orderlistfragmentadapter_layout_item,
                viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Final so that the two copy listeners below can capture it.
        final String trade_id=list.get(i).get("trade_id");
        //订单号
        viewHolder.orderlist_orderid.setText("订单编号："+trade_id);

        //标题
        viewHolder.title.setText(list.get(i).get("title"));
        //支付金额
        viewHolder.price.setText("付款金额:¥" + list.get(i).get("payment_price"));
        //预估收益
        viewHolder.ygsy.setText("预估赚￥" + list.get(i).get("price"));
        //结算时间
        try {
            // Reset to visible first because holders are recycled, and an earlier row may have
            // hidden the view.
            viewHolder.time.setVisibility(View.VISIBLE);
            // Long.valueOf throws NumberFormatException on null or non-numeric text; the catch
            // then hides the view.
            final Long time = Long.valueOf(list.get(i).get("settlement_at"));
            if(time==0){
                viewHolder.time.setVisibility(View.GONE);
            }
            String jsTime = DateUtils.longToString(time, "yyyy/MM/dd HH:mm");
            // substring(5) drops the "yyyy/" prefix, leaving "MM/dd HH:mm" followed by the
            // settlement suffix.
            viewHolder.time.setText(jsTime.substring(5, jsTime.length()) + "结算");
        } catch (Exception e) {
            viewHolder.time.setVisibility(View.GONE);
        }

        // Grey when the status is the invalid text or rebate_status is "1"; every other row gets
        // the red-orange colour.
        if ("已失效".equals(String.valueOf(list.get(i).get("order_status"))) ||
                ("1".equals(String.valueOf(list.get(i).get("rebate_status"))) )) {
            viewHolder.status.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.status.setTextColor(Color.parseColor("#ff5847"));
        }
        viewHolder.status.setText(list.get(i).get("order_status"));

        //店铺名字
        String shopName = list.get(i).get("shop");
        // Both an empty value and the literal text "null" count as no shop, which hides the name
        // and its icon.
        if(TextUtils.isEmpty(shopName) || "null".equals(shopName)){
            viewHolder.shopName.setVisibility(View.GONE);
            viewHolder.shoLogo.setVisibility(View.GONE);
        }else {
            viewHolder.shopName.setVisibility(View.VISIBLE);
            viewHolder.shoLogo.setVisibility(View.VISIBLE);
            viewHolder.shopName.setText(shopName);
        }

        //下单时间
        String ctime="";
        // If created_at is missing or not a number, ctime stays "", and the text of createTime is
        // left unchanged.
        try {
            Long create_time=Long.valueOf(list.get(i).get("created_at"));
            ctime =DateUtils.longToString(create_time,"yyyy/MM/dd HH:mm");
        } catch (Exception e) {

        }

        if(!TextUtils.isEmpty(ctime)){
            viewHolder.createTime.setText(ctime+"付款");
        }

        String nickName = list.get(i).get("nickname");
        if(TextUtils.isEmpty(nickName) || "null".equals(nickName)){
            viewHolder.orderFrom.setVisibility(View.GONE);
        }else {
            viewHolder.orderFrom.setVisibility(View.VISIBLE);
            viewHolder.orderFrom.setText("订单来源:"+nickName);
        }

        //平台Logo
        int logoid;
        // "3" is PDD and "2" is JD; any other value, including null, falls back to Taobao. Click
        // handling reads a different key, "types".
        String type = list.get(i).get("type");
        if ("3".equals(type)) { //1.淘宝 2.京东 3.拼多多
            logoid = R.mipmap.pdd_logo_icon;
        } else if ("2".equals(type)) {
            logoid = R.mipmap.jd_logo_icon;
        } else {
            logoid = R.mipmap.tb_logo_icon;
        }
        // The same logo id also serves as Glide's error and fallback image for the product
        // picture.
        viewHolder.from_logo.setBackgroundResource(logoid);

        //商品图片
        Glide.with(context).load(list.get(i).get("picUrl")).error(logoid).fallback(logoid).into(viewHolder.goodLogo);
        // A long press on the order number and a tap on fuzhi both copy trade_id. Returning false
        // leaves the long press unconsumed.
        viewHolder.orderlist_orderid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", trade_id);
                myClipboard.setPrimaryClip(myClip);
                Toast toast = Toast.makeText(context, "订单号复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
        });

        viewHolder.fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", trade_id);
                myClipboard.setPrimaryClip(myClip);
                Toast toast = Toast.makeText(context, "订单号复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        String isGuide = list.get(i).get("if_show_order");
        if ("0".equals(isGuide)){

        }

        // Each view gets its own listener for the same row map; onClick tells the two apart by
        // view id.
        viewHolder.shareBu.setOnClickListener(new OnItemsClickLister(list.get(i)));
        viewHolder.order_items_layout.setOnClickListener(new OnItemsClickLister(list.get(i)));
    }

    @Override
    public long getItemId(int i) {
        // The adapter position serves as the stable id.
        return i;
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    /**
     * Captures one row map. The title is read once, and String.valueOf makes a missing title the
     * text "null" rather than throwing.
     */
    class OnItemsClickLister implements View.OnClickListener {
        private HashMap data;
        private String title;
        public OnItemsClickLister(HashMap data) {
            this.data = data;
            this.title = String.valueOf(data.get("title"));
        }

        @Override
        public void onClick(View v) {
            // A title containing "***" marks a user who hid their details, so a toast is shown and
            // no fetch starts.
            if (title.contains("***")) {
                Toast.makeText(context, "该用户设置了隐私", Toast.LENGTH_SHORT).show();
            } else {

                // Any other view id leaves NEXTSTATE as it was.
                switch (v.getId()){
                    case R.id.shareBu:
                        NEXTSTATE=0;
                        break;
                    case R.id.order_items_layout:
                        NEXTSTATE=1;
                        break;
                    default:break;
                }
                int type;
                // Example: types "京东" gives 21, "拼多多" gives 31, and anything else, including a
                // missing key, gives 11. A missing product_id is sent as the text "null".
                if ("京东".equals(String.valueOf(data.get("types")))) {
                    type = 21;
                } else if ("拼多多".equals(String.valueOf(data.get("types")))) {
                    type = 31;
                } else {
                    type = 11;
                }
                String goodId = String.valueOf(data.get("product_id"));

                getGoodsInfo(type, goodId);
            }
        }


    }


    /**
     * Holds the views of one order card, each looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout order_items_layout;
        //订单编号
        public TextView orderlist_orderid;
        //标题
        public TextView title;
        //支付价格
        public TextView price;
        //预估收益
        public TextView ygsy;
        //结算时间
        public TextView time;
        //状态
        public TextView status;
        //商品图标
        public ImageView goodLogo;
        //平台图标
        public ImageView from_logo;
        //店铺图标
        public ImageView shoLogo;
        //创建时间
        public TextView createTime;
        //店铺名称
        public TextView shopName;
        //订单来源
        public TextView orderFrom;
        //分享按钮
        public Button shareBu;
        //复制按钮
        public TextView fuzhi;

        public ViewHolder(View itemView) {
            super(itemView);

            orderlist_orderid = (TextView) itemView.findViewById(R.id.orderlist_orderid);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            ygsy = (TextView) itemView.findViewById(R.id.ygsy);
            time = (TextView) itemView.findViewById(R.id.time);
            status = (TextView) itemView.findViewById(R.id.status);
            goodLogo = (ImageView) itemView.findViewById(R.id.goodLogo);
            from_logo = (ImageView) itemView.findViewById(R.id.from_logo);
            shoLogo = (ImageView) itemView.findViewById(R.id.shoLogo);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            shopName = (TextView) itemView.findViewById(R.id.shopName);
            orderFrom = (TextView) itemView.findViewById(R.id.orderFrom);
            shareBu = (Button) itemView.findViewById(R.id.shareBu);

            order_items_layout = (LinearLayout) itemView.findViewById(R.id.order_items_layout);

            fuzhi = (TextView) itemView.findViewById(R.id.fuzhi);


        }
    }


    /**
     * Shows the loading dialog before the request. Each branch posts its platform code with the
     * product map on success, or -1 on failure, and the handler dismisses the dialog in both
     * cases.
     */
    private void getGoodsInfo(final int type, String id) {
        loadingDialog.show();
        switch (type) {
            case 21://如果是京东
                // The JD request passes the code itself ("21") as its type argument.
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap json) {
                        if (json.get("data") != null) {
                            try {
                                // The JD reply's "data" is a list, and only its first element is
                                // used. An empty list, a wrong type or a missing origin_id all end
                                // in -1.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) json.get("data")).get(0)).get("origin_id"));
                                if(TextUtils.isEmpty(origin_id) || "null".equals(origin_id)){
                                    handler.sendEmptyMessage(-1);
                                    return;
                                }else{
                                    HashMap data = (HashMap) ((ArrayList) json.get("data")).get(0);
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = data;
                                    handler.sendMessage(message);
                                }

                            }catch (Exception e){
                                handler.sendEmptyMessage(-1);
                            }
                        }
                        handler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void fail(HashMap json) {
                        handler.sendEmptyMessage(-1);
                    }
                });

                break;
            case 31://如果是拼多多
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap json) {
                        // The PDD reply's "data" must be a map; when it is absent, -1 is posted
                        // instead.
                        HashMap data = (HashMap) json.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }

                    }

                    @Override
                    public void fail(HashMap json) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            default://其他按淘宝处理
                GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap json) {
                        // The Taobao reply's "data" is posted as is, even when it is null.
                        Message message = new Message();
                        message.what = type;
                        message.obj = json.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap json) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
        }
    }
}
