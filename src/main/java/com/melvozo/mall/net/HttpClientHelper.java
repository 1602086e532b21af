/*
 * Sends HTTP requests through one shared HttpURLConnection-based instance. get and post both go
 * into execute, which rewrites the host with redirect, percent-encodes unsafe bytes with escape,
 * sends the optional multipart body and reads the reply with read. No state is kept between calls
 * besides the singleton itself, and each call opens and closes its own connection.
 */
package com.melvozo.mall.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.entity.mime.MultipartEntity;

import com.melvozo.mall.utils.LogUtils;

/**
 * 发送 GET 与 multipart POST 请求。从不返回 null：连不上或读取失败时返回状态码 -1、内容为空的 Response。
 * 设置了系统属性 mall.server（如 http://127.0.0.1:8080）时，每个请求都发到该地址，路径与参数不变。
 */
public class HttpClientHelper {

    private static final String TAG = HttpClientHelper.class.getSimpleName();

    private static final String SERVER_PROPERTY = "mall.server";

    /**
     * In milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    private static HttpClientHelper instance;

    private HttpClientHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpClientHelper getInstance() {
        if (instance == null) {
            instance = new HttpClientHelper();
        }
        return instance;
    }

    public Response get(String url) {
        return execute(url, null, false);
    }

    /**
     * entity 为 null 时发送空的 POST
     */
    public Response post(String url, MultipartEntity entity) {
        return execute(url, entity, true);
    }

    private Response execute(String url, MultipartEntity entity, boolean post) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(escape(redirect(url))).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (entity != null) {
                    // Headers must be set before getOutputStream connects. The content type
                    // carries the multipart boundary that the entity writes.
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = conn.getOutputStream();
                if (entity != null) {
                    entity.writeTo(out);
                }
                out.close();
            }
            int code = conn.getResponseCode();
            // For 4xx and 5xx replies the body comes from the error stream, which can be null;
            // read then returns an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new Response(code, read(in));
        } catch (Exception e) {
            LogUtils.log(TAG, url + " " + e);
            return new Response(-1, "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * mall.server 设置时，用它替换 URL 的协议、主机与端口
     */
    private static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    /**
     * 未编码写入 URL 的值（中文、空格等）按 UTF-8 转成 %XX，其余字符原样保留
     */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            // Control bytes, space, DEL, every byte of a multi-byte UTF-8 character and the listed
            // characters are escaped. '%', '?', '&', '=' and '/' pass through, so an already
            // encoded %20 stays as it is. Example: "a b" becomes "a%20b".
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append(String.format("%%%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decodes as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
