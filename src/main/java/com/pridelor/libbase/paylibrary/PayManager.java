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
import qcom.common.utils.AdLog;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo_2;

public class PayManager {
    private PayCallback listener;

    public void fetchPayConfig() {
        fetchPayConfig((PayCallback) null);
    }

    public void fetchPayConfig(final PayCallback callback) {
        AdLog.d("获取payConfig");
        // All three timeouts are 3000 ms; the same chain is repeated in every request below, so
        // change them together.
        O0000OOo_2 request = (O0000OOo_2) qcom.zhouyou.http.O000000o_2.O00000o0("pay/getConfig")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L);

        request.O000000o(new O00000Oo_2<QApiResult<PayConfigData>, PayConfigData>(new O0000Oo0<PayConfigData>() {
            @Override
            public void O000000o(O0000O0o_2 e) {
                AdLog.d("获取payConfig失败");
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetFailure();
                }
            }

            @Override
            public void O000000o(PayConfigData payConfigData) {
                AdLog.d("获取payConfig成功");
                AdLog.d("payConfigData:" + payConfigData.toString());
                // The config is cached before the callback runs, so a caller may read it from
                // PayDataCache inside onNetSuccess.
                PayDataCache.getInstance().setPayConfig(payConfigData);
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
        O0000OOo_2 request = (O0000OOo_2) qcom.zhouyou.http.O000000o_2.O00000o0("pay/goPay")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L)
                .O00000o("productType", "1");

        request.O000000o(new O00000Oo_2<QApiResult<GoPayData>, GoPayData>(new O0000Oo0<GoPayData>() {
            @Override
            public void O000000o(O0000O0o_2 e) {
                AdLog.d("获取payGoPay失败");
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetFailure();
                }
            }

            @Override
            public void O000000o(GoPayData goPayData) {
                AdLog.d("获取payGoPay成功");
                AdLog.d("goPayData:" + new Gson().toJson(goPayData));
                // onNetSuccess still fires when the response body is null, with nothing cached.
                if (goPayData != null) {
                    PayDataCache.getInstance().setGoPayData(goPayData);
                    // 缓存支付状态
                    GoPayData.Order preOrder = goPayData.getPreOrder();
                    GoPayData.Order order = goPayData.getOrder();
                    // A completed order wins over a pre-order: HAS_PAY becomes "1" only when
                    // getOrder() is non-null. With neither present, HAS_PAY and ORDER_NUM keep
                    // their earlier values.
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
                        // The key contains a trailing space; readers must use exactly "BUY_INFO "
                        // to find this value.
                        PayDataCache.getInstance().putString("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                        PayDataCache.getInstance().putString("KEY_PAY_NAME", goPayData.getProduct().getName());
                    }
                }
                if (callback != null) {
                    callback.onNetSuccess();
                }
            }
        }) {
        });
    }

    public void fetchBanner() {
        AdLog.d("获取Banner");
        O0000OOo_2 request = (O0000OOo_2) qcom.zhouyou.http.O000000o_2.O00000o0("vip/getBannerInfo")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L)
                .O00000o("pos", "banner_04");

