/*
 * Sends the pay module's HTTP requests through EasyHttp and writes their results into the
 * PayDataCache singleton, which the entry controller reads. Config, goPay and banner can each be
 * fetched alone, or chained by fetchPayInfo. In that chain the next request starts only once the
 * previous one reaches onSuccess. goPay results are also flattened into string cache entries such
 * as HAS_PAY, ORDER_NUM, the channel prices and the product name. Callers learn of completion
 * through PayCallback, while the error report and user comment requests work apart from the cache.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.EmptyData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;

import qcom.common.QApiResult;
import qcom.common.AdLog;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.request.PostRequest;

public class PayManager {
    private PayCallback listener;

    public void fetchPayConfig() {
        fetchPayConfig((PayCallback) null);
    }

    /**
     * All three timeouts are 3000 in the library's units. The callback may be null, in which case
     * the result only lands in the cache.
     */
    public void fetchPayConfig(final PayCallback callback) {
        AdLog.d("获取payConfig");
        GetRequest request = EasyHttp.get("pay/getConfig")
                .readTimeOut(3000L)
                .writeTimeOut(3000L)
                .connectTimeout(3000L);

        request.execute(new CallBackProxy<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
            @Override
            public void onError(ApiException e) {
                AdLog.d("获取payConfig失败");
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetFailure();
                }
            }

            @Override
            public void onSuccess(PayConfigData payConfigData) {
                AdLog.d("获取payConfig成功");
                AdLog.d("payConfigData:" + payConfigData);
                // A null body leaves the previously cached config in place but still reports
                // onNetSuccess, so callers must read the cache rather than assume it changed.
                if (payConfigData != null) {
                    PayDataCache.getInstance().setPayConfig(payConfigData);
                }
                if (callback != null) {
                    callback.onNetSuccess();
                }
            }
        }) {
        });
    }

    public void fetchGoPay() {
        fetchGoPay(null);
    }

    public void fetchGoPay(final PayCallback callback) {
        AdLog.d("获取payGoPay");
        // The productType parameter is always sent as "1", and the other settings match
        // fetchPayConfig.
        GetRequest request = EasyHttp.get("pay/goPay")
                .readTimeOut(3000L)
                .writeTimeOut(3000L)
                .connectTimeout(3000L)
                .params("productType", "1");

        request.execute(new CallBackProxy<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
            @Override
            public void onError(ApiException e) {
                AdLog.d("获取payGoPay失败");
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetFailure();
                }
            }

            @Override
            public void onSuccess(GoPayData goPayData) {
                AdLog.d("获取payGoPay成功");
                AdLog.d("goPayData:" + new Gson().toJson(goPayData));
                if (goPayData != null) {
                    PayDataCache.getInstance().setGoPayData(goPayData);
                    // 缓存支付状态
                    GoPayData.Order preOrder = goPayData.getPreOrder();
                    GoPayData.Order order = goPayData.getOrder();
                    // A completed order takes precedence over a pre-order. With both present,
                    // HAS_PAY becomes "1" and ORDER_NUM the order's number. With only a pre-order,
                    // HAS_PAY is "0". With neither, both keys keep their earlier values.
                    if (order != null) {
                        PayDataCache.getInstance().putString("HAS_PAY", "1");
                        PayDataCache.getInstance().putString("ORDER_NUM", order.getOrderNum());
                    } else if (preOrder != null) {
                        PayDataCache.getInstance().putString("HAS_PAY", "0");
                        PayDataCache.getInstance().putString("ORDER_NUM", preOrder.getOrderNum());
                    }

                    // Prices and name are copied only when a product is present; otherwise the
                    // previously cached values stay.
                    if (goPayData.getProduct() != null) {
                        PayDataCache.getInstance().putString("ALI_PRICE", goPayData.getProduct().getAliPrice());
                        PayDataCache.getInstance().putString("WX_PRICE", goPayData.getProduct().getWxPrice());
                        // This key is stored with a trailing space, so a reader must use that
                        // exact string.
                        PayDataCache.getInstance().putString("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                        PayDataCache.getInstance().putString("KEY_PAY_NAME", goPayData.getProduct().getName());
                    }
                }
                // onNetSuccess fires here even for a null body, whereas fetchPayInfo calls back
                // only for a non-null one.
                if (callback != null) {
                    callback.onNetSuccess();
                }
            }
        }) {
        });
    }

    public void fetchBanner() {
        AdLog.d("获取Banner");
        // This request has no callback: failures are only logged, and the result is visible only
        // through the cache.
        GetRequest request = EasyHttp.get("vip/getBannerInfo")
                .readTimeOut(3000L)
                .writeTimeOut(3000L)
                .connectTimeout(3000L)
                .params("pos", "banner_04");

        request.execute(new CallBackProxy<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
            @Override
            public void onError(ApiException e) {
                AdLog.d("获取Banner失败");
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BannerData bannerData) {
                AdLog.d("获取Banner成功");
                AdLog.d("bannerData:" + bannerData);
                if (bannerData != null) {
                    // 保存图片地址和图片跳转地址
                    String adLink = bannerData.adLink;
                    String imageUrl = bannerData.imageUrl;
                    // The banner is cached only when both the link and the image URL are
                    // non-empty; otherwise any earlier cached banner stays.
                    if (!TextUtils.isEmpty(adLink) && !TextUtils.isEmpty(imageUrl)) {
                        PayDataCache.getInstance().setBanner(bannerData);
                    }
                }
            }
        }) {
        });
    }

    // 依次获取支付配置、支付信息和Banner
    public void fetchPayInfo(final PayCallback callback) {
        AdLog.d("获取payConfig");
        GetRequest configRequest = EasyHttp.get("pay/getConfig")
                .readTimeOut(3000L)
                .writeTimeOut(3000L)
                .connectTimeout(3000L);

        // If this request fails, the goPay and banner requests never start and the caller receives
        // onNetFailure.
        configRequest.execute(new CallBackProxy<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
            @Override
            public void onError(ApiException e) {
                AdLog.d("获取payConfig失败");
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetFailure();
                }
            }

            @Override
            public void onSuccess(PayConfigData payConfigData) {
                AdLog.d("获取payConfig成功");
                AdLog.d("payConfigData:" + payConfigData);
                if (payConfigData != null) {
                    PayDataCache.getInstance().setPayConfig(payConfigData);
                }
                AdLog.d("获取payGoPay");
                // goPay is requested even when the config body was null, since only the error path
                // ends the chain.
                GetRequest goPayRequest = EasyHttp.get("pay/goPay")
                        .readTimeOut(3000L)
                        .writeTimeOut(3000L)
                        .connectTimeout(3000L)
                        .params("productType", "1");

                goPayRequest.execute(new CallBackProxy<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
                    @Override
                    public void onError(ApiException e) {
                        AdLog.d("获取payGoPay失败");
                        e.printStackTrace();
                        if (callback != null) {
                            // A goPay failure reports onNetFailure and also skips the banner
                            // request.
                            callback.onNetFailure();
                        }
                    }

                    @Override
                    public void onSuccess(GoPayData goPayData) {
                        AdLog.d("获取payGoPay成功");
                        AdLog.d("goPayData:" + new Gson().toJson(goPayData));
                        if (goPayData != null) {
                            PayDataCache.getInstance().setGoPayData(goPayData);
                            GoPayData.Order preOrder = goPayData.getPreOrder();
                            GoPayData.Order order = goPayData.getOrder();
                            if (order != null) {
                                PayDataCache.getInstance().putString("HAS_PAY", "1");
                                PayDataCache.getInstance().putString("ORDER_NUM", order.getOrderNum());
                            } else if (preOrder != null) {
                                PayDataCache.getInstance().putString("HAS_PAY", "0");
                                PayDataCache.getInstance().putString("ORDER_NUM", preOrder.getOrderNum());
                            }

                            if (goPayData.getProduct() != null) {
                                PayDataCache.getInstance().putString("ALI_PRICE", goPayData.getProduct().getAliPrice());
                                PayDataCache.getInstance().putString("WX_PRICE", goPayData.getProduct().getWxPrice());
                                PayDataCache.getInstance().putString("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                                PayDataCache.getInstance().putString("KEY_PAY_NAME", goPayData.getProduct().getName());
                            }
                            // The callback fires before the banner request starts, so a listener
                            // that renders at once sees the config and goPay data but not the new
                            // banner. With a null goPay body, the caller is never called back.
                            if (callback != null) {
                                callback.onNetSuccess();
                            }
                        }
                        AdLog.d("获取Banner");
                        // The banner is requested once goPay reaches onSuccess, whether or not its
                        // body was null.
                        GetRequest bannerRequest = EasyHttp.get("vip/getBannerInfo")
                                .readTimeOut(3000L)
                                .writeTimeOut(3000L)
                                .connectTimeout(3000L)
                                .params("pos", "banner_04");

                        bannerRequest.execute(new CallBackProxy<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
                            @Override
                            public void onError(ApiException e) {
                                // A banner failure is only logged, because the caller has already
                                // been notified or will never be.
                                AdLog.d("获取Banner失败");
                                e.printStackTrace();
                            }

                            @Override
                            public void onSuccess(BannerData bannerData) {
                                AdLog.d("获取Banner成功");
                                // Unlike fetchBanner, this path caches the banner without checking
                                // its link or image; a null body is not cached.
                                AdLog.d("bannerData:" + bannerData);
                                if (bannerData != null) {
                                    PayDataCache.getInstance().setBanner(bannerData);
                                }
                            }
                        }) {
                        });
                    }
                }) {
                });
            }
        }) {
        });
    }

    // 功能1：上报支付错误反馈
    public void reportPayError(String errorCode, String errorMessage) {
        // For example, code "E1" and message "timeout" give 支付错误：code:E1;message:timeout, and a
        // null argument appears as the text "null".
        String content = "支付错误：code:" + errorCode + ";message:" + errorMessage;

        // Timeouts of 100 and retryCount(0) make this a single short attempt whose outcome is only
        // logged. The tel parameter is a fixed value.
        PostRequest request = EasyHttp.post("feedback/save")
                .connectTimeout(100L)
                .readTimeOut(100L)
                .writeTimeOut(100L)
                .retryCount(0)
                .params("content", content)
                .params("tel", "100000000");
        request.execute(new CallBackProxy<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
            @Override
            public void onError(ApiException e) {
                AdLog.d("支付错误反馈失败");
                e.printStackTrace();
            }

            @Override
            public void onSuccess(EmptyData response) {
                AdLog.d("支付错误反馈成功");
            }
        }) {
        });
    }

    // 功能2：获取用户评论列表
    public void loadUserComments(final SimpleCallBack<ArrayList<UserCommentsData>> userCommentsCallback) {
        // Unlike the other requests, this path starts with a slash and sets no timeouts, so the
        // library defaults apply.
        EasyHttp.get("/vip/userComments")
                .execute(new CallBackProxy<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>(new SimpleCallBack<ArrayList<UserCommentsData>>() {
                    @Override
                    public void onError(ApiException e) {
                        AdLog.d("loadUserComments onError : " + e.getMessage());
                        // Both outcomes are forwarded to the caller's callback when it is
                        // non-null. On error, the stack trace is printed after forwarding.
                        if (userCommentsCallback != null) {
                            userCommentsCallback.onError(e);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ArrayList<UserCommentsData> response) {
                        QLog.debug("loadUserComments onSuccess : " + response);
                        if (userCommentsCallback != null) {
                            userCommentsCallback.onSuccess(response);
                        }
                    }
                }) {
                });
    }

    public void setCallback(PayCallback listener) {
        this.listener = listener;
    }

    /**
     * onNetFailure has a default no-op body, leaving onNetSuccess as the only abstract method.
     * That makes a lambda, such as the one PayEntryController passes to fetchPayInfo, a valid
     * callback.
     */
    public interface PayCallback {
        void onNetSuccess();

        default void onNetFailure() {
        }
    }


}
