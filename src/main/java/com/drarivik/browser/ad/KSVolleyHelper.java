/*
 * Wraps one Volley request queue, backed by an OkHttp client through OkHttpStack, behind a lazily
 * created singleton used to send string, JSON and byte requests. The add methods build a request,
 * attach listeners that pass every result to TaskExecutor instead of calling the listener
 * directly, and queue it. The fetch methods block on a RequestFuture and return the result.
 * Tracked requests take an integer tag from a class-wide counter, so cancelPendingRequests can
 * cancel them by that ID. Every path goes through getRequestQueue, which rebuilds the queue if
 * building it failed.
 */
package com.drarivik.browser.ad;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drarivik.base.BaseManager;
import com.drarivik.base.http.HttpError;
import com.drarivik.base.http.HttpMsg;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Volley辅助类
 * 
 */
public class KSVolleyHelper {
    static final String TAG = KSVolleyHelper.class.getSimpleName();
	
	/**
	 * Callback for text requests; on error, statusCode receives the VolleyError's hashCode, not an
	 * HTTP status.
	 */
	public static interface VolleyHelperStringReqeuestListener {			
		public void onSuccess(String result); 	
		public void onError(int statusCode, String statusMsg); 	
	}
	
	/**
	 * Callback for raw response bytes; its error arguments come from the VolleyError as in the
	 * other listeners.
	 */
	public static interface VolleyHelperByteReqeuestListener {			
		public void onSuccess(byte[] resposeByte); 	
		public void onError(int statusCode, String statusMsg); 	
	}
	
	/**
	 * Callback for responses whose body has been parsed into a JSONObject.
	 */
	public static interface VolleyHelperListener {			
		public void onSuccess(JSONObject result); 	
		public void onError(int statusCode, String statusMsg); 	
	}
	
	
	
    
	private Context context;	
	/**
	 * Null after a failed build, in which case getRequestQueue tries to build it again on each
	 * call; volatile so a rebuilt queue is visible across threads.
	 */
	private volatile RequestQueue requestQueue = null;
	private static KSVolleyHelper instance = null;
	private static String defaultText = "";
	/**
	 * Next tag for tracked requests, starting at 1000; it is read and incremented only under the
	 * KSVolleyHelper.class lock.
	 */
	private static int taskIdCounter=1000;

