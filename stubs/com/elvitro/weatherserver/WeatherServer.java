// Replacement for the weather, scenic-spot and almanac web APIs that http/HttpApiManager names: a small
// HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1. Answers are computed from the request, the
// server's today and weather-data.json beside this file; the almanac's yi/ji come from cn.6tail:lunar.
//   /api?version=v63&city=..[&province=..] or &lng=..&lat=..   real time (the nearest known city within 2° for lng/lat)
//   /api?version=v91&ext=hours,life,aqi&(same)                  seven days from today
//   /spot/?cityid=<code>                                         seven days at a scenic spot
//   /spot/?action=city&spot=<keyword> or &province=..[&city=..]  scenic-spot search
//   /wannianli/?date=yyyy-M-d (padded or not)                    almanac
// An unknown city, spot or date, or a call it does not serve, gets HTTP 404 with {"error":"1","message":..}.
// Other parameters (appid, appsecret, time, sign) are accepted and ignored.
package com.elvitro.weatherserver;

import com.google.gson.Gson;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {
    private static final List<String> CODES = List.of("qing", "yun", "yin", "yu", "lei", "xue", "wu", "shachen", "bingbao");
    private static final String[] NAMES = {"晴", "多云", "阴", "小雨", "雷阵雨", "小雪", "雾", "沙尘", "冰雹"};
    /** Chance of rain in percent for each of CODES. */
    private static final int[] RAIN = {0, 10, 30, 80, 70, 60, 20, 0, 70};
    /** How much each of the seven days is warmer (and its air worse) than today. */
    private static final int[] DAY_OFFSET = {0, 1, -1, 2, 1, -2, 0};
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] AIR_LEVEL = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    /** A known city: wea holds eight day codes; the night of day i has the weather that day i+1 starts with. */
    private static class City {
        String city, province, win, sunrise, sunset;
        double lng, lat;
        String[] wea;
        int[] tem;
        int air, humidity, pressure, win_level;
        List<Map<String, String>> alarm;
    }

    /** A scenic spot: the weather of its city, tem degrees warmer. */
    private static class Spot {
        String spot, city, province, code;
        double lng, lat;
        int tem;
    }

    private static class Data {
        List<City> cities;
        List<Spot> spots;
    }

    private final Gson gson = new Gson();
    private final Data data;

    private WeatherServer() {
        data = gson.fromJson(new InputStreamReader(WeatherServer.class.getResourceAsStream("weather-data.json"), StandardCharsets.UTF_8), Data.class);
    }

    /** Starts the server on 127.0.0.1 at port (0: any free port); its address tells the port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new WeatherServer()::handle);
        http.start();
        return http;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Object answer;
        try {
            if (path.equals("/api") && "v63".equals(q.get("version"))) {
                answer = realTime(city(q));
            } else if (path.equals("/api") && "v91".equals(q.get("version"))) {
                answer = days(city(q));
            } else if (path.equals("/spot/") && q.containsKey("cityid")) {
                answer = spotDays(spot(q.get("cityid")));
            } else if (path.equals("/spot/") && "city".equals(q.get("action"))) {
                answer = spotSearch(q);
            } else if (path.equals("/wannianli/")) {
                answer = almanac(q.get("date"));
            } else {
                throw new IllegalArgumentException("不支持的请求");
            }
        } catch (IllegalArgumentException e) {
            status = 404;
            answer = map("error", "1", "message", e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The city named by city (and province when given), else the one nearest to lng/lat (within about two degrees). */
    private City city(Map<String, String> q) {
        String name = q.get("city");
        String province = q.get("province");
        if (name == null && q.get("lng") != null && q.get("lat") != null) {
            double lng = Double.parseDouble(q.get("lng"));
            double lat = Double.parseDouble(q.get("lat"));
            City nearest = null;
            double best = Double.MAX_VALUE;
            for (City c : data.cities) {
                double dx = (c.lng - lng) * Math.cos(Math.toRadians(lat));
                double d = dx * dx + (c.lat - lat) * (c.lat - lat);
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            }
            if (best > 4) {
                throw new IllegalArgumentException("附近没有已知城市：" + lng + "," + lat);
            }
            return nearest;
        }
        for (City c : data.cities) {
            if (c.city.equals(name) && (province == null || c.province.equals(province))) {
                return c;
            }
        }
        throw new IllegalArgumentException("没有找到城市：" + name);
    }

    private Spot spot(String code) {
        for (Spot s : data.spots) {
            if (s.code.equals(code)) {
                return s;
            }
        }
        throw new IllegalArgumentException("没有找到景区：" + code);
    }

    private Map<String, Object> realTime(City c) {
        int hour = LocalTime.now().getHour();
        int code = code(c, 0, hour);
        int air = air(c, 0);
        boolean good = air <= 100;
        // The pollutant readings are fixed fractions of the single air value rather than
        // measurements: air 80 yields pm25 56, pm10 88, o3 40, no2 32, so2 8 and co 0.8, and every
        // advice string switches only on air ≤ 100.
        Map<String, Object> aqi = map("update_time", LocalDate.now() + " " + String.format("%02d:00", hour),
                "pm25", air * 7 / 10, "pm10", air * 11 / 10, "o3", air / 2, "no2", air * 2 / 5, "so2", air / 10, "co", air / 100.0,
                "kouzhao", good ? "无需佩戴口罩" : "建议佩戴口罩", "waichu", good ? "适宜外出" : "减少外出",
                "yundong", good ? "适宜户外运动" : "减少户外运动", "kaichuang", good ? "适宜开窗通风" : "减少开窗",
                "jinghuaqi", good ? "无需开启净化器" : "建议开启净化器");
        for (String pollutant : new String[]{"pm25", "pm10", "o3", "no2", "so2", "co"}) {
            aqi.put(pollutant + "_desc", airLevel(((Number) aqi.get(pollutant)).intValue()));
            aqi.put(pollutant, String.valueOf(aqi.get(pollutant)));
        }
        return map("city", c.city, "update_time", String.format("%02d:00", hour),
                "wea", NAMES[code], "wea_img", CODES.get(code), "tem", String.valueOf(tem(c, 0, hour)),
                "tem1", String.valueOf(c.tem[0]), "tem2", String.valueOf(c.tem[1]),
                "win", c.win, "win_speed", c.win_level + "级", "humidity", humidity(c, 0) + "%",
                "visibility", air <= 50 ? "20km" : good ? "10km" : "5km", "pressure", String.valueOf(c.pressure),
                "air", String.valueOf(air), "air_level", airLevel(air),
                "air_tips", air <= 50 ? "空气很好，可以外出活动" : good ? "空气质量可以接受，极少数敏感人群应减少户外活动" : "易感人群应减少户外活动",
                "sunrise", c.sunrise, "sunset", c.sunset, "alarm", c.alarm, "hours", hours(c, 0, hour, 0), "aqi", aqi);
    }

    private Map<String, Object> days(City c) {
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            int high = c.tem[0] + DAY_OFFSET[i];
            int low = c.tem[1] + DAY_OFFSET[i];
            int rain = RAIN[code(c, i, 12)];
            Map<String, Object> day = day(c, i, 0);
            day.putAll(map("tem1", String.valueOf(high), "tem2", String.valueOf(low), "win", List.of(c.win, c.win),
                    "air", String.valueOf(air(c, i)), "air_level", airLevel(air(c, i)), "humidity", humidity(c, i) + "%",
                    "rain", String.valueOf(rain), "uvDescription", uv(c, i)));
            day.put("index", List.of(
                    index("紫外线指数", uv(c, i), "强".equals(uv(c, i)) ? "涂擦防晒霜，避免在强光下暴晒。" : "辐射不强，外出可戴遮阳帽。"),
                    rain >= 60 ? index("运动指数", "较不宜", "有降水，建议在室内运动。") : index("运动指数", "适宜", "天气不错，适宜户外运动。"),
                    index("穿衣指数", high >= 28 ? "炎热" : high >= 18 ? "舒适" : high >= 8 ? "较冷" : "寒冷",
                            high >= 28 ? "建议穿短袖、短裤等夏装。" : high >= 18 ? "建议穿长袖衬衫、薄外套。" : high >= 8 ? "建议穿毛衣、夹克。" : "建议穿羽绒服、棉衣等冬装。"),
                    rain >= 60 || RAIN[code(c, i + 1, 12)] >= 60 ? index("洗车指数", "不宜", "近期有降水，不宜洗车。") : index("洗车指数", "适宜", "近期无雨，适宜洗车。"),
                    high - low >= 9 || high < 5 ? index("感冒指数", "易发", "天冷或温差大，注意增减衣物。") : index("感冒指数", "少发", "天气舒适，不易感冒。"),
                    rain >= 30 ? index("晾晒指数", "不宜", "天气阴湿，不利于晾晒。") : index("晾晒指数", "适宜", "天气不错，适宜晾晒。")));
            days.add(day);
        }
        return map("city", c.city, "data", days);
    }

    private Map<String, Object> spotDays(Spot s) {
        City c = city(map("city", s.city));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> day = day(c, i, s.tem);
            day.putAll(map("tem_day", String.valueOf(c.tem[0] + DAY_OFFSET[i] + s.tem), "tem_night", String.valueOf(c.tem[1] + DAY_OFFSET[i] + s.tem),
                    "win_day", c.win, "win_night", c.win));
            days.add(day);
        }
        return map("city", s.spot, "data", days);
    }

    private Map<String, Object> spotSearch(Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Spot s : data.spots) {
            boolean match = q.get("spot") != null ? s.spot.contains(q.get("spot"))
                    : s.province.equals(q.get("province")) && (q.get("city") == null || s.city.equals(q.get("city")));
            if (match) {
                list.add(map("spot", s.spot, "city", s.city, "province", s.province,
                        "lng", String.valueOf(s.lng), "lat", String.valueOf(s.lat), "code", s.code));
            }
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("没有找到景区");
        }
        return map("list", list);
    }

    private Map<String, Object> almanac(String date) {
        Matcher m = DATE.matcher(date == null ? "" : date);
        LocalDate day;
        try {
            day = m.matches() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
        } catch (DateTimeException e) {
            day = null;
        }
        if (day == null) {
            throw new IllegalArgumentException("日期不正确：" + date);
        }
        com.nlf.calendar.Lunar lunar = Solar.fromYmd(day.getYear(), day.getMonthValue(), day.getDayOfMonth()).getLunar();
        return map("date", day.toString(), "yi", String.join(" ", lunar.getDayYi()), "ji", String.join(" ", lunar.getDayJi()));
    }

    /** The fields a city day and a spot day share: date, weather by day and night, wind, sun and hours. */
    private Map<String, Object> day(City c, int i, int warmer) {
        LocalDate date = LocalDate.now().plusDays(i);
        int dayCode = code(c, i, 12);
        int nightCode = code(c, i, 18);
        return map("date", date.toString(), "week", WEEK[date.getDayOfWeek().getValue() - 1],
                "wea", dayCode == nightCode ? NAMES[dayCode] : NAMES[dayCode] + "转" + NAMES[nightCode], "wea_img", CODES.get(dayCode),
                "wea_day", NAMES[dayCode], "wea_day_img", CODES.get(dayCode), "wea_night", NAMES[nightCode], "wea_night_img", CODES.get(nightCode),
                "win_speed", c.win_level + "级", "sunrise", c.sunrise, "sunset", c.sunset,
                "hours", hours(c, i, i == 0 ? LocalTime.now().getHour() : 0, warmer));
    }

    /** 24 hours of day i from the given hour on (running into the next day). */
    private List<Object> hours(City c, int i, int from, int warmer) {
        List<Object> hours = new ArrayList<>();
        for (int h = from; h < from + 24; h++) {
            int day = Math.min(i + h / 24, 6);
            int code = code(c, day, h % 24);
            hours.add(map("hours", String.format("%02d时", h % 24), "wea", NAMES[code], "wea_img", CODES.get(code),
                    "tem", String.valueOf(tem(c, day, h % 24) + warmer), "win", c.win, "win_speed", c.win_level + "级",
                    "aqinum", String.valueOf(air(c, day) + (int) Math.round(8 * Math.sin(Math.PI * (h % 24) / 12)))));
        }
        return hours;
    }

    /** The weather code of day i at an hour: the day's until 18 o'clock, then the night's. */
    private static int code(City c, int i, int hour) {
        return CODES.indexOf(c.wea[hour < 18 ? i : i + 1]);
    }

    /** The temperature of day i at an hour: the high at 14 o'clock, the low at 2 o'clock. */
    private static int tem(City c, int i, int hour) {
        double mid = (c.tem[0] + c.tem[1]) / 2.0 + DAY_OFFSET[i];
        double half = (c.tem[0] - c.tem[1]) / 2.0;
        // Hourly temperatures follow a cosine between the file's high and low instead of a
        // forecast: with tem 30 and 20 and day offset 0, hour 14 gives 30, hour 2 gives 20 and
        // hour 8 gives 25.
        return (int) Math.round(mid + half * Math.cos(Math.PI * (hour - 14) / 12));
    }

    private static int air(City c, int i) {
        // A day's air index is the city's figure plus 8 per DAY_OFFSET step, never below 10: air
        // 60 gives 60, 68, 52, 76, 68, 44 and 60 over the seven days.
        return Math.max(10, c.air + 8 * DAY_OFFSET[i]);
    }

    private static int humidity(City c, int i) {
        // Humidity is the city's figure plus a quarter of the noon rain chance, capped at 95: 70
        // with the code yu (rain 80) gives 90.
        return Math.min(95, c.humidity + RAIN[code(c, i, 12)] / 4);
    }

    private static String uv(City c, int i) {
        int code = code(c, i, 12);
        return code == 0 ? "强" : code == 1 ? "中等" : "弱";
    }

    private static String airLevel(int air) {
        int[] upTo = {50, 100, 150, 200, 300};
        int level = 0;
        while (level < upTo.length && air > upTo[level]) {
            level++;
        }
        return AIR_LEVEL[level];
    }

    private static Map<String, Object> index(String title, String level, String desc) {
        return map("title", title, "level", level, "desc", desc);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
