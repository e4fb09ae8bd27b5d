// Stand-in for the AppLovin SDK (applovin-sdk, not served): the banner view fills on loadNextAd,
// is a blank view, and reports its display; called members only.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
