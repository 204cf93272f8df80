/*
 * Treats a string as a mobile number when it has 11 characters, starts with a digit and parses as a long.
 */
package com.by.yuquan.base;

public class PhoneUtil {

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobilePhone) {
        boolean isPhone = false;
        // A null argument throws here.
        if (mobilePhone.length() == 11 && Character.isDigit(mobilePhone.charAt(0))) {
            try {
                // Long.valueOf accepts a leading sign, so the first character must be a digit.
                Long.valueOf(mobilePhone);
                isPhone = true;
            }catch (Exception e){
                isPhone = false;
            }
        }
        return isPhone;
    }

}
