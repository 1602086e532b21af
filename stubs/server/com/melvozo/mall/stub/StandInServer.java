/*
 * 替身（stand-in）：应用所调用的 commMallWeb 接口服务器，用 JDK 的 com.sun.net.httpserver 实现，只监听本机回环地址。
 * 测试在进程内 start(0)，再把系统属性 mall.server 设为 origin()；单独运行：main 的参数为端口（默认 8080）。
 */
package com.melvozo.mall.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvozo.mall.utils.DefaultRSAService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

    static final String IMG_PATH = "/commMallWeb/img/";
    static final String UPLOAD_PATH = "/commMallWeb/upload/";
    static final String APK_PATH = "/download/mall.apk";
    private static final String SEED_FILE = "stubs/server/com/melvozo/mall/stub/seed.json";

    private final HttpServer server;
    private final ExecutorService pool;
    private final MallState state;
    private final DefaultRSAService rsa = new DefaultRSAService();

    private StandInServer(HttpServer server, MallState state) {
        this.server = server;
        this.state = state;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 在 127.0.0.1 的 port 端口（0 为任一空闲端口）启动，数据取自 seed.json */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            return new StandInServer(http, new MallState(seed()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json 无法解析", e);
        }
    }

    /** 例如 http://127.0.0.1:8080 */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("commMallWeb 替身服务器已启动：" + s.origin() + "（-Dmall.server=" + s.origin() + "）");
    }

    /** 种子数据：先从类路径找，找不到时读仓库里的文件（以仓库根目录为当前目录） */
    private static String seed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            byte[] data = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(SEED_FILE));
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = host != null ? "http://" + host : origin();
            if (path.startsWith(IMG_PATH)) {
                send(ex, 200, "image/png", png(path.substring(IMG_PATH.length())));
                return;
            }
            if (path.startsWith(UPLOAD_PATH)) {
                Object[] file = state.file(path);
                if (file != null) {
                    send(ex, 200, (String) file[1], (byte[]) file[0]);
                } else {
                    send(ex, 404, "text/plain", ("没有文件 " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.equals(APK_PATH)) {
                String text = "更新包（替身服务器生成）版本 " + state.version();
                send(ex, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply;
            if (path.endsWith("/AjaxFileUpload")) {
                reply = upload(ex, origin);
            } else {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                String servlet = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.(go|do)$", "");
                String m = p.containsKey("m") ? p.get("m") : "";
                reply = state.call(servlet, m, p, origin);
                if (reply == null) {
                    reply = MallState.obj("resultCode", 404, "resultMsg", "不支持的请求：" + servlet + " m=" + m);
                    json(ex, 404, reply, origin);
                    return;
                }
            }
            json(ex, 200, reply, origin);
        } catch (Exception e) {
            json(ex, 500, MallState.obj("resultCode", 500, "resultMsg", "服务器错误：" + e), origin());
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, int status, JSONObject reply, String origin) throws IOException {
        try {
            Object body = MallState.pictures(new JSONObject(reply.toString()), origin);
            send(ex, status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 查询串（URL 解码）与解密后的 token（不解码）合并，token 中的值优先 */
    private Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<String, String>();
        split(query, p, true);
        if (p.containsKey("token")) {
            try {
                split(rsa.decrypt(p.get("token")), p, false);
            } catch (RuntimeException e) {
                // 解不开的 token 不提供参数，只用查询串
            }
        }
        return p;
    }

    private static void split(String text, Map<String, String> p, boolean decode) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                p.put(decode ? decode(key) : key, decode ? decode(value) : value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart 表单中名为 FileItem 的文件存下来，答 {result, message, url} */
    private JSONObject upload(HttpExchange ex, String origin) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                String head = end < 0 ? "" : part.substring(0, end);
                if (!head.contains("name=\"FileItem\"")) {
                    continue;
                }
                String data = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher kind = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                String fileName = name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "";
                String url = origin + state.storeFile(data.getBytes(StandardCharsets.ISO_8859_1), fileName,
                        kind.find() ? kind.group(1) : "application/octet-stream");
                return MallState.obj("result", true, "message", "已上传 " + fileName + "（" + data.length() + " 字节）", "url", url);
            }
        }
        return MallState.obj("result", false, "message", "没有收到名为 FileItem 的文件", "url", "");
    }

    /** 占位图：120x90 的纯色 PNG，颜色由图名决定 */
    private static byte[] png(String name) throws IOException {
        int hash = name.hashCode();
        int width = 120, height = 90;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(64 + (hash & 0x7f));
                raw.write(64 + ((hash >> 8) & 0x7f));
                raw.write(64 + ((hash >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(int32(width));
        header.write(int32(height));
        header.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(int32(data.length));
        out.write(head);
        out.write(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
