/*
 * Finer-grained launch reason within a MainType, distinguishing web links, shortcuts, in-app
 * pages, notification click targets, restore and share. IntentNone is the default that
 * StartupParams uses when no specific reason applies.
 */
package com.drarivik.browser.startup;

public enum MinorType {
	// IntentType start
	IntentWebLink, // 网页链接
	IntentWebShortcut, // 网页快捷方式
	IntentNewsShortcutNewProcess, // 新首页快捷方式，要创建新进程的
	IntentNewsShortcut, // 新首页快捷方式，进程已创建
	IntentGameShortcut, // 游戏快捷方式
	IntentEnterWeather, // 进入天气页
	IntentEnterSearchPage,// 搜索页面
	IntentEnterSubscribe, // 频道订阅
	IntentEnterSettings, // 系统设置页面
	IntentEnterWebLink,
	IntentEnterMessageCenter,// 消息中心
	IntentSetDefaultBrowser, // 设置默认浏览器
	IntentNotification, // 点击通知栏
	IntentNotificationPlayVideo, // 点击通知栏-离线视频
	IntentNotificationFavorite, // 点击通知栏-书签
	IntentNotificationCacheVideo, // 点击通知栏-缓存中的视频
	IntentNotificationWeather,// 点击通知栏-天气预报
	IntentNotificationWeatherWarn, // 点击通知栏-天气预警
	IntentNotificationSubscribe, // 点击通知栏-订阅频道
	IntentNotificationSettings, // 点击通知栏-设置
	IntentNotificationSearchPage,// 点击通知栏-搜索页面
	IntentRestore, // 恢复
	IntentShare, // 分享
	IntentNone
}
