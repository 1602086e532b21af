/*
 * Fetches the list of mall categories and takes no arguments. doWork encrypts sysId, the method
 * name and REQUEST_TIME into a token through mService and signs it. It sends a GET carrying only
 * sysId, m, token and sign, and stores the reply with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 商城分类
 */
public class MallTypeListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/tradeInfoServ.go?";
    private static final String method = "queryTradeTypeForApp";
    private static final String TAG = MallTypeListTask.class.getSimpleName();

    /**
     * 商城分类
     */
    public MallTypeListTask() {
        setTaskId(TaskID.MALL_TYPE_TASK_ID);
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            String url = URL + "sysId=4&m=" + method + "&token=" + URLEncoder.encode(token, "UTF-8")
                    + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response resp = http.get(url);
            LogUtils.log(TAG, resp.toString());
            setResponse(resp);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, no response would be set.
            e.printStackTrace();
        }
    }
}
