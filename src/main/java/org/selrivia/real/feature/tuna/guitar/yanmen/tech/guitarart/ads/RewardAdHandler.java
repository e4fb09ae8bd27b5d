/*
 * Wraps one rewarded-video ad type: the constructor builds an AdLoader2, routes its click, close,
 * reward, show and leave-app callbacks into private handlers, and registers the loader with
 * AdManager. Callers set a source id and a scene with a code, then call showAd or showAdIfReady.
 * When no ad is ready, loadAd attaches a RewardAdListener to the AdManager group set, so the same
 * handlers also fire through that path. A granted reward stores the source in FreeSourceStore,
 * posts an EventBus event chosen by ad type, logs analytics and requests the next ad; rewardCode,
 * scene and sourceId are shared state the handlers read, so set them before showing.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ToastUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.NewGuitarRewardEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.RhyRewardEvent;

import real.guitar.learn.model.R;

/**
 * 激励视频
 */
public class RewardAdHandler {

    private AdLoader2 loader = null;


    /**
     * Type key that picks the loader and group set and selects the branch in each handler; the
     * values the code tests are "rewardVideo", "RhythmicReward", "RhythmicRewardV2" and
     * "InstrumentReward".
     */
    private String adType;
    /**
     * 调用者自己需要的一个code，激励视频结束后作为消息的what发出
     */
    private int rewardCode;
    /**
     * When non-null, this is added to FreeSourceStore on a granted reward; it is not cleared
     * afterwards, so later rewards add it again until setSourceId changes it.
     */
    private String sourceId;
    /**
     * Analytics scene used only for "rewardVideo"; while it is null, that type logs no show, click
     * or reward events.
     */
    private String scene;

    public RewardAdHandler(String adType) {
        this.adType = adType;

        // init runs inside the constructor, so every callback is wired before any show call.
        init();
    }

    private void init() {
        loader = new AdLoader2(adType);
        loader.createShowTracker("ad_rewarded", "reward_source_data");
        loader.setAutoRequest(true);

        loader.clickCallback = new AdLoaderBase.Callback<String>() {
            @Override
            public void onResult(String s) {
                onAdClick(s);
            }
        };

        loader.closeCallback = new AdLoaderBase.Callback<String>() {
            @Override
            public void onResult(String s) {
                onAdClosed(s);
            }
        };

        // The ad id is dropped here; only the granted flag reaches handleReward.
        loader.rewardCallback = new AdLoaderBase.BiCallback<String, Boolean>() {
            @Override
            public void onResult(String s, Boolean b) {
                handleReward(b);
            }
        };
        loader.showCallback = new AdLoaderBase.Callback<String>() {
            @Override
            public void onResult(String s) {
                onAdShow(s);
            }
        };
        loader.leaveAppCallback = new AdLoaderBase.Callback<String>() {
            @Override
            public void onResult(String s) {
                onAdLeavingApp(s);
            }
        };

        AdManager.setAdNotify(loader);
    }


    private void onAdLeavingApp(String id) {
    }

    /**
     * A null or empty adType returns before anything else, including the reload. A false flag
     * skips the source, the event and the analytics, but still logs and reloads. Example:
     * "RhythmicRewardV2" with true posts RhyRewardEvent, logs
     * "scr_fretboard"/"adReward"/"reward_patternV2", then calls loadAd.
     */
    private void handleReward(boolean rewarded) {
        if (StringUtils.isEmpty(adType)) {
            return;
        }

        if (rewarded) {
            if (sourceId != null) {
                FreeSourceStore.getInstance().addSource(sourceId);
            }

            //广播出result
            postRewardEvent();

            // "InstrumentReward" has no case here, so it posts its event but logs no analytics.
            switch (adType) {
                case "rewardVideo":
                    if (scene != null) {
                        EventTracker.logEvent(scene, "adReward", getRewardKey());
                    }
                    break;
                case "RhythmicReward":
                    EventTracker.logEvent("scr_fretboard", "adReward", "reward_pattern");
                    break;
                case "RhythmicRewardV2":
                    EventTracker.logEvent("scr_fretboard", "adReward", "reward_patternV2");
                    break;

            }
        }

        Log.e("aaaaaaaaaaa", "ad reward");

        // Loads the next ad for the next request.
        loadAd();
    }

