/*
 * Base class for services that send HTTP requests through HttpUitl, parse the JSON replies into
 * maps with JsonUtils, and report most outcomes to an OnLoadListener through success or fail.
 * Every request method first checks connectivity with isNetworkAvalible and then posts or gets
 * asynchronously. Replies are routed by the text form of their "code" entry. User-facing effects
 * go through one Handler built in the constructor: message 400 shows a network-error toast, 201
 * shows the server's "msg", and 403 wipes the stored login data and opens the login screen. The
 * token variants copy the stored TOKEN into HttpUitl.TOKEN before each request.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseServiceImp implements BaseService {
    /**
     * Set at the start of call, callGet and callAsToken and read in their reply callbacks to log
     * the elapsed milliseconds. One field serves every request, so the logged time counts from
     * whichever of those calls set it last.
     */
    private Long startTime = 0L;
	public static final String TAG = "LoginService";
	/**
	 * Used for toasts, for starting activities, for shared preferences and for the connectivity
	 * check. setContext replaces it for the request methods, but the Handler callback below keeps
	 * the context that was given to the constructor.
	 */
	public Context context;
    /**
     * Built with Handler(Callback) and no Looper, so it binds to the Looper of the thread running
     * the constructor. That thread must have a Looper, and messages sent from the HTTP callbacks
     * are handled on it.
     */
    public Handler handler;
    /**
     * Changes the context that later requests and the 412 runnables use. It does not change the
     * context captured by the Handler's callback.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Inside the anonymous callback, "context" is this constructor's parameter and not the field.
     * Toasts and the logout redirect therefore always use the constructor's context.
     */
    public BaseServiceImp(final Context context) {
        this.context = context;
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 400:
                        Toast.makeText(context,"网络异常，请检查网络连接",Toast.LENGTH_SHORT).show();
                        break;
                    case 201://通用错误提示信息
                        HashMap<String, Object> returnMap=(HashMap<String, Object>)msg.obj;
                        try {
                            // The server message may arrive with surrounding quotes, which are
                            // stripped here. When "msg" is absent, String.valueOf(null) yields the
                            // text "null", so that text is filtered out as well as the empty
                            // string.
                            String error = String.valueOf(returnMap.get("msg")).replace("\"", "");
                            if (!TextUtils.isEmpty(error) && !"null".equals(error)) {
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            }
                            // This map is the same object that call() and callGetAsToken pass to
                            // fail(). A callback that keeps the map therefore sees it emptied once
                            // this message has been handled.
                            returnMap.clear();
                            System.gc();
                        }catch (Exception e){
                        }
                        break;
                    case 403://需要登录
                    {
                        // Removes every stored session value, so later reads of TOKEN by
                        // callGetAsToken, callAsToken and callAsTokenNoToast fall back to the
                        // empty default.
                        SharedPreferencesUtils.remove(context, "TOKEN");
                        SharedPreferencesUtils.remove(context, "USERINFO");
                        SharedPreferencesUtils.remove(context, "USERID");
                        SharedPreferencesUtils.remove(context, "MOBILE");
                        SharedPreferencesUtils.remove(context, "REFERRER");
                        SharedPreferencesUtils.remove(context, "PAY_PASSWORD");
                        SharedPreferencesUtils.remove(context, "INVITE_CODE");
                        SharedPreferencesUtils.remove(context, "LV");
                        SharedPreferencesUtils.remove(context, "LV_LOGO");
                        // Sends the user to the login selection screen after the session data has
                        // been cleared.
                        Intent loginIntent = new Intent(context, LoginSelectActivity.class);
                        context.startActivity(loginIntent);
                        if (((BaseActivity) context) instanceof MainTabAcitivity) {

                        }
                    }

                        break;
                }
                // Returning false lets Handler.handleMessage run after this callback as well.
                return false;
            }
        });
    }

    /**
     * Posts without a token and handles the most reply codes. Codes 0 and 2 go to success; 403
     * triggers logout and then fail; 412 opens phone binding and calls no listener method; 1 on
     * the ANNOUNCEMENT url calls fail(null) with no toast; any other code shows the server msg and
     * calls fail with the reply map.
     */
    public void call(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback){
        startTime = System.currentTimeMillis();

        // When no network is connected, only the 400 toast appears; servicecallback is never
        // called on this path.
        if(!isNetworkAvalible(context)){
			handler.sendEmptyMessage(400);

        }else{
			HttpUitl.post(url, data, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// Transport errors such as timeouts or refused connections reach the listener
					// as a map holding the Integer 404.
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						HashMap<String, Object> hashMap = new HashMap<>();
						hashMap.put("code", 404);
						servicecallback.fail(hashMap);
					}
					Log.e(TAG, "==============" + url);
				}

				@Override
				public void onResponse(Call call,  Response response) throws IOException {
					Log.i(TAG, url + "==" + "time=" + (System.currentTimeMillis() - startTime));
					if (response.isSuccessful()) {
						// A response body can be read only once, so the same string is reused both
						// for parsing and for the log line below.
						final String json = response.body().string();
						// An empty body skips parsing, the listener and the log, so neither
						// success nor fail is called.
						if(!TextUtils.isEmpty(json)) {
							try {
								// A null parse result makes the returnMap.get below throw a
								// NullPointerException. The catch block turns that into fail with
								// an empty map.
								HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);

								// String.valueOf makes an Integer 0 and a String "0" compare the
								// same way. A missing code becomes "null" and falls through to the
								// final else branch.
								if ("0".equals(String.valueOf(returnMap.get("code"))) || "2".equals(String.valueOf(returnMap.get("code")))) {

									if (servicecallback != null) {
										// This call sits inside the try block, so an exception
										// thrown by success is caught below and fail is called
										// after success.
										servicecallback.success(returnMap);
										handler.sendEmptyMessage(200);
									}

								} else if ("403".equals(String.valueOf(returnMap.get("code")))) {
									// The reply map travels with the message, but the 403 case
									// only clears login data and ignores msg.obj.
									Message message = new Message();
									message.what = 403;
									message.obj = returnMap;
									handler.sendMessage(message);
									if (servicecallback != null) {
										servicecallback.fail(returnMap);
									}
								} else if ("412".equals(String.valueOf(returnMap.get("code")))) {
									// Posted so that the toast and the activity start run on the
									// handler's thread, not inside the HTTP callback. Unlike the
									// other branches, this one calls neither success nor fail.
									handler.post(new Runnable() {
										@Override
										public void run() {
											Toast t = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
											t.setGravity(Gravity.CENTER, 0, 0);
											t.show();

											Intent i = new Intent(context, MyLoginMobileActivity.class);
											i.putExtra("isAllowJump", false);
											i.putExtra("isBind", true);
											context.startActivity(i);


										}
									});

								} else if ("1".equals(String.valueOf(returnMap.get("code")))) {

									// For the announcement url, code 1 is reported as fail(null)
									// and skips the 201 toast; the listener must accept a null map
									// here.
									if (Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null) {
										servicecallback.fail(null);
										return;
									}
									//根据返回结果的不同走不同的回调接口
									Message message = new Message();
									message.what = 201;
									message.obj = returnMap;
									handler.sendMessage(message);
									if (!Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null) {
										servicecallback.fail(returnMap);
									}


								} else {
									//根据返回结果的不同走不同的回调接口
									Message message = new Message();
									// Any code other than 0, 1, 2, 403 or 412 shows the server's
									// msg and passes the full reply to fail.
									message.what = 201;
									message.obj = returnMap;
									handler.sendMessage(message);
									if (servicecallback != null) {
										servicecallback.fail(returnMap);
									}
								}
							}catch (Exception e){
								Log.e(TAG, "---------------json转换异常：" + json);
								Log.e(TAG, "==============" + url);
								if (servicecallback != null) {
									servicecallback.fail(new HashMap());
								}
							}

							Log.i(TAG, url + "请求结果：" + json);
							System.gc();
						}
					} else {
						// A non-2xx HTTP status gives fail an empty map, not the 404 map used on
						// transport errors.
						handler.sendEmptyMessage(404);
						if (servicecallback != null) {
							servicecallback.fail(new HashMap());
						}
						Log.e(TAG, "==============" + url);
					}
				}
			});
        }

    }

	//返回code不额外添加toast
	public void callNoToast(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback){

		// Follows call() for codes 0, 2, 403 and 412, but it does not send message 201. Failure
		// codes therefore reach the listener without any toast, and code 1 gets no special
		// handling for any url.
		if(!isNetworkAvalible(context)){
			handler.sendEmptyMessage(400);

		}else{
			HttpUitl.post(url, data, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						HashMap<String, Object> hashMap = new HashMap<>();
						hashMap.put("code", 404);
						servicecallback.fail(hashMap);
					}
					Log.e(TAG, "==============" + url);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						final String json = response.body().string();
						if(!TextUtils.isEmpty(json)) {
							try {
								HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);

								// As in call(), an empty body means no listener method is called
								// at all.
								if ("0".equals(String.valueOf(returnMap.get("code"))) || "2".equals(String.valueOf(returnMap.get("code")))) {
									if (servicecallback != null) {
										servicecallback.success(returnMap);
										handler.sendEmptyMessage(200);
									}

								} else if ("403".equals(String.valueOf(returnMap.get("code")))) {
									Message message = new Message();
									message.what = 403;
									message.obj = returnMap;
									handler.sendMessage(message);
									// The 403 message still logs the user out and opens the login
									// screen, even though this variant avoids toasts.
									servicecallback.fail(returnMap);
								} else if ("412".equals(String.valueOf(returnMap.get("code")))) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											Toast t = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
											t.setGravity(Gravity.CENTER, 0, 0);
											t.show();

											Intent i = new Intent(context, MyLoginMobileActivity.class);
											i.putExtra("isAllowJump", false);
											i.putExtra("isBind", true);
											context.startActivity(i);


										}
									});

								} else {
									// Codes such as 1 or 500 arrive here and are passed on with
									// the full reply map and no message to the handler.
									servicecallback.fail(returnMap);
								}
					}catch (Exception e){
						Log.e(TAG, "---------------json转换异常：" + json);
						Log.e(TAG, "==============" + url);
						// As in call(), exceptions from parsing or from success end up in fail
						// with an empty map.
						servicecallback.fail(new HashMap());
					}
					Log.i(TAG, url + "请求结果：" + json);
				}
			} else {
			handler.sendEmptyMessage(404);
			servicecallback.fail(new HashMap());
			Log.e(TAG, "==============" + url);
			}
			}
			});
		}

	}


	/**
	 * Sends no handler messages, so it never shows a toast and never logs out. Failures are
	 * reported with String codes: "1" when offline or on a non-2xx status, and "2" on a transport
	 * error.
	 */
	public void requestNetData(final String ipUrl, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {

		if(!isNetworkAvalible(context)){
			HashMap<String, Object> hasMap = new HashMap<>();
            hasMap.put("code", "1");
            if (servicecallback != null) {
                servicecallback.fail(hasMap);
            }
		}else{

			HttpUitl.post(ipUrl, data, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					HashMap<String, Object> hasMap = new HashMap<>();
					hasMap.put("code", "2");
					if (servicecallback != null) {
						servicecallback.fail(hasMap);
					}
				}

				@Override
				public void onResponse(Call arg0, Response response) throws IOException {
					if (response.isSuccessful()) {
						String json = response.body().string();
						// Every 2xx reply is passed to success whatever its code field holds, and
						// the map may be null if the body does not parse.
						HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);
						if (servicecallback != null) {
							servicecallback.success(returnMap);
						}
						Log.i(TAG, ipUrl + "请求结果：" + json);
					} else {
						HashMap<String, Object> returnMap=new HashMap<>();
						returnMap.put("code","1");
						if (servicecallback != null) {
							servicecallback.fail(returnMap);
						}
					}

				}
			});
		}
	}

	/**
	 * Like requestNetData, every 2xx reply goes to success without checking its code. Transport
	 * errors report the Integer 404, while offline and non-2xx cases report the String "1".
	 */
	public void callBackAll(final String ipUrl, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {

		if(!isNetworkAvalible(context)){
			HashMap<String, Object> hasMap = new HashMap<>();
			hasMap.put("code", "1");
			// The offline path calls fail without a null check, so servicecallback must not be
			// null here.
			servicecallback.fail(hasMap);
		}else{
			HttpUitl.post(ipUrl, data, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						HashMap<String, Object> hasMap = new HashMap<>();
						hasMap.put("code", 404);
						servicecallback.fail(hasMap);
					}

				}

				@Override
				public void onResponse(Call arg0,  Response response) throws IOException {
					// The body is read before the status check, so the error body of a non-2xx
					// reply can be included in the log line below.
					String json = response.body().string();
					if (response.isSuccessful()) {
						HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);
						if (servicecallback != null) {
							servicecallback.success(returnMap);
							handler.sendEmptyMessage(200);
						}
						Log.i(TAG, ipUrl + "请求结果：" + json);
					} else {
						// Here a non-2xx status is reported as the String code "1", not as 404.
						HashMap<String, Object> returnMap = new HashMap<>();
						returnMap.put("code", "1");
						if (servicecallback != null) {
							servicecallback.fail(returnMap);
							handler.sendEmptyMessage(200);
						}
						handler.sendEmptyMessage(404);

						Log.e(TAG, "==============" + ipUrl + "------" + json);
					}

				}
			});
		}
	}




	 /**
	  * GET request with a token. Only code 0 counts as success, unlike call(), which also accepts
	  * 2. When offline it both shows the toast and calls fail with the Integer 400.
	  */
	 public void callGetAsToken(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback){
        // Reads the token again for every request, so a token saved after login, or removed by the
        // 403 handler, takes effect on the next call. The value is stored in a field of HttpUitl,
        // not passed per request.
        HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context, "TOKEN",""));
        if(!isNetworkAvalible(context)){
			handler.sendEmptyMessage(400);
            if (servicecallback != null) {

                HashMap<String, Object> hasMap = new HashMap<>();
                hasMap.put("code", 400);
                servicecallback.fail(hasMap);
            }
			Log.e(TAG, "==============" + url);
        }else{
                HttpUitl.getastoken(url, data, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(404);
                        if (servicecallback != null) {
                            HashMap<String, Object> hasMap = new HashMap<>();
                            hasMap.put("code", 404);
                            servicecallback.fail(hasMap);
                        }

                    }

                    @Override
                    public void onResponse(Call arg0,  Response response) throws IOException {
                        String json = response.body().string();
                        if (response.isSuccessful()) {
                            HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);

                            // Each branch checks returnMap for null first, so an unparsable body
                            // is not dereferenced here and falls to the final else branch.
                            if (returnMap != null && "0".equals(String.valueOf(returnMap.get("code")))) {

                                //根据返回结果的不同走不同的回调接口
                                if (servicecallback != null) {
                                    servicecallback.success(returnMap);
                                    handler.sendEmptyMessage(200);
                                }
                            } else if (returnMap != null && "403".equals(String.valueOf(returnMap.get("code")))) {
								Message message=new Message();
								message.what=403;
								message.obj=returnMap;
								handler.sendMessage(message);
                                if (servicecallback != null) {
                                    servicecallback.fail(returnMap);
                                }
                            } else if (returnMap != null && "412".equals(String.valueOf(returnMap.get("code")))) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast t = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                                        t.setGravity(Gravity.CENTER, 0, 0);
                                        t.show();

                                        Intent i = new Intent(context, MyLoginMobileActivity.class);
                                        i.putExtra("isAllowJump", false);
                                        i.putExtra("isBind", true);
                                        context.startActivity(i);


                                    }
                                });

                            } else {
								//根据返回结果的不同走不同的回调接口
								Message message=new Message();
								// When the body did not parse, msg.obj is null. The 201 handler
								// then throws inside its try block and shows nothing, and fail
								// receives null.
								message.what=201;
								message.obj=returnMap;
								handler.sendMessage(message);
                                if (servicecallback != null) {
                                    servicecallback.fail(returnMap);
                                }
                            }
                            Log.i(TAG, url + "请求结果：" + json);
                        } else {
							handler.sendEmptyMessage(404);
                            if (servicecallback != null) {
                                HashMap<String, Object> hasMap = new HashMap<>();
                                hasMap.put("code", 404);
                                servicecallback.fail(hasMap);
                            }

                        }
                        // Runs for every reply, successful or not, and logs the url together with
                        // the raw body.
                        Log.e(TAG, "==============" + url + "------" + json);
                    }
                });
			}
		}

		//get请求
		public void callGet(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback){
			// Same routing as callGetAsToken but sends no token, and the fail maps are built here
			// rather than taken from the reply. A 403 reply reaches the listener as {code: 403}
			// and other error codes as {code: 201}, so the server's msg appears only in the toast.
			startTime =System.currentTimeMillis();
			if(!isNetworkAvalible(context)){
				handler.sendEmptyMessage(400);
				if (servicecallback != null) {

					HashMap<String, Object> hasMap = new HashMap<>();
					hasMap.put("code", 400);
					servicecallback.fail(hasMap);
				}
			}else{
				HttpUitl.get(url, data, new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						handler.sendEmptyMessage(404);
						if (servicecallback != null) {
							HashMap<String, Object> hasMap = new HashMap<>();
							hasMap.put("code", 404);
							servicecallback.fail(hasMap);
						}

					}

					@Override
					public void onResponse(Call arg0,  Response response) throws IOException {

						if (response.isSuccessful()) {
							// Elapsed time is logged only for 2xx replies.
							Log.i(TAG, url + "==" + "time=" + (System.currentTimeMillis() - startTime));
							String json = response.body().string();
							HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);

							if (returnMap != null && "0".equals(String.valueOf(returnMap.get("code")))) {

								//根据返回结果的不同走不同的回调接口
								if (servicecallback != null) {
									servicecallback.success(returnMap);
									handler.sendEmptyMessage(200);
								}

							} else if (returnMap != null && "403".equals(String.valueOf(returnMap.get("code")))) {
								Message message=new Message();
								message.what=403;
								message.obj=returnMap;
								handler.sendMessage(message);
								if (servicecallback != null) {
									HashMap<String, Object> hasMap = new HashMap<>();
									// The listener gets a fresh map, so it cannot read the
									// server's fields on 403; only the handler message carries the
									// real reply.
									hasMap.put("code", 403);
									servicecallback.fail(hasMap);
								}
							} else if (returnMap != null && "412".equals(String.valueOf(returnMap.get("code")))) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast t = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
										t.setGravity(Gravity.CENTER, 0, 0);
										t.show();

										Intent i = new Intent(context, MyLoginMobileActivity.class);
										i.putExtra("isAllowJump", false);
										i.putExtra("isBind", true);
										context.startActivity(i);


									}
								});

							} else {

								//根据返回结果的不同走不同的回调接口
								Message message=new Message();
								message.what=201;
								message.obj=returnMap;
								handler.sendMessage(message);
								if (servicecallback != null) {
									HashMap<String, Object> hasMap = new HashMap<>();
									hasMap.put("code", 201);
									servicecallback.fail(hasMap);
								}
							}
							Log.i(TAG, url + "请求结果：" + json);
						} else {
							handler.sendEmptyMessage(404);
							if (servicecallback != null) {
								HashMap<String, Object> hasMap = new HashMap<>();
								hasMap.put("code", 404);
								servicecallback.fail(hasMap);
							}
						}
						Log.e(TAG, "==============" + url);
					}
				});
			}
		}

	/**
	 * Fetches a url without parameters or a token and skips JSON parsing. A 2xx body reaches
	 * success as the raw string under the key "data".
	 */
	public void callGetAllToString(final String url, final OnLoadListener<HashMap> servicecallback){
		if(!isNetworkAvalible(context)){
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				HashMap<String, Object> hasMap = new HashMap<>();
				hasMap.put("code", 400);
				servicecallback.fail(hasMap);
			}
		}else{
			HttpUitl.get(url, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					handler.sendEmptyMessage(404);

					if (servicecallback != null) {
						HashMap<String, Object> hasMap = new HashMap<>();
						hasMap.put("code", 404);
						servicecallback.fail(hasMap);
					}

				}

				@Override
				public void onResponse(Call arg0,  Response response) throws IOException {

					if (response.isSuccessful()) {
						String json = response.body().string();
						HashMap<String, Object> hasMap = new HashMap<>();
						// The body is passed on even if it is empty or is not JSON, and the code
						// field is never checked.
						hasMap.put("data", json);
						if (servicecallback != null) {
							servicecallback.success(hasMap);
						}
					} else {
						handler.sendEmptyMessage(404);
						HashMap<String, Object> hasMap = new HashMap<>();
						hasMap.put("code", 404);
						if (servicecallback != null) {
							servicecallback.fail(hasMap);
						}

					}
					Log.e(TAG, "==============" + url);
				}
			});
		}
	}


	/**
	 * Posts with the stored token. It protects the body read and treats an unparsable body as fail
	 * with an empty map. Only code 0 succeeds; code 1 for GOODS_TB_DETAIL or SET_PAY_PASSWORD
	 * gives fail(null) with no toast, and other errors show the server msg while passing {code:
	 * 201} or {code: 403} to the listener.
	 */
	public void callAsToken(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {
		startTime = System.currentTimeMillis();

		HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {

				HashMap<String, Object> hasMap = new HashMap<>();
				hasMap.put("code", 400);
				servicecallback.fail(hasMap);
			}
		} else {
					HttpUitl.postAsToken(url, data, new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							handler.sendEmptyMessage(404);
										if (servicecallback != null) {
											HashMap<String, Object> hasMap = new HashMap<>();
									hasMap.put("code", 404);
									servicecallback.fail(hasMap);
								}

						}

						@Override
						public void onResponse(Call arg0, Response response) throws IOException {

							// Starts out empty so that the final log line has a value even on a
							// non-2xx status, where the body is never read.
							String json = "";
							if (response.isSuccessful()) {
								// If reading the body throws, the method reports fail with an
								// empty map and returns early, skipping both the timing log and
								// the reply log.
								try{
									json = response.body().string();
								}catch (Exception e){
									Log.i(TAG, url + "==" + "接口数据返回失败=");
									if (servicecallback != null) {
										servicecallback.fail(new HashMap());
									}
									return;
								}
								Log.i(TAG, url + "==" + "time=" + (System.currentTimeMillis() - startTime));
								HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);
								// Handles a null parse result explicitly, so the code checks below
								// can assume a non-null map.
								if(returnMap == null){
									if (servicecallback != null) {
										servicecallback.fail(new HashMap());
									}
									return;
								}
								if ("0".equals(String.valueOf(returnMap.get("code")))) {

									//根据返回结果的不同走不同的回调接口
									if (servicecallback != null) {
										servicecallback.success(returnMap);
										handler.sendEmptyMessage(200);

									}

								} else if ("403".equals(String.valueOf(returnMap.get("code")))) {
											Message message = new Message();
											message.what = 403;
											message.obj = returnMap;
											handler.sendMessage(message);
											if (servicecallback != null) {
												HashMap<String, Object> hasMap = new HashMap<>();
												hasMap.put("code", 403);
												servicecallback.fail(hasMap);
								}
							} else if ("412".equals(String.valueOf(returnMap.get("code")))) {
										handler.post(new Runnable() {
											@Override
											public void run() {
												Toast t = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
												t.setGravity(Gravity.CENTER, 0, 0);
												t.show();

												Intent i = new Intent(context, MyLoginMobileActivity.class);
												i.putExtra("isAllowJump", false);
												i.putExtra("isBind", true);
												context.startActivity(i);


											}
										});

									}   else if ("1".equals(String.valueOf(returnMap.get("code")))) {

										// For these two urls, code 1 is passed to the caller as
										// fail(null) without a toast, so the caller can handle the
										// server's answer itself.
										if (Url.getInstance().GOODS_TB_DETAIL.equals(url)) {
											servicecallback.fail(null);
											return;
										}else if (Url.getInstance().SET_PAY_PASSWORD.equals(url)) {
											servicecallback.fail(null);
											return;
										}else {
											//根据返回结果的不同走不同的回调接口
											Message message = new Message();
											message.what = 201;
											message.obj = returnMap;
											handler.sendMessage(message);
											if (servicecallback != null) {
												// The listener sees only {code: 201}; the server's
												// msg is shown as a toast through the 201 message
												// above.
												HashMap<String, Object> hasMap = new HashMap<>();
												hasMap.put("code", 201);
												servicecallback.fail(hasMap);
											}

										}
									}
									else {
										//根据返回结果的不同走不同的回调接口
										Message message = new Message();
										message.what = 201;
										message.obj = returnMap;
										handler.sendMessage(message);
										if (servicecallback != null) {
											HashMap<String, Object> hasMap = new HashMap<>();
											hasMap.put("code", 201);
											servicecallback.fail(hasMap);
										}

									}
									Log.i(TAG, url + "请求结果：" + json);
								} else {
								handler.sendEmptyMessage(404);
								if (servicecallback != null) {
									HashMap<String, Object> hasMap = new HashMap<>();
									hasMap.put("code", 404);
									servicecallback.fail(hasMap);
								}

							}
								Log.e(TAG, "==============" + url + "------" + json);
						}

					});
				}
		}


	//带token 不带默认的toast post请求
	public void callAsTokenNoToast(final String url, HashMap<String, String> data, final OnLoadListener<HashMap> servicecallback) {

		// Same as callAsToken except that failure codes other than 403 and 412 show no toast and
		// carry no special handling for any url. It does not time the request and does not guard
		// the body read.
		HttpUitl.TOKEN=String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				HashMap<String, Object> hasMap = new HashMap<>();
				hasMap.put("code", 400);
				servicecallback.fail(hasMap);
			}
		} else {
			HttpUitl.postAsToken(url, data, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						HashMap<String, Object> hasMap = new HashMap<>();
						hasMap.put("code", 404);
						servicecallback.fail(hasMap);
					}

				}

				@Override
				public void onResponse(Call arg0, Response response) throws IOException {
					String json = response.body().string();

								if (response.isSuccessful()) {
									HashMap<String, Object> returnMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(json);
									// A null parse result fails each null check and lands in the
									// final else branch, which reports {code: 201}.
									if (returnMap != null && "0".equals(String.valueOf(returnMap.get("code")))) {

										//根据返回结果的不同走不同的回调接口
										if (servicecallback != null) {
											servicecallback.success(returnMap);
											handler.sendEmptyMessage(200);
										}
									} else if (returnMap != null && "403".equals(String.valueOf(returnMap.get("code")))) {
										Message message=new Message();
										message.what=403;
										message.obj=returnMap;
										handler.sendMessage(message);
										if (servicecallback != null) {
											HashMap<String, Object> hasMap = new HashMap<>();
											hasMap.put("code", 403);
											servicecallback.fail(hasMap);
										}
									} else if (returnMap != null && "412".equals(String.valueOf(returnMap.get("code")))) {
										handler.post(new Runnable() {
											@Override
											public void run() {
												Toast t = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
												t.setGravity(Gravity.CENTER, 0, 0);
												t.show();

												Intent i = new Intent(context, MyLoginMobileActivity.class);
												i.putExtra("isAllowJump", false);
												i.putExtra("isBind", true);
												context.startActivity(i);


											}
										});

									}  else {
										//根据返回结果的不同走不同的回调接口
										if (servicecallback != null) {
											HashMap<String, Object> hasMap = new HashMap<>();
											hasMap.put("code", 201);
											servicecallback.fail(hasMap);
										}
									}
									Log.i(TAG, url + "请求结果：" + json);
								} else {
									handler.sendEmptyMessage(404);
									if (servicecallback != null) {
										HashMap<String, Object> hasMap = new HashMap<>();
										hasMap.put("code", 404);
										servicecallback.fail(hasMap);
									}

								}
								// Logs every reply, 2xx or not, together with its raw body.
								Log.e(TAG, "==============" + url + "------" + json);


				}

			});
		}
	}

	/**
	 * 判断网络是否可用
	 *
	 * @param context 上下文
	 * @return true:可用 false:不可用
	 */
	public boolean isNetworkAvalible(Context context) {
		// Uses the context passed in as an argument, not the field; every caller in this class
		// passes the field.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] net_info = connectivityManager
					.getAllNetworkInfo();
			if (net_info != null) {
				for (int i = 0; i < net_info.length; i++) {
					// Returns true as soon as any network reports CONNECTED. It returns false when
					// the ConnectivityManager is missing, when the network list is null or empty,
					// or when no network is connected.
					if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}



}
