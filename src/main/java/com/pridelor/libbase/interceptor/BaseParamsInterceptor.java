package com.pridelor.libbase.interceptor;

import O00000oO.OO0OOo0;
import O00000oO.OO0o;
import O00000oO.OO0o00;
import O00000oO.OO0o000;
import O00000oO.OOO00o;
import O00000oO.OOO0OO0;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import qcom.zhouyou.http.O0000Ooo.O0000o;
import qcom.zhouyou.http.O0000Ooo.O0000o0;
import qcom.zhouyou.http.O0000Ooo.O000O00o;

/**
 * Base for request interceptors that let a subclass add or change parameters on GET and POST
 * requests. R is the concrete subclass type, so the setters can be chained and still return that
 * subclass.
 */
public abstract class BaseParamsInterceptor<R extends BaseParamsInterceptor> implements OO0o00 {
  private OO0o000 params;
  private boolean signEnabled = false;
  private boolean encryptEnabled = false;
  private boolean logEnabled = false;

  public boolean getSignEnabled() {
    return signEnabled;
  }

  public R setSignEnabled(boolean signEnabled) {
    this.signEnabled = signEnabled;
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
  public OOO0OO0 intercept(OO0o00.O000000o_2 chain) throws IOException {
    OOO00o builder = chain.O000000o();
    // Only GET and POST are rewritten; any other method passes through unchanged, and params keeps
    // whatever it held from the last GET or POST request.
    if (builder.O00000Oo().equals("GET")) {
      // For GET, params holds the URL with its query string removed, so params does not carry the
      // original query parameters.
      OO0o000 mParams =
          OO0o000.O0000O0o(this.stripQuery(builder.O000000o().O000000o().toString()));
      // The params field is shared by every request that passes through this interceptor, so
      // requests running at the same time can overwrite it.
      params = mParams;
      builder = this.rebuildGetRequest(builder);
    } else if (builder.O00000Oo().equals("POST")) {
      params = builder.O000000o();
      builder = this.rebuildPostRequest(builder);
    }
    return chain.O000000o(builder);
  }

  public OO0o000 getParams() {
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
  private OOO00o rebuildGetRequest(OOO00o request) throws UnsupportedEncodingException {
    // 获取请求的URL
    OO0o000 httpUrlParams = request.O000000o();
    OO0o000.O000000o_2 httpUrlBuilder = httpUrlParams.O0000oOo();

    // 添加原有参数
    Set<String> stringSet = httpUrlParams.O0000o();
    // 获取所有参数名
    ArrayList<String> paramsStrArray = new ArrayList<>();

    paramsStrArray.addAll(stringSet);
    // 获取所有的keys中的value,变成一个map
    TreeMap<String, String> params = new TreeMap<>();
    // Only the first value of each query name is kept; repeated names such as a=1&a=2 collapse to
    // a=1, and a name with no value maps to "".
    for (int index = 0; index < paramsStrArray.size(); index++) {
      String value =
          (httpUrlParams.O00000o(paramsStrArray.get(index)) != null
                  && httpUrlParams.O00000o(paramsStrArray.get(index)).size() > 0)
              ? httpUrlParams.O00000o(paramsStrArray.get(index)).get(0)
              : "";
      params.put(paramsStrArray.get(index), value);
    }

    // 保存原有GET参数名
    String sc = Collections.singletonList(paramsStrArray).toString();

    // The subclass gets the original query parameters sorted by name and must return a non-null
    // map; a null map fails the check that follows.
    TreeMap<String, String> newParams = this.processParams(params);

    O000O00o.O000000o(newParams, "newParams==null");
    for (Map.Entry<String, String> item : newParams.entrySet()) {
      // Values are URL-encoded here before they are added to the URL builder.
      String value = URLEncoder.encode(item.getValue(), O0000o.O000000o.name());
      // The check is a substring match on the list text, for example "[[page, size]]". A new key
      // "age" is therefore skipped because it appears inside "page", and existing keys are never
      // overwritten.
      if (!sc.contains(item.getKey())) {
        httpUrlBuilder.O000000o(item.getKey(), value);
      }
    }
    // 重新构建请求
    OO0o000 httpUrl = httpUrlBuilder.O00000o0();
    return request.O00000oo().O000000o(httpUrl).O00000o0();
  }

  // 处理Post型参数并生成新请求
  private OOO00o rebuildPostRequest(OOO00o request) throws UnsupportedEncodingException {
    // Form bodies are rebuilt from the processed map, so a parameter the subclass removes is
    // dropped, and a repeated form name keeps only its last value.
    if (request.O00000o() instanceof OO0OOo0) {
      OO0OOo0.O000000o_2 bodyBuilder = new OO0OOo0.O000000o_2();
      // 获取请求body
      OO0OOo0 formBody = (OO0OOo0) request.O00000o();
      String postBodyString;
      // 将请求参数打包成TreeMap
      TreeMap<String, String> params = new TreeMap<>();
      for (int i = 0; i < formBody.O00000o0(); i++) {
        params.put(formBody.O000000o(i), formBody.O00000o0(i));
      }
      TreeMap<String, String> newParams = this.processParams(params);
      O000O00o.O000000o(newParams, "newParams==null");
      // 将处理后的参数加入formBody的builder
      for (Map.Entry<String, String> item : newParams.entrySet()) {
        String value = item.getValue();
        bodyBuilder.O00000Oo(item.getKey(), value);
      }
      // The processed parameters are combined with the URL string from params, then passed on as a
      // single string.
      postBodyString = O0000o.O000000o(this.params.O000000o().toString(), newParams);
      O0000o0.O00000o0(postBodyString);
      formBody = bodyBuilder.O000000o();
      // 返回新的请求对象
      return request.O00000oo().O000000o(formBody).O00000o0();
    } else if (request.O00000o() instanceof OO0o) {
      OO0o.O000000o_2 multipartBuilder;
      OO0o oo0o = (OO0o) request.O00000o();
      List<OO0o.O00000Oo_2> oldParts = oo0o.O00000oo();
      // The multipart type is set to the constant OO0o.O00000oO_2 whatever type the original body
      // had.
      multipartBuilder = new OO0o.O000000o_2().O000000o(OO0o.O00000oO_2);
      List<OO0o.O00000Oo_2> rawParts = new ArrayList<>();
      rawParts.addAll(oldParts);
      TreeMap<String, String> p = new TreeMap<>();
      // For multipart bodies the subclass gets an empty map, so it can only append parts. Existing
      // parts are kept in their original order, with the new ones after them.
      TreeMap<String, String> newParams = this.processParams(p);
      for (Map.Entry<String, String> item : newParams.entrySet()) {
        rawParts.add(OO0o.O00000Oo_2.O000000o(item.getKey(), item.getValue()));
      }
      for (OO0o.O00000Oo_2 part : rawParts) {
        multipartBuilder.O000000o(part);
      }
      OO0o requestBody = multipartBuilder.O000000o();
      return request.O00000oo().O000000o(requestBody).O00000o0();
    }
    // Bodies that are neither form nor multipart, including a missing body, are sent unchanged.
    return request;
  }

  // 去除URL中的请求参数
  private String stripQuery(String url) {
    // Keeps everything before the first '?'; a URL with no query comes back unchanged.
    return (!"".equals(url) && url.contains("?")) ? url.substring(0, url.indexOf('?')) : url;
  }
}