	/**
	 * Built on the first call with BaseManager's application context; later calls return the same
	 * object.
	 */
	public static synchronized KSVolleyHelper getInstance() {
		if (instance == null)
			instance = new KSVolleyHelper(BaseManager.getAppContext());
		return instance;
	}

	
	private KSVolleyHelper(final Context context) {
		this.context = context;
		// Any Throwable is caught and leaves requestQueue null, so the singleton is still created
		// and getRequestQueue can retry the build later.
		try {
			OkHttpClient instance = new OkHttpClient.Builder().build();
			requestQueue = Volley.newRequestQueue(context, new OkHttpStack(instance));
		} catch (Throwable t) {
			requestQueue = null;
			t.printStackTrace();
		}
	}
	
	
	public RequestQueue getRequestQueue() {
	    try {
            // Rebuilds the queue with a fresh OkHttp client when the constructor could not.
            if (requestQueue == null) {
                OkHttpClient instance = new OkHttpClient.Builder().build();
                requestQueue = Volley.newRequestQueue(context, new OkHttpStack(instance));
            }
            // 每次获取队列时都会提交一个清空磁盘缓存的请求
            File cacheDir = new File(context.getCacheDir(), "volley");
            // Points at the "volley" folder under the app cache dir, the folder
            // Volley.newRequestQueue uses for its own disk cache.
            final DiskBasedCache cache = new DiskBasedCache(cacheDir);
            requestQueue.add(new ClearCacheRequest(cache, null));
            
            return requestQueue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the queue or queueing the clear throws.
        return null;
	}

	/**
	 * 添加stringRequest请求
	 * @param url
	 * @param textCallback
	 * @param retryPolicy
	 */
	public void addStringRequest(String url, final VolleyHelperStringReqeuestListener textCallback,	RetryPolicy retryPolicy) {
		// If the queue is null, the callback gets code -10000, and the add further down then
		// throws and is caught here, so the caller never sees an exception.
		try {
			if (getRequestQueue()==null) {
				if (textCallback != null){
					textCallback.onError(-1*10000, "mRequestQueue null");
				}
			}
			StringRequest textRequest = new StringRequest(url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(final String response) {
							// Success and error both go through TaskExecutor with a label, so the
							// listener runs there and not inside Volley's delivery callback.
							if (textCallback != null) {   
						        TaskExecutor.execute(new Runnable() {     
									@Override   
									public void run() {      
										textCallback.onSuccess(response);     
								    }   
						        },"StringResponse1"); 
							}
						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(
								final VolleyError response) {
							if (textCallback != null) {  
								TaskExecutor.execute(new Runnable() {     
									@Override   
									public void run() {      
										// The error object's hashCode is passed as the status
										// code, so it is not an HTTP status.
										textCallback.onError(response.hashCode(),response.toString());     
								    }   
						        },"StringResponse2");  
							}
						}
					});
			// With no policy given, the request keeps Volley's default retry behaviour.
			if (retryPolicy != null) {
				textRequest.setRetryPolicy(retryPolicy);
			}
			getRequestQueue().add(textRequest);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Same as the three-argument form, with Volley's default retry policy.
	 */
	public void addStringRequest(String url, final VolleyHelperStringReqeuestListener textCallback) {
		addStringRequest(url,textCallback,null);
	}
	
	
	
	/**
	 * 添加jsonRequest请求
	 * @param url
	 * @param reqeuestListener
	 */
	public void addJsonRequest(String url,  final VolleyHelperListener reqeuestListener,	RetryPolicy retryPolicy) {
		try {	
			// With a null body, JsonObjectRequest sends GET and parses the response text as a JSON
			// object before onResponse.
			JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
					new Response.Listener<JSONObject>() {
				
						@Override
						public void onResponse(final JSONObject response) {
							if (reqeuestListener != null) {
								TaskExecutor.execute(new Runnable() {  
									 @Override 
									  public void run() {  
										 reqeuestListener.onSuccess(response); 
								    }  
								}, "requestCallback1");
							}
						}
					},
					new Response.ErrorListener() {
				
						@Override
						public void onErrorResponse(final VolleyError response) {
							if (reqeuestListener != null) {
								TaskExecutor.execute(new Runnable() {  
									 @Override 
									  public void run() {  
										 reqeuestListener.onError(response.hashCode(), response.toString()); 
								    }
								}, "requestCallback2");
							}
						}
					});
			if (retryPolicy != null) {
				jsonRequest.setRetryPolicy(retryPolicy);
			}
			getRequestQueue().add(jsonRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void addJsonRequest(String url,final VolleyHelperListener reqeuestListener) {
		addJsonRequest(url, reqeuestListener, null);
	}
	
	/**
	 * Posts body as UTF-8 form text to url; the reply's text goes to listener, and a failure to no
	 * one.
	 */
	public void post(String url, final String body, Response.Listener<String> listener) {
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, listener, null) {
			@Override
			public byte[] getBody() {
				return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
			}
		};
		getRequestQueue().add(postRequest);
	}

	/**
	 * 获取远程二进制数据
	 * @param url
	 * @param param
	 * @param reqeusetLisenter
	 */
	public void addByteRequest(String url, String param, final VolleyHelperByteReqeuestListener reqeusetLisenter) {
		// A non-empty param switches to POST; null or "" keeps GET. For example, param "a=1" gives
		// POST.
		int method = Request.Method.GET;
		if (!TextUtils.isEmpty(param)) {
			method = Request.Method.POST;
		}
		// This method has no try/catch, unlike the other add methods, so an exception from
		// building or queueing reaches the caller.
		BytesRequest byteRequest = new BytesRequest(this, method, url,param,  
                new Response.Listener<byte[]>() { 
                    @Override 
                    public void onResponse(final byte[] response) { 
                    	if (reqeusetLisenter != null) {
    						TaskExecutor.execute(new Runnable() {  
    							 @Override 
    							  public void run() {  
    								 reqeusetLisenter.onSuccess(response); 
    						    }
    						}, "BytesResponse1");
    					}
                    } 
                }, new Response.ErrorListener() { 
                    @Override 
                    public void onErrorResponse(final VolleyError error) {
                    	if (reqeusetLisenter != null) {
    						TaskExecutor.execute(new Runnable() {  
    							 @Override 
    							  public void run() {  
    								 reqeusetLisenter.onError(error.hashCode(), error.toString()); 
    						    }
    						}, "BytesResponse1");
    					}
                        
                    } 
                }); 
		getRequestQueue().add(byteRequest);  
	}
	
	

	/**
	 * 同步获取网络数据
	 */
	
	public JSONObject fetchJson(int method, String param) {
		// Stays null on any failure: the future rethrows an error response as an
		// ExecutionException, which the catch absorbs.
		JSONObject jsonObject=null;
		try {
			RequestFuture<JSONObject> future = RequestFuture.newFuture();
			// param is used as the request URL, and no JSON body is sent whatever method is given.
			JsonObjectRequest jsonRequest = new JsonObjectRequest(method, param, null, future, future);
			// One retry: under Volley's backoff the second attempt's timeout is 5000 + 5000 * 1.0
			// = 10000 ms.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
			getRequestQueue().add(jsonRequest);
			// Blocks with no time limit until the response or error listener completes the future.
			jsonObject = future.get();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return jsonObject;
	}
	
	public String fetchString(String url, int method, final String param) throws HttpError {
        URL webUrl = null;
        try {
            // A malformed URL leaves webUrl null, which is turned into HttpError just below.
            webUrl = new URL(url);
        } catch (MalformedURLException e) {

        }
        if (webUrl == null) {
            throw new HttpError();
        }
        try {
            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest httpHandle = new StringRequest(method, url, future, future) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String text = null;
                    try {
                        // Decodes as UTF-8 whatever charset the server declares; the null cache
                        // entry means nothing is stored in Volley's cache.
                        text = new String(response.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Logger.log(TAG, "encoding response failed!");
                        e.printStackTrace();
                        return null;
                    }
                    return Response.success(text, null);
                }

                @Override
                public byte[] getBody() {
                    try {
                        // A null param sends no body.
                        return param == null ? null : param.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        Logger.logFormat(TAG,
                                "Unsupported Encoding while trying to get the bytes of %s using %s", param,
                                "utf-8");
                        return null;
                    }
                }
            };
            // Two retries with backoff 1.0 give attempt timeouts of 2500, 5000 and 10000 ms, but
            // the get below stops waiting after 5000 ms, so later attempts may still run after
            // HttpError is thrown.
            httpHandle.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0F));
            getRequestQueue().add(httpHandle);
            // Timeouts, interruptions and error responses all end in the catch and then in
            // HttpError.
            String response = future.get(5000, TimeUnit.MILLISECONDS);
            return response;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        throw new HttpError();
	}
	
	
	/**
	 * Uses the same blocking pattern as fetchString but returns the raw body bytes, sends no body,
	 * and lets the caller supply the request headers.
	 */
	public byte[] fetchBytes(String url, final int method, final Map<String, String> headers) {
        URL webUrl = null;
        try {
            webUrl = new URL(url);
        } catch (MalformedURLException e) {

        }
        if (webUrl == null) {
            throw new HttpError();
        }
        try {
            RequestFuture<byte[]> future = RequestFuture.newFuture();
            BytesRequest httpHandle = new BytesRequest(this, method,  url, null, future, future) { 
                @Override 
                public Map<String, String> getHeaders() {
                    // A non-null map replaces BytesRequest's headers entirely rather than adding
                    // to them.
                    return headers != null ? headers : super.getHeaders();    
                } 
            };    
            httpHandle.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0F));
            getRequestQueue().add(httpHandle);
            byte[] response = future.get(5000, TimeUnit.MILLISECONDS);
            return response;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        throw new HttpError();
	}
	
	/**
	 * Cancels queued or running requests whose tag equals taskID; only the tracked methods set
	 * tags. Each getRequestQueue call here also queues another cache-clear request.
	 */
	public void cancelPendingRequests(final int taskID) {
		if (getRequestQueue() != null) {
			Logger.log(TAG, "cancelPendingRequests taskID:" + taskID);
			getRequestQueue().cancelAll(taskID);
		}
	}
	
	/**
	 * Returns the tag to pass to cancelPendingRequests, or -1 when url cannot be parsed, in which
	 * case no callback runs.
	 */
	public int addTrackedBytesRequest(String url, String param, final HttpMsg.HttpMsgListener httpMsgCallback, final Map<String, String> headers) {
		URL webUrl = null;
		try {
			webUrl = new URL(url);
		} catch (MalformedURLException e) {

		}
		if (webUrl == null) {
			return -1;
		}
		int method = Request.Method.GET;
		if (!TextUtils.isEmpty(param)) {
			method = Request.Method.POST;
		}
		if (httpMsgCallback != null) {
			// onStart and onFinish both run on the caller's thread around queueing, so onFinish
			// comes before onSuccess or onError, which arrive later through TaskExecutor.
			httpMsgCallback.onStart();
		}
		BytesRequest byteRequest = new BytesRequest(this, method, url, param,   
                new Response.Listener<byte[]>() { 
                    @Override 
                    public void onResponse(final byte[] response) { 
                    	if (httpMsgCallback != null) {
    						TaskExecutor.execute(new Runnable() {  
    							 @Override 
    							  public void run() {  
                                     httpMsgCallback.onSuccess(response);
    						    }
    						}, "byteRequestCallback1");
    					}
                    } 
                }, new Response.ErrorListener() { 
                    @Override 
                    public void onErrorResponse(final VolleyError error) {
                    	if (httpMsgCallback != null) {
    						TaskExecutor.execute(new Runnable() {  
    							 @Override 
    							  public void run() {  
                                     // The VolleyError is dropped; the listener gets a new
                                     // HttpError with no detail from it.
                                     httpMsgCallback.onError(new HttpError());
    						    }
    						}, "byteRequestCallback2");
    					}
                    } 
                }) { 
            @Override 
            public Map<String, String> getHeaders() {
                return headers != null ? headers : super.getHeaders();    
            } 
		};
		
		// The counter is shared with addTrackedStringRequest, so IDs are unique across both kinds:
		// a byte request may get 1000 and the next string request 1001.
		int targetID = -1;
		synchronized (KSVolleyHelper.class) {
			targetID = taskIdCounter;
			taskIdCounter++;
		}
		Logger.log(TAG, "BytesHttpRequest taskID:" + targetID);
		// cancelAll matches this Integer tag with equals, which is how cancelPendingRequests finds
		// it by ID.
		byteRequest.setTag(targetID);
		byteRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0F));
		getRequestQueue().add(byteRequest);
		if (httpMsgCallback != null) {
			httpMsgCallback.onFinish();
		}
		return targetID;
	}

