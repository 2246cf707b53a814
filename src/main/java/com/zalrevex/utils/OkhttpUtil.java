/*
 * Sends app requests through one shared OkHttp client and hands each result back through the
 * caller's BaseParse. The parameter-based exexute reads the saved token and secret key and puts
 * the token into the parameters. For GET it builds a URL query; for POST, PUT and DELETE it builds
 * a form body and adds a signature field when a token exists. exexuteJSON and exexuteFile build
 * JSON and multipart POST bodies instead. All three funnel into exexute(Request, BaseParse), which
 * enqueues the call and posts a Message to parse.handler whose what is -1, 401, 403 or 1.
 */
package com.zalrevex.utils;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalrevex.application.IApplication;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class OkhttpUtil {
	private static final String CHARSET_NAME = "UTF-8";
	/**
	 * Shared by every request so connections and the 30-second connect timeout set in the static
	 * block apply to all calls.
	 */
	private static final OkHttpClient mOkHttpClient = new OkHttpClient();
	public static HttpType HTTP_TYPE = HttpType.TYPE_POST;
	/**
	 * Public and mutable. Only when it is set to MODE_HTTPS does each exexute(Request, BaseParse)
	 * call run setSSL first; the default MODE_HTTP skips it.
	 */
	public static HttpType TYPE_SSL = HttpType.MODE_HTTP;
	public static HttpType TYPE_GETTYPE  = HttpType.TYPE_GET;
	public static HttpType HTTP_PUT = HttpType.TYPE_PUT;
	public static HttpType HTTP_DELETE = HttpType.TYPE_DELETE;

	static {
		mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
	}

	public enum HttpType {
		TYPE_GET, TYPE_POST, MODE_HTTP,MODE_HTTPS,TYPE_PUT,TYPE_DELETE
	}

	/**
	 * Mutates params: the token is added before building and the signature is added afterwards, so
	 * the caller's map holds both once this returns.
	 */
	public static void exexute(String action, IParams params, BaseParse parse,
			HttpType httptype) {

		SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(IApplication.appContext, "HYJ_INFO");
		String token = sharedPrefUtil.getString("token", "");
		String getSecretKey = sharedPrefUtil.getString("secret_key", "");
		// Added before iteration starts, so the token appears in the GET query, in the form body
		// and among the signed keys and values.
		if(!TextUtils.isEmpty(token)){
			params.put("token", token);
		}
		// Stays null unless httptype is GET, POST, PUT or DELETE. Any other value, such as
		// MODE_HTTP, makes the path log line after the branches throw NullPointerException.
		Request request = null;
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		List<String> keys = new ArrayList<>();
		List<String> vals = new ArrayList<>();
        //拼接get请求后缀
		if (httptype == HttpType.TYPE_GET) {

			int i = 0;
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				Object val = entry.getValue();

				keys.add(key);
				vals.add(String.valueOf(val));
				// The first entry gets "?" and each later one "&", with keys and values
				// URL-encoded as UTF-8. For example {a=1, b="x y"} appends "?a=1&b=x+y". An empty
				// map adds no "?", and a null value yields "key=".
				if (i == 0) {
					action += "?";
				} else if (i != params.size()) {
					action += "&";
				}

				action += encodeParam(key);
				action += "=";
				if (val != null) {
					action += encodeParam(val.toString());
				}
				i++;
			}
			// GET always prefixes the fixed base host, even when action already holds a full URL.
			request = new Request.Builder().url("http://api.shop.example" + action)
					.get().build();
		}
		else if (httptype == HttpType.TYPE_POST || httptype == HttpType.TYPE_PUT || httptype == HttpType.TYPE_DELETE) {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			while (iter.hasNext()) {

				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				keys.add(key);
				Object val = entry.getValue();
				vals.add(String.valueOf(val));
				// A null value matches none of the type checks and is sent as an empty string.
				if (val instanceof Integer) {

					builder.add(key, String.valueOf((int) val));
				} else if (val instanceof Float) {
					builder.add(key, String.valueOf((float) val));
				} else if (val instanceof Double) {
					builder.add(key, String.valueOf((double) val));
					
				} else if (val instanceof String) {
					builder.add(key, (String) val);
				} else {
					builder.add(key, "");
				}
			}
            //创建post请求
			if(httptype == HttpType.TYPE_POST){
				// The signature is computed only when a token exists. It takes the relative
				// action, all keys and values in iteration order including the token, and the
				// secret key, and is added after iteration so it never signs itself. If
				// NoSuchAlgorithmException is thrown, the stack trace is printed and the request
				// goes out without the signature field.
				if(!TextUtils.isEmpty(token)){
					String getSinge;
					try {
						getSinge = CommonUtils.getSigngeStr(action, keys.toArray(), vals.toArray(), getSecretKey);
						builder.add("singe", getSinge);
						params.put("singe", getSinge);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
				request = new Request.Builder().url(action.contains("http://")?action:("http://api.shop.example"+action))
						.post(builder.build()).build();
			}
            //创建put请求
			if(httptype == HttpType.TYPE_PUT){
				if(!TextUtils.isEmpty(token)){
					String getSinge;
					try {
						getSinge = CommonUtils.getSigngeStr(action, keys.toArray(), vals.toArray(), getSecretKey);
						builder.add("singe", getSinge);
						params.put("singe", getSinge);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
				request = new Request.Builder().url(action.contains("http://")?action:("http://api.shop.example"+action))
						.put(builder.build()).build();
			}
            //创建delete请求
			if(httptype == HttpType.TYPE_DELETE){
				if(!TextUtils.isEmpty(token)){
					String getSinge;
					try {
						getSinge = CommonUtils.getSigngeStr(action, keys.toArray(), vals.toArray(), getSecretKey);
						builder.add("singe", getSinge);
						params.put("singe", getSinge);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
				request = new Request.Builder().url(action.contains("http://")?action:("http://api.shop.example"+action))
						.delete(builder.build()).build();
			}
		}
		// 只记录路径，参数中含有token和签名
		Log.i("tag1", "请求地址"+request.url().getPath());
		exexute(request, parse);
	}

	/**
	 * Posts str as a JSON body without adding the token or a signature, and logs the full URL
	 * together with the body.
	 */
	public static void exexuteJSON(String action, BaseParse parse,String str) {
        //创建请求体
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
							str);
		Request request = new Request.Builder().url(action.contains("http://")?action:("http://api.shop.example"+action))
				.post(body).build();
		Log.i("tag1", "请求地址"+request.url() + str);
		exexute(request, parse);
	}

	/**
	 * Sends a multipart POST with no token and no signature. File values become file parts and all
	 * other values become text fields.
	 */
	public static void exexuteFile(String action, IParams params,
			BaseParse parse) {
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		List<String> keys = new ArrayList<>();
		List<String> vals = new ArrayList<>();
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			Object val = entry.getValue();
			if (!(val instanceof File)) {
				keys.add(key);
				vals.add(String.valueOf(val));
			}
			if (val instanceof Integer) {
				builder.addFormDataPart(key, String.valueOf((int) val));
				
			} else if (val instanceof Float) {
				builder.addFormDataPart(key, String.valueOf((float) val));
				
			} else if (val instanceof Double) {
				builder.addFormDataPart(key, String.valueOf((double) val));
				
			} else if (val instanceof String) {
				builder.addFormDataPart(key, (String) val);
				
			} else if(val instanceof File){
				// The absolute path is used as the part's file name, and every file is labeled
				// image/png whatever its real type.
				String name = ((File) val).getAbsolutePath();
				RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"),
						(File) val);
				builder.addFormDataPart(key, name, fileBody);
			}else {
				builder.addFormDataPart(key, "");
			}
		}
		keys.clear();
		vals.clear();
		RequestBody body = builder.build();
		Request request = new Request.Builder().url(action.contains("http://")?action:("http://api.shop.example"+action)).post(body)
				.build();
		exexute(request, parse);
	}

	/**
	 * The callbacks run on an OkHttp worker thread; sending Messages through parse.handler
	 * delivers the results on the handler's own thread.
	 */
	public static void exexute(Request request, final BaseParse parse) {
		if(HttpType.MODE_HTTPS==TYPE_SSL){
			setSSL();
		}
		
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
            public void onFailure(Request request, IOException e) {
				Message msg = parse.handler.obtainMessage();
				msg.what = -1;
				// On failure the shared data object is flagged -1 and passed along as msg.obj.
				parse.data.flag = -1;
				msg.obj = parse.data;
				parse.handler.sendMessage(msg);
			}

			@Override
            public void onResponse(Response response) throws IOException {
				Message msg = parse.handler.obtainMessage();
				msg.what = 1;
				// The body is read in full before the status check. response_code is stored first,
				// so even 401 and 403 messages, which carry an empty string, leave the code on
				// parse.data.
				String json = response.body().string();
				Log.i("tag", "" + json);
				parse.data.response_code = response.code();
				if (response.code() == 401)
				{
					Log.i("timeout", "请求超时");
					msg.what = 401;
					msg.obj = "";
					parse.handler.sendMessage(msg);
				}
				else if (response.code() == 403)
				{
					Log.i("auth-failure", "认证失败");
					msg.what = 403;
					msg.obj = "";
					parse.handler.sendMessage(msg);
				}
				else
				{
					// Every other status, including server errors, goes through parseJson and
					// keeps what = 1.
					msg.obj = parse.parseJson(json, parse.data);
					parse.handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * Installs a TLS socket factory that uses the platform's default trust store, rebuilt on each
	 * call. If any step throws, the trace is printed and the client keeps its previous factory.
	 */
	private static void setSSL(){
		try {
			// 使用系统默认的证书校验
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, tmf.getTrustManagers(), null);
			mOkHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocks until the response arrives. On Android this must not run on the main thread.
	 */
	public static Response execute(Request request) throws IOException {
		return mOkHttpClient.newCall(request).execute();
	}

	public static void enqueue(Request request, Callback responseCallback) {
		mOkHttpClient.newCall(request).enqueue(responseCallback);
	}

	
	/**
	 * Fires the request and ignores both success and failure.
	 */
	public static void enqueue(Request request) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
			}
			@Override
			public void onResponse(Response response) throws IOException {
			}
		});
	}

	
	/**
	 * Builds a GET request and returns the body text only for a 2xx status. Otherwise it closes
	 * the body and throws an IOException that describes the response.
	 */
	public static String getStringFromServer(String url) throws IOException {
		Request request = new Request.Builder().url(url).build();  
        Response response = execute(request);  
		if (response.isSuccessful()) {
			String responseUrl = response.body().string();
			return responseUrl;
		} else {
			response.body().close();
			throw new IOException("Unexpected code " + response);
		}
	}

	/**
	 * UTF-8 is always supported on the Java platform, so the raw-string fallback is only a
	 * formality.
	 */
	private static String encodeParam(String s) {
		try {
			return URLEncoder.encode(s, CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Does no encoding and always inserts "?". For example ("/a", "id", "5") gives "/a?id=5", so
	 * the URL must not already carry a query.
	 */
	public static String attachHttpGetParam(String url, String name,
			String value) {
		return url + "?" + name + "=" + value;
	}
}
