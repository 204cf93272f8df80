/*
 * Treats a string as a mobile number when it has 11 characters and parses as a long.
 */
package com.by.yuquan.base;

public class PhoneUtil {

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobilePhone) {
        boolean isPhone = false;
        // A null argument throws here.
        if (mobilePhone.length() == 11) {
            try {
                // Long.valueOf accepts a leading sign, so "-1234567890" passes.
                Long.valueOf(mobilePhone);
                isPhone = true;
            }catch (Exception e){
                isPhone = false;
            }
        }
        return isPhone;
    }

}
