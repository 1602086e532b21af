/*
 * Fetches one page of the trade list for a single mall by tradeId. doWork encrypts a query of
 * tradeId, pageSize, curPage and REQUEST_TIME into a token with mService and signs the token. It
 * sends a GET with the same three ints in clear plus the token and sign, and setResponse stores
 * the result.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 商城详情列表
 */
public class MallDetailsTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/tradeListServ.go?";
    private static final String method = "queryTradeListForApp";
    private static final String TAG = MallDetailsTask.class.getSimpleName();
    private int tradeId, curPage, pageSize;

    /**
     * 商城详情列表
     * 
     * @param tid 商城id
     * @param pageNo 当前页码
     * @param size 分页大小
     */
    public MallDetailsTask(int tid, int pageNo, int size) {
        setTaskId(TaskID.MALL_DETAIL_TASK_ID);
        tradeId = tid;
        curPage = pageNo;
        pageSize = size;
    }

    @Override
    protected void doWork() {
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&tradeId=" + tradeId + "&pageSize="
                + pageSize + "&curPage=" + curPage;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // All three fields are ints, so only token and sign need URL encoding; the field order
            // matches params: tradeId, then pageSize, then curPage.
            String url = URL + "sysId=4&m=" + method + "&tradeId=" + tradeId + "&pageSize="
                    + pageSize + "&curPage=" + curPage + "&token=" + URLEncoder.encode(token, "UTF-8")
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
