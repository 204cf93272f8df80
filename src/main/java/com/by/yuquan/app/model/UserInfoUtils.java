/*
 * Keeps the signed-in user's profile as one JSON object stored under the key "USERINFO" through
 * SharedPreferencesUtils, and hands out single fields from it. Every read goes back to storage:
 * getUserInfo parses the stored JSON into a HashMap with Gson, and each getter looks up one key in
 * that map. updateAttribute and setUserInfo serialize a whole map and write it back under the same
 * key. Nothing is cached, so a write is seen by the very next read.
 */
package com.by.yuquan.app.model;

import android.content.Context;
import android.util.Log;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class UserInfoUtils {
    /**
     * Single shared instance; the Context passed on the first getInstance call is kept, and
     * contexts passed on later calls are ignored.
     */
    private static  UserInfoUtils userInfoUtils;
    private Context context;
    private final String TAG="UserInfoUtils";
    private UserInfoUtils(Context context) {
        this.context = context;
    }

    public static UserInfoUtils getInstance(Context context) {
        if (userInfoUtils == null) {
            userInfoUtils = new UserInfoUtils(context);
        }
        return  userInfoUtils;
    }

    /**
     * Returns null when the stored text cannot be parsed, and Gson also yields null for empty
     * text; with HashMap.class Gson reads JSON numbers as Double, so a stored 12 comes back as
     * 12.0.
     */
    public HashMap getUserInfo() {
        String json = String.valueOf(SharedPreferencesUtils.get(context,"USERINFO",""));
        HashMap hashMap = null;
        try{
             hashMap = new Gson().fromJson(json,HashMap.class);
        }catch (Exception e){

        }
        return hashMap;
    }

    /**
     * Loads the stored map, sets name to value, replacing any old entry, writes the whole map back
     * and returns true; returns false without writing when no profile can be read.
     */
    public boolean updateAttribute(String name,String value) {
        boolean isTrue = false;
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            if(hashMap.containsKey(name)){
                hashMap.remove(name);
            }
            hashMap.put(name,value);
            SharedPreferencesUtils.put(context,"USERINFO",new Gson().toJson(hashMap));
            isTrue = true;
        }else{
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * Overwrites the whole stored profile with hashMap; a null map is ignored and a serialization
     * failure is only logged.
     */
    public void setUserInfo(HashMap hashMap) {
            if(hashMap!=null){
                try {
                    String josnString = new Gson().toJson(hashMap);
                    SharedPreferencesUtils.put(context,"USERINFO",josnString);
                } catch (Exception e) {
                    Log.i(TAG,"存储user信息失败");
                }
            }
    };

    /**
     * Returns "" only when no profile is stored; if the profile lacks "token", String.valueOf
     * turns the null lookup into the text "null", and the other getters but getMobile behave the
     * same way.
     */
    public String getToken(){
        String token = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            token = String.valueOf(hashMap.get("token"));
        }
        return token;
    }

    public String getUid(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("uid"));
        }
        return value;
    }

    public String getMobile(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = hashMap.get("mobile") == null ? "" : String.valueOf(hashMap.get("mobile"));
        }
        return value;
    }

    public String getReferrer(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("referrer"));
        }
        return value;
    }

    public String getRealname(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("realname"));
        }
        return value;
    }

    public String getNickname(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("nickname"));
        }
        return value;
    }


    public String getWx_number(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("wx_number"));
        }
        return value;
    }

    public String getInvite_code(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("invite_code"));
        }
        return value;
    }

    public String getAvatar(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("avatar"));
        }
        return value;
    }


    /**
     * Reads the "withdraw_to" key, not a key named after the method.
     */
    public String getZfbNumber(){
        String value = "";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("withdraw_to"));
        }
        return value;
    }

    /**
     * The default "0" applies only when no profile is stored; a stored profile without
     * "PAY_PASSWORD" still gives "null".
     */
    public String getPay_password(){
        String value = "0";
        HashMap hashMap = getUserInfo();
        if(hashMap!=null){
            value = String.valueOf(hashMap.get("PAY_PASSWORD"));
        }
        return value;
    }
}
