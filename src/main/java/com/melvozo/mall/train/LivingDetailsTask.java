/*
 * Requests a single lifestyle-encyclopedia entry by its lifewayId. doWork encrypts a query of the
 * id and REQUEST_TIME with mService and signs the resulting token. It sends a GET with the id in
 * clear plus the URL-encoded token and sign, and setResponse then holds the reply.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 生活百科详情
 */
public class LivingDetailsTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/lifewayServ.go?";
    private static final String method = "queryLifewayListForApp";
    private static final String TAG = LivingDetailsTask.class.getSimpleName();
    private int livingId;

    /**
     * 生活百科详情
     * 
     * @param lifewayId 生活百科id
     */
    public LivingDetailsTask(int lifewayId) {
        setTaskId(TaskID.LIVING_DETAILS_TASK_ID);
        livingId = lifewayId;
    }

    @Override
    protected void doWork() {
        // The id appears twice, once inside the encrypted params and once in the URL, so both are
        // built from the same livingId field.
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&lifewayId=" + livingId;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            String url = URL + "sysId=4&m=" + method + "&lifewayId=" + livingId + "&token="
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
