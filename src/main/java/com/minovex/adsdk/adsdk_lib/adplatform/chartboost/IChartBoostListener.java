package com.minovex.adsdk.adsdk_lib.adplatform.chartboost;

/** A listener of Chartboost ads (no event is called on it in this SDK). */
public interface IChartBoostListener {
}
