/*
 * Searches estates by name, location, property type and page. doWork builds the plain query string
 * and turns it into an encrypted token and a signature through mService. It sends a GET that
 * repeats each search field next to the token and sign, then passes the reply to setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 楼盘信息列表
 */
public class HouseListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/estateForAppServ.go?";
    private static final String method = "searchEstateListForApp";
    private static final String TAG = HouseListTask.class.getSimpleName();
    private int locationId;
    private int type, pageSize, curPage;
    private String houseName;

    /**
     * 楼盘信息列表
     * 
     * @param name 楼盘名称
     * @param lid 位置id
     * @param estateType 物业类型
     * @param pageNo 当前页码
     * @param size 分页大小
     */
    public HouseListTask(String name, int lid, int estateType, int pageNo, int size) {
        // Arguments are stored as given; the constructor takes pageNo before size, while the query
        // sends pageSize before curPage.
        setTaskId(TaskID.HOUSE_LIST_TASK_ID);
        houseName = name;
        locationId = lid;
        type = estateType;
        pageSize = size;
        curPage = pageNo;
    }

    @Override
    protected void doWork() {
        // The location id goes out under the short key loc and comes last in both the params and
        // the URL.
        String params = "sysId=4&m=" + method + REQUEST_TIME + "&estateType=" + type + "&houseName="
                + houseName + "&pageSize=" + pageSize + "&curPage=" + curPage + "&loc=" + locationId;
        String token = mService.encrypt(params);
        String sign = mService.sign(token);

        try {
            // A null name makes URLEncoder.encode throw NullPointerException, which the
            // UnsupportedEncodingException catch does not cover.
            String url = URL + "sysId=4&m=" + method + "&estateType=" + type + "&houseName="
                    + URLEncoder.encode(houseName, "UTF-8") + "&pageSize=" + pageSize + "&curPage="
                    + curPage + "&loc=" + locationId + "&token="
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
