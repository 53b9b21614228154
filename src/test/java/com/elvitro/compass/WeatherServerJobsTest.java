/*
 * Drives the app's weather request helpers against the local weather server that WeatherServerRule
 * starts, and checks the fields the weather page reads after Gson maps each JSON answer into the
 * app's beans. Each test goes through get or request. These wrap one HttpAsyncTaskRequest call
 * with a listener, then pump the Robolectric main looper until the listener reports. The error
 * field is shared state: request clears it, onError sets it, and tests read it right after a null
 * answer.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.bean.WeatherLifeIndex;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpCallListener;
import com.elvitro.compass.http.HttpConfig;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The weather requests as the weather page builds them, through HttpAsyncTaskRequest and OkGo to the
 * weather server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherServerJobsTest {

    @Before
    public void setUp() {
        // Runs before every test because each Robolectric sandbox has its own HttpApiManager,
        // whose URL fields must be pointed at the server again; the server itself starts only
        // once.
        WeatherServerRule.start();
    }

    @Test
    public void realTimeAndSevenDaysOfTwoCities() {
        WeatherDataBean beijing = new Gson().fromJson(get("version", "v63", "city", "北京", "province", "北京"), WeatherDataBean.class);
        assertEquals("北京", beijing.getCity());
        assertEquals("3", beijing.getTem1());
        assertEquals("-6", beijing.getTem2());
        assertEquals("1026", beijing.getPressure());
        assertEquals("蓝色", beijing.getAlarm().get(0).getAlarm_level());
        assertEquals(24, beijing.getHours().size());
        assertEquals("65", beijing.getAir());

        WeatherDataBean shanghai = new Gson().fromJson(get("version", "v63", "city", "上海"), WeatherDataBean.class);
        assertEquals("11", shanghai.getTem1());
        assertEquals(0, shanghai.getAlarm().size());

        ManyWeatherDataBean days = new Gson().fromJson(get("version", "v91", "ext", "hours,life,aqi", "city", "北京"), ManyWeatherDataBean.class);
        assertEquals(7, days.getData().size());
        ManyWeatherDataBean tomorrow = days.getData().get(1);
        // Index 1 is expected to carry tomorrow's date, computed from the test machine's clock at
        // run time.
        assertEquals(LocalDate.now().plusDays(1).toString(), tomorrow.getDate());
        assertEquals("4", tomorrow.getTem1());
        assertEquals("晴转多云", tomorrow.getWea());
        assertEquals(2, tomorrow.getWin().size());
        // The expected count is tied to the length of WeatherLifeIndex.indexTitle rather than to a
        // fixed number.
        assertEquals(WeatherLifeIndex.indexTitle.length, tomorrow.getIndex().size());
        assertEquals(24, tomorrow.getHours().size());

        days = new Gson().fromJson(get("version", "v91", "ext", "hours,life,aqi", "city", "广州", "province", "广东"), ManyWeatherDataBean.class);
        assertEquals("22", days.getData().get(0).getTem1());
        assertEquals("小雨", days.getData().get(4).getWea_day());
    }

    @Test
    public void locatedPageGetsTheNearestCity() {
        // Only coordinates are sent, no city, so the expected city is whichever one the server
        // matches to this point.
        WeatherDataBean bean = new Gson().fromJson(get("version", "v63", "lng", "121.55", "lat", "31.21"), WeatherDataBean.class);
        assertEquals("浦东", bean.getCity());
    }

    @Test
    public void unknownCityEndsInTheErrorCallback() {
        // A null answer means onError ran, and the message checked is the one passed to that
        // listener.
        assertNull(get("version", "v63", "city", "拉萨"));
        assertEquals("网络异常，请检查网络设置", error);
        // 朝阳 is known in 北京 only.
        assertNull(get("version", "v91", "ext", "hours,life,aqi", "city", "朝阳", "province", "辽宁"));
        // 拉萨, far from every known city.
        assertNull(get("version", "v63", "lng", "91.13", "lat", "29.66"));
    }

    @Test
    public void anAnswerThatIsNoJsonEndsInTheErrorCallback() throws IOException {
        // A server that answers every call with an HTML page instead of JSON.
        HttpServer server = WeatherServerRule.answering("<html><body>Service Unavailable</body></html>");
        try {
            // The config is built by hand with an empty parameter map, so onGet and onPost reach
            // the HTML-only server instead of the weather server.
            HttpConfig config = new HttpConfig.Builder().setMapParameter(new HashMap<>()).setaClass(WeatherDataBean.class)
                    .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api").build();
            assertNull(request(listener -> HttpAsyncTaskRequest.onGet(RuntimeEnvironment.getApplication(), config, listener)));
            assertEquals("获取数据失败", error);
            assertNull(request(listener -> HttpAsyncTaskRequest.onPost(RuntimeEnvironment.getApplication(), config, listener)));
            assertEquals("获取数据失败", error);
        } finally {
            // Stopping in finally frees the throwaway server even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Set only by onError and reset at the start of each request.
     */
    private String error;

    /** Sends the parameters as the weather page does and returns the answer (null after onError). */
    private String get(String... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Arguments are read as key/value pairs, so ("city", "北京") becomes {city=北京}. A repeated
        // key keeps its last value, and an odd count throws at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Both versions are sent to TQ_REAL_TIME_API, which WeatherServerRule points at the same
        // /api path as TQ_MANY_DAYS_API.
        return request(listener -> HttpAsyncTaskRequest.onWeatherGet(RuntimeEnvironment.getApplication(),
                new HttpConfig.Builder().setMapParameter(params).setUrl(HttpApiManager.TQ_REAL_TIME_API).build(), listener));
    }

    /** Makes one call with a listener and waits for it; returns the answer (null after onError). */
    private String request(Consumer<HttpCallListener> call) {
        // One-element arrays let the anonymous listener write results, since captured locals must
        // be effectively final.
        String[] answer = new String[1];
        boolean[] done = new boolean[1];
        error = null;
        call.accept(new HttpCallListener() {
                    @Override
                    public void onSuccess(Object message) {
                        // String.valueOf turns a null message into "null", so only onError or a
                        // timeout leaves the answer null.
                        answer[0] = String.valueOf(message);
                        done[0] = true;
                    }

                    @Override
                    public void onError(String message) {
                        error = message;
                        done[0] = true;
                    }

                    @Override
                    public void onCallBack(String message) {
                    }
                });
        // This allows at most 200 rounds, each advancing the main looper by 50 ms so posted
        // callbacks run, then sleeping 50 ms so network threads can progress. That gives about 10
        // seconds of wall time before giving up.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After a timeout, both the answer and error stay null.
        return answer[0];
    }
}
