/*
 * Asks the estate service for the details of a single estate by id. doWork encrypts a query
 * holding the id and REQUEST_TIME into a token through mService and signs the token. It then sends
 * a GET whose URL carries the id in clear alongside the URL-encoded token and sign.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 楼盘信息详情
 */
public class HouseDetailsTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/estateForAppServ.go?";
    private static final String method = "queryEstateDetailForApp";
    private static final String TAG = HouseDetailsTask.class.getSimpleName();
    private int houseId;

    /**
     * 楼盘信息详情
     * 
     * @param id 楼盘id
     */
    public HouseDetailsTask(int id) {
        setTaskId(TaskID.HOUSE_DETAILS_TASK_ID);
        houseId = id;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&id=" + houseId;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // The id is an int and needs no encoding; token and sign are encoded because their
            // text comes from mService and is not known to be query-safe.
            String url = URL + "sysId=4&m=" + method + "&id=" + houseId + "&token="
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
