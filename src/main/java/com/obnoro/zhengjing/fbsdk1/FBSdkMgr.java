package com.obnoro.zhengjing.fbsdk1;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FBSdkMgr {

    //主activity
    public static Activity activity;
    //日志体
    public static AppEventsLogger logger;


    /**
     * 初始化FBSdk
     * @param activity 当前的活动窗口（游戏窗口）
     * @param application_id sdk application id
     * @param client_token sdk client token
     */
    public static void Init(Activity activity, String application_id, String client_token){
        FBSdkMgr.activity = activity;
        FacebookSdk.setApplicationId(application_id);
        if(!IsNullOrEmpty(application_id)){
            Log.d("FBSdkMgr", "set application id" + application_id);
            FacebookSdk.setApplicationId(application_id);
        }
        if(!IsNullOrEmpty(client_token)){
            Log.d("FBSdkMgr", "set client token");
            FacebookSdk.setClientToken(client_token);
        }
        FacebookSdk.sdkInitialize(activity);
        // (Optional) set to true to automatically log app events
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // 创建日志体
        logger = AppEventsLogger.newLogger(activity);
        boolean isInitialized = FacebookSdk.isInitialized();
        Log.d("FBSdkMgr", "Init: " + isInitialized);
    }

    public static void LogEvt(String eventName){
        Log.d("FBSdk", "LogEvt: " + eventName);
        logger.logEvent(eventName);
    }

    /**
     * 判断字符串是否为空
     * @param s 字符串
     * @return true or false
     */
    private static boolean IsNullOrEmpty(String s){
        if(s != null && !s.isEmpty()){
            return false;
        }else{
            return true;
        }
    }

}
