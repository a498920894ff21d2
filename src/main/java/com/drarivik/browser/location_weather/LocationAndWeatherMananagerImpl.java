/*
 * Fetches the device position, resolves it to a city and downloads forecasts and weather alerts
 * over HTTP, parsing the JSON replies into Weather and WeatherWarningData objects. A single lazily
 * created instance owns a background HandlerThread, and its public request methods only post event
 * codes to that thread's handler and return at once. The blocking helpers getLocation,
 * getCityData, getWeather and getWarn sleep and wait on network or location results, and each
 * reports failure as a LocException carrying one of the ERR_ codes. Static readers pull the cached
 * CacheData for the user-chosen or auto-located city from CacheWriter; initFileCacheWeather also
 * keeps a snapshot in a static field and notifies the registered init listeners.
 */
package com.drarivik.browser.location_weather;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.android.volley.Request.Method;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.google.android.collect.Lists;
import com.drarivik.base.BaseManager;
import com.drarivik.base.cache.CacheType;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.http.NetworkUtils;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.NetworkState;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.home.network.HomeNetworkException;
import com.drarivik.browser.location_weather.Weather.WeatherType;
import com.drarivik.browser.service.TransparentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationAndWeatherMananagerImpl implements LocationAndWeatherManager {
    
    /**
     * Created only by init; until it exists, getLocation throws ERR_LOCATION.
     */
    private LocationClient mLocationClient;

    /**
     * Listener for the latest getLocation call. Each call replaces it after unregistering the old
     * one, then polls its done, succ, locType, latitude and longitude fields.
     */
    private MyLocationListener mLocationListener;
    
    private static final String TAG = "LocationAndWeatherMananagerImpl";
    
    /**
     * Each public request method posts one of these codes as Message.what through sendMsg.
     * EVENT_INIT is posted once, from the constructor.
     */
    private static final int EVENT_REGIST = 0;
    private static final int EVENT_UNREGIST = 1;
    private static final int EVENT_LOCATION = 2;
    private static final int EVENT_REQUEST = 3;
    private static final int EVENT_USERSELLOC = 4;
    private static final int EVENT_REQUEST_HTTP = 5;
    private static final int EVENT_INIT = 6;

    /**
     * 3600000 ms is one hour.
     */
    public static final int REQUEST_INTERVAL = 3600000;

    /**
     * Read and written only under the class lock in getInstance.
     */
    private static LocationAndWeatherMananagerImpl instance; 

    /**
     * Bound to the background thread's looper. Every sendToTarget goes to this one queue, so
     * messages are handled off the caller's thread in the order they were posted.
     */
    private Handler mHandler;
    
    public static long requestTime;
    
    static CacheWriter mCacheManager;
    
    /**
     * 用户选择的城市或者自动定位城市
     */
    CacheData mUserLocateCacheData ;
    
    /**
     * 自动定位获得的城市
     */
    CacheData mAutoLocateCacheData ;
    
    List<LocationAndWeatherListener> mListeners = Lists.newArrayList();
    
    public static final String mWeatherInfoJsonFile = "WeatherInfoJsonFile";
    
    /**
     * Codes carried by LocException. getLocation uses ERR_LOCATION, ERR_TIMERCANCEL and ERR_NONE,
     * the last for any unexpected exception, or it passes through the listener's locType after a
     * failed fix. The HTTP helpers use ERR_HTTP_EXCEPTION, ERR_NETWORK_DISABLED, ERR_SERVER_ERROR,
     * ERR_SERVER_NOCITY_ERROR and ERR_NO_WEATHER.
     */
    public static final int ERR_NONE = -1;
    public static final int ERR_LOCATION = -1000;
    public static final int ERR_NO_NETWORT = -1001;
    public static final int ERR_NO_LOCATION_ACCESS = -1002;
    public static final int ERR_NO_WEATHER = -1003;
    public static final int ERR_NO_CITY = -1004;
    public static final int ERR_NOT_OPEN_NETWORK = -1005;
    public static final int ERR_NO_ERROR = 0;
    public static final int ERR_TIMERCANCEL = -2;
    public static final int ERR_HTTP_EXCEPTION = -3;
    public static final int ERR_SERVER_ERROR = -4;
    public static final int ERR_SERVER_NOCITY_ERROR = -5;
    public static final int ERR_NETWORK_DISABLED = -6;
    
    /**
     * Written only by initFileCacheWeather and read by getFileCacheWeather. It stays null until
     * the first init call, and also when neither cache entry exists.
     */
    private static CacheData mWeatherCache = null;
    
    /**
     * Takes the class lock on every call. The first call builds the instance, and that constructor
     * starts the background thread.
     */
    public static LocationAndWeatherMananagerImpl getInstance() {
        synchronized (LocationAndWeatherMananagerImpl.class) {
            if (instance == null) {
                instance = new LocationAndWeatherMananagerImpl();
            }
            return instance;
        }
    }
    /**
     * 读取缓存的天气: 优先用户选择的城市, 否则取自动定位的城市
     */
    public static synchronized List<Weather> initFileCacheWeather() {
        CacheData cacheData = null;
        List<Weather> list = null;
        
        // Falls back to AUTO_LOCATE when the user entry is missing or has a null weather list. A
        // user-chosen city that has no forecast yet therefore shows the auto-located forecast.
        cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.USER_LOCATE.name());
        if (cacheData == null || cacheData.getWeather() == null) {
            cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.AUTO_LOCATE.name());
        }
        // Assigned even when both reads return null, so a later getFileCacheWeather reflects this
        // read and not an older one.
        mWeatherCache = cacheData;
        if(mWeatherCache != null) {
            if (mWeatherCache.getWeather() != null) {
                list = mWeatherCache.getWeather();
            }
        }
        // Listeners run only when a list was found. An empty list still counts, because only null
        // is checked; the listeners run on the caller's thread.
        if (list != null) {
            for (OnFinishInitListener listener : mInitListenerList) {
                listener.onFinishInit();
            }
        }
        return list;
    }
    
    /**
     * Returns the snapshot from the last initFileCacheWeather call instead of rereading the cache,
     * so it returns null before that call.
     */
    public static List<Weather> getFileCacheWeather() {
    	if(mWeatherCache == null ){
    		return null;
    	}
    	return mWeatherCache.getWeather();
    }
    
    public static String getFileCacheCity() {
        String result = null;
        CacheData cacheData = null;
        // The order is the reverse of getCurrentCityCode: the auto-located entry wins. The user
        // entry is tried only when the auto entry is absent altogether, so an auto entry whose
        // mLocationData is null yields null.
        cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.AUTO_LOCATE.name());
        if (cacheData == null) {
            cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.USER_LOCATE.name());
        }
        if(cacheData == null ){
            return result;
        }
        if(cacheData.mLocationData == null) {
            return result;
        }
        result = cacheData.mLocationData.getCityCode();
        return result;
    }
    
    public static String getFileWeatherJsonString(String key) {
        return "";
    }
    
    public static String getCurrentCityCode() {
        // The user-chosen entry wins. The auto-located entry is read when the user entry is absent
        // or has no location data; null is returned if that one lacks them too.
        CacheData cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.USER_LOCATE.name());
        String result = null;
        if (cacheData == null || cacheData.mLocationData == null) {
            cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.AUTO_LOCATE.name());
        }
        if(cacheData == null ){
            return result;
        }
        if(cacheData.mLocationData == null) {
            return result;
        }
        result = cacheData.mLocationData.getCityCode();
        return result;
    }
    
    public static String getCurrentCity() {
        // Same lookup order as getCurrentCityCode, but returns the city name instead of the code.
        CacheData cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.USER_LOCATE.name());
        String result = null;
        if (cacheData == null || cacheData.mLocationData == null) {
            cacheData = (CacheData) CacheWriter.getInstance().read(CacheType.AUTO_LOCATE.name());
        }
        if(cacheData == null ){
            return result;
        }
        if(cacheData.mLocationData == null) {
            return result;
        }
        result = cacheData.mLocationData.getCity();
        return result;
    }
    
    private LocationAndWeatherMananagerImpl(){
        // If either CacheData constructor throws, the error is only printed and the fields not yet
        // set stay null; the handler thread below still starts.
        try {
            mUserLocateCacheData = new CacheData(CacheType.USER_LOCATE.name(), false);
            mAutoLocateCacheData = new CacheData(CacheType.AUTO_LOCATE.name(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Background-priority thread that is never quit here. mHandler is assigned before the
        // first sendMsg, so EVENT_INIT is always the first message queued.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mHandler = new MyHandler(this, thread.getLooper());
        sendMsg(EVENT_INIT, null);
    }
    
    public void init(Context context) {
    	
    	// The context argument is unused; the application context is passed instead. If
    	// construction throws, the client stays null, so a later init tries again and getLocation
    	// fails with ERR_LOCATION in the meantime.
    	if (mLocationClient == null) {
    		try {
    			mLocationClient = new LocationClient(BaseManager.getAppContext());
    		} catch (Throwable t) {
    			t.printStackTrace();
    		}
		}
    	
    }
    public void registListener(LocationAndWeatherListener listener) {
        // Like the other public request methods, this posts one message and returns; the listener
        // travels as Message.obj.
        sendMsg(EVENT_REGIST, listener);
    }
    
    public void unregistListener(LocationAndWeatherListener listener) {
        sendMsg(EVENT_UNREGIST, listener);
    }
    
    public void request(boolean force) {
        // The boolean is autoboxed into Message.obj.
        sendMsg(EVENT_REQUEST, force);
    }

    public void requestHttp() {
        sendMsg(EVENT_REQUEST_HTTP, null);
    }
    
    public void requestLocation() {
        sendMsg(EVENT_LOCATION, null);
    }
    
    public void setUserSelCity(LocationData location) {
        sendMsg(EVENT_USERSELLOC, location);
    }
    
    /**
     * Static and unsynchronized. Listeners added here are notified by initFileCacheWeather and are
     * never removed in this class.
     */
    private static List<OnFinishInitListener> mInitListenerList = new ArrayList<OnFinishInitListener>();
    
    private void sendMsg(int what, Object obj) {
        mHandler.obtainMessage(what, obj).sendToTarget();
    }
    
    public static void addOnFinishInitListener(OnFinishInitListener listener) {
        mInitListenerList.add(listener);
    }

    /**
     * Blocks the calling thread for up to about 60 seconds plus startup sleeps. On success it
     * returns a two-element array, latitude at index 0 and longitude at index 1, the order
     * getCityData takes its arguments in.
     */
    final double[] getLocation(Context context) throws LocException {
        double[] location=new double[2];
        try {
			// With no usable network, TransparentActivity is started once if it is not already
			// showing, and the thread sleeps 500 ms before locating.
			if (NetworkState.isNetworkUnavailable()
					|| NetworkState.isNetworkRestricted()
					|| NetworkState.isNetworkDisconnected()) {// 没网络的情况下
				if (!TransparentActivity.isShowing(context)) {
					TransparentActivity.start(context);
					Logger.d("LocationAndWeatherMananagerImpl",
							" getLocation network is not working start TransparentActivity and wait 500ms");
					// 等待页面启动
					Thread.sleep(500);
				}
			}

			Logger.d("LocationAndWeatherMananagerImpl", "getLocation");
			if (mLocationClient == null) {
				throw new LocException(ERR_LOCATION);
			}
			// Detaches the previous call's listener first, so callbacks from an earlier request
			// cannot reach the new listener. Failures here are only printed.
			if (mLocationListener != null) {
				try {
					mLocationClient.unRegisterLocationListener(mLocationListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 判断GPS是否可用
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Records whether the GPS provider is enabled as a behavior event. The fix itself uses
			// the battery-saving mode set below.
			BehaviorLogManager.onClick("weather", "GPS",
					locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "ON" : "OFF");
			mLocationListener = new MyLocationListener(this);
			mLocationClient.registerLocationListener(mLocationListener);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Battery_Saving);
			// Coordinates come back in the gcj02 system, and no street address or heading is
			// requested.
			option.setCoorType("gcj02");
			option.setProdName(context.getApplicationContext().getPackageName());
			option.setIsNeedAddress(false);
			option.setNeedDeviceDirect(false);
			option.setScanSpan(0); // 返回单次
			mLocationClient.setLocOption(option);
			// Starts the client only if it is stopped; requestLocation then asks for a fix either
			// way.
			if (!mLocationClient.isStarted()) {
				mLocationClient.start();
			}
			mLocationClient.requestLocation();
			Logger.d("LocationAndWeatherMananagerImpl",
					"getLocation requestLocation");

			// Checks the listener's done flag once a second for at most 60 seconds. A fix that
			// arrives at 2.3 s is seen at the 3 s check. An interrupt is printed and polling
			// continues.
			long start = System.currentTimeMillis();
			long timeout = 60 * DateUtils.SECOND_IN_MILLIS;   //60s超时
			while ((System.currentTimeMillis() - start) < timeout) {
				try {
					Thread.sleep(DateUtils.SECOND_IN_MILLIS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mLocationListener.done) {
					break;
				}
			}
			// 判断超时结束或人为中断
			if (!mLocationListener.succ) {

				// The client is stopped on both outcomes. If done is set but succ is not, the
				// listener's locType becomes the error code; if done never came, the wait timed
				// out and ERR_TIMERCANCEL is thrown.
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				if (mLocationListener.done) {
					Logger.e("LocationAndWeatherMananagerImpl",
							"baidu locate fail "
									+ mLocationListener.locType);
					throw new LocException(mLocationListener.locType);
				} else {
					Logger.e("LocationAndWeatherMananagerImpl",
							"baidu locate fail timeout");
					throw new LocException(ERR_TIMERCANCEL); // 人为结束，未知错误
				}
			}else{
				if (mLocationClient.isStarted()) {
				    mLocationClient.stop();
				}
				Logger.d("LocationAndWeatherMananagerImpl",
						"getLocation requestLocation done");
				
				if (!mLocationListener.succ) {
					throw new LocException(mLocationListener.locType);
				}
	            // Reached only when succ is true, so the coordinates come from a completed fix.
	            location[0] = mLocationListener.latitude;
	            location[1] = mLocationListener.longitude;
			}
           
        }catch(LocException e){
        	// LocException is rethrown unchanged so its specific code survives. Any other
        	// exception, such as one from the location service lookup, is turned into ERR_NONE.
        	throw e;
        }catch (Exception e) {
            Logger.e(TAG,"getLocation",e);
            throw new LocException(ERR_NONE);
        }
      
        return location;
    }

    final LocationData getCityData(double latitude, double longitude) throws LocException {
    	
    	// Same no-network handling as getLocation, except that the context is the application
    	// context and an interrupted sleep is ignored.
    	if (NetworkState.isNetworkUnavailable()
				|| NetworkState.isNetworkRestricted()
				|| NetworkState.isNetworkDisconnected()) {// 没网络的情况下
    
    		if (!TransparentActivity.isShowing(BaseManager.getAppContext())) {
    			TransparentActivity.start(BaseManager.getAppContext());
    			Logger.d("LocationAndWeatherMananagerImpl",
    					" getCityData network is not working start TransparentActivity and wait 500ms");
    			// 等待页面启动
    			try {
    				Thread.sleep(500);
    			} catch (Exception e) {
    			}
    		}
    	}
        
        Logger.d(TAG, " getCityData %s %s", latitude, longitude);
        Calendar cal = Calendar.getInstance();
        TimeZone zone = cal.getTimeZone();
        String current_tz = zone.getID();
        Locale locale = Locale.getDefault();
        String localeName = locale.toString();
        // Only zh_HK and zh_TW map to ZH_TW; every other locale, non-Chinese ones included, maps
        // to ZH_CN. The raw locale is still sent as lang, so zh_HK gives locale=ZH_TW&lang=zh_HK.
        if (localeName.equalsIgnoreCase("ZH_HK")
                || localeName.equalsIgnoreCase("ZH_TW")) {
            localeName = "ZH_TW";
        } else {
            localeName = "ZH_CN";
        }
        String url = "https://weather.service.example/api/city/locate?lat=" + latitude + "&lng=" + longitude + "&tz=" + current_tz 
        		+ "&locale=" + localeName 
        		+ "&f=" + "YOUR_APP_ID"
                + "&lang=" + locale.toString()
                + "&v=" + AppEnvUtils.getVersionName();
        Logger.d(TAG, " getCityData url is %s", url);
        String requestGet = null;
        try {
			// The URL passes through ServerSetting.apply before a blocking GET. A failure counts
			// as ERR_HTTP_EXCEPTION if the network is enabled now, and as ERR_NETWORK_DISABLED
			// otherwise.
			requestGet = KSVolleyHelper.getInstance().fetchString(ServerSetting.apply(url), Method.GET,null);
        } catch (Exception e) {
            Logger.e(TAG, "http getCity error", e);
            if(NetworkUtils.isNetworkEnabled()){
            	throw new LocException(ERR_HTTP_EXCEPTION);
            }else{
            	// 上面转入透明层后，如果网络还不可用，则认为用户未开网
            	throw new LocException(ERR_NETWORK_DISABLED);
            }
        }
        // A null or empty body is treated as a server failure.
        if (TextUtils.isEmpty(requestGet)) {
            Logger.e(TAG, "http getCity error null");
            throw new LocException(ERR_SERVER_ERROR);
        }
        try {
            JSONObject json = new JSONObject(requestGet);
            // A missing errno is read as 0. Only the first element of data is used, and a missing
            // or empty data array throws JSONException, which ends as ERR_SERVER_ERROR.
            if (json.optInt("errno", 0) != 0) {
                throw new LocException(ERR_SERVER_NOCITY_ERROR);
            }
            JSONObject jresult = json.getJSONArray("data").getJSONObject(0);
            LocationData result = new LocationData();
            // Each field is copied only when present and non-null; absent ones keep LocationData's
            // defaults, so cityCode may stay unset.
            if (!jresult.isNull("g")) {
                result.setCountry(jresult.getString("g"));
            }
            if (!jresult.isNull("s")) {
                result.setProvince(jresult.getString("s"));
            }
            if (!jresult.isNull("c")) {
                result.setCity(jresult.getString("c"));
            }
            if (!jresult.isNull("x")) {
                result.setCounty(jresult.getString("x"));
            }
            if (!jresult.isNull("locale")) {
                result.setLocale(jresult.getString("locale"));
            }
            if (!jresult.isNull("tz")) {
                result.setTimeZone(jresult.getString("tz"));
            }
            if (!jresult.isNull("cc")) {
                result.setCityCode(jresult.getString("cc"));
            }
            return result;

        } catch (LocException e) {
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "http getCity error json error ", e);
            throw new LocException(ERR_SERVER_ERROR);
        }
    }
    
    /**
     * autoLocate is copied into the City attached to every returned Weather. Uses the same
     * no-network handling as getCityData.
     */
    final List<Weather> getWeather(LocationData mCity, boolean autoLocate) throws LocException {
        
        if (NetworkState.isNetworkUnavailable()
				|| NetworkState.isNetworkRestricted()
				|| NetworkState.isNetworkDisconnected()) {// 没网络的情况下

			if (!TransparentActivity.isShowing(BaseManager.getAppContext())) {
				TransparentActivity.start(BaseManager.getAppContext());
				Logger.d("LocationAndWeatherMananagerImpl",
						" getWeather network is not working start TransparentActivity and wait 500ms");
				// 等待页面启动
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
			}
		}
        
        String tz = mCity.getTimeZone();
        // An empty or null time zone on the city falls back to Asia/Shanghai in the request.
        if (TextUtils.isEmpty(tz)) {
            tz = "Asia/Shanghai";
        }
        String cityCode = mCity.getCityCode();
        String url = "https://weather.service.example/api/forecasts?cc=" + cityCode + "&tz=" + tz + "&f=" + "YOUR_APP_ID"
                + "&v=" + AppEnvUtils.getVersionName();
        Logger.d(TAG,"getWeather url is "+url);
        String requestGet = null;
        try {
			requestGet = KSVolleyHelper.getInstance().fetchString(ServerSetting.apply(url),Method.GET,null);
        } catch (Exception e) {
            Logger.e(TAG, "http getCity error", e);
            if(NetworkUtils.isNetworkEnabled()){
            	throw new LocException(ERR_HTTP_EXCEPTION);
            }else{
            	//上面转入透明层后，如果网络还不可用，则认为用户未开网
            	throw new LocException(ERR_NETWORK_DISABLED);
            }
        }
        if (TextUtils.isEmpty(requestGet)) {
            throw new LocException(ERR_SERVER_ERROR);
        }
        
        CacheWriter.getInstance().write(mWeatherInfoJsonFile + mCity.getCityCode(), "", false);
        try {
            JSONObject json = new JSONObject(requestGet);
            JSONArray weatherArray = null;
            // forecast maps city codes to arrays. When no key equals cityCode exactly, the code
            // looks for a key whose UTF-8 URL-encoding equals it, so a key "a b" matches the code
            // "a+b".
            if (!json.isNull("forecast")) {
                JSONObject result = json.optJSONObject("forecast");
                if (result != null) {
                    if (result.isNull(cityCode)) {
                        Iterator<String> it = result.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            try {
                                if (URLEncoder.encode(key, "UTF-8").equals(cityCode)) {
                                    weatherArray = result.optJSONArray(key);
                                    break;
                                }
                            } catch (UnsupportedEncodingException e) {
                            }
                        }
                    } else {
                        weatherArray = result.optJSONArray(cityCode);
                    }
                    
                    // Entries that are not objects or have no date are dropped. If every entry
                    // lacks a date, an empty list is still returned, not an error.
                    if (weatherArray != null && weatherArray.length() > 0) {
                        List<Weather> weatherList = new ArrayList<Weather>();
                        for (int i = 0; i < weatherArray.length(); i++) {
                            JSONObject weatherJobject = weatherArray.optJSONObject(i);
                            if (weatherJobject != null) {
                                Weather weather = parseWeather(weatherJobject,mCity,autoLocate);
                                if (weather != null && weather.getDate() != null) {
                                    weatherList.add(weather);
                                }
                            }
                        }
                        return weatherList;
                    }
                }
            }
            // Reached when forecast, the city's array or its elements are missing. The catch below
            // turns this and any JSON error into ERR_NO_WEATHER.
            throw new HomeNetworkException("data error");
        } catch (Exception e) {
            throw new LocException(ERR_NO_WEATHER); 
        }
    }
    
    /**
     * Reads one forecast entry. Missing keys leave that field at Weather's default, except the
     * current temperature and aqi, which get 10000.
     */
    private Weather parseWeather(JSONObject weatherJobject,LocationData mCity,boolean autoLocate) throws JSONException {
        Weather weather = new Weather();
        if (!weatherJobject.isNull("date")) {
            weather.setDate(weatherJobject.optString("date"));
        }
        City city = new City();
        // The display name prefers the county and falls back to the city; cityName always holds
        // the city.
        if (TextUtils.isEmpty(mCity.getCounty())) {
            city.setName(mCity.getCity());
        } else {
            city.setName(mCity.getCounty());
        }
        city.setCityName(mCity.getCity());
        city.setCode(mCity.getCityCode());
        city.setTimeZone(mCity.getTimeZone());
        city.setAutoLocate(autoLocate);
        weather.setCity(city);
        if (!weatherJobject.isNull("wc")) {
            // Each code indexes WeatherType.values() in declaration order, and out-of-range codes
            // are skipped. [1, 99] with fewer than 100 types gives one type; with no wc key the
            // weather type is never set.
            JSONArray weatherCodeArray = weatherJobject.optJSONArray("wc");
            if (weatherCodeArray != null) {
                List<WeatherType> weatherType = new ArrayList<WeatherType>();
                WeatherType[] values = WeatherType.values();
                for (int i = 0; i < weatherCodeArray.length(); i++) {
                    int code = weatherCodeArray.getInt(i);
                    if (code >= 0 && code < values.length) {
                        weatherType.add(values[code]);
                    }
                }
                weather.setWeatherType(weatherType.toArray(new WeatherType[weatherType.size()]));
            }
        }
        
        // An absent or null tn stores 10000, the same value used below for a missing or unparsable
        // aqi.
        if (!weatherJobject.isNull("tn")) {
            weather.setCurTemperature(weatherJobject.optInt("tn", 10000));
        } else {
            weather.setCurTemperature(10000);
        }
        
        if (!weatherJobject.isNull("tl")) {
            weather.setLowTemperature(weatherJobject.optInt("tl"));
        }
        if (!weatherJobject.isNull("th")) {
            weather.setHighTemperature(weatherJobject.optInt("th"));
        }
        // aqi is read as a string, so both "57" and 57 give 57. A value such as "57.5", or text,
        // fails parseInt and stores 10000.
        if (weatherJobject.isNull("aqi") || TextUtils.isEmpty(weatherJobject.getString("aqi"))) {
            weather.setPMValue(10000);
        } else {
            try {
                weather.setPMValue(Integer.parseInt(weatherJobject.getString("aqi")));
            } catch (Exception e) {
                weather.setPMValue(10000);
            }
        }
       
        return weather;
    }
    
    /**
     * Unlike getCityData and getWeather, this starts no TransparentActivity when the network is
     * down, and an HTTP failure maps to the same two codes as above.
     */
    final List<WeatherWarningData> getWarn(LocationData mCity) throws LocException {
        String tz = mCity.getTimeZone();
        if (TextUtils.isEmpty(tz)) {
            tz = "Asia/Shanghai";
        }
        String cityCode = mCity.getCityCode();
        String url = "https://weather.service.example/api/alert?cc=" + cityCode + "&tz=" + tz + "&f=" + "YOUR_APP_ID"
            + "&v=" + AppEnvUtils.getVersionName();
        Logger.d(TAG, "getWeatherWarning url is " + url);
        String requestGet = null;
        try {
			requestGet = KSVolleyHelper.getInstance().fetchString(ServerSetting.apply(url),Method.GET,null);
        } catch (Exception e) {
            Logger.e(TAG, "http getCity error", e);
            if(NetworkUtils.isNetworkEnabled()){
            	throw new LocException(ERR_HTTP_EXCEPTION);
            }else{
            	throw new LocException(ERR_NETWORK_DISABLED);
            }
        }
        if (TextUtils.isEmpty(requestGet)) {
            throw new LocException(ERR_SERVER_ERROR);
        }
        // The City here always uses the city name, never the county. It is shared by every warning
        // in the result.
        City city = new City();
        city.setName(mCity.getCity());
        city.setCode(mCity.getCityCode());
        city.setTimeZone(mCity.getTimeZone());
        try {
            JSONObject json = new JSONObject(requestGet);
            // Any rc value is accepted, because only its presence is checked. Alerts are looked up
            // by the exact city code, without getWeather's encoded-key fallback, so no alerts
            // gives an empty list.
            if(!json.isNull("rc")){
                List<WeatherWarningData> warnList = new ArrayList<WeatherWarningData>();
                JSONObject jresult = json.optJSONObject("data");
                if(jresult != null && !jresult.isNull(cityCode)){
                   JSONArray mResult = jresult.optJSONArray(cityCode);
                   if (mResult != null && mResult.length() > 0) {
                       for (int i = 0; i < mResult.length(); i++) {
                           JSONObject weatherWarniningData = mResult.optJSONObject(i);
                           if (weatherWarniningData != null) {
                               WeatherWarningData warnData = parseWeatherWarningData(weatherWarniningData);
                               warnData.setCity(city);
                               warnList.add(warnData);
                           }
                       }
                   }
                }
                return warnList;
            }else{
            	throw new LocException(ERR_SERVER_ERROR);
            }
        } catch (JSONException e) {
            throw new LocException(ERR_SERVER_ERROR);
        }
        
    }
    
    /**
     * Null input gives an empty WeatherWarningData. Missing numeric keys read as 0, and missing
     * strings as empty.
     */
    public static WeatherWarningData parseWeatherWarningData(JSONObject weatherwarningdata) {
        WeatherWarningData weatherWarningData = new WeatherWarningData();
        if (weatherwarningdata != null) {
            weatherWarningData.setType(weatherwarningdata.optInt("at"));
            weatherWarningData.setDescription(weatherwarningdata.optString("desc"));
            weatherWarningData.setLevel(weatherwarningdata.optInt("al"));
            // pt and et are seconds since the epoch and are stored in milliseconds; pt 1000
            // becomes 1000000.
            weatherWarningData.setReportTime(weatherwarningdata.optLong("pt") * DateUtils.SECOND_IN_MILLIS);
            weatherWarningData.setDeadLine(weatherwarningdata.optLong("et") * DateUtils.SECOND_IN_MILLIS);
            weatherWarningData.setTitle(weatherwarningdata.optString("tt"));
        }
        return weatherWarningData;
    }
    
    /**
     * Reads only the AUTO_LOCATE entry. Returns null when the entry is absent, not a CacheData or
     * has no location, and also when anything is thrown, which is only logged.
     */
    public LocationInfo getCacheLocation() {
        try {
            Object result = CacheWriter.getInstance().read(CacheType.AUTO_LOCATE.name());
            if (result != null && (result instanceof CacheData)) {
              double[] loc = ((CacheData) result).getLocation();
              if (loc != null) {
                LocationInfo locationInfo = new LocationInfo();
                // Index 0 of the cached array is stored as latitude and index 1 as longitude.
                locationInfo.setfLatitude(loc[0]);
                locationInfo.setfLongitude(loc[1]);
                locationInfo.setLocUpdateTime(((CacheData) result)
                        .getLocUpdateTime());
                return locationInfo;
              }
            }
        } catch (Exception e) {
            Logger.w("LocationAndWeatherMananagerImpl", "Exception="+e.getMessage());
        }catch(Throwable t){
            Logger.w("LocationAndWeatherMananagerImpl", "throwable="+t.getMessage());
        }
        return null;
    }

    
    /** A cached position and when it was taken. */
    public static class LocationInfo {
        private double fLatitude;
        private double fLongitude;
        private long locUpdateTime;

        public double getfLatitude() { return fLatitude; }
        public void setfLatitude(double fLatitude) { this.fLatitude = fLatitude; }
        public double getfLongitude() { return fLongitude; }
        public void setfLongitude(double fLongitude) { this.fLongitude = fLongitude; }
        public long getLocUpdateTime() { return locUpdateTime; }
        public void setLocUpdateTime(long locUpdateTime) { this.locUpdateTime = locUpdateTime; }
    }
}
