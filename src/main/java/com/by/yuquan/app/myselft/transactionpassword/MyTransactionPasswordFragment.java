/*
 * Takes the first password entry and, when the input reports it complete, opens
 * MyTransactionPasswordConfirmActivity with that entry as "pwd_1", forwards the "sms" code
 * unchanged and closes this screen.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.MyVerificationCodeInput;
import com.dalimao.corelibrary.VerificationCodeInput;

public class MyTransactionPasswordFragment extends BaseFragment{

    @BindView(R.id.mvci_input)
    MyVerificationCodeInput mvciInput;

    private String sms;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView= LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_transaction_password,null);
        unbinder=ButterKnife.bind(this,mView);
        return mView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dealData();
    }

    private void dealData() {
        setTitleName("设置交易密码");
        // No default here, so a missing argument stays null and is forwarded as a null extra.
        sms = getArguments().getString("sms");
        mvciInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Every completed entry moves on without a local check; the confirm step does the
                // comparing.
                Intent intent=new Intent(getContext(),MyTransactionPasswordConfirmActivity.class);
                intent.putExtra("pwd_1",content);
                intent.putExtra("sms",sms);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }
}
