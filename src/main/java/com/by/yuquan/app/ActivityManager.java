/*
 * Turns a navigation link (a Linked carrying a url and a type) into a screen, either as a fragment
 * for the caller to embed or as an Activity started right away. getFragmentFromLink and
 * startActivity each run a long chain of tests: first exact matches of the url against the route
 * constants, then substring tests and the numeric link type. The first matching branch wins, so
 * the order of the chain decides where a link goes. Many branches treat an empty stored TOKEN
 * preference as logged out and show the login chooser instead. Product links and type 13 links are
 * looked up through GoodService, whose callbacks post to the shared handler; the handler later
 * opens the screen using the context kept from the most recent call into either entry point.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.classify.ClassifyFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.GoodGoodsActivity;
import com.by.yuquan.app.home.GoodGoodsFragment;
import com.by.yuquan.app.home.HomeFrament;
import com.by.yuquan.app.home.LimitedTimeActivity;
import com.by.yuquan.app.home.LimitedTimeFragment;
import com.by.yuquan.app.home.search.HomeSearchActivity;
import com.by.yuquan.app.home.search.HomeSearchFragment;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchFragment;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchFragment;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.LoginSelectFragment;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.material.MaterialFragment1;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.AboutActivity;
import com.by.yuquan.app.myselft.AboutFragment;
import com.by.yuquan.app.myselft.CustomerServiceActivity;
import com.by.yuquan.app.myselft.CustomerServiceFragment;
import com.by.yuquan.app.myselft.MyselftFragment1;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.MyIntegralActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.fans.FansListFragment;
import com.by.yuquan.app.myselft.fans.MyFansListActivity;
import com.by.yuquan.app.myselft.invitation.InvitationActivity;
import com.by.yuquan.app.myselft.invitation.InvitationFragment;
import com.by.yuquan.app.myselft.mycollection.MyCollectionMainActivity;
import com.by.yuquan.app.myselft.mycollection.MyCollectionMainFragment;
import com.by.yuquan.app.myselft.mycollection.MyFootprintFragment;
import com.by.yuquan.app.myselft.mycollection.MyFootprintActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgFragment;
import com.by.yuquan.app.myselft.myorder.FindOrderActivity;
import com.by.yuquan.app.myselft.myorder.FindOrderFragment;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMainFragment;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.signin.SigninActivity;
import com.by.yuquan.app.myselft.signin.SigninFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.superSearch.SuperSearchFragment;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoTitleWebViewFragment1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewFragment1;
import com.by.yuquan.app.webview.DouquanWebViewActivity;
import com.by.yuquan.app.webview.DouquanWebViewFragment;
import com.by.yuquan.app.webview.LaxinActivity_zhisheng;
import com.by.yuquan.app.webview.LaxinFragment_zhisheng;
import com.by.yuquan.app.webview.ShenQDaiLiActivity;
import com.by.yuquan.app.webview.ShenQDaiLiFragment;
import com.by.yuquan.app.webview.UshangchengWebViewActivity;
import com.by.yuquan.app.webview.UshangchengWebViewFragment;
import com.by.yuquan.app.webview.UxiaodianWebViewActivity1;
import com.by.yuquan.app.webview.UxiaodianWebViewFragment1;
import com.by.yuquan.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton whose context field always holds the context passed to the latest getFragmentFromLink
 * or startActivity call; the handler opens delayed lookup results with that context, so a newer
 * call made before a result arrives changes where that result is started.
 */
public class ActivityManager {

    /*静态实例*/
    private static ActivityManager manager;

    /*首页*/
    public static final String HOME="/home";//首页
    private final String NEWINDEX="/newIndex";//全部分类
    /**
     * Same value as SUPERPAGE; the fragment chain tests this one and answers it with the search
     * fragment.
     */
    private final String SUPER="/super";//提取分享
    private final String MATERIALS_1="/materials1";//素材 有标题
    private final String MATERIALS="/materials";
    /*我的*/
    private final String MYSELFT="/my";
    private final String MY1="/my1";
    private final String MY2="/my2";
    private final String MY3="/my3";
    /*排序*/
    private final String SORT="/sort";
    /*超级搜索*/
    private final String SUPERPAGE="/super";
    /*素材*/
    private final String MATERIALS2="/materials2";//素材
    private final String PERSONSPEAK = "/personSpeak";
    /*优商城*/
    private final String MALL_HOME="/mall/home";//首页
    private final String MALL_UNDERSHOP="/mall/underShop";//有惠小店
    /*京东分类*/
    private final String OTHERCLASSIFY_JD="/otherclassify?title=京东&type=21";//京东
    private final String OTHERCLASSIFY_PDD="/otherclassify?title=拼多多&type=31";//拼多多


    /**
     * The branches for these classify routes set their numeric type, key and name extras
     * themselves; they do not parse them out of this string.
     */
    private final String CLASSIFY_TM="/classify?title=天猫&type=hdk_9";//天猫超市
    private final String CLASSIFY_JRSX="/classify?title=今日上新&type=hdk_1";//今日上新
    private final String CLASSIFY_9_9="/classify?title=9块9&type=hdk_2";//9块9包邮
    private final String CLASSIFY_JHS="/classify?title=聚划算&type=hdk_4";//聚划算
    private final String CLASSIFY_TRFKB="/classify?title=今日热销&type=hdk_5";//今日热销
    private final String CLASSIFY_SPDG="/classify?title=视频导购&type=hdk_10";//视频导购
    /**
     * This value has no '/list' substring, so the earlier '/list' contains test in both chains
     * does not take it.
     */
    private final String CLASSIFY_SD="/dayingList";//大赢家
    private final String CLASSIFY_YSQG="/fastrob";//限时抢购
    private final String NOTICE="/notice";//消息
    /*管理*/
    private final String SIGNIN="/signIn";//签到有礼
    private final String BLOCK="/block";//疯抢专区
    private final String PULLNEW="/pullNew";//新人有礼
    /*精选好货*/
    private final String SELECT="/select";

