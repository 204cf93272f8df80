/*
 * Takes the second password entry and compares it with the first one, "pwd_1", passed in its
 * arguments. If both match and an SMS code is present, it sends code, password and repeat to
 * MySelfService. If the code is missing, it sends the user back to the SMS screen. On a mismatch
 * it restarts the first-entry screen with the same code. A "0" reply marks the password as set in
 * shared preferences and closes the screen, and a failure returns the user to the SMS screen.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.MyVerificationCodeInput;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.dalimao.corelibrary.VerificationCodeInput;

import java.util.HashMap;

public class MyTransactionPasswordConfirmFragment extends BaseFragment{
    @BindView(R.id.mvci_input)
    MyVerificationCodeInput mvciInput;
    private String pwd_1;
    private String sms;
    /**
     * Created in dealData on the main thread; the success callback posts its UI work through it.
     */
    private Handler handler;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout params come from the container the
        // fragment is placed in.
        mView= LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_transaction_password_confirm,null);
        unbinder=ButterKnife.bind(this,mView);
        return mView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set first, then the arguments are read and the input listener is attached;
        // both need the views bound in onCreateView.
        initView();
        dealData();
    }
    private void initView() {
        setTitleName("设置交易密码");
    }
    private void dealData() {
        handler=new Handler();
        // The default "" means a missing argument fails the TextUtils.isEmpty checks below instead
        // of being null.
        pwd_1 = getArguments().getString("pwd_1", "");
        sms = getArguments().getString("sms", "");
        mvciInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                try{
                    // Example: a first entry "123456" and a second "123456" go on to the SMS
                    // check, while a second "123465" falls to the mismatch branch; an empty entry
                    // always counts as a mismatch.
                    if (!TextUtils.isEmpty(content)&&content.equals(pwd_1)){
                        if (!TextUtils.isEmpty(sms)){
                            requestSetPwd(sms, pwd_1, content);
                        }else {
                            Toast toast = Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // The SMS screen is opened without finishing this activity.
                            startActivity(new Intent(getContext(),MySmsTransactionPasswordActivity.class));
                        }
                    }else {
                        Toast toast = Toast.makeText(getContext(), "输入异常，请重新输入", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The user restarts the first entry with the same code, and this confirm
                        // screen is closed.
                        Intent intent=new Intent(getContext(),MyTransactionPasswordActivity.class);
                        intent.putExtra("sms",sms);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The arguments go to the service in this order: the SMS code, the first entry, and the
     * matching second entry.
     */
    private void requestSetPwd(String code,String password,final String re_password) {
        MySelfService.getInstance(getContext()).setTransactionPwd(code,password, re_password, new OnLoadLifefulListener<HashMap>(
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // A missing "code" becomes "null", so only a literal "0"
                                    // counts as success; any other reply leaves the screen open
                                    // with no message.
                                    String code = String.valueOf(msg.get("code"));
                                    if ("0".equals(code)) {
                                        // Keeps only that a password is set, as the profile's flag does; the server checks it.
                                        SharedPreferencesUtils.put(getContext(),"PAY_PASSWORD","1");
                                        Toast toast = Toast.makeText(getContext(), "交易密码设置成功", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        getActivity().finish();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap map) {
                        // Unlike success, this runs directly in the callback rather than through
                        // the handler, and it sends the user back to the SMS screen, closing this
                        // one.
                        Intent intent=new Intent(getContext(),MySmsTransactionPasswordActivity.class);
                        intent.putExtra("sms",sms);
                        startActivity(intent);
                        getActivity().finish();
                    }
                },this));
    }
}