    /**
     * Only "rewardVideo" posts an android Message, with what set to rewardCode so subscribers can
     * tell requests apart. Example: code 6 gives what=6, obj=true. Any other type not listed posts
     * nothing.
     */
    private void postRewardEvent() {
        switch (adType) {
            case "RhythmicReward":
            case "RhythmicRewardV2": {
                EventBus.getDefault().post(new RhyRewardEvent());
            }
            break;
            case "InstrumentReward": {
                EventBus.getDefault().post(new NewGuitarRewardEvent());
            }
            break;
            case "rewardVideo": {
                Message message = new Message();
                message.what = rewardCode;
                message.obj = true;
                EventBus.getDefault().post(message);
            }
            break;
        }
    }

    private void onAdClick(String id) {
        // The id argument is unused; clicks only feed analytics.
        if (adType == null) return;
        switch (adType) {
            case "rewardVideo":
                if (scene != null) {
                    EventTracker.logEvent(scene, "adClick", getRewardKey());
                }
                break;
            case "RhythmicReward":
                EventTracker.logEvent("scr_fretboard", "adClick", "reward_pattern");
                break;
            case "RhythmicRewardV2":
                EventTracker.logEvent("scr_fretboard", "adClick", "reward_patternV2");
                break;
        }

        Log.e("aaaaaaaaaaa", "ad click");
    }


    private void onAdShow(String id) {
        if (adType == null) return;
        switch (adType) {
            case "rewardVideo":
                if (scene != null) {
                    EventTracker.logEvent(scene, "adShow", getRewardKey());
                }
                break;
            case "RhythmicReward":
                EventTracker.logEvent("scr_fretboard", "adShow", "reward_pattern");
                break;
            case "RhythmicRewardV2":
                EventTracker.logEvent("scr_fretboard", "adShow", "reward_patternV2");
                break;
        }
    }

    /**
     * For "rewardVideo" with code 201, every close posts what=220, obj=false, whether or not a
     * reward was granted.
     */
    private void onAdClosed(String id) {
        if (adType == null) return;
        switch (adType) {
            case "rewardVideo":
                if (rewardCode == 201) {
                    Message message = new Message();
                    message.what = 220;
                    message.obj = false;
                    EventBus.getDefault().post(message);
                }
                break;
        }
    }


    /**
     * 广告已就绪时返回true，否则设置回调并加载广告
     */
    private boolean loadAd() {
        // The return value matters to callers of loadAd, but showAd, showAdIfReady and
        // handleReward ignore it.
        if (isAdReady()) {
            Log.e("aaaaaaaa", "is ready");
            return true;
        } else {
            //加载广告
            if (loader != null) {
                IADGroupSet set = this.getAdGroupSet();
                // A null group set skips attaching the listener, but the readiness result is still
                // returned.
                if (this.getAdGroupSet() != null) {
                    set.SetNotify(new RewardAdListener() {

                        @Override
                        public void OnAdGroupLoad(String adID) {
                            super.OnAdGroupLoad(adID);
                        }

                        @Override
                        public void OnAdLoad(String adID) {
                            super.OnAdLoad(adID);

                        }

                        @Override
                        public void OnAdShow(String adID) {
                            super.OnAdShow(adID);
                            onAdShow(adID);
                        }


                        @Override
                        public void OnAdClosed(String adID) {
                            // super.OnAdClosed calls onRewardClosed below, so handleReward runs
                            // before onAdClosed. For code 201 with a reward, this posts
                            // what=201/true and then what=220/false.
                            super.OnAdClosed(adID);
                            onAdClosed(adID);
                        }

                        @Override
                        public void OnAdClicked(String adID) {
                            super.OnAdClicked(adID);
                            onAdClick(adID);
                        }

                        @Override
                        public void OnAdLeavingApplication(String adID) {
                            super.OnAdLeavingApplication(adID);
                            onAdLeavingApp(adID);
                        }

                        @Override
                        public void onRewardClosed(boolean rewarded) {
                            // Reached through RewardAdListener.OnAdClosed, which supplies the flag
                            // saved by OnRewarded.
                            super.onRewardClosed(rewarded);

                            //发出奖励
                            handleReward(rewarded);


                        }

                        @Override
                        public void OnAdLoadFailed() {
                            super.OnAdLoadFailed();
                            Log.e("aaaaaaaa", "OnAdLoadFailed");

                        }
                    });
                }

                return loader.isReady(true);
            } else {
                return false;
            }
        }
    }