	/**
	 * Mirrors addTrackedBytesRequest for text, with the same URL check, GET/POST choice, shared ID
	 * counter and callback order, but the response is decoded as UTF-8.
	 */
	public int addTrackedStringRequest(String url,final String param, final HttpMsg.HttpMsgListener httpMsgCallback) {
		URL webUrl = null;
		try {
			webUrl = new URL(url);
		} catch (MalformedURLException e) {

		}
		if (webUrl == null) {
			return -1;
		}
		int method = Request.Method.GET;
		if (!TextUtils.isEmpty(param)) {
			method = Request.Method.POST;
		}
		if (httpMsgCallback != null) {
			httpMsgCallback.onStart();
		}
		StringRequest stringRequest = new StringRequest(method, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						if (httpMsgCallback != null) {
		    				TaskExecutor.execute(new Runnable() {  
		    				    @Override 
		    				      public void run() {  
									httpMsgCallback.onSuccess(response);
	    					    }  
	    					}, "stringResponse1");
	    				}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						if (httpMsgCallback != null) {
							TaskExecutor.execute(new Runnable() {  
							 @Override 
							  public void run() {  
		                        httpMsgCallback.onError(new HttpError());
		    				    }  
		    					}, "stringResponse2");
		    				}
					}
				}) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String text = null;
				try {
					text = new String(response.data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Logger.log(TAG, "encoding response failed!");
					e.printStackTrace();
					return null;
				}
				return Response.success(text, null);
			}

			@Override
			public byte[] getBody() {
				try {
					// param is sent as a UTF-8 body, and a null param sends none.
					return param == null ? null : param.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {
					Logger.logWithArgs(TAG,
							"Unsupported Encoding while trying to get the bytes of %s using %s", param,
							"utf-8");
					return null;
				}
			}
		};
		int targetID = -1;
		synchronized (KSVolleyHelper.class) {
			targetID = taskIdCounter;
			taskIdCounter++;
		}
		Logger.log(TAG, "StringHttpRequest taskID:" + targetID);
		stringRequest.setTag(targetID);
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0F));
		getRequestQueue().add(stringRequest);
		if (httpMsgCallback != null) {
			httpMsgCallback.onFinish();
		}
		return targetID;
	}
    

}
