/*
 * Adds or rewrites request parameters for OkHttp calls by letting a subclass transform them as a
 * sorted map. intercept sends GET requests to a query-string rewrite and POST requests to a body
 * rewrite, records a URL in the shared params field, and passes the rebuilt request down the
 * chain. Both rebuild paths collect the current parameters into a TreeMap, hand it to
 * processParams and build a new request from the map that comes back. The sign, encrypt and log
 * flags are stored and exposed through fluent setters, but nothing in this class reads them.
 */
package com.pridelor.libbase.interceptor;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Interceptor;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import qcom.zhouyou.http.utils.HttpUtil;
import qcom.zhouyou.http.utils.HttpLog;
import qcom.zhouyou.http.utils.Utils;

/**
 * The self-type parameter R lets each setter return the subclass type, so chained calls keep
 * subclass methods in reach.
 */
public abstract class BaseParamsInterceptor<R extends BaseParamsInterceptor> implements Interceptor {
  /**
   * One field serves every call. It holds the query-free URL of the latest GET or the full URL of
   * the latest POST, and other methods leave it unchanged.
   */
  private HttpUrl params;
  private boolean signEnabled = false;
  private boolean encryptEnabled = false;
  private boolean logEnabled = false;

  public boolean getSignEnabled() {
    return signEnabled;
  }

  public R setSignEnabled(boolean signEnabled) {
    this.signEnabled = signEnabled;
    // The unchecked cast returns this object typed as R; it holds only when R is the subclass
    // itself.
    return (R) this;
  }

  public boolean getEncryptEnabled() {
    return encryptEnabled;
  }

  public R setEncryptEnabled(boolean encryptEnabled) {
    this.encryptEnabled = encryptEnabled;
    return (R) this;
  }

  public R setLogEnabled(boolean logEnabled) {
    this.logEnabled = logEnabled;
    return (R) this;
  }

  public boolean getLogEnabled() {
    return logEnabled;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request builder = chain.request();
    // The comparison is exact and case-sensitive, so PUT, DELETE and any other method reach
    // chain.proceed unchanged.
    if (builder.method().equals("GET")) {
      HttpUrl mParams =
          HttpUrl.parse(this.stripQuery(builder.url().url().toString()));
      params = mParams;
      builder = this.rebuildGetRequest(builder);
    } else if (builder.method().equals("POST")) {
      params = builder.url();
      builder = this.rebuildPostRequest(builder);
    }
    return chain.proceed(builder);
  }

  public HttpUrl getParams() {
    return params;
  }

  /**
   * 处理参数
   *
   * @param params 原始参数
   * @return 处理后的参数
   */
  public abstract TreeMap<String, String> processParams(TreeMap<String, String> params);

  // 处理Get型参数并生成新请求
  private Request rebuildGetRequest(Request request) throws UnsupportedEncodingException {
    // 获取请求的URL
    HttpUrl httpUrlParams = request.url();
    HttpUrl.Builder httpUrlBuilder = httpUrlParams.newBuilder();

    // 添加原有参数
    Set<String> stringSet = httpUrlParams.queryParameterNames();
    // 获取所有参数名
    ArrayList<String> paramsStrArray = new ArrayList<>();

    paramsStrArray.addAll(stringSet);
    // 获取所有的keys中的value,变成一个map
    TreeMap<String, String> params = new TreeMap<>();
    // Only the first value of a repeated name is kept, so "a=1&a=2" becomes a=1 in the map. A name
    // whose value list is empty maps to "".
    for (int index = 0; index < paramsStrArray.size(); index++) {
      String value =
          (httpUrlParams.queryParameterValues(paramsStrArray.get(index)) != null
                  && httpUrlParams.queryParameterValues(paramsStrArray.get(index)).size() > 0)
              ? httpUrlParams.queryParameterValues(paramsStrArray.get(index)).get(0)
              : "";
      params.put(paramsStrArray.get(index), value);
    }

    // The subclass gets the parameters sorted by name and must return a non-null map, which the
    // next line enforces.
    TreeMap<String, String> newParams = this.processParams(params);

    Utils.checkNotNull(newParams, "newParams==null");
    for (Map.Entry<String, String> item : newParams.entrySet()) {
      // Values are passed as they are; the URL builder encodes them.
      String value = item.getValue();
      // New keys are appended, and existing keys are replaced only when the subclass changed their
      // value.
      if (!paramsStrArray.contains(item.getKey())) {
        httpUrlBuilder.addQueryParameter(item.getKey(), value);
      } else if (!value.equals(httpUrlParams.queryParameter(item.getKey()) == null
          ? "" : httpUrlParams.queryParameter(item.getKey()))) {
        httpUrlBuilder.setQueryParameter(item.getKey(), value);
      }
    }
    // 重新构建请求
    HttpUrl httpUrl = httpUrlBuilder.build();
    // Only the URL is replaced; the method, headers and body carry over from the original request.
    return request.newBuilder().url(httpUrl).build();
  }

