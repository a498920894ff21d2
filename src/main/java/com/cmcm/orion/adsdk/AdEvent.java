/*
 * Enumerates the event names the SDK reports. AppContext.reportEvent hands one of these, with a
 * parameter map, to the ReportProxy, so the constant alone says what happened: load and show
 * stages, clicks, config fetches, downloads or feed-ad counters.
 */
package com.cmcm.orion.adsdk;

//sdk支持的事件
public enum AdEvent {
    /**
     * Declared first, so its ordinal() is 0; inserting a constant anywhere before the end shifts
     * the ordinal of every later one.
     */
    DEFAULT,
    //无法加载
    NO_LOAD,
    //开始加载
    LOAD,
    //加载成功
    LOADED,
    //加载失败
    LOADFAIL,
    //数据有问题
    DATA_ERROR,
    //可以展示了
    GET_VIEW,
    //准备展示
    SHOW,
    //展示失败
    SHOW_FAIL,
    //展示成功
    SHOW_SUCCESS,
    //解析广告数据--开始
    PARSE_START,
    //解析广告数据--成功
    PARSE_SUCCESS,
    //解析广告数据--失败
    PARSE_FAIL,
    //上报展示
    REPORT_SHOW,
    //上报点击
    REPORT_CLICK,
    


    /**
     * These uncommented constants differ only by name; the same reportEvent path carries them all,
     * with no fields of their own.
     */
    DATA_LOADED,
    STATIC_IMAGE_LOADED,
    GIF_IMAGE_LOADED,
    DATA_STATIC_IMAGE_LOADED,
    DATA_GIF_IMAGE_LOADED,
    IMPRESSION,
    END_IMPRESSION,
    CLICKVIEW,
    CLICKSKIP,
    TIPS_IMPRESSION,
    TIPS_CLICK,
    /**
     * The IAMG spelling is part of the constant name, so name() returns it as written and any
     * valueOf lookup must use it too.
     */
    BOX_DEFAULT_IAMG_IMPRESSION_FOR_DATA_TIME_OUT,
    BOX_DEFAULT_IAMG_IMPRESSION_FOR_IMAGE_TIME_OUT,
    DOWNLOAD_START,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAIL,
	/**
	//PICKS的日志字段归一
	 */
    // 获取广告
    GET_Ad,
    // 广告过期
    AD_EXPIRED,
    // view创建结束
    CREATE_VIEW_SUCCESS,
    // view创建失败
    CREATE_VIEW_FAIL,
    /**
     * Config fetch outcomes; GET_CONFIG_NULL below is reported separately for the case where the
     * fetched config is empty.
     */
    CONFIG_START,
    CONFIG_SUCCESS,
    CONFIG_FAIL,
    //配置文件获取为空
    GET_CONFIG_NULL,
    //开始调用showAd接口发起load广告请求
    LOAD_START,
    //开始调用load广告获取接口
    LOAD_AD_START,
    //load广告获取接口调用成功
    LOAD_AD_SUCCESS,
    //load广告获取接口调用失败
    LOAD_AD_FAIL,
    //整个流程的总计
    LOAD_TOTAL,
    //回调用户的广告数据获取的AdLoadListener接口成功
    CALLBACK_SUCCESS,
    //回调用户的广告数据获取的AdLoadListener接口失败
    CALLBACK_FAILED,
    //用户点击
    CLICKED,

    /**
     * Overall get-ad outcome pair, kept apart from the feed-specific GET_FEED_AD_SUCCESS and
     * GET_FEED_AD_FAIL below.
     */
    GET_AD_SUCCESS,
    GET_AD_FAIL,
    //用户调用获取信息流接口开始获取数据
    GET_FEED_AD,
    //获取信息流广告成功
    GET_FEED_AD_SUCCESS,
    //获取信息流广告失败，并且最终返回给用户的错误码
    GET_FEED_AD_FAIL,
    //每次用户获取的广告次数，比如调用10次获取广告接口，这里是10
    FEED_AD_REQUEST_NUM,
    //重复广告数目
    FEED_AD_DUPLICATE_NUM,
    //一次请求总失败次数，从请求广告接口BL_INTERFACE到成功获取广告BL_AD_AVAILABLE之间出现的错误次数
    FEED_AD_REQUEST_FAIL_NUM,
    //一次请求总成功次数，从请求广告接口BL_INTERFACE到成功获取广告BL_AD_AVAILABLE之间出现的成功次数
    FEED_AD_REQUEST_SUCCESS_NUM,
    //广告接口失败的次数
    FEED_AD_FAIL,
    //标题重复导致的数目，一次调用重复失败次数
    FEED_AD_TITLE_CACHE_DELETE_NUM,
    //需要请求最大次数的日志,一次调用需要请求最大次数的记录
    FEED_AD_REQUEST_MAX_TIME_NUM,

    //从请求服务器的广告数据中读取失败,一次操作失败次数
    GET_FEED_AD_FAIL_FROM_CACHE,
    //从juhe服务器广告缓存中获取数据失败
    GET_FEED_AD_FAIL_FROM_JUHE_CACHE,
    //从重读缓存中获取数据失败,一次调用从重读缓存中获取数据的失败的次数
    GET_FEED_AD_FAIL_FROM_DUPLE_CACHE,
    //从请求服务器的广告数据中读取成功,一次操作成功次数
    GET_FEED_AD_SUCCESS_FROM_CACHE,
    //从juhe服务器广告缓存中获取数据成功
    GET_FEED_AD_SUCCESS_FROM_JUHE_CACHE,
    //从重读缓存中获取数据成功,一次调用从重读缓存中获取数据的成功的次数
    GET_FEED_AD_SUCCESS_FROM_DUPLE_CACHE,

    //2路广告操作,一次调用发起两路广告请求
    FEED_AD_REQUEST_2,
    //4路广告操作,一次调用发起四路广告请求
    FEED_AD_REQUEST_4,
    //8路广告操作,一次调用发起八路广告请求
    FEED_AD_REQUEST_8,
    //16路及以上广告操作,一次获取超过16路广告
    FEED_AD_REQUEST_16,

    //预加载广告多少条
    FEED_AD_PRELOAD_NUM,
    //单次联调-预获取后调用load数目，一次调用的获取预缓存后，load广告的次数
    FEED_AD_ONCE_GETAD_LOAD_NUM,
    //单次联调-直接调用load数目，一次调用的预缓存后直接调用load广告的次数
    FEED_AD_ONCE_LOAD_NUM,
    //单次联调-预获取后调用load失败数目，联调使用,一次调用的获取预缓存后，load广告的失败次数
    FEED_AD_ONCE_GETAD_LOAD_FAIL_NUM,
    //单次联调-预获取后调用load成功数目，联调使用,一次调用的获取预缓存后，load广告的成功次数
    FEED_AD_ONCE_GETAD_LOAD_SUCCESS_NUM,
    //单次联调-直接调用load失败数目，联调使用,一次调用直接load广告的失败次数
    FEED_AD_ONCE_LOAD_FAIL_NUM,
    //单次联调-直接调用load成功数目，联调使用,一次调用直接load广告的成功次数
    FEED_AD_ONCE_LOAD_SUCCESS_NUM,

    //删除广告的广告缓存
    DELETE_AD_FROM_CACHE,
    //删除广告的重读广告缓存
    DELETE_AD_FROM_DUPL_AD_CACHE,
    //删除过期广告
    DELETE_EXPIRED_AD,
    /**
     * Last constant; new events appended after it leave existing ordinals unchanged.
     */
    DOWNLOAD_REMOVE

}