    private IADGroupSet getAdGroupSet() {
        // Looked up again on every call, keyed by adType.
        return AdManager.getGroupSet(adType);
    }


    private boolean isAdReady() {
        // A null loader counts as not ready rather than throwing.
        return loader != null && loader.isReady(false);
    }

    /**
     * 播放广告，返回是否播放了广告
     */
    public boolean showAd() {

        // Start is tracked before the readiness check, so a call that shows nothing still counts
        // as a start.
        loader.track(AdEventType.Start, "");

        if (loader.isReady(false)) {
            // Codes 301 and 302 reset the matching global play counter in App just before the ad
            // shows; getRewardKey labels them "interval_chordgame" and "interval_skillgame".
            if (rewardCode == 301) {
                App.sChordPlayCount = 0;
            } else if (rewardCode == 302) {
                App.sSkillPlayCount = 0;
            }
            loader.showAd((Activity) null); //播放广告
            return true;
        } else {

            //这个code=9时，不走消息机制
            if (adType != null && adType.equals("rewardVideo") && 9 != rewardCode) {
                //通知激励视频结束了
                Message message = new Message();
                // The obj=false reply tells the waiting caller no ad played. Example:
                // "rewardVideo" with code 7 and no ready ad posts what=7, obj=false and then
                // reloads.
                message.what = rewardCode;
                message.obj = false;
                EventBus.getDefault().post(message);
                //加载广告
                loadAd();
            } else {
                //这个code=9时，准备广告
                loadAd();
                // A failing toast is caught, so the method still returns false after the reload
                // was requested.
                try {
                    ToastUtils.showToast(R.string.unlock_video_wait_please);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

    }


    public boolean showAdIfReady() {
        // Same show path as showAd, but without Start tracking, the failure Message or the toast,
        // and with a null check on loader.
        if (loader != null && loader.isReady(false)) {
            if (rewardCode == 301) {
                App.sChordPlayCount = 0;
            } else if (rewardCode == 302) {
                App.sSkillPlayCount = 0;
            }
            loader.showAd((Activity) null); //播放广告
            return true;
        } else {
            //加载广告
            loadAd();
            return false;
        }
    }


    public void setSourceId(String id) {
        this.sourceId = id;
    }

    public void setRewardScene(String scene, int code) {
        // The code becomes the Message.what for "rewardVideo" replies and selects the analytics
        // key; the scene names the analytics screen.
        this.rewardCode = code;
        this.scene = scene;
    }


    private String getRewardKey() {
        // Unlisted codes such as 9 map to an empty key, so their events log with "".
        switch (rewardCode) {
            case 6:
                return "reward_song";
            case 7:
                return "reward_rhythm";
            case 201:
                return "reward_rhythmrevive";
            case 301:
                return "interval_chordgame";
            case 302:
                return "interval_skillgame";
            default:
                return "";
        }
    }
}
