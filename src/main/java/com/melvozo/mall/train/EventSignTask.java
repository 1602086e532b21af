/*
 * Sends the sign-up request for one user and one activity. A plain params string that includes
 * REQUEST_TIME is encrypted by mService into a token, and the token is signed. Both are then
 * appended, URL-encoded, to a GET URL that also repeats userId, activityId and specialExplain in
 * clear.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 活动报名
 * 
 */
public class EventSignTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/activityServ.go?";
    private static final String method = "signUp";
    private static final String TAG = EventSignTask.class.getSimpleName();
    private int uid, eventId;
    private String desc;

    /**
     * 活动报名
     * 
     * @param uid 用户id
     * @param eventId 活动id
     * @param desc 特别说明
     */
    public EventSignTask(int uid, int eventId, String desc) {
        setTaskId(TaskID.EVENT_SIGNUP_TASK_ID);
        this.uid = uid;
        this.eventId = eventId;
        this.desc = desc;
    }

    @Override
    protected void doWork() {
        // desc goes in raw here. A null desc becomes the text "null" in the token, but
        // URLEncoder.encode throws NullPointerException on it below, and the catch does not handle
        // that.
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&userId=" + uid + "&activityId="
                + eventId + "&specialExplain=" + desc;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            String url = URL + "sysId=4&m=" + method + "&userId=" + uid + "&activityId=" + eventId
                    + "&specialExplain=" + URLEncoder.encode(desc, "UTF-8") + "&token="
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
