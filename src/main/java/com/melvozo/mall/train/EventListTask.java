/*
 * Builds and sends a paged activity search request. doWork puts the plain query into params, has
 * mService encrypt it into a token, and has mService sign that token. It then sends a GET whose
 * URL repeats the readable fields with URL encoding, followed by the token and sign. The
 * constructor only stores its arguments, so all network work happens when doWork runs, and the
 * reply is handed on through setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 活动列表
 */
public class EventListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/activityServ.go?";
    private static final String TAG = EventListTask.class.getSimpleName();
    /**
     * Server operation name sent as m; it is not final, but nothing in this class changes it.
     */
    private String method = "searchActivity";
    private int page, pageSize;
    private String eventName;

    /**
     * 活动列表
     * 
     * @param pageIndex 分页索引
     * @param size 分页大小
     * @param name 活动名称
     */
    public EventListTask(int pageIndex, int size, String name) {
        setTaskId(TaskID.EVENT_LIST_TASK_ID);
        page = pageIndex;
        pageSize = size;
        eventName = name;
    }

    @Override
    protected void doWork() {

        // REQUEST_TIME appears here but not in the URL below, so it reaches the server only inside
        // the token.
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&activityName=" + eventName
                + "&pageIndex=" + page + "&pageSize=" + pageSize;
        LogUtils.log(TAG, "params=" + params);
        String token = mService.encrypt(params);
        LogUtils.log(TAG, "token=" + token);
        String sign = mService.sign(token);

        try {
            String url = URL + "sysId=4&m=" + method + "&activityName="
                    + URLEncoder.encode(eventName, "UTF-8") + "&pageIndex=" + page + "&pageSize=" + pageSize + "&token="
                    + URLEncoder.encode(token, "UTF-8") + "&sign="
                    + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response resp = http.get(url);
            LogUtils.log(TAG, resp.toString());
            setResponse(resp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
