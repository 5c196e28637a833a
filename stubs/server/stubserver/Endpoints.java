/*
 * The endpoints of the API stand-in (see ApiStubServer): "model/method" paths answered from the
 * data in memory. A customer is known by the token the app sends.
 */
package stubserver;

import com.google.gson.JsonArray;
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
import java.util.List;
import java.util.Map;
import java.util.Random;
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
            default:
                return null;
        }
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