    /*淘宝客h5跳转*/
    private final String TBK="tbk";
    private final String HHTJ="hhtj";
    /*商城*/
    private final String MALL_BUSINESS="/mall/business";//的店铺
    private final String MALL_CART="/mall/cart";//购物车
    private final String MALL_MY="/mall/my";//个人中心
    private final String MALL_NEWS="/mall/news";//新闻
    private final String MALL_BALANCE="/mall/balance";//余额
    private final String MALL_MYPOINTS="/mall/myPoints";//我的积分
    private final String MALL_COMMISSION="/mall/commission";//佣金
    /**
     * The fixing-order routes differ only in the id query value, from 0 to 5.
     */
    private final String FIXING_ORDER_0="/mall/fixing_order?id=0";
    private final String FIXING_ORDER_1="/mall/fixing_order?id=1";
    private final String FIXING_ORDER_2="/mall/fixing_order?id=2";
    private final String FIXING_ORDER_3="/mall/fixing_order?id=3";
    private final String FIXING_ORDER_4="/mall/fixing_order?id=4";
    private final String FIXING_ORDER_5="/mall/fixing_order?id=5";
    private final String MALL_ADDRESS="/mall/address";//地址
    private final String UNDERORDERLIST="/mall/underOrderList";//订单
    private final String UNDERGOODSLIST="/mall/underGoodsList";//商品
    private final String GRADE="/mall/grade";//等级
    private final String MYCLUB="/mall/myClub";//我的俱乐部
    private final String MYCOUPON="/mall/myCoupon";//我的优惠券
    private final String APPLYSHOP="/mall/applyShop";//申请有惠发货
    /*会员权益*/
    private final String FOOTPRINT="/footprint";//足迹
    private final String COLLECT="/collect";//收藏
    /*我的代码*/
    private final String INVITE="/invite";//邀请
    private final String PROFIT="/profit";//分享收益
    private final String LINKMAN="/linkman";//联系客服
    private final String INFO="/info";//设置
    private final String TEAM="/team";//我的团队
    private final String ORDER="/order";//我的订单
    /*会员权益*/
    private final String UPGRADEAGENCY="/upgradeAgency";//升级代理
    private final String PARTNERSHIP="/partnership";//申请合伙人
    private final String JIFENBAO="/jifenbao";
    private final String WITHDRAW="/withdraw";
    private final String VIDEOHOME="/videoHome";
    /**
     * contains is case-sensitive and '/list' needs a slash right before a lowercase 'list', so
     * '/videoList' does not fall into the '/list' branch and reaches its own exact-match branch.
     */
    private final String VIDEOLIST="/videoList";
    private final String WEIGHTING="/weighting";
    private final String FREEUPGRADE="/freeUpgrade";
    private final String SINGLE="/single";
    /*设置*/
    private final String BEGINNERGUIDER="/beginnerGuider";
    private final String ORDERQUERY="/orderQuery";
    private final String HELPCENTER="/helpCenter";
    private final String UPGRADEOPERATOR="/upgradeOperator";
    private final String ABOUTUS="/aboutUs";

    private final String TICKETEXIST="/ticketexist";
    /*活动跳转*/
    private final String CONTACTS="/contacts";
    private final String CLOCKIN="/clockIn";//微信签到
    private final String RIGHTSCONTER="/rightsConter";//特惠权益
    private final String NEWACTIVITIES="/newactivities";//活动
    private final String NEWFREE="/newFree";//新用户免单
    private final String BUSINESSPAGES="/BusinessPages";//淘宝客通用商家界面
    /**
     * Same value as MALL_MYPOINTS; the web branches for it append the url itself to BASE_HTML_URL.
     */
    private final String MYPOINTS="/mall/myPoints";//我的分积分
    private final String QIINCOME="/qiincome";//奇豆转化成积分

    /*私有属性*/
    private Context context;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ActivityManager(){
    }

    /*获取唯一实例*/
    public static ActivityManager getInstance(){
        // Lazy creation with no locking. The handler field is built together with the instance, so
        // it binds to the Looper of the thread that makes this first call.
        if(manager==null){
            manager=new ActivityManager();
        }
        return manager;
    }

