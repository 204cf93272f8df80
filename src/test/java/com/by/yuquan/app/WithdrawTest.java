package com.by.yuquan.app;

import com.by.yuquan.app.myselft.extract.jifenbao.*;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.*;
import com.by.yuquan.app.myselft.setting.*;
import com.by.yuquan.app.myselft.transactionpassword.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.MyTabTest.*;
import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    static void dump(String name, Activity a) {
        settle(1500);
        System.out.println("==== " + name + " ====");
        for (String t : texts(a)) System.out.println("  " + t);
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        login("13800000001", "123456");
        dump("tx", open(ExtractCash_tx_Activity.class));
        dump("points", open(ExtractCashActivity.class));
        dump("pointsDetail", open(ExtractcashDetailedActivity.class));
        dump("txDetail", open(ExtractcashDetailed_tx_Activity.class));
        dump("fanyong", open(FanyongActivity.class));
        dump("addAccount", open(AddAccountNumberActivity.class));
        dump("bindZfb", open(BindingZfbActivity.class));
        dump("bindWx", open(BindUnbindWxActivity.class));
        dump("sms", open(MySmsTransactionPasswordActivity.class));
    }
}
