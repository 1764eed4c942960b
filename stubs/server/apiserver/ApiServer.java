// Stand-in for the app's API server, which can't be had here. Users, SMS codes, tokens and orders
// live in memory; an SMS code is printed on this console instead of being sent. Every answer is
// {"code":200,"msg":...,"data":...}, any other code being a refusal. Nothing is paid here, so
// nothing grants VIP. It listens on loopback only:
//   java stubs/server/apiserver/ApiServer.java PORT
// and the app is pointed at it with -Dapi.url=http://127.0.0.1:PORT/api/v1/
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request under /api/v1/ goes through handle, which first parses the urlencoded body into a
 * map and maps a Bearer token to its phone number. The agreement pages, sms, mobile-login and
 * vip-list answer without a token; any other path gets a code 401 reply unless the token is known.
 * A matching login removes the SMS code so it works once, keeps the id the number got at its first
 * login, and issues a new UUID token, while earlier tokens stay valid. User ids and vip-order or
 * pay-amount order ids draw on the same counter. A RuntimeException becomes a code 500 reply, and
 * send always uses HTTP status 200, so callers must read the code field.
 */
public class ApiServer {

    /** The SMS code waiting for each number. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    /** The plans: id, name, price. */
    private static final String[][] PLANS = {{"1", "月度会员", "12"}, {"2", "季度会员", "30"}, {"3", "永久会员", "68"}};

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "服务器错误", null);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on http://127.0.0.1:" + server.port() + "/api/v1/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String mobile = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        switch (path) {
            case "agreement/user":
                page(exchange, "用户协议", "使用本应用即表示您同意按本协议使用其昵称、符号与会员服务。");
                return;
            case "agreement/privacy":
                page(exchange, "隐私政策", "我们只保存您的手机号与会员状态，用于登录与会员服务。");
                return;
            case "sms": {
                String number = form.getOrDefault("mobile", "");
                if (!number.matches("1\\d{10}")) {
                    reply(exchange, 400, "手机号格式错误", null);
                    return;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(number, code);
                System.out.println("SMS to " + number + ": " + code);
                reply(exchange, 200, "发送成功", null);
                return;
            }
            case "mobile-login": {
                String number = form.getOrDefault("mobile", "");
                String code = codes.get(number);
                if (code == null || !code.equals(form.get("code"))) {
                    reply(exchange, 400, "验证码错误", null);
                    return;
                }
                codes.remove(number);
                userIds.computeIfAbsent(number, n -> String.valueOf(ids.incrementAndGet()));
                String token = UUID.randomUUID().toString();
                tokens.put(token, number);
                reply(exchange, 200, "登录成功", "{\"access_token\":" + q(token) + ",\"client\":" + client(number) + "}");
                return;
            }
            case "vip-list": {
                StringBuilder list = new StringBuilder();
                for (String[] plan : PLANS) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(q(plan[0])).append(",\"name\":").append(q(plan[1]))
                            .append(",\"alipay_price\":").append(q(plan[2])).append(",\"wechat_price\":").append(q(plan[2])).append("}");
                }
                reply(exchange, 200, "ok", "{\"pay_types\":[\"alipay\",\"wechat\"],\"list\":[" + list + "]}");
                return;
            }
        }
        if (mobile == null) {
            reply(exchange, 401, "请先登录", null);
            return;
        }
        switch (path) {
            case "user-info":
                reply(exchange, 200, "ok", client(mobile));
                return;
            case "vip-order":
                for (String[] plan : PLANS) {
                    if (plan[0].equals(form.get("id"))) {
                        order(exchange, mobile, plan[1], plan[2], form.get("pay_type"));
                        return;
                    }
                }
                reply(exchange, 400, "没有这个会员套餐", null);
                return;
            case "pay-amount": {
                String amount = form.getOrDefault("amount", "");
                if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                    reply(exchange, 400, "金额错误", null);
                    return;
                }
                order(exchange, mobile, "单次支付", amount, form.get("pay_type"));
                return;
            }
            default:
                reply(exchange, 404, "没有这个接口", null);
        }
    }

    /** A new unpaid order, answered as Alipay's order string or WeChat's pay request fields. */
    private void order(HttpExchange exchange, String mobile, String subject, String amount, String payType) throws IOException {
        String id = "O" + ids.incrementAndGet();
        if ("alipay".equals(payType)) {
            orders.put(id, mobile + " " + subject + " " + amount + " alipay unpaid");
            reply(exchange, 200, "ok", "{\"order_string\":" + q("out_trade_no=" + id + "&subject=" + subject + "&total_amount=" + amount) + "}");
        } else if ("wechat".equals(payType)) {
            orders.put(id, mobile + " " + subject + " " + amount + " wechat unpaid");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = Integer.toHexString((id + nonce + time + amount).hashCode()).toUpperCase();
            reply(exchange, 200, "ok", "{\"appid\":\"wx-local\",\"partnerid\":\"local\",\"prepayid\":" + q(id)
                    + ",\"package\":\"Sign=WXPay\",\"noncestr\":" + q(nonce) + ",\"timestamp\":" + q(time) + ",\"sign\":" + q(sign) + "}");
        } else {
            reply(exchange, 400, "不支持的支付方式", null);
        }
    }

    /** The user of a number: no photo, and not a member, since nothing is paid here. */
    private String client(String mobile) {
        return "{\"id\":" + q(userIds.get(mobile)) + ",\"username\":" + q("用户" + mobile.substring(7))
                + ",\"avatar\":\"\",\"is_vip\":0,\"level_id\":\"\",\"vip_due_time\":0,\"vip_due_time_text\":\"\"}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int code, String msg, String data) throws IOException {
        send(exchange, "application/json", "{\"code\":" + code + ",\"msg\":" + q(msg) + ",\"data\":" + (data == null ? "null" : data) + "}");
    }

    private static void page(HttpExchange exchange, String title, String text) throws IOException {
        send(exchange, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
