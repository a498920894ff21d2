package com.drarivik.browser.location_weather;

import java.io.Serializable;

/**
 * One day of a city's forecast. Temperatures and the PM (AQI) value use 10000 for "none".
 */
public class Weather implements Serializable {

    /** Weather kinds in the order of the server's "wc" codes. */
    public enum WeatherType {
        SUNNY("晴", "\u2600"), CLOUDY("多云", "\u26c5"), OVERCAST("阴", "\u2601"), SHOWER("阵雨", "\u2614"),
        THUNDERSHOWER("雷阵雨", "\u26a1"), SLEET("雨夹雪", "\u2744"), LIGHT_RAIN("小雨", "\u2614"),
        MODERATE_RAIN("中雨", "\u2614"), HEAVY_RAIN("大雨", "\u2614"), STORM("暴雨", "\u2614"),
        SNOW("雪", "\u2744"), FOG("雾", "\u2601"), SAND("沙尘", "\u2601"), HAZE("霾", "\u2601");

        private final String text;
        private final String font;

        WeatherType(String text, String font) {
            this.text = text;
            this.font = font;
        }

        public String getText() {
            return text;
        }
    }

    private String date;
    private City city;
    private WeatherType[] weatherType;
    private int curTemperature = 10000;
    private int lowTemperature = 10000;
    private int highTemperature = 10000;
    private int pmValue = 10000;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public City getCity() { return city; }
    public void setCity(City city) { this.city = city; }
    public WeatherType[] getWeatherType() { return weatherType; }
    public void setWeatherType(WeatherType[] weatherType) { this.weatherType = weatherType; }
    public int getCurTemperature() { return curTemperature; }
    public void setCurTemperature(int curTemperature) { this.curTemperature = curTemperature; }
    public int getLowTemperature() { return lowTemperature; }
    public void setLowTemperature(int lowTemperature) { this.lowTemperature = lowTemperature; }
    public int getHighTemperature() { return highTemperature; }
    public void setHighTemperature(int highTemperature) { this.highTemperature = highTemperature; }
    public int getPMValue() { return pmValue; }
    public void setPMValue(int pmValue) { this.pmValue = pmValue; }

    /** Texts of the day's kinds joined with "转" (e.g. "多云转小雨"); "" when none is known. */
    public String getSimpleTypeString() {
        if (weatherType == null || weatherType.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(weatherType[0].text);
        for (int i = 1; i < weatherType.length; i++) {
            if (weatherType[i] != weatherType[i - 1]) {
                sb.append("转").append(weatherType[i].text);
            }
        }
        return sb.toString();
    }

    /** The day's range, e.g. "18~26°", shown when there is no PM value. */
    public String getWeatherInfo() {
        if (lowTemperature == 10000 || highTemperature == 10000) {
            return "";
        }
        return lowTemperature + "~" + highTemperature + "°";
    }

    /** The glyph of the first kind. */
    public String getWeatherFont() {
        return weatherType == null || weatherType.length == 0 ? "" : weatherType[0].font;
    }

    /** The air quality as its grade and value, e.g. "良 75"; "" without a value. */
    public String getPMTextValue() {
        if (pmValue == 10000) {
            return "";
        }
        return PM_GRADES[pmGrade()] + " " + pmValue;
    }

    private static final String[] PM_GRADES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] PM_COLORS = {0xff4caf50, 0xffcddc39, 0xffff9800, 0xfff44336, 0xff9c27b0, 0xff795548};

    private int pmGrade() {
        int[] limits = {50, 100, 150, 200, 300};
        int grade = 0;
        while (grade < limits.length && pmValue > limits[grade]) {
            grade++;
        }
        return grade;
    }

    /** The badge colour of the air quality grade; grey without a value. */
    public int getPMValueBgColor() {
        return pmValue == 10000 ? 0xff9e9e9e : PM_COLORS[pmGrade()];
    }

    /** No background of its own: 0 keeps the card's default background. */
    public int getWeatherEnterBackground() {
        return 0;
    }
}
