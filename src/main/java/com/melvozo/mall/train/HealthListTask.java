/*
 * Fetches one page of merchants filtered by type and name. doWork encrypts a plain query holding
 * merchantType, merchantName, pageSize, curPage and REQUEST_TIME into a token via mService, then
 * signs that token. It sends a GET carrying the same fields plus the token and sign, and
 * setResponse publishes the reply.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 商家列表
 */
public class HealthListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/merchantServ.go?";
    private static final String method = "searchListForApp";
    private static final String TAG = HealthListTask.class.getSimpleName();
    /**
     * pagesize and curPage are passed through unchecked, so zero or negative values reach the
     * server as given.
     */
    private int type, pagesize, curPage;
    private String healthName;

    /**
     * 商家列表
     * 
     * @param merchantType 商家类型
     * @param merchantName 商家名称
     * @param pageNo 当前页码
     * @param size 分页大小
     */
    public HealthListTask(int merchantType, String merchantName, int pageNo, int size) {
        setTaskId(TaskID.HEALTH_LIST_TASK_ID);
        type = merchantType;
        healthName = merchantName;
        curPage = pageNo;
        pagesize = size;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&merchantType=" + type
                + "&merchantName=" + healthName + "&pageSize=" + pagesize + "&curPage=" + curPage;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // Only the name is URL-encoded because the other fields are ints; for example, the
            // name "a b" is sent here as "a+b", while the token carries the raw "a b".
            String url = URL + "sysId=4&m=" + method + "&merchantType=" + type + "&merchantName="
                    + URLEncoder.encode(healthName, "UTF-8") + "&pageSize=" + pagesize + "&curPage="
                    + curPage + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign="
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
