/*
 * Shows the user's withdrawable balance and the withdrawal rules, lets the user pick Alipay or
 * WeChat as the payout target, and submits a withdrawal after checking the phone binding, the
 * transaction password and the amount limits. Network callbacks from MySelfService and
 * LoginService post message codes to one Handler, which updates the views and reloads data.
 * onResume either finishes a pending WeChat authorization or reloads the withdraw info. The loaded
 * map is kept in tixianData and read again by initPaytypeView whenever the payout type changes.
 * The islaxin extra on the host Intent switches the balance field and the withdrawal request.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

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
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.base.dialog.TransactionPwdDialog;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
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

/**
 * 余额提现（拉新余额提现：宿主 Intent 带 islaxin=true）
 */
public class ExtractCash_tx_Fragment extends BaseFragment {
    @BindView(R.id.ketixian)
    public TextView ketixian;//可提现余额
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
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
     * Bottom dialog for picking the payout type; it is built once in initView and opened by
     * changedZhiFuType.
     */
    public ZhifuDialog zhifuDialog;
    /**
     * Handles message codes 0 (withdraw info loaded), 1 (withdrawal succeeded), 2 (WeChat login
     * returned user data) and 3 (WeChat login rejected). It is created in onViewCreated, before
     * onResume sends any request whose callback posts to it.
     */
    private Handler handler;
    /**
     * Last withdraw-info map received from the server; it stays null until the first load, and
     * initPaytypeView does nothing while it is null.
     */
    private HashMap tixianData;
    /**
     * Selected payout type: "0" is Alipay and "1" is WeChat. It stays empty until the picker sets
     * it or initPaytypeView fills in a default.
     */
    private String TIXIAN_TYPE = "";
    /**
     * Server switch for each payout method; initPaytypeView treats "1" as enabled and "0" as off.
     */
    private String alipay = "";
    private String wxpay = "";
    /**
     * Withdrawable balance and minimum amount, kept as text. Both default to "0" so that submit
     * can parse them before any data arrives.
     */
    private String money = "0";
    private String min = "0";
    /**
     * True when the host Intent carries islaxin=true; it selects laxin_balance instead of credit3
     * and is passed on to alipayCash.
     */
    private boolean isLaxin = false;
    /**
     * Whether the user has a WeChat openid or an Alipay account; isBingWx decides whether tapping
     * the payout row starts WeChat authorization.
     */
    private boolean isBingWx = false;
    private boolean isBingAl = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and wires the @OnClick methods against this
        // inflated view.
        mView = inflater.inflate(R.layout.extractcash_tx_fragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Read before initView so that the title and the later balance lookups use the right
            // mode.
            isLaxin = getActivity().getIntent().getBooleanExtra("islaxin", false);
        }
        initHandler();
        initView();
    }

    private void initView() {
        // The right-hand title text becomes a details entry, which opens the withdrawal record
        // screen.
        setTitleName(isLaxin ? "拉新余额提现" : "余额提现");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);
        zhifuDialog = new ZhifuDialog(getContext(), R.style.dialog, new ZhifuDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        zhifuDialog.addOnItemSelectedListener(new ZhifuDialog.OnItemSelectedListener() {
            @Override
            public void onSelectedClick(View view, String i) {
                // The chosen item becomes the payout type and the row is redrawn. initPaytypeView
                // may still replace a choice whose method the server has turned off.
                TIXIAN_TYPE = i;
                initPaytypeView();
            }
        });
        zhifuDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        //微信授权返回：用授权码登录，绑定微信收款
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == 1
                && WXEntryActivity.resp.errCode == 0 && !"".equals(WXEntryActivity.code)) {
            // Runs only for a response of type 1 with errCode 0 and a non-empty code; weiLogin
            // exchanges that code for a login.
            LoginService.getInstance(getContext())
                    .weiLogin(WXEntryActivity.code, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            Message message = new Message();
                            // A server code of "0" sends message 2, which stores the user. Any
                            // other code sends message 3, which opens the mobile login screen.
                            message.what = "0".equals(String.valueOf(msg.get("code"))) ? 2 : 3;
                            message.obj = msg.get("data");
                            handler.sendMessage(message);
                        }

                        @Override
                        public void fail(HashMap map) {
                            // When the login request fails, the page still loads the withdraw
                            // info.
                            initData();
                        }
                    }, this));
            // The code is cleared right after the request is sent, so the next onResume does not
            // log in again with the same code.
            WXEntryActivity.code = "";
        } else {
            // On a normal return to the page, the balance and rules are reloaded on every resume,
            // for example after an Alipay account has been added.
            initData();
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        tixianData = (HashMap) msg.obj;
                        initDataView(tixianData);
                        break;
                    case 1:
                        Toast.makeText(getContext(), "提现成功", Toast.LENGTH_SHORT).show();
                        // Clears the amount and reloads, so the shown balance reflects the
                        // withdrawal.
                        tixian_edt.setText("");
                        initData();
                        break;
                    case 2:
                        HashMap jsonObject = (HashMap) msg.obj;
                        // Stores the returned user as JSON together with its token and uid, then
                        // reloads, which redraws the payout row from the user info.
                        SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(jsonObject));
                        SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(jsonObject.get("token")));
                        SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(jsonObject.get("uid")));
                        initData();
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), MyLoginMobileActivity.class));
                        break;
                }
                // Returning false lets Handler.handleMessage run as well; the plain Handler does
                // nothing there.
                return false;
            }
        });
    }

    private void initData() {
        MySelfService.getInstance(getContext())
                .getWithDrawInfo(1, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // Only a response that carries a non-null data map reaches the handler;
                        // otherwise the views keep their old values.
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        // Only a "404" code shows a toast; every other failure is silent.
                        if ("404".equals(String.valueOf(map.get("code")))) {
                            Toast.makeText(getContext(), "加载提现信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this));
    }

    private void initDataView(HashMap data) {
        try {
            // Laxin mode reads laxin_balance and normal mode reads credit3. The value is kept in
            // money for the amount checks and for onAllClick.
            money = text(data.get(isLaxin ? "laxin_balance" : "credit3"), "0");
            ketixian.setText(money);
            min = text(data.get("min"), "0");
            String percent = text(data.get("percent"), "0");
            // Example: min 10 and percent 2 give the hint "*最小提现金额为10元，手续费为2%".
            tishi_guize.setText("*最小提现金额为" + min + "元，手续费为" + percent + "%");
            String txgz = text(data.get("info"), "");
            if (!TextUtils.isEmpty(txgz)) {
                // The rules text is HTML. The ↵ markers are removed and each <br /> becomes
                // <br></br> before Html.fromHtml renders it.
                tixian_guize.setText(Html.fromHtml(txgz.replaceAll("↵", "").replaceAll("<br />", "<br></br>")));
            }
            // Runs after tixianData has been set by message 0, so the payout row sees the fresh
            // switches.
            initPaytypeView();
        } catch (Exception e) {
        }
    }

    private String text(Object o, String def) {
        String s = String.valueOf(o);
        // Falls back to def for null, for an empty string or for the literal "null". For example,
        // text(null, "0") and text("null", "0") both give "0", while text(12.5, "0") gives "12.5".
        return o == null || TextUtils.isEmpty(s) || "null".equals(s) ? def : s;
    }

    /**
     * 收款方式：默认支付宝，服务商未开支付宝时用微信
     */
    private void initPaytypeView() {
        HashMap USERINFO = UserInfoUtils.getInstance(getContext()).getUserInfo();
        // Both the cached user info and the withdraw info are needed. The picker can call this
        // before data arrives, and in that case nothing changes.
        if (USERINFO == null || tixianData == null) {
            return;
        }
        alipay = text(tixianData.get("alipay"), "0");
        wxpay = text(tixianData.get("wxpay"), "0");
        // When only one method is enabled there is nothing to switch to, so the change button is
        // hidden.
        if ("0".equals(alipay) || "0".equals(wxpay)) {
            changedZhiFuType.setVisibility(View.GONE);
        }
        // When both methods are off, the logo and account are hidden and a contact-support message
        // is shown in their place.
        if ("0".equals(alipay) && "0".equals(wxpay)) {
            zhifubao_logo.setVisibility(View.GONE);
            zhanghao.setVisibility(View.GONE);
            zhifuName.setText("服务商未设置支付方式，请联系客服");
            return;
        }
        // An empty type, or a type whose method is not "1", becomes Alipay when alipay is "1" and
        // WeChat otherwise. For example, alipay "0", wxpay "1" and type "" give "1".
        if (TextUtils.isEmpty(TIXIAN_TYPE) || ("0".equals(TIXIAN_TYPE) && !"1".equals(alipay))
                || ("1".equals(TIXIAN_TYPE) && !"1".equals(wxpay))) {
            TIXIAN_TYPE = "1".equals(alipay) ? "0" : "1";
        }
        if ("0".equals(TIXIAN_TYPE)) {
            // The Alipay account comes from withdraw_to; when it is empty the account counts as
            // unbound and the row offers to add one.
            String zhifubao_number = text(USERINFO.get("withdraw_to"), "");
            zhifuName.setText("支付宝");
            zhifubao_logo.setBackgroundResource(R.mipmap.zhifubao_logo);
            isBingAl = !TextUtils.isEmpty(zhifubao_number);
            zhanghao.setText(isBingAl ? zhifubao_number : "还没有支付宝账号，去添加");
        } else {
            String wechat_openid = text(USERINFO.get("wechat_openid"), "");
            // Quotes are stripped from wx_number. When the openid shows that WeChat is bound, an
            // empty wx_number falls back to the nickname.
            String wx_number = text(USERINFO.get("wx_number"), "").replace("\"", "");
            String nickname = text(USERINFO.get("nickname"), "");
            zhifuName.setText("微信");
            zhifubao_logo.setBackgroundResource(R.mipmap.weixin_logo);
            isBingWx = !TextUtils.isEmpty(wechat_openid);
            if (isBingWx) {
                zhanghao.setText(!TextUtils.isEmpty(wx_number) ? wx_number : nickname);
            } else {
                zhanghao.setText("还没有微信账号，去添加");
            }
        }
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Stops here when the phone or the transaction password is missing; by then the
        // phone-binding screen or the password dialog has already been opened.
        if (!checkIsSetTransactionPassword()) {
            return;
        }
        final String str = tixian_edt.getText().toString().trim();
        double tx;
        try {
            // Empty or non-numeric input throws here and shows the empty-amount toast.
            tx = Double.valueOf(str);
        } catch (Exception e) {
            Toast.makeText(getContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checks run in this order: a non-positive amount only clears the field, then the
        // amount is compared with the balance, then with the minimum. With money 100 and min 10,
        // an input of 5 hits the minimum toast, 150 hits the balance toast, and 50 passes.
        if (tx <= 0) {
            tixian_edt.setText("");
        } else if (tx > Double.valueOf(money)) {
            Toast.makeText(getContext(), "提现金额不能大于可提现余额", Toast.LENGTH_SHORT).show();
        } else if (tx < Double.valueOf(min)) {
            Toast.makeText(getContext(), "最小提现金额为" + min + "元", Toast.LENGTH_SHORT).show();
        } else {
            // Maps the type to the server's pay_type name; an empty result means no type has been
            // resolved yet.
            final String pay_type = "0".equals(TIXIAN_TYPE) ? "alipay" : "1".equals(TIXIAN_TYPE) ? "wxpay" : "";
            if (TextUtils.isEmpty(pay_type)) {
                Toast.makeText(getContext(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // The password dialog shows the amount text. Confirming it dismisses the dialog and
            // sends the request with the entered password.
            TransactionPwdDialog transactionPwdDialog = new TransactionPwdDialog(getContext(), R.style.common_dialog, "提现", str, new TransactionPwdDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm, String transactionPassword) {
                    dialog.dismiss();
                    postCash(str, pay_type, transactionPassword);
                }
            });
            transactionPwdDialog.show();
        }
    }

    private void postCash(String cash, String pay_type, String transactionPassword) {
        // Sends the amount text, pay_type, laxin flag and password. Success posts message 1, which
        // shows a toast, clears the field and reloads.
        MySelfService.getInstance(getContext())
                .alipayCash(cash, pay_type, isLaxin, transactionPassword, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail(HashMap map) {
                        // Only a "404" code shows a toast; every other failure is silent.
                        if ("404".equals(String.valueOf(map.get("code")))) {
                            Toast.makeText(getContext(), "提现失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this));
    }

    /**
     * 全部提现
     */
    @OnClick(R.id.tiquAll_layout)
    public void onAllClick() {
        // Fills in the whole withdrawable balance; submit still applies the minimum check.
        tixian_edt.setText(money);
    }

    /**
     * 查看是否设置手机号、交易密码
     */
    private boolean checkIsSetTransactionPassword() {
        String mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        // The string "null" also counts as having no phone number.
        if (TextUtils.isEmpty(mobile) || "null".equals(mobile)) {
            Toast toast = Toast.makeText(getContext(), "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
            // Opens the login screen in bind mode, with isAllowJump set to false.
            intent.putExtra("isAllowJump", false);
            intent.putExtra("isBind", true);
            startActivity(intent);
            return false;
        }
        // PAY_PASSWORD defaults to "0", which means no transaction password has been set.
        String pay_password = String.valueOf(SharedPreferencesUtils.get(getContext(), "PAY_PASSWORD", "0"));
        if ("0".equals(pay_password)) {
            NoTransactionPwdDialog noTransactionPwdDialog = new NoTransactionPwdDialog(getContext(), R.style.common_dialog, "还未设置交易密码，快去设置吧~", "去设置", new NoTransactionPwdDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The button only opens the password setup screen; the user has to tap submit
                    // again afterwards.
                    startActivity(new Intent(getContext(), MySmsTransactionPasswordActivity.class));
                }
            });
            noTransactionPwdDialog.show();
            return false;
        }
        return true;
    }

    /**
     * 未绑定微信时去授权；支付宝账号去添加，已绑定的去更换
     */
    @OnClick(R.id.zhifu_layout)
    public void zhifuLayoutClick() {
        // For WeChat with no binding, authorization starts here. The result returns through
        // WXEntryActivity and is handled in onResume. A bound WeChat account does nothing on tap.
        if ("1".equals(TIXIAN_TYPE)) {
            if (!isBingWx) {
                if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // Asks for the snsapi_userinfo scope; WeChat sends the state value back with
                    // its response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_xb_live_state";
                    ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);
                }
            }
        } else if ("0".equals(TIXIAN_TYPE)) {
            // Alipay always opens the account screen, whether the account is being added or
            // changed.
            startActivity(new Intent(getContext(), AddAccountNumberActivity.class));
        }
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        // Picking an item calls the listener that initView set up.
        zhifuDialog.show();
    }

    /**
     * 提现记录
     */
    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // Opens the withdrawal record list.
        startActivity(new Intent(getContext(), ExtractcashDetailed_tx_Activity.class));
    }
}
