/*
 * Fetches the list of estate locations and takes no search arguments. doWork encrypts just the
 * system id, the method name and REQUEST_TIME into a token through mService, and signs the token.
 * It sends a GET holding only sysId, m, token and sign, and stores the reply with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取楼盘位置列表
 * 
 */
public class HouseLocListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/estateForAppServ.go?";
    private static final String method = "searchEstateLocListForApp";
    private static final String TAG = HouseLocListTask.class.getSimpleName();

    /**
     * 获取地址列表
     */
    public HouseLocListTask() {
        setTaskId(TaskID.HOUSE_TYPE_TASK_ID);
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // With no fields of its own, this URL differs from the others in the package only in
            // its method name.
            String url = URL + "sysId=4&m=" + method + "&token=" + URLEncoder.encode(token, "UTF-8")
                    + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            LogUtils.log(TAG, url);
            Response resp = http.get(url);
            LogUtils.log(TAG, resp.toString());
            setResponse(resp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
