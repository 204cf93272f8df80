/*
 * Builds request parameters for the message-center and task-center endpoints and passes each to
 * callAsToken with a URL from Url, which delivers the response map to the caller's listener. Every
 * method creates a fresh parameter map, so calls share no state beyond the single instance. Paging
 * and type values are sent as decimal strings.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 消息和任务相关接口
 */
public class MessageService extends BaseServiceImp {
    private static MessageService service;

    private MessageService(Context c) {
        super(c);
    }

    /**
     * Creates the one shared instance on the first call; later calls return it and ignore their
     * Context argument.
     */
    public static MessageService getInstance(Context c) {
        if (service == null) {
            service = new MessageService(c);
        }
        return service;
    }

    /**
     * 消息中心-各类消息列表（含未读数 total）
     */
    public void getMsgList(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters of its own.
        callAsToken(Url.getInstance().MSG_NOTICE, params, callBack);
    }

    /**
     * 消息中心-某一类消息的明细列表
     */
    public void getMsgDetailList(int type, int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Example: type 2 and page 1 send type="2" and page="1".
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().MSG_NOTICE_DETAIL_LIST, params, callBack);
    }

    /**
     * 消息中心-把某一类消息设为已读
     */
    public void changeMsgStatus(int type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        callAsToken(Url.getInstance().MSG_CHANGE_STATUS, params, callBack);
    }

    /**
     * 我的消息（type=1）
     */
    public void getMyMessage(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same endpoint as getSysMessage; only the fixed type string "1" versus "0" separates
        // personal messages from system ones.
        params.put("type", "1");
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().MESSAGE_LIST, params, callBack);
    }

    /**
     * 系统消息（type=0）
     */
    public void getSysMessage(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().MESSAGE_LIST, params, callBack);
    }

    /**
     * 任务中心-签到和任务信息
     */
    public void getTaskMessage(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().TASKINFP, params, callBack);
    }

    /**
     * 签到
     */
    public void singinTask(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().TASKSIGN, params, callBack);
    }

    /**
     * 去做任务（领取任务） type: everyday 每日任务 / sprog 新手任务
     */
    public void workTask(String type, String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // type and id are sent as given with no checks, and null values go into the map unchanged.
        params.put("type", type);
        params.put("id", id);
        callAsToken(Url.getInstance().GETTASK, params, callBack);
    }

    /**
     * 领取任务奖励 type: everyday 每日任务 / sprog 新手任务
     */
    public void taskDraw(String type, String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same parameters as workTask, but sent to TASK_DRAW.
        params.put("type", type);
        params.put("id", id);
        callAsToken(Url.getInstance().TASK_DRAW, params, callBack);
    }
}
