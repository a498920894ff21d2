/*
 * Process-wide crash module settings held by the single enum constant. The setters store one field
 * each and return the instance, so calls can be chained. init installs the crash handler with a
 * ContextCrashCallback bound to this instance and the application context. It then records the app
 * start time, stores the crash id and registers the handler. The fields are package-private, so
 * classes in this package can read them.
 */
package com.alterel.base.crash;

import android.content.Context;

public enum CrashHandlerSDK {
	/**
	 * Being an enum constant, this is the only instance, so all callers share one settings object.
	 */
	INSTANCE;
	
	String crashId = null;
	int versionCode = -1;
	String channelIdString = null;
	boolean mobileRoot = false;
	String procName = "";
	boolean uiProcess = true; 
	String fileSavePath = null;
	String logFileName = null;
	String logTagName = null;
	int dataVersionInt = -1;
	
	public void init(Context context,String id){
		// The callback gets the application context, not the caller's context, such as an
		// Activity.
		MyCrashHandler.initCrashHandler(new ContextCrashCallback(this,context.getApplicationContext()));
		com.alterel.base.crash.util.StartTimeUtil.setAppStartTime(context, System.currentTimeMillis());
		// The crash id is stored after initCrashHandler has run but before register.
		setCrashId(id);
		MyCrashHandler.getInstance().register(context.getApplicationContext());
	}
	
	public CrashHandlerSDK setCrashId(String _crashId){
		crashId = _crashId;
		return this;
	}
	public CrashHandlerSDK setVersionCode(int _versionCode){
		versionCode = _versionCode;
		return this;
	}
	public CrashHandlerSDK setChannelIdString(String _channelIdString){
		channelIdString = _channelIdString;
		return this;
	}
	
	public CrashHandlerSDK isMobileRoot(boolean isRoot){
		mobileRoot = isRoot;
		return this;
	}
	
	public CrashHandlerSDK setProcName(String _procName){
		procName = _procName;
		return this;
	}
	
	public CrashHandlerSDK IsUIProcess(boolean isMainUIProcess){
		uiProcess = isMainUIProcess;
		return this;
	}
	
	public CrashHandlerSDK setFileSavePath(String _fileSavePath){
		fileSavePath = _fileSavePath;
		return this;
	} 
	
	public CrashHandlerSDK setLogFileName(String _logFileName){
		logFileName = _logFileName;
		return this;
	}
	
	public CrashHandlerSDK setLogTagName(String _logTagName){
		logTagName = _logTagName;	
		return this;
	}
	
	public CrashHandlerSDK setDataVersionInt(int _dataVersionInt){
		dataVersionInt = _dataVersionInt;
		return this;
	}
}
