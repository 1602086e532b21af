/*
 * Searches lifestyle-encyclopedia entries by name and type, with paging and a sort order. doWork
 * writes all five search values plus REQUEST_TIME into a plain string, has mService encrypt it
 * into a token, and has mService sign the token. It then sends a GET that repeats the values
 * alongside the token and sign, and the reply is kept by setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 生活百科列表
 */
public class LivingListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/lifewayServ.go?";
    private static final String method = "searchLifewayByTypeOrNameForApp";
    private static final String TAG = LivingListTask.class.getSimpleName();
    private int type, pageSize, curPage;
    /**
     * mOrder is the sort-order string, passed straight through; of the two strings, only name is
     * URL-encoded.
     */
    private String name, mOrder;

    /**
     * 生活百科列表
     * 
     * @param lifewayName 生活百科名称
     * @param lifewayType 生活百科类型
     * @param size 分页大小
     * @param pageNo 当前页码
     * @param order 排序方式
     */
    public LivingListTask(String lifewayName, int lifewayType, int size, int pageNo, String order) {
        setTaskId(TaskID.LIVING_LIST_TASK_ID);
        name = lifewayName;
        type = lifewayType;
        pageSize = size;
        curPage = pageNo;
        mOrder = order;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&lifewayName=" + name
                + "&lifewayType=" + type + "&order=" + mOrder + "&pageSize=" + pageSize
                + "&curPage=" + curPage;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // The clear fields run lifewayName, order, lifewayType here, while params puts
            // lifewayType before order; the token keeps its own order.
            String url = URL + "sysId=4&m=" + method + "&lifewayName="
                    + URLEncoder.encode(name, "UTF-8") + "&order=" + mOrder + "&lifewayType=" + type
                    + "&pageSize=" + pageSize + "&curPage=" + curPage + "&token="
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
