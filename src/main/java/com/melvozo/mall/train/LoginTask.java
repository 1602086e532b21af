/*
 * Logs a user in with a name and password. doWork encrypts a query holding userName, passWord and
 * REQUEST_TIME into a token via mService and signs it. The GET URL then carries userName in clear
 * and URL-encoded, beside the token and sign, and the reply goes to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录
 */
public class LoginTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/userServ.go?";
    private static final String method = "loginForApp";
    private static final String TAG = LoginTask.class.getSimpleName();
    /**
     * Both strings stay in the task as plain text until doWork runs.
     */
    private String userName, userPass;

    /**
     * 登录
     * 
     * @param name 用户名
     * @param pass 密码
     */
    public LoginTask(String name, String pass) {
        setTaskId(TaskID.LOGIN_TASK_ID);
        userName = name;
        userPass = pass;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&userName=" + userName
                + "&passWord=" + userPass;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // Unlike the other tasks here, this URL also appends REQUEST_TIME after the method
            // name, so both the clear part and the token carry it.
            String url = URL + "sysId=4&m=" + method + REQUEST_TIME + "&userName=" + URLEncoder.encode(userName, "UTF-8")
                    + "&token=" + URLEncoder.encode(token, "UTF-8")
                    + "&sign=" + URLEncoder.encode(sign, "UTF-8");
            // the password travels only inside the encrypted token; the log keeps to the plain part
            LogUtils.log(TAG, URL + "sysId=4&m=" + method + "&userName=" + userName);
            Response resp = http.get(url);
            LogUtils.log(TAG, resp.toString());
            setResponse(resp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