    /*获取强制跳转Fragment*/
    public BaseFragment getFragmentFromLink(Context context,Linked linked){
        // Returns the fragment for a link, or null when no branch matches, when the matching
        // branch only starts another screen (login or phone binding), and for INFO and type 3. The
        // context has to be an Activity. Most branches cast it and write their parameters as
        // extras on that Activity's own intent rather than as fragment arguments, so the fragment
        // gets them through its host. The context is also stored for the handler.
        this.context = context;
        if(HOME.equals(linked.getUrl())){
            // No login check for the home, classify, search, material, my-page and about routes.
            return new HomeFrament();
        }else if(NEWINDEX.equals(linked.getUrl())){
            return new ClassifyFragment();
        }else if(SUPER.equals(linked.getUrl())){
            return new SuperSearchFragment();
        }else if(MATERIALS_1.equals(linked.getUrl())){
            return new MaterialFragment1();
        }else if(MYSELFT.equals(linked.getUrl())){
            return new MyselftFragment1();
        }else if(ABOUTUS.equals(linked.getUrl())){
            return new AboutFragment();
        }else if(COLLECT.equals(linked.getUrl())){
            // COLLECT is the only logged-out case that returns a login fragment to embed. The
            // other logged-out branches start the login Activity instead.
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                return new LoginSelectFragment();
            }else{
                return new MyCollectionMainFragment();
            }
        }else if (HELPCENTER.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                // When logged out, startLoginActivity opens the login chooser and the branch falls
                // through to the final return null, so the caller gets no fragment.
                startLoginActivity(context);
           }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().HELPCENTER);
                return new AutoWebViewFragment1();
            }
        }else if(MYPOINTS.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + linked.getUrl());
                return new AutoWebViewFragment1();
            }
        }else if(FOOTPRINT.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                return new MyFootprintFragment();
            }
        }else if(JIFENBAO.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                // A logged-in user with no bound mobile number gets a long, centered toast and the
                // phone binding screen, started with isAllowJump false and isBind true. No
                // fragment is returned in that case.
                if(TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())){
                    Toast toast = Toast.makeText(context,"您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump",false);
                    intent0.putExtra("isBind",true);
                    context.startActivity(intent0);
                }else {
                    return new ExtractCashFragment();
                }
            }
        }else if(WITHDRAW.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                // Same login and bound-phone checks as JIFENBAO, with the withdrawal fragment as
                // the result when both pass.
                if(TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())){
                    Toast toast = Toast.makeText(context,"您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump",false);
                    intent0.putExtra("isBind",true);
                    context.startActivity(intent0);
                }else {
                    return new ExtractCash_tx_Fragment();
                }
            }
        }else if(TEAM.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                // Team, notice, order and sign-in routes only need a login before their fragment
                // is returned.
                return new FansListFragment();
            }
        }else if(WEIGHTING.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().WEIGHTING);
                // The weighting page comes from the Url singleton, like the other fixed web routes
                // below.
                return new AutoWebViewFragment1();
            }
        }else if(NOTICE.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                return new MyMsgFragment();
            }
        }else if(ORDER.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                return new MyOrderMainFragment();
            }
        }else if(SIGNIN.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                return new SigninFragment();
            }
        }else if(CLASSIFY_TM.equals(linked.getUrl())){
            ((Activity)context).getIntent().putExtra("type", 9);
            ((Activity)context).getIntent().putExtra("key", "hdk_9");
            ((Activity)context).getIntent().putExtra("name", "天猫");
            // Type 9, key hdk_9 and the display name are written to the host intent before this
            // search fragment is created.
            return new HomeTianmaoSearchFragment();
        }else if(CLASSIFY_9_9.equals(linked.getUrl())){
            ((Activity)context).getIntent().putExtra("type", 2);
            ((Activity)context).getIntent().putExtra("key", "hdk_2");
            ((Activity)context).getIntent().putExtra("name", "9块9");
            // The hdk classify routes here share HomeSearchFragment and differ only in their
            // extras; for example the 9块9 route sets type 2 and key hdk_2, while the 聚划算 route
            // sets type 4 and key hdk_4.
            return new HomeSearchFragment();
        }else if(CLASSIFY_JHS.equals(linked.getUrl())){
            ((Activity)context).getIntent().putExtra("type", 4);
            ((Activity)context).getIntent().putExtra("key", "hdk_4");
            ((Activity)context).getIntent().putExtra("name", "聚划算");
            return new HomeSearchFragment();
        }else if(CLASSIFY_JRSX.equals(linked.getUrl())){
            ((Activity)context).getIntent().putExtra("type", 1);
            ((Activity)context).getIntent().putExtra("key", "hdk_1");
            ((Activity)context).getIntent().putExtra("name", "今日上新");
            return new HomeSearchFragment();
        }else if (OTHERCLASSIFY_JD.equals(linked.getUrl())){
            ((Activity)context).getIntent().putExtra("type", 2);
            ((Activity)context).getIntent().putExtra("name", "京东");
            // Both otherclassify routes share the tab-layout search fragment, set type 2 or 3 plus
            // a name, and set no key extra.
            return new HomeTabLayoutSearchFragment() ;
        }else if (OTHERCLASSIFY_PDD.equals(linked.getUrl())){
            ((Activity)context).getIntent().putExtra("type", 3);
            ((Activity)context).getIntent().putExtra("name", "拼多多");
            return new HomeTabLayoutSearchFragment() ;
        }else if(INVITE.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                // This path checks login only. The startActivity path also requires a bound mobile
                // number before opening the invitation screen.
                return new InvitationFragment();
            }
        }else if(PARTNERSHIP.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().PARTNERSHIP);
                // Partnership uses its own web fragment class, but still takes its page from the
                // 'url' extra.
                return new ShenQDaiLiFragment();
            }
        }else if(UPGRADEAGENCY.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().UPGRADEAGENCY);
                return new AutoWebViewFragment1();
            }
        }else if(BEGINNERGUIDER.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().BEGINNERGUIDER);
                return new AutoWebViewFragment1();
            }
        }else if(!TextUtils.isEmpty(linked.getUrl()) && linked.getUrl().toLowerCase().contains("/help?")){
            Intent intent = ((Activity)context).getIntent();
            intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.getUrl());
            return new AutoWebViewFragment1();
        }else if(PULLNEW.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().PULLNEW);
                return new AutoWebViewFragment1();
            }
        }else if(UPGRADEOPERATOR.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity)context).getIntent().putExtra("url", Url.getInstance().UPGRADEOPERATOR);
                return new AutoWebViewFragment1();
            }
        }else if(CLASSIFY_TRFKB.equals(linked.getUrl())){
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 5);
            intent.putExtra("name", "今日热销");
            // A cid of -1 and CenterTitle false mark the hot-sale list. The '/list' branch below
            // sets CenterTitle true and takes cid from the url instead.
            intent.putExtra("cid",-1);
            intent.putExtra("CenterTitle",false);
            return new HomeSearchFragment();
        }else if(CLASSIFY_SPDG.equals(linked.getUrl())){
            Intent intent = ((Activity) context).getIntent();
            // The video guide page opens without a login check.
            intent.putExtra("url", Url.getInstance().VODELBUGURL);
            return new AutoWebViewFragment1();
        }else if(linked.getUrl().contains("/list")){
            Intent intent = ((Activity) context).getIntent();
            // Query parsing example: '/list?type=3&title=abc&cid=7' puts type 3, name 'abc' and
            // cid 7 on the intent. urlSplit lowercases the keys, and a non-numeric type or cid
            // makes Integer.valueOf throw NumberFormatException.
            Map<String,String> map = urlSplit(linked.getUrl());
            if(map.get("type")!=null){
                intent.putExtra("type",Integer.valueOf(map.get("type")));
            }
            // With no title parameter, map.get returns null and the name extra is null.
            intent.putExtra("name",map.get("title"));
            intent.putExtra("CenterTitle",true);
            if(map.get("cid")!=null){
                intent.putExtra("cid",Integer.valueOf(map.get("cid")));
            }
            return new HomeSearchFragment();
        }else if(SELECT.equals(linked.getUrl())){
            // The select route needs no login and no extras in the fragment path.
            return new GoodGoodsFragment();
        }else if(LINKMAN.equals(linked.getUrl())||CONTACTS.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                return new CustomerServiceFragment();
            }
        }else if(ORDERQUERY.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                return new FindOrderFragment();
            }
        }else if(TICKETEXIST.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().TICKETEXIST);
                // The fragment path uses the title-bar web fragment for this route, while
                // startActivity opens the plain web Activity for the same route.
                return new AutoTitleWebViewFragment1();
            }
        }else if(CLASSIFY_SD.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().CLASSIFY_SD);
                return new AutoWebViewFragment1();
            }
        }else if(CLOCKIN.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().CLOCKIN_URL);
                return new AutoWebViewFragment1();
            }
        }else if(NEWACTIVITIES.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().NEWACTIVITIES);
                // NEWACTIVITIES and NEWFREE share this fragment class and differ only in the page
                // url.
                return new LaxinFragment_zhisheng();
            }
        }else if(NEWFREE.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().NEWFREE);
                return new LaxinFragment_zhisheng();
            }
        }else if(BUSINESSPAGES.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BUSINESSPAGES);
                return new AutoWebViewFragment1();
            }
        }else if(SINGLE.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().SINGLE);
                return new AutoWebViewFragment1();
            }
        }else if(VIDEOHOME.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEOHOME);
                return new AutoWebViewFragment1();
            }
        }else if(VIDEOLIST.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEOLIST);
                return new AutoWebViewFragment1();
            }
        }else if(INFO.equals(linked.getUrl())){
            // no fragment for this link
        }else if(RIGHTSCONTER.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().RIGHTSCONTER);
                return new AutoWebViewFragment1();
            }
        }else if(MALL_HOME.equals(linked.getUrl())){//进入商城
            // Sets the static mall flag on AppApplication before the fragment is returned. This
            // path has no login check, while startActivity's matching branch has one.
            AppApplication.ISMALLSHOP = 1;
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("url", Url.getInstance().MALL_HOME);
            return new UshangchengWebViewFragment();
        }else if(MALL_UNDERSHOP.equals(linked.getUrl())) {//进入有惠小店
            // Same pattern for the small-shop page, using its own static flag and fragment class.
            AppApplication.ISMALLUNDERSHOP = 1;
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("url", Url.getInstance().MALL_UNDERSHOP);
            return new UxiaodianWebViewFragment1();
        }else if(BLOCK.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BLOCK);
                return new AutoWebViewFragment1();
            }
        }else if (CLASSIFY_YSQG.equals(linked.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("url",Url.getInstance().GOODS_NEW);
            // The limited-time fragment gets the GOODS_NEW address through the same 'url' extra.
            return new LimitedTimeFragment();
        } else if("4.0".equals(linked.getType())||"4".equals(linked.getType())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().VIDEO_COUPON);
                return new DouquanWebViewFragment();
            }
        }else if("3.0".equals(linked.getType())||"3".equals(linked.getType())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                // Type 3 only enforces login here; a logged-in user gets no fragment and the
                // method returns null.
                startLoginActivity(context);
            }
        }else if("5.0".equals(linked.getType())||"5".equals(linked.getType())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().ORDER_RED_BAG);
                return new AutoWebViewFragment1();
            }
        }else if("6.0".equals(linked.getType())||"6".equals(linked.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                Intent intent = ((Activity) context).getIntent();
                intent.putExtra("url", Url.getInstance().XIYONGKA);
                return new AutoWebViewFragment1();
            }
        }else if("12.0".equals(linked.getType())||"12".equals(linked.getType())){
                Intent intent = ((Activity) context).getIntent();
                String url = linked.getUrl();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                intent.putExtra("immersive", true);
                intent.putExtra("url", url);
                return new AutoWebViewFragment1();
        }else if(FREEUPGRADE.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity) context).getIntent().putExtra("url",Url.getInstance().FREEUPGRADE);
                return new AutoWebViewFragment1();
            }
        }else if (linked.getUrl()!=null&&linked.getUrl().contains("diy?id")){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity) context).getIntent().putExtra("url",Url.getInstance().BASE_HTML_URL+linked.getUrl());
                return new AutoWebViewFragment1();
            }
        }else if (PERSONSPEAK.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity) context).getIntent().putExtra("url",Url.getInstance().PERSONSPEAK);
                return new AutoWebViewFragment1();
            }
        }else if(linked.getUrl().contains("classList")){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity) context).getIntent().putExtra("url",Url.getInstance().BASE_HTML_URL+linked.getUrl());
                return new AutoWebViewFragment1();
            }
        }else if(linked.getUrl().contains("http")){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                ((Activity) context).getIntent().putExtra("url",linked.getUrl());
                return new AutoTitleWebViewFragment1();
            }
        }
        // Reached for unmatched links and for every branch that did not return, including all
        // logged-out cases except COLLECT.
        return null;
    }

    /**
     * Opens the login chooser unless it is already the top Activity, judged by comparing class
     * name strings, so repeated logged-out taps do not stack login screens. The cast means the
     * context must be an Activity.
     */
    private void startLoginActivity(Context context){
        if(!"com.by.yuquan.app.login.LoginSelectActivity".equals(AppUtils.getTopActivity((Activity) context))) {
            Intent intent = new Intent();
            intent.setClass(context, LoginSelectActivity.class);
            context.startActivity(intent);
        }//目前页面不是登录页面，则跳转
    }

    /*打开页面*/
    private long mLastClickTime=0;
    /**
     * Builds a single Intent for the link and starts it at the end; each branch only sets the
     * target class and extras. Calls within 1000 ms of the last accepted call are dropped. For
     * example, after an accepted call at t, a call at t+600 is ignored and leaves the timestamp at
     * t, so a call at t+1001 goes through. The timestamp is updated before the null checks, so a
     * null link still uses up the window.
     */
    public void startActivity(Context context, Linked linked){
        this.context = context;
        long nowTime = System.currentTimeMillis();
        if(nowTime-mLastClickTime>1000){//1秒内不能连续跳转
            mLastClickTime=nowTime;
        }else{
            return;
        }
        // A null link or null url ends here. An empty url passes on; none of the url tests match
        // it, but the type tests still can.
        if(linked==null||linked.getUrl()==null){
            return;
        }
        // Logging only; it has no effect on routing.
        if(!TextUtils.isEmpty(linked.getUrl())) {
            Log.i("TAG", linked.getLabel() + "===" + linked.getUrl());
        }
        Intent intent = new Intent();
        if(ABOUTUS.equals(linked.getUrl())){
            intent.setClass(context, AboutActivity.class);
        }else if(COLLECT.equals(linked.getUrl())){
//            登录判断
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                // When logged out, this method usually sets the login chooser as the intent target
                // directly. Only the CLASSIFY_SD and classList branches go through
                // startLoginActivity.
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, MyCollectionMainActivity.class);
            }
        }else if (HELPCENTER.equals(linked.getUrl())){
//            登录判断
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().HELPCENTER);
            }
        }else if(MYPOINTS.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                intent.setClass(context, LoginSelectActivity.class);
            } else {
                intent.setClass(context, AutoWebViewActivity1.class);
                // As in the fragment path, the route itself is appended to BASE_HTML_URL.
                intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.getUrl());
            }
        }else if(FOOTPRINT.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, MyFootprintActivity.class);
            }
        }else if(JIFENBAO.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                // With no bound mobile number, the binding screen is started right here (without
                // the toast the fragment path shows) and the intent keeps no target class. The
                // final startActivity on it then throws, and the catch at the end absorbs that.
                if(TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())){
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump",false);
                    intent0.putExtra("isBind",true);
                    context.startActivity(intent0);
                }else {
                    intent.setClass(context, MyIntegralActivity.class);
                }
            }
        }else if(WITHDRAW.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                if(TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())){
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump",false);
                    intent0.putExtra("isBind",true);
                    context.startActivity(intent0);
                }else {
                    intent.setClass(context, ExtractCash_tx_Activity.class);
                }
            }
        }else if(TEAM.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, MyFansListActivity.class);
            }
        }else if(WEIGHTING.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().WEIGHTING);
            }
        }else if(INFO.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                // Settings has a screen only in this method; the fragment path returns nothing for
                // INFO.
                intent.setClass(context, SettingMainActivity.class);
            }
        }else if(NOTICE.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, MyMsgActivity.class);
            }
        }else if(ORDER.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, MyOrderMainActivity.class);
            }
        }else if(SIGNIN.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, SigninActivity.class);
            }
        }else if(CLASSIFY_TM.equals(linked.getUrl())) {
                // Same type 9, key and name extras as the fragment path, here on the new intent
                // for the search Activity.
                intent.setClass(context, HomeTianmaoSearchActivity.class);
                intent.putExtra("type", 9);
                intent.putExtra("key", "hdk_9");
                intent.putExtra("name", "天猫");
        }else if(CLASSIFY_9_9.equals(linked.getUrl())) {
            intent.setClass(context, HomeSearchActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("key", "hdk_2");
            intent.putExtra("name", "9块9");
        }else if(CLASSIFY_JHS.equals(linked.getUrl())) {
            intent.setClass(context, HomeSearchActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("key", "hdk_4");
            intent.putExtra("name", "聚划算");
        }else if(CLASSIFY_JRSX.equals(linked.getUrl())) {
            intent.setClass(context, HomeSearchActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("key", "hdk_1");
            intent.putExtra("name", "今日上新");
        }else if(OTHERCLASSIFY_JD.equals(linked.getUrl())) {
            // Tab-layout search with type 2 or 3 and a name, matching the fragment path's extras.
            intent.setClass(context, HomeTabLayoutSearchActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("name", "京东");
        }else if(OTHERCLASSIFY_PDD.equals(linked.getUrl())) {
            intent.setClass(context, HomeTabLayoutSearchActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("name", "拼多多");
        }else if(CLASSIFY_SPDG.equals(linked.getUrl())) {
            intent.setClass(context, AutoWebViewActivity1.class);
            intent.putExtra("url", Url.getInstance().VODELBUGURL);
        }else if(INVITE.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                if(TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())){
                    // Invitation also requires a bound mobile number; a short, centered toast
                    // comes before the binding screen, and the intent keeps no target.
                    Toast toast = Toast.makeText(context,"您还未绑定手机号，赶快去设置吧~",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    Intent intent0 = new Intent(context, MyLoginMobileActivity.class);
                    intent0.putExtra("isAllowJump",false);
                    intent0.putExtra("isBind",true);
                    context.startActivity(intent0);
                }else {
                    intent.setClass(context, InvitationActivity.class);
                }
            }
        }else if(PARTNERSHIP.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, ShenQDaiLiActivity.class);
                intent.putExtra("url", Url.getInstance().PARTNERSHIP);
            }
        }else if(UPGRADEAGENCY.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().UPGRADEAGENCY);
            }
        }else if(BEGINNERGUIDER.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().BEGINNERGUIDER);
            }
        }else if(!TextUtils.isEmpty(linked.getUrl()) && linked.getUrl().contains("/help?")) {
            intent.setClass(context, AutoWebViewActivity1.class);
            intent.putExtra("url", Url.getInstance().BASE_HTML_URL + linked.getUrl());//用户协议
        }else if(PULLNEW.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().PULLNEW);
            }
        }else if(UPGRADEOPERATOR.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().UPGRADEOPERATOR);
            }
        }else if(CLASSIFY_TRFKB.equals(linked.getUrl())) {
            intent.setClass(context, HomeSearchActivity.class);
            intent.putExtra("type", 5);
            intent.putExtra("name", "今日热销");
            intent.putExtra("cid",-1);
            intent.putExtra("CenterTitle",false);
        }else if (linked.getUrl().contains("/list")){
            Map<String,String> map = urlSplit(linked.getUrl());
            intent.setClass(context, HomeSearchActivity.class);
            if(map.get("type")!=null){
                intent.putExtra("type",Integer.valueOf(map.get("type")));
            }
            intent.putExtra("name",map.get("title"));
            intent.putExtra("CenterTitle",true);
            if(map.get("cid")!=null){
                intent.putExtra("cid",Integer.valueOf(map.get("cid")));
            }
        }else if(SELECT.equals(linked.getUrl())) {
            // The link label becomes the screen name for the select page.
            intent.putExtra("name", linked.getLabel());
            intent.setClass(context, GoodGoodsActivity.class);
        }else if(LINKMAN.equals(linked.getUrl())||CONTACTS.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, CustomerServiceActivity.class);
            }
        }else if(ORDERQUERY.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, FindOrderActivity.class);
            }
        }else if(CLASSIFY_SD.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                // Logged out: startLoginActivity opens the chooser and the intent stays without a
                // target, so the final start fails inside the catch.
                startLoginActivity(context);
            }else {
                intent.putExtra("url", Url.getInstance().CLASSIFY_SD);
                intent.setClass(context, AutoWebViewActivity1.class);
            }
        }else if(TICKETEXIST.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().TICKETEXIST);
            }
        }else if(CLOCKIN.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().CLOCKIN_URL);
            }
        }else if(NEWACTIVITIES.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, LaxinActivity_zhisheng.class);
                intent.putExtra("url", Url.getInstance().NEWACTIVITIES);
            }
        }else if(NEWFREE.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, LaxinActivity_zhisheng.class);
                intent.putExtra("url", Url.getInstance().NEWFREE);
            }
        }else if(BUSINESSPAGES.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().BUSINESSPAGES);
            }
        }else if(SINGLE.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().SINGLE);
            }
        }else if(VIDEOHOME.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().VIDEOHOME);
            }
        }else if(VIDEOLIST.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().VIDEOLIST);
            }
        }else if(RIGHTSCONTER.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().RIGHTSCONTER);
            }
        }else if(MALL_HOME.equals(linked.getUrl())){//进入商城
            // The mall flag is set even when the user is logged out and is sent to login.
            AppApplication.ISMALLSHOP = 1;
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, UshangchengWebViewActivity.class);
                intent.putExtra("url", Url.getInstance().MALL_HOME);
            }
        }else if(MALL_UNDERSHOP.equals(linked.getUrl())) {//进入有惠小店
            // Same ordering for the small-shop flag: it is set before the login check.
            AppApplication.ISMALLUNDERSHOP = 1;
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else {
                intent.setClass(context, UxiaodianWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().MALL_UNDERSHOP);
            }
        }else if(BLOCK.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().BLOCK);
            }
        } else if (CLASSIFY_YSQG.equals(linked.getUrl())) {
            // The limited-time screen needs no login in either path.
            intent.setClass(context, LimitedTimeActivity.class);
            intent.putExtra("url",Url.getInstance().GOODS_NEW);
        } else if("4.0".equals(linked.getType())||"4".equals(linked.getType())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, DouquanWebViewActivity.class);
                intent.putExtra("url", Url.getInstance().VIDEO_COUPON);
            }
        } else if("3.0".equals(linked.getType())||"3".equals(linked.getType())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                // Type 3 only sends logged-out users to login; for a logged-in user the intent has
                // no target and nothing opens.
                intent.setClass(context, LoginSelectActivity.class);
            }
        }else if("5.0".equals(linked.getType())||"5".equals(linked.getType())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().ORDER_RED_BAG);
            }
        }else if("6.0".equals(linked.getType())||"6".equals(linked.getType())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().XIYONGKA);
            }
        } else if("13.0".equals(linked.getType())||"13".equals(linked.getType())) {
            // the activity url is fetched first and opened by the handler
            GoodService.getInstance(context).getTaobaoActivity(linked.getUrl(), new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Only a response whose code reads '0' through String.valueOf (either a string
                    // or a number) posts message 0, with the data as obj. Other codes and failures
                    // open nothing. The intent of this call has no target, so the final start is
                    // absorbed by the catch, and the page opens later from the handler.
                    if("0".equals(String.valueOf(msg.get("code")))){
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = 1;
                        message.obj = msg.get("data");
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap msg) {
                }
            });
        }else if("12.0".equals(linked.getType())||"12".equals(linked.getType())){
            // In this method type 12 requires login, and it does not set the immersive extra that
            // the fragment path adds.
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                String url = linked.getUrl();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                intent.putExtra("url", url);
            }
        }else if("14.0".equals(linked.getType())||"14".equals(linked.getType())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                // For type 14 the url holds a JSON array string. It is parsed into an ArrayList
                // and passed as the 'obj' extra to the order screen. A parse failure, or a result
                // that is not a list, leaves the empty list in place, because the
                // ClassCastException is caught as well.
                String orderSon = linked.getUrl();
                ArrayList arrayList = new ArrayList();
                try{
                    arrayList = (ArrayList)JsonUtils.stringToJsonObject(orderSon);
                }catch (Exception e){}
                intent.setClass(context, MyOrderMainActivity.class);
                intent.putExtra("obj",arrayList);
            }
        }else if(FREEUPGRADE.equals(linked.getUrl())) {
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().FREEUPGRADE);
            }
        }else if (linked.getUrl()!=null&&linked.getUrl().contains("diy?id")){
            // The 'diy?id', PERSONSPEAK and classList branches repeat the fragment path's
            // addresses with AutoWebViewActivity1 as the target.
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", Url.getInstance().BASE_HTML_URL+linked.getUrl());
            }
        }else if (PERSONSPEAK.equals(linked.getUrl())){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                intent.setClass(context, LoginSelectActivity.class);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url",Url.getInstance().PERSONSPEAK);
            }
        }else if(linked.getUrl().contains("classList")){
            if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                startLoginActivity(context);
            }else{
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url",Url.getInstance().BASE_HTML_URL+linked.getUrl());
            }
        }else if(linked.getUrl().contains("http")){
            // A full address is first offered to jumpToShopDetail. When it recognises a product
            // page it starts a lookup and returns true, which leaves the intent without a target,
            // so nothing opens now and the detail screen comes later from the handler. Otherwise
            // the address opens as given in the title-bar web Activity, with no login check.
            if(!jumpToShopDetail(linked.getUrl())) {
                intent.setClass(context, AutoTitleWebViewActivity1.class);
                intent.putExtra("url", linked.getUrl());
            }
        }
        // Any failure to start, including an intent with no target, is caught and ignored, so a
        // link that matched nothing simply does nothing.
        try{
            context.startActivity(intent);
        }catch (Exception e){
        }
    }

    /*商品详情跳转：识别淘宝、天猫、京东的商品链接*/
    private boolean jumpToShopDetail(String url) {
        // Returns true only after starting a product lookup, and the caller then skips opening a
        // web page. Uri.getQueryParameter throws for a non-hierarchical URI, and that case is
        // treated as not a product link.
        Log.e("===","跳转URL="+url);
        Uri uri = Uri.parse(url);
        String shopid = "";
        try{
            shopid =uri.getQueryParameter("id");
        }catch (Exception e){
            return false;
        }
        // A url containing 'taobao' and 'detail' with a non-empty id parameter starts lookup kind
        // 11. This test comes before the 'tmall' one, so a url containing both names is treated as
        // kind 11.
        if(!TextUtils.isEmpty(shopid)&&url.contains("taobao") && url.contains("detail")){
            getGoodsInfo(11,shopid);
            return true;
        }else if(!TextUtils.isEmpty(shopid)&&url.contains("tmall") && url.contains("detail")){
            // A url containing 'tmall' and 'detail' with an id parameter starts lookup kind 12;
            // kinds 11 and 12 reach the same detail screen.
            getGoodsInfo(12,shopid);
            return true;
        }else if(url.contains("jd") && url.contains("product")){
            int start = url.lastIndexOf("/")+1;
            int end = url.indexOf(".html");
            // If '.html' is missing, indexOf returns -1, which is below start, so the link is not
            // treated as a product. The same happens when '.html' comes before the last slash.
            if(end<start){
                return false;
            }
            String id = url.substring(start,end);
            getGoodsInfo(21,id);
            return true;
        }
        return false;
    }

    /*根据商品ID获取商品信息*/
    private void getGoodsInfo(final int type,String id) {
        // Starts the lookup for kind 11, 12 or 21; any other kind does nothing. Results reach the
        // handler as a message whose what is the kind, with the goods map as obj. Failures post
        // -1, which the handler ignores because it has no case for it.
        switch (type){
            case 11:
            case 12:
                // Kinds 11 and 12 share the id lookup and post the raw 'data' value. The handler
                // needs that value to be a HashMap.
                GoodService.getInstance(context).getGoodsInfoFromId(id,new OnLoadListener<HashMap>() {//从淘宝API获取商品信息
                    @Override
                    public void success(HashMap msg) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = msg.get("data");
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        if (handler != null) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
            case 21:
                // Kind 21 passes its own number, as the string '21', as the first argument of the
                // material detail lookup.
                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type),id,new OnLoadListener<HashMap>() {//从京东API获取商品信息
                    @Override
                    public void success(HashMap msg) {
                        if(msg.get("data")!=null){
                            try {
                                // Takes the first element of the data list; an empty list or
                                // unexpected types throw and post -1. A missing origin_id becomes
                                // the text 'null' through String.valueOf and is rejected like an
                                // empty one, and in that case nothing is posted at all.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if(!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)){
                                    Message message = new Message();

                                    message.what = type;
                                    message.obj = ((ArrayList)msg.get("data")).get(0);
                                    handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                Message message = new Message();
                                message.what = -1;
                                handler.sendMessage(message);
                            }
                        }else{
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap msg) {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                });
                break;
        }
    }

    /*通用h5跳转处理程序*/
    private Handler handler=new Handler(new Handler.Callback() {
        // Runs lookup results on the Looper of the thread that created the singleton, using
        // whatever context was stored last. Returning false means Handler's own handleMessage is
        // called too after this callback.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Case 0 carries the page address fetched for a type 13 link. Login is checked
                    // again at delivery time, so a user who logged out in the meantime gets the
                    // login chooser instead.
                    String tauUrl=String.valueOf(msg.obj);
                    Intent intent = new Intent();
                    if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context,"TOKEN","")))){
                        startLoginActivity(context);
                    }else{
                        intent.setClass(context, AutoTitleWeb_googel_ViewActiuvity.class);
                        intent.putExtra("url",tauUrl);
                        context.startActivity(intent);
                    }
                    break;
                case 11:
                case 12:
                    // Kinds 11 and 12 both open the same product detail Activity, with the goods
                    // map as the 'good' extra. A non-map obj makes the cast throw, and the empty
                    // catch swallows it.
                    if(msg.obj!=null){
                        Intent intent_tb = new Intent();
                        intent_tb.setClass(context, ShopTaobaoInfoactivity.class);
                        try {
                            intent_tb.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent_tb);
                        }catch (Exception e){

                        }
                    }
                    break;
                case 21:
                    // Kind 21 opens its own detail Activity with the same 'good' extra and the
                    // same silent handling of a bad obj.
                    if(msg.obj!=null){
                        Intent intent_jd = new Intent();
                        intent_jd.setClass(context, ShopJingDongInfoactivity.class);
                        try {
                            intent_jd.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent_jd);
                        }catch (Exception e){

                        }
                    }
                    break;
            }
            return false;
        }
    });

    //解析UrePath的参数部分
    private static String TruncateUrlPage(String strURL) {
        // Returns the text after a '?' in the url, or null when there is none. With more than one
        // '?', the loop keeps only the last piece, so 'a?b=1?c=2' gives 'c=2'. Input of one
        // character or less after trimming also gives null, and a null input throws at trim.
        String strAllParam =null;
        String[] arrSplit=null;
        strURL=strURL.trim();
        arrSplit=strURL.split("[?]");
        if(strURL.length()>1){
            if(arrSplit.length>1){
                for (int i=1;i<arrSplit.length;i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }
        return strAllParam;
    }
    //解析URL的参数，是参数名的组成的Map;
    public static Map<String,String> urlSplit(String URL) {
        Map<String,String> mapRequest=new HashMap<>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(URL);
        if(strUrlParam==null){ return mapRequest; }
        arrSplit = strUrlParam.split("[&]");
        for(String strSplit:arrSplit){
            String[] arrSplitEqual=null;
            arrSplitEqual=strSplit.split("[=]");
            if(arrSplitEqual.length>1){
                mapRequest.put(arrSplitEqual[0].toLowerCase(),arrSplitEqual[1]);
            }else {
                // Empty pieces, such as the one between '&&', are skipped instead of adding an
                // empty key.
                if(!arrSplitEqual[0].isEmpty()){
                    mapRequest.put(arrSplitEqual[0].toLowerCase(),"");
                }
            }
        }
        return mapRequest;
    }
}
