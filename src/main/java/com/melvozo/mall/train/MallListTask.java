/*
 * Searches malls by type and name, with paging. doWork places tradeType, tradeName, pageSize,
 * curPage and REQUEST_TIME in a plain string and turns it into an encrypted token and a signature
 * through mService. It sends a GET with the same fields in clear, the name URL-encoded, plus the
 * token and sign, and the reply goes to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 商城列表
 * 
 */
public class MallListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/tradeInfoServ.go?";
    private static final String method = "queryTradeInfoListForApp";
    private static final String TAG = MallListTask.class.getSimpleName();
    private int tradeTypeId, curPage, pageSize;
    private String name;

    /**
     * 商城列表
     * 
     * @param tradeType 商城类型
     * @param pageNo 当前页码
     * @param size 分页大小
     * @param tradeName 商城名称
     */
    public MallListTask(int tradeType, int pageNo, int size, String tradeName) {
        // The constructor takes type, page, size, name, which differs from the order the fields
        // are sent in.
        setTaskId(TaskID.MALL_LIST_TASK_ID);
        tradeTypeId = tradeType;
        curPage = pageNo;
        pageSize = size;
        name = tradeName;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&tradeType=" + tradeTypeId
                + "&tradeName=" + name + "&pageSize=" + pageSize + "&curPage=" + curPage;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // A null tradeName becomes "null" in the token but throws NullPointerException here,
            // which is not the caught exception type.
            String url = URL + "sysId=4&m=" + method + "&tradeType=" + tradeTypeId + "&tradeName="
                    + URLEncoder.encode(name, "UTF-8") + "&pageSize=" + pageSize + "&curPage="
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