  // 处理Post型参数并生成新请求
  private Request rebuildPostRequest(Request request) throws UnsupportedEncodingException {
    // Bodies that are neither form nor multipart fall through to the end and are sent unchanged.
    if (request.body() instanceof FormBody) {
      FormBody.Builder bodyBuilder = new FormBody.Builder();
      // 获取请求body
      FormBody formBody = (FormBody) request.body();
      String postBodyString;
      // 将请求参数打包成TreeMap
      TreeMap<String, String> params = new TreeMap<>();
      // A repeated form field collapses to its last value, because put overwrites the earlier one.
      for (int i = 0; i < formBody.size(); i++) {
        params.put(formBody.name(i), formBody.value(i));
      }
      TreeMap<String, String> newParams = this.processParams(params);
      Utils.checkNotNull(newParams, "newParams==null");
      // 将处理后的参数加入formBody的builder
      for (Map.Entry<String, String> item : newParams.entrySet()) {
        String value = item.getValue();
        // The rebuilt form lists fields in sorted key order. Unlike the GET path, keys the
        // subclass removed are dropped from the body.
        bodyBuilder.add(item.getKey(), value);
      }
      // This log line joins the URL that intercept stored in params just before this call with the
      // processed parameters.
      postBodyString = HttpUtil.createUrlFromParams(this.params.url().toString(), newParams);
      HttpLog.i(postBodyString);
      formBody = bodyBuilder.build();
      // 返回新的请求对象
      return request.newBuilder().post(formBody).build();
    } else if (request.body() instanceof MultipartBody) {
      MultipartBody.Builder multipartBuilder;
      MultipartBody oo0o = (MultipartBody) request.body();
      List<MultipartBody.Part> oldParts = oo0o.parts();
      // The multipart type is set to the constant MultipartBody.FORM whatever type the original body
      // had.
      multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
      List<MultipartBody.Part> rawParts = new ArrayList<>();
      rawParts.addAll(oldParts);
      // The existing parts are not read into the map, so processParams starts from an empty map.
      // Its entries are appended as extra form-data parts after the original ones.
      TreeMap<String, String> p = new TreeMap<>();
      TreeMap<String, String> newParams = this.processParams(p);
      for (Map.Entry<String, String> item : newParams.entrySet()) {
        rawParts.add(MultipartBody.Part.createFormData(item.getKey(), item.getValue()));
      }
      for (MultipartBody.Part part : rawParts) {
        multipartBuilder.addPart(part);
      }
      MultipartBody requestBody = multipartBuilder.build();
      return request.newBuilder().post(requestBody).build();
    }
    return request;
  }

  // 去除URL中的请求参数
  private String stripQuery(String url) {
    // An empty string, or a URL without '?', is returned as it is.
    return (!"".equals(url) && url.contains("?")) ? url.substring(0, url.indexOf('?')) : url;
  }
}
