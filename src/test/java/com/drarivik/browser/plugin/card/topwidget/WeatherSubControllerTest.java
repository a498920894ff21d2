/*
 * Runs the home tab's weather widget against a WeatherServer on a free loopback port. Setup clears
 * the process-wide "instance" fields of the location/weather manager and the cache writer by
 * reflection, starts the server and points ServerSetting.PROPERTY at it. Teardown stops the
 * server, moves that property to loopback port 1 and clears LocationClient.PROPERTY. The located
 * tests set that property to a "latitude,longitude" pair before the home view is opened, then poll
 * with HomeViewTest.await because weather arrives asynchronously. The city and warning screens are
 * started as intents, captured from the shadow activity and built by hand.
 */
package com.drarivik.browser.plugin.card.topwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cmcm.assistant.R;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.home.HomeViewTest;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.location_weather.LocationAndWeatherMananagerImpl;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.CitySelectActivity;
import com.drarivik.browser.screen.WeatherWarningActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weatherserver.WeatherServer;

/** The weather widget on the home tab of the running browser, against the loopback weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSubControllerTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // the manager and its cache are process-wide: each test starts with none
        for (Class<?> c : new Class<?>[] {LocationAndWeatherMananagerImpl.class, CacheWriter.class}) {
            // The fields are static, so set is called with a null receiver; setAccessible allows
            // the write whatever the field's visibility is.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 lets the system pick a free port; url() yields the address the property must
        // carry before the home view first asks for weather.
        server = new WeatherServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Rather than clearing the property, it is set to loopback port 1, so any later read no
        // longer finds this test's stopped server.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        System.clearProperty(LocationClient.PROPERTY);
    }

    @Test
    public void showsTheLocatedWeatherAndItsWarningsOpenTheWarningScreen() throws Exception {
        // Set before the home view is created so the first location lookup already sees these
        // coordinates; the server answers them with the city checked below.
        System.setProperty(LocationClient.PROPERTY, "39.91,116.39");
        HomeView home = HomeViewTest.home().getHomeViewController().getHomeView();
        final View banner = home.findViewById(R.id.weather_warning);
        // Both conditions are polled together: the banner can become visible before the
        // temperature text is filled, and the asserts below need both.
        HomeViewTest.await(() -> banner.getVisibility() == View.VISIBLE
                && "26".equals(((TextView) home.findViewById(R.id.weather_temperature)).getText().toString()));
        assertEquals("北京", ((TextView) home.findViewById(R.id.weather_city)).getText().toString());
        assertEquals("多云转小雨", ((TextView) home.findViewById(R.id.weather_type)).getText().toString());

        // The click is expected to start WeatherWarningActivity; the intent is read back from the
        // browser activity and used to build that screen, whose list holds the two warnings the
        // server returns.
        banner.performClick();
        Intent started = shadowOf(BrowserActivity.getInstance()).getNextStartedActivity();
        assertEquals(WeatherWarningActivity.class.getName(), started.getComponent().getClassName());
        WeatherWarningActivity warnings = Robolectric.buildActivity(WeatherWarningActivity.class, started).setup().get();
        assertEquals(2, ((ListView) warnings.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aTapOnTheCityOpensTheCityChoiceAndTheChosenCityShows() throws Exception {
        System.setProperty(LocationClient.PROPERTY, "39.91,116.39");
        HomeView home = HomeViewTest.launch().getHomeViewController().getHomeView();
        final TextView city = (TextView) home.findViewById(R.id.weather_city);
        final TextView temperature = (TextView) home.findViewById(R.id.weather_temperature);
        // The city text is clickable only once it shows a located city, so the click waits for
        // "北京".
        HomeViewTest.await(() -> "北京".equals(city.getText().toString()));
        city.performClick();
        Intent started = shadowOf(BrowserActivity.getInstance()).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), started.getComponent().getClassName());
        CitySelectActivity choice = Robolectric.buildActivity(CitySelectActivity.class, started).setup().get();
        ListView list = (ListView) choice.findViewById(R.id.weather_city_list);
        // Position 1 of the city list is expected to be "上海"; the same view, position and id are
        // then passed to performItemClick as a tap on that row.
        View shanghai = list.getAdapter().getView(1, null, list);
        assertEquals("上海", ((TextView) shanghai).getText().toString());
        list.performItemClick(shanghai, 1, 1);
        // The choice is expected to refetch weather for the new city (temperature 24) and to
        // finish the choice screen.
        HomeViewTest.await(() -> "上海".equals(city.getText().toString()) && "24".equals(temperature.getText().toString()));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void withNoLocationShowsTheLocationError() throws Exception {
        // No coordinates are set here (tearDown cleared them), so the location step fails and the
        // widget is expected to show its retry message.
        HomeView home = HomeViewTest.home().getHomeViewController().getHomeView();
        final View error = home.findViewById(R.id.weather_error_layout);
        HomeViewTest.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(home.getContext().getString(R.string.weather_error_retry),
                ((TextView) home.findViewById(R.id.weather_error)).getText().toString());
    }
}
