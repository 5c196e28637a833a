/*
 * The endpoints of the API stand-in (see ApiStubServer): "model/method" paths answered from the
 * data in memory. A customer is known by the token the app sends.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Endpoints {
    private final JsonObject data;
    private final ApiStubServer server;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, LocalDate> signedOn = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 2000;
    public boolean showMall;
    /** The device tokens bound for push. */
    public final Set<String> deviceTokens = new HashSet<>();

    Endpoints(JsonObject data, ApiStubServer server) {
        this.data = data;
        this.server = server;
        this.showMall = data.get("showMall").getAsBoolean();
    }

    /** The reply body for a path, a Raw reply, or null when there is no such endpoint. */
    synchronized Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "common/showMall":
                return showMall;
            case "component/info":
                return data.get("component");
            case "customer/randomCode":
                return captcha(p.get("udid"));
            case "customer/login":
                return login(p);
            case "customer/regist":
                return regist(p);
            case "customer/addDeviceToken":
                deviceTokens.add(p.get("devicetoken"));
                return "";
            case "customer/removeDeviceToken":
                deviceTokens.remove(p.get("devicetoken"));
                return "";
            case "customer/loginOut":
                tokens.remove(p.get("token"));
                return "";
            case "customer/collectList":
                return select("collects", "customerId", customer(p).get("customerId").getAsString());
            case "newsblog/list":
                String channel = p.getOrDefault("programTypeId", "0");
                return "0".equals(channel) ? data.get("blogs") : select("blogs", "programTypeId", channel);
            case "newsblog/detail":
                List<JsonElement> blog = select("blogs", "blogId", String.valueOf(p.get("blogId")));
                if (blog.isEmpty()) {
                    throw new ApiStubServer.Refused(104, "资讯不存在");
                }
                return blog.get(0);
            case "topic/add":
                JsonObject poster = customer(p);
                if (p.getOrDefault("title", "").isBlank()) {
                    throw new ApiStubServer.Refused(108, "请输入话题标题");
                }
                JsonObject topic = new JsonObject();
                topic.addProperty("topicId", String.valueOf(nextId++));
                topic.addProperty("score", "+10");
                poster.addProperty("totalScore", poster.get("totalScore").getAsInt() + 10);
                return topic;
            case "customer/score":
                return score(customer(p));
            case "customer/register":
                return register(customer(p));
            default:
                return path.startsWith("web/") ? page(path.substring(4), p) : null;
        }
    }

    /** The captcha code last drawn for a device. */
    public synchronized String captchaCode(String udid) {
        return captchas.get(udid);
    }

    private ApiStubServer.Raw captcha(String udid) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(udid, code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 18, 29);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ApiStubServer.Raw("image/png", png.toByteArray());
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject customer = find(p.get("username"));
        if (customer == null || !customer.get("password").getAsString().equals(p.get("password"))) {
            throw new ApiStubServer.Refused(101, "账号或密码错误");
        }
        return user(customer, signIn(p.get("username")));
    }

    private JsonObject regist(Map<String, String> p) {
        String code = captchas.remove(p.get("udid"));
        if (code == null || !code.equals(p.get("code"))) {
            throw new ApiStubServer.Refused(105, "验证码错误");
        }
        if (find(p.get("username")) != null) {
            throw new ApiStubServer.Refused(106, "该账号已注册");
        }
        JsonObject customer = newCustomer(p.get("username"), p.get("password"));
        return user(customer, signIn(p.get("username")));
    }

    private JsonObject newCustomer(String username, String password) {
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", String.valueOf(nextId++));
        customer.addProperty("username", username);
        customer.addProperty("password", password);
        customer.addProperty("customerName", username);
        customer.addProperty("customerImg", "");
        customer.addProperty("totalScore", 20);
        customer.addProperty("expireScore", 0);
        data.getAsJsonArray("customers").add(customer);
        return customer;
    }

    private static JsonObject user(JsonObject customer, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        for (String key : new String[]{"customerId", "customerName", "customerImg"}) {
            user.add(key, customer.get(key));
        }
        return user;
    }

    /** The records of a data list whose field holds the value. */
    private List<JsonElement> select(String list, String field, String value) {
        List<JsonElement> selected = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                selected.add(element);
            }
        }
        return selected;
    }

    /** The customer of an account name, or null. */
    public synchronized JsonObject find(String username) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            if (element.getAsJsonObject().get("username").getAsString().equals(username)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs a customer in by account name and hands back the new token. */
    public synchronized String signIn(String username) {
        JsonObject customer = find(username);
        if (customer == null) {
            throw new ApiStubServer.Refused(101, "账号不存在");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, customer);
        return token;
    }

    private JsonObject score(JsonObject customer) {
        JsonObject score = data.getAsJsonObject("scoreUrls").deepCopy();
        score.addProperty("totalScore", customer.get("totalScore").getAsString());
        score.addProperty("expireScore", customer.get("expireScore").getAsString());
        String id = customer.get("customerId").getAsString();
        score.addProperty("isRegister", LocalDate.now().equals(signedOn.get(id)) ? "1" : "0");
        return score;
    }

    /** The daily sign-in: 5 points once a day. */
    private String register(JsonObject customer) {
        String id = customer.get("customerId").getAsString();
        if (LocalDate.now().equals(signedOn.get(id))) {
            throw new ApiStubServer.Refused(103, "今日已签到");
        }
        signedOn.put(id, LocalDate.now());
        customer.addProperty("totalScore", customer.get("totalScore").getAsInt() + 5);
        return "+5";
    }

    /**
     * Plain pages for the app's web styles. The third-party sign-in page stands in for the
     * sign-in service: its link ends in the success URL, which carries the signed-in user.
     */
    private ApiStubServer.Raw page(String style, Map<String, String> p) {
        String html = "<h1>" + style + "</h1>";
        if ("loginPage".equals(style)) {
            String username = p.get("login_type") + "_user";
            if (find(username) == null) {
                newCustomer(username, "");
            }
            JsonObject user = user(find(username), signIn(username));
            StringBuilder link = new StringBuilder(server.baseUrl() + "web/loginSuccess?");
            for (String key : user.keySet()) {
                link.append(key).append('=').append(URLEncoder.encode(user.get(key).getAsString(), StandardCharsets.UTF_8)).append('&');
            }
            html += "<a id=\"ok\" href=\"" + link + "\">授权登录</a>";
        }
        html = "<html><body>" + html + "</body></html>";
        return new ApiStubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The customer of the request's token; refused when there is none. */
    private JsonObject customer(Map<String, String> p) {
        JsonObject customer = tokens.get(p.get("token"));
        if (customer == null) {
            throw new ApiStubServer.Refused(102, "请先登录");
        }
        return customer;
    }
}
