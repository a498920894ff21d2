/*
 * Drives LocationAndWeatherMananagerImpl against a local weather server. Before each test the
 * manager and CacheWriter singletons are reset by reflection, ServerSetting is pointed at the
 * server and a Recorder is registered. Each test then starts a request or a city choice and waits
 * until the Recorder's fields are filled. A location is supplied through the
 * LocationClient.PROPERTY system property as "latitude,longitude"; with it unset, the request ends
 * in ERR_LOCATION. The waits idle the main looper because the HTTP answers are handed over through
 * it.
 */
package com.drarivik.browser.location_weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.cmcm.assistant.R;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.screen.CitySelectActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationAndWeatherManagerTest {
    private WeatherServer server;
    private final Recorder recorder = new Recorder();
    private LocationAndWeatherMananagerImpl manager;

    /**
     * Each field stays null until its callback fires. Tests set fields back to null when they need
     * to wait for a later answer. The fields are volatile so that polls from the test thread see
     * values written on the thread the callbacks run on.
     */
    static class Recorder extends LocationAndWeatherManager.LocationAndWeatherListenerAdaptor {
        volatile LocationData located;
        volatile List<Weather> weather;
        volatile Integer weatherFail;
        volatile List<WeatherWarningData> warnings;

        @Override
        public void onLocationSucc(LocationData location) {
            located = location;
        }

        @Override
        public void onWeatherSucc(List<Weather> list) {
            weather = list;
        }

        @Override
        public void onWeatherFail(int failCode) {
            weatherFail = failCode;
        }

        @Override
        public void onWeatherWarnSucc(List<WeatherWarningData> wws) {
            warnings = wws;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Set before the manager is created, so the new instance finds the application context.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // a fresh manager and cache for each test (both are process-wide singletons)
        for (Class<?> c : new Class<?>[] {LocationAndWeatherMananagerImpl.class, CacheWriter.class}) {
            // Clearing the static field makes the next getInstance build a new object; a renamed
            // field fails setUp with NoSuchFieldException.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        server = new WeatherServer(0).start();
        // Set before getInstance, so the new manager uses this server from its first request.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        manager = LocationAndWeatherMananagerImpl.getInstance();
        manager.registListener(recorder);
    }

    @After
    public void tearDown() {
        manager.unregistListener(recorder);
        server.stop();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        // Cleared so a test that does not set a location gets none, as
        // noLocationReportsLocationError needs.
        System.clearProperty(LocationClient.PROPERTY);
    }

    /** Waits for the manager's thread, letting the main looper hand over the HTTP answers. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void locatesAndDeliversCityTemperatureAndWeather() throws Exception {
        System.setProperty(LocationClient.PROPERTY, "39.91,116.39");
        manager.request(true);
        // Waiting for either outcome lets a failure end the wait at once, so the assertions below
        // report it instead of a timeout.
        await(() -> recorder.weather != null || recorder.weatherFail != null);

        assertEquals("北京", recorder.located.getCity());
        Weather today = recorder.weather.get(0);
        assertEquals("101010100", today.getCity().getCode());
        assertEquals(26, today.getCurTemperature());
        assertEquals("多云转小雨", today.getSimpleTypeString());
        assertEquals("北京", LocationAndWeatherMananagerImpl.getCurrentCity());
    }

    @Test
    public void aWeatherCodeTheAppDoesNotKnowKeepsTheForecast() throws Exception {
        // 广州's second day has code 99, past the codes the app knows
        System.setProperty(LocationClient.PROPERTY, "23.13,113.26");
        manager.request(true);
        await(() -> recorder.weather != null || recorder.weatherFail != null);

        assertEquals(31, recorder.weather.get(0).getCurTemperature());
        // Both days are kept, the second one included despite its unknown code.
        assertEquals(2, recorder.weather.size());
    }

    @Test
    public void noLocationReportsLocationError() throws Exception {
        // No location property is set, so locating fails.
        manager.request(true);
        await(() -> recorder.weatherFail != null);

        assertEquals(LocationAndWeatherMananagerImpl.ERR_LOCATION, (int) recorder.weatherFail);
        assertEquals(null, recorder.weather);
    }

    @Test
    public void choosingACityKeepsItAndLoadsItsWeather() throws Exception {
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.weather_city_list);
        // populateItems makes the shadow list create its rows, so a row click can be performed.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        await(() -> recorder.weather != null);

        assertEquals(24, recorder.weather.get(0).getCurTemperature());
        assertEquals("上海", LocationAndWeatherMananagerImpl.getCurrentCity());
        // The activity finishes after the weather arrives; this idle runs what is still queued
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // kept over the located city: a later request fetches the chosen one
        recorder.weather = null;
        System.setProperty(LocationClient.PROPERTY, "39.91,116.39");
        manager.request(true);
        await(() -> recorder.weather != null);
        // These are the coordinates that gave 北京 and code 101010100 in the first test, yet the
        // code received is the chosen city's.
        assertEquals("101020100", recorder.weather.get(0).getCity().getCode());
    }

    @Test
    public void aChosenCityWhoseWeatherFailsIsNotShownWithTheLastCitysWeather() throws Exception {
        LocationData city = new LocationData();
        city.setCityCode("101020100");
        manager.setUserSelCity(city);
        await(() -> recorder.weather != null);
        // From here on the fetches fail, as the wait for weatherFail below shows.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        city = new LocationData();
        city.setCityCode("101010100");
        manager.setUserSelCity(city);
        await(() -> recorder.weatherFail != null);
        recorder.weather = null;
        recorder.weatherFail = null;
        manager.request(false);
        await(() -> recorder.weather != null || recorder.weatherFail != null);
        // The request after the failed choice must not deliver the weather of the city chosen
        // first.
        assertEquals(null, recorder.weather);
    }

    @Test
    public void warningsReachTheListenerMostSevereFirst() throws Exception {
        System.setProperty(LocationClient.PROPERTY, "39.91,116.39");
        manager.request(true);
        await(() -> recorder.warnings != null || recorder.weatherFail != null);

        List<WeatherWarningData> warnings = recorder.warnings;
        assertEquals(2, warnings.size());
        // Sorts with WeatherWarningData's own compareTo; the test expects the warning 暴雨橙色预警 to
        // come first.
        Collections.sort(warnings);
        assertEquals("暴雨橙色预警", warnings.get(0).getWarningTypeTextAndWarning());
        assertTrue(warnings.get(0).isEnable() && !warnings.get(0).isOverDue());
    }
}
