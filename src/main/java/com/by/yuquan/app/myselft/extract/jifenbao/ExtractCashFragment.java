/*
 * Drives a points-withdrawal screen. It fetches withdrawal info from MySelfService, passes it
 * through a main-thread Handler that fills the balance labels and rule text, and picks an Alipay
 * or WeChat payout channel from the server flags and the user info cached in shared preferences.
 * On submit it checks the amount and asks for a transaction password, then posts the withdrawal.
 * Each onResume first checks for a pending WeChat authorization result and exchanges it for a
 * login before reloading. tixianData, credit1, min, zheng and TIXIAN_TYPE carry state between the
 * load, the channel rendering and the submit checks.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.ZhifuDialog;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.base.dialog.TransactionPwdDialog;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class ExtractCashFragment extends BaseFragment {
    @BindView(R.id.jifenbaoNum)
    public TextView jifenbaoNum;
    @BindView(R.id.jifenbaoNum_txt)
    public TextView jifenbaoNum_txt;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;
    @BindView(R.id.tixian_edt)
    public EditText tixian_edt;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tishi_guize)
    public TextView tishi_guize;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    /**
     * Bottom-anchored channel picker built in initZhifuDialog; picking an item overwrites
     * TIXIAN_TYPE and re-renders the channel row.
     */
    public ZhifuDialog zhifuDialog;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    private LoadingDialog loadingDialog;
    /**
     * "0" maps to the alipay pay_type and "1" to wxpay in submit; empty means no channel chosen
     * yet, so initPaytypeView picks a default and stores it here.
     */
    private String TIXIAN_TYPE = "";
    private Handler handler;
    /**
     * Data map from the last successful load, set by handler case 0 and read by initPaytypeView
     * for the alipay and wxpay flags; it stays null until the first load arrives.
     */
    private HashMap tixianData;
    private String alipay = "";
    private String wxpay = "";
    /**
     * Server values are kept as strings with "0" defaults and converted with
     * Double.valueOf(...).intValue() where used, so "100.0" becomes 100.
     */
    String min = "0";
    String attorn = "0";
    String zheng = "0";
    String credit1 = "0";
    String creditTitle = "";
    /**
     * Set to true once a bound account is displayed; zhifuLayoutClick then skips the binding flow
     * for that channel.
     */
    private boolean isBingWx = false;
    private boolean isBingAl = false;


    @android.support.annotation.Nullable
    @Override
    public android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup container, @android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created here, before onResume runs, because every network callback in
        // this class reports back by posting to it.
        initHandler();
        initView();
        loadingDialog=new LoadingDialog(getActivity(),R.style.common_dialog);

    }

    private void initView() {
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);
        initZhifuDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // A stored response of type 1 with errCode 0 and a non-empty code is traded for a login
        // through weiLogin; any other state just reloads the withdrawal info.
        if(WXEntryActivity.resp!=null&&WXEntryActivity.resp.getType()==1){
            if (WXEntryActivity.resp.errCode == 0 && !"".equals(WXEntryActivity.code)) {
                LoginService.getInstance(getContext())
                        .weiLogin(WXEntryActivity.code, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap msg) {
                                Message message = new Message();
                                // Server code "0" becomes message 2, which saves the returned user
                                // data; any other code becomes message 3, which opens the mobile
                                // login screen. On this success path initData is not called here;
                                // only fail reloads.
                                if ("0".equals(String.valueOf(msg.get("code")))) {
                                    message.what = 2;
                                } else {
                                    message.what = 3;
                                }
                                message.obj = msg.get("data");
                                handler.sendMessage(message);
                            }

                            @Override
                            public void fail(HashMap map) {
                                initData();
                            }
                        }, this));
                // The code is cleared as soon as the request is issued rather than in the
                // callback, so a later resume falls through to initData instead of resending the
                // same code.
                WXEntryActivity.code = "";
            } else {
                initData();
            }
        }else{
            initData();
        }


    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 0 holds loaded data, 1 means a withdrawal succeeded, 2 holds
                // fresh login data, and 3 means the login was refused.
                switch (msg.what) {
                    case 0:
                        tixianData = (HashMap) msg.obj;
                        initDataView(tixianData);
                        break;
                    case 1:
                        Toast.makeText(getContext(), "提现成功", Toast.LENGTH_SHORT).show();
                        initData();
                        break;
                    case 2:
                        HashMap jsonObject = (HashMap) msg.obj;
                        // These keys are the ones read back elsewhere; initPaytypeView parses
                        // "USERINFO" again, so a newly bound WeChat openid appears the next time
                        // the channel row is rendered.
                        SharedPreferencesUtils.put(getContext(), "USERINFO",new Gson().toJson(jsonObject));
                        SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(jsonObject.get("token")));
                        SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(jsonObject.get("uid")));
                        break;
                    case 3:
                        Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Expects keys creditTitle, user.credit1, creditIng, info, min, attorn, percent and zheng. Any
     * exception, such as a missing "user" map, ends the method, so later labels and the min,
     * attorn and zheng fields keep their previous values and initPaytypeView is not reached.
     */
    private void initDataView(HashMap data) {
        try {
            creditTitle = String.valueOf(data.get("creditTitle"));
            setTitleName(creditTitle + "提现");
            jifenbaoNum_txt.setText("账户" + creditTitle + "(个)");
            ketixian_txt.setText("可提现" + creditTitle + "(个)");
            tixianzhong_txt.setText("提现中" + creditTitle + "(个)");
            tixian_edt.setHint("请输入提取" + creditTitle);
            HashMap user = (HashMap) data.get("user");
            credit1 = String.valueOf(user.get("credit1"));
            jifenbaoNum.setText(credit1);
            ketixian.setText(String.valueOf(user.get("credit1")));
            tixianzhong.setText(String.valueOf(data.get("creditIng")));
            // The null check comes first because String.valueOf(null) yields the text "null",
            // which would otherwise be rendered as the rules.
            if (data.get("info") != null) {
                String txgz = String.valueOf(data.get("info"));
                if (!TextUtils.isEmpty(txgz)) {
                    // Removes "↵" characters and rewrites self-closing "<br />" as "<br></br>"
                    // before Html.fromHtml parses the rules.
                    tixian_guize.setText(Html.fromHtml(txgz.replaceAll("↵", "").replaceAll("<br />", "<br></br>")));
                }
            }
            // An absent key turns into the string "null" here; it later fails to parse, so submit
            // skips the multiple check and onAllClick falls back to the whole balance.
            min = String.valueOf(data.get("min"));
            attorn = String.valueOf(data.get("attorn"));
            String percent = String.valueOf(data.get("percent"));
            zheng = String.valueOf(data.get("zheng"));
            // For example, attorn 100, min 1000, percent 5 and zheng 100 with title T give
            // "*100T=1元，最小提现金额为1000个T，手续费为5%，提现必须是100的倍数".
            String guize = "*" + attorn + creditTitle + "=1元，最小提现金额为" + min + "个" + creditTitle + "，手续费为" + percent + "%，" +
                    "提现必须是" + zheng + "的倍数";
            tishi_guize.setText(guize);
            initPaytypeView();
        } catch (Exception e) {
        }
    }

    /**
     * The close callback only dismisses the dialog. The selection callback receives the channel
     * code as a string and re-runs initPaytypeView, which then takes its explicit-choice branch.
     */
    private void initZhifuDialog() {
        zhifuDialog = new ZhifuDialog(getContext(), R.style.dialog, new ZhifuDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        zhifuDialog.addOnItemSelectedListener(new ZhifuDialog.OnItemSelectedListener() {
            @Override
            public void onSelectedClick(View view, String i) {
                TIXIAN_TYPE = i;
                initPaytypeView();
            }
        });
        zhifuDialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    /**
     * The 0 argument is passed through to getWithDrawInfo as is. Success posts message 0 only when
     * the response has a non-null "data" map. Failure shows a toast only for code "404"; other
     * failures leave the screen unchanged.
     */
    private void initData() {
        MySelfService.getInstance(getContext())
                .getWithDrawInfo(0, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message=new Message();
                            message.what=0;
                            message.obj=data;
                            handler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap map) {
                        if ("404".equals(String.valueOf(map.get("code")))) {
                            Toast.makeText(getContext(), "加载提现信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this));

    }

    /**
     * Renders the payout channel row from two sources: the alipay and wxpay flags ("1" enabled,
     * "0" disabled) in tixianData, and the bound accounts in cached USERINFO. If the cached JSON
     * cannot be parsed, it returns before touching any view.
     */
    private void initPaytypeView() {
        String json = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        HashMap USERINFO = null;
        try {
            USERINFO = new Gson().fromJson(json, HashMap.class);
        }catch (Exception e){
            return;
        }
        String zhifubao_number = "";
        String wx_number = "";
        String wechat_openid = "";
        String nickname="";
        // Exceptions inside this block are caught and printed. The account strings then stay
        // empty, and the enabled/disabled visibility checks below may be skipped.
        try {
            alipay = String.valueOf(tixianData.get("alipay"));
            wxpay = String.valueOf(tixianData.get("wxpay"));

            if(USERINFO.get("wechat_openid")!=null){
                wechat_openid = String.valueOf(USERINFO.get("wechat_openid"));
            }
            nickname=USERINFO.get("nickname")==null?"":String.valueOf(USERINFO.get("nickname"));


            // The change-channel button is hidden once either channel is disabled, since there is
            // nothing to switch to. If both are disabled, a contact-support message replaces the
            // account row and rendering stops.
            if ("0".equals(alipay) || "0".equals(wxpay)) {
                changedZhiFuType.setVisibility(View.GONE);
            }
            if ("0".equals(alipay) && "0".equals(wxpay)) {
                zhifubao_logo.setVisibility(View.GONE);
                zhanghao.setVisibility(View.GONE);
                zhifuName.setText("服务商未设置支付方式，请联系客服");
                return;
            }

            if(USERINFO.get("wx_number")!=null){
                // Quote characters are stripped from the stored WeChat number before it is shown.
                wx_number = String.valueOf(USERINFO.get("wx_number")).replace("\"", "");
            }
            if(USERINFO.get("withdraw_to")!=null){
                zhifubao_number=String.valueOf(USERINFO.get("withdraw_to"));

            }

        } catch (Exception e) {
            System.out.print("=======无绑定相关支付信息=========");
        }

        zhanghao.setVisibility(View.VISIBLE);
        // With a chosen channel, the row is redrawn only when that channel is enabled; if it is
        // disabled, the previous text and logo stay as they were.
        if (!TextUtils.isEmpty(TIXIAN_TYPE)) {
            if ("1".equals(alipay) && "0".equals(TIXIAN_TYPE)) {
                try {
                    zhifuName.setText("支付宝");
                    if(TextUtils.isEmpty(zhifubao_number)){
                        zhanghao.setText("还没有支付宝账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }else{
                        zhanghao.setText(zhifubao_number);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                        isBingAl=true;
                    }
                } catch (Exception e) {
                    zhanghao.setText("");
                }
            } else if ("1".equals(wxpay) && "1".equals(TIXIAN_TYPE)) {
                try {
                    zhifuName.setText("微信");
                    // The openid counts as bound only when it is non-empty and not the literal
                    // text "null", which String.valueOf can produce from a stored null.
                    if (!TextUtils.isEmpty(wechat_openid)&&!"null".equals(wechat_openid)) {
                        String wxName="";
                        if(!TextUtils.isEmpty(wx_number)){
                            wxName=wx_number;
                        }else if(!TextUtils.isEmpty(nickname)){
                            wxName=nickname;
                        }else{
                            // With neither a WeChat number nor a nickname, the account text is
                            // hidden, but the channel is still marked as bound.
                            zhanghao.setVisibility(View.GONE);
                        }
                        isBingWx=true;
                        zhanghao.setText(wxName);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    } else {
                            zhanghao.setText("还没有微信账号，去添加");
                         zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                } catch (Exception e) {
                    zhanghao.setText("");
                }
            }
        } else {
            //默认显示支付宝, 没有加载支付宝显示微信
            if ("1".equals(alipay)) {
                try {
                    zhifuName.setText("支付宝");
                    if (TextUtils.isEmpty(zhifubao_number)) {
                        zhanghao.setText("还没有支付宝账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    } else {
                        isBingAl=true;
                        zhanghao.setText(zhifubao_number);
                        zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
                    }
                } catch (Exception e) {
                    zhanghao.setText("");
                }
                TIXIAN_TYPE = "0";
            } else if ("1".equals(wxpay)) {
                try {
                    zhifuName.setText("微信");
                    if (!TextUtils.isEmpty(wechat_openid)&&!"null".equals(wechat_openid)) {
                        String wxName="";
                        if(!TextUtils.isEmpty(wx_number)){
                            wxName=wx_number;
                        }else if(!TextUtils.isEmpty(nickname)){
                            wxName=nickname;
                        }else{
                            zhanghao.setVisibility(View.GONE);
                        }
                        isBingWx=true;
                        zhanghao.setText(wxName);
                        zhifuName.setText("微信");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    } else {
                        zhanghao.setText("还没有微信账号，去添加");
                        zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
                    }
                    TIXIAN_TYPE = "1";
                } catch (Exception e) {
                    zhanghao.setText("");
                }
            }

        }

    }

    /**
     * Validation order: mobile and transaction password are set, the field is non-empty, the
     * truncated amount is above zero and not over credit1, the amount is a multiple of zheng, and
     * a channel is chosen. Example: credit1 "250", zheng "100", input "150" gives 150 % 100 = 50,
     * so a toast appears; input "200" passes and opens the password dialog.
     */
    @OnClick(R.id.submit)
    public void submit() {
        if (checkIsSetTransactionPassword()) {
            String str = tixian_edt.getText().toString();
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The text is parsed as a double and truncated, so "12.7" is checked as 12.
                int tx = Double.valueOf(str).intValue();
                if (tx <= 0) {
                    tixian_edt.setText("");
                } else if (tx > Double.valueOf(credit1).intValue()) {
                    Toast.makeText(getContext(), "提现金额不能大于总金额", Toast.LENGTH_SHORT).show();
                } else {
                    try{
                        // If zheng is "0" or cannot be parsed, the exception is caught and the
                        // multiple check is skipped.
                        int ketixian=tx%Double.valueOf(zheng).intValue();
                        if(ketixian!=0){
                            Toast.makeText(getContext(), "提现金额必须为"+zheng+"的倍数", Toast.LENGTH_SHORT).show();
                            return ;
                        }
                    }catch (Exception e){

                    }
                    String pay_type = "";
                    if ("0".equals(TIXIAN_TYPE)) {
                        pay_type = "alipay";
                    } else if ("1".equals(TIXIAN_TYPE)) {
                        pay_type = "wxpay";
                    }
                    if(TextUtils.isEmpty(pay_type)){
                        Toast.makeText(getContext(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                    }else{
                        // A final copy of pay_type is needed because the anonymous listener below
                        // captures it.
                        String pyt=pay_type;
                        TransactionPwdDialog transactionPwdDialog = new TransactionPwdDialog(getContext(), R.style.common_dialog, "提现", tixian_edt.getText().toString(), new TransactionPwdDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm, String transactionPassword) {
                                dialog.dismiss();
                                post_jixian(pyt,transactionPassword);
                            }
                        });
                        transactionPwdDialog.show();
                    }
                }
            }
        }

    }

    private void post_jixian(String pay_type,String transactionPassword) {
        // The amount is read from the edit text again at confirm time and parsed as an integer for
        // the request. Success posts message 1, which shows a toast and reloads the balances.
        // Failure toasts only on code "404".
        MySelfService.getInstance(getContext())
                .alipayJiFenBao(Integer.valueOf(tixian_edt.getText().toString()),pay_type,transactionPassword,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        handler.sendEmptyMessage(1);
                    }
                    @Override
                    public void fail(HashMap map) {
                        if ("404".equals(String.valueOf(map.get("code")))) {
                            Toast.makeText(getContext(), "提现失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this));
    }

    /**
     * Fills the field with the largest multiple of min that does not exceed credit1. Example:
     * credit1 2550 and min 1000 give z = 2, so 2000 is filled in; a credit1 below min gives 0 and
     * a toast. If min is "0" or cannot be parsed, the raw credit1 text is filled in instead.
     */
    @OnClick(R.id.tixian_tixianall)
    public void onAllClick() {
        try {
            if(Double.valueOf(credit1).intValue()/Double.valueOf(min).intValue()==0){
                Toast.makeText(getContext(), "提现金额不足", Toast.LENGTH_SHORT).show();
            }else{
                int z=Double.valueOf(credit1).intValue()/Double.valueOf(min).intValue();
                int i=Double.valueOf(credit1).intValue()%Double.valueOf(min).intValue();
                tixian_edt.setText(String.valueOf(Double.valueOf(min).intValue()*z));
            }

        } catch (Exception e) {
            tixian_edt.setText(credit1);
        }

    }
    /**
     * 查看是否设置手机号、交易密码
     *
     * @return boolean
     */
    private boolean checkIsSetTransactionPassword() {
        //检查是否设置手机号
        String mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        // Without a bound mobile, this opens the mobile screen with isAllowJump false and isBind
        // true and blocks the withdrawal.
        if (TextUtils.isEmpty(mobile)) {
            Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", true);
            startActivity(intent);
            return false;
        } else {
            // A missing PAY_PASSWORD defaults to "0", which counts as not set; any other stored
            // value lets submit continue.
            String pay_password = String.valueOf(SharedPreferencesUtils.get(getContext(), "PAY_PASSWORD", "0"));
            if ("0".equals(pay_password)) {
                //检查是否设置交易密码
                NoTransactionPwdDialog noTransactionPwdDialog = new NoTransactionPwdDialog(getContext(), R.style.common_dialog, "还未设置交易密码，快去设置吧~", "去设置", new NoTransactionPwdDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        Intent smsIntent = new Intent(getContext(), MySmsTransactionPasswordActivity.class);
                        startActivity(smsIntent);
                    }
                });
                noTransactionPwdDialog.show();
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * Chooses the binding flow from the text initPaytypeView last put in zhifuName, so it does
     * nothing until a channel has been rendered. Tapping an already bound channel does nothing.
     */
    @OnClick(R.id.zhifuLayout)
    public void zhifuLayoutClick(){
        String payName=String.valueOf(zhifuName.getText());
        if(payName.contains("微信")){
           if(isBingWx){
           }else{
               if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
                   Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
               } else {
                   // The authorization result comes back through WXEntryActivity's static resp and
                   // code fields, which onResume reads when this fragment is shown again.
                   SendAuth.Req req = new SendAuth.Req();
                   req.scope = "snsapi_userinfo";
                   req.state = "wechat_sdk_xb_live_state";
                   ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);

               }
           }
        }else if(payName.contains("支付宝")){
            if(isBingAl){
            }else {

                // On return from the add-account screen, onResume reloads the data, and the new
                // withdraw_to value is shown if the cached USERINFO has it.
                Intent intent = new Intent(getContext(), AddAccountNumberActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        zhifuDialog.show();
    }
    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // The header's right-hand "明细" label opens the withdrawal detail list.
        Intent intent=new Intent(getContext(),ExtractcashDetailedActivity.class);
        startActivity(intent);
    }
}