        request.O000000o(new O00000Oo_2<QApiResult<BannerData>, BannerData>(new O0000Oo0<BannerData>() {
            @Override
            public void O000000o(O0000O0o_2 e) {
                AdLog.d("获取Banner失败");
                e.printStackTrace();
            }

            @Override
            public void O000000o(BannerData bannerData) {
                AdLog.d("获取Banner成功");
                AdLog.d("bannerData:" + bannerData);
                if (bannerData != null) {
                    // 保存图片地址和图片跳转地址
                    String adLink = bannerData.adLink;
                    String imageUrl = bannerData.imageUrl;
                    // The banner is cached only when both the link and the image address are
                    // non-empty, so an incomplete banner leaves the previous one in place.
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
        O0000OOo_2 configRequest = (O0000OOo_2) qcom.zhouyou.http.O000000o_2.O00000o0("pay/getConfig")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L);

        configRequest.O000000o(new O00000Oo_2<QApiResult<PayConfigData>, PayConfigData>(new O0000Oo0<PayConfigData>() {
            @Override
            public void O000000o(O0000O0o_2 e) {
                AdLog.d("获取payConfig失败");
                e.printStackTrace();
            }

            @Override
            public void O000000o(PayConfigData payConfigData) {
                AdLog.d("获取payConfig成功");
                AdLog.d("payConfigData:" + payConfigData.toString());
                // The config is cached first because PayEntryController.renderBanner reads it when
                // the callback fires.
                PayDataCache.getInstance().setPayConfig(payConfigData);
                AdLog.d("获取payGoPay");
                O0000OOo_2 goPayRequest = (O0000OOo_2) qcom.zhouyou.http.O000000o_2.O00000o0("pay/goPay")
                        .O000000o(3000L)
                        .O00000Oo(3000L)
                        .O00000o0(3000L)
                        .O00000o("productType", "1");

                goPayRequest.O000000o(new O00000Oo_2<QApiResult<GoPayData>, GoPayData>(new O0000Oo0<GoPayData>() {
                    @Override
                    public void O000000o(O0000O0o_2 e) {
                        AdLog.d("获取payGoPay失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void O000000o(GoPayData goPayData) {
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
                            // The callback runs only for a non-null goPay body, and before the
                            // banner request, so it never waits for the banner.
                            if (callback != null) {
                                callback.onNetSuccess();
                            }
                        }
                        // The banner is requested even when goPay returned null.
                        AdLog.d("获取Banner");
                        O0000OOo_2 bannerRequest = (O0000OOo_2) qcom.zhouyou.http.O000000o_2.O00000o0("vip/getBannerInfo")
                                .O000000o(3000L)
                                .O00000Oo(3000L)
                                .O00000o0(3000L)
                                .O00000o("pos", "banner_04");

                        bannerRequest.O000000o(new O00000Oo_2<QApiResult<BannerData>, BannerData>(new O0000Oo0<BannerData>() {
                            @Override
                            public void O000000o(O0000O0o_2 e) {
                                AdLog.d("获取Banner失败");
                                e.printStackTrace();
                            }

                            @Override
                            public void O000000o(BannerData bannerData) {
                                AdLog.d("获取Banner成功");
                                // Unlike fetchBanner, this path caches the banner without checking
                                // its link or image, and calls toString on it directly, so a null
                                // body throws here.
                                AdLog.d("bannerData:" + bannerData.toString());
                                PayDataCache.getInstance().setBanner(bannerData);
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
        String content = "支付错误：code:" + errorCode + ";message:" + errorMessage;

        // Feedback uses much shorter 100 ms timeouts than the other requests, plus a fixed phone
        // field.
        qcom.zhouyou.http.O0000Oo0.O0000Oo0 request = (qcom.zhouyou.http.O0000Oo0.O0000Oo0) ((qcom.zhouyou.http.O0000Oo0.O0000Oo0) qcom.zhouyou.http.O000000o_2.O00000o("feedback/save")
                .O00000o0(100L)
                .O000000o(100L)
                .O00000Oo(100L)
                .O000000o(0)
                .O00000o("content", content))
                .O00000o("tel", "100000000");
        request.O000000o(new O00000Oo_2<QApiResult<EmptyData>, EmptyData>(new O0000Oo0<EmptyData>() {
            @Override
            public void O000000o(O0000O0o_2 e) {
                AdLog.d("支付错误反馈失败");
                e.printStackTrace();
            }

            @Override
            public void O000000o(EmptyData response) {
                AdLog.d("支付错误反馈成功");
            }
        }) {
        });
    }

    // 功能2：获取用户评论列表
    public void loadUserComments(final O0000Oo0<ArrayList<UserCommentsData>> userCommentsCallback) {
        qcom.zhouyou.http.O000000o_2.O00000o0("/vip/userComments")
                .O000000o(new O00000Oo_2<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>(new O0000Oo0<ArrayList<UserCommentsData>>() {
                    @Override
                    public void O000000o(O0000O0o_2 e) {
                        AdLog.d("loadUserComments onError : " + e.getMessage());
                        if (userCommentsCallback != null) {
                            // The caller's callback receives the error before the stack trace is
                            // printed; a null callback only logs.
                            userCommentsCallback.O000000o(e);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void O000000o(ArrayList<UserCommentsData> response) {
                        // A null response list would throw here before the caller's callback is
                        // reached.
                        QLog.d("loadUserComments onSuccess : " + response.toString());
                        if (userCommentsCallback != null) {
                            userCommentsCallback.O000000o(response);
                        }
                    }
                }) {
                });
    }

    /**
     * The stored listener is not used by any request in this class; each fetch takes its own
     * callback.
     */
    public void setCallback(PayCallback listener) {
        this.listener = listener;
    }

    public interface PayCallback {
        void onNetSuccess();

        /**
         * The default is empty so callers may implement only onNetSuccess.
         */
        default void onNetFailure() {
        }
    }


}
