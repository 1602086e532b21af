/*
 * Submits a score for one lifestyle-encyclopedia entry. doWork encrypts a query of lifewayId,
 * score and REQUEST_TIME into a token via mService and signs that token. It sends a GET with the
 * id and score in clear plus the URL-encoded token and sign, then stores the reply through
 * setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 给生活百科评分
 */
public class LivingMarkTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/lifewayServ.go?";
    private static final String method = "addScoreLifeway";
    private static final String TAG = LivingMarkTask.class.getSimpleName();
    /**
     * mScore is sent as given; no range is enforced here, so any int, including 0 or a negative,
     * reaches the server.
     */
    private int livingId, mScore;

    /**
     * 给生活百科评分
     * 
     * @param lifewayId 生活百科id
     * @param score 所打分数
     */
    public LivingMarkTask(int lifewayId, int score) {
        setTaskId(TaskID.LIVING_MARK_TASK_ID);
        livingId = lifewayId;
        mScore = score;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&lifewayId=" + livingId + "&score="
                + mScore;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            String url = URL + "sysId=4&m=" + method + "&lifewayId=" + livingId
                    + "&score=" + mScore + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign="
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
