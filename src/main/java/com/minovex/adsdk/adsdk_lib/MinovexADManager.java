/*
 * Base for ad manager instances: a default instance created on first use, plus named instances
 * kept in a static map keyed by id, all built as ADManagerImpl. Application and context are held
 * statically and shared by every instance. Init with a config string fills them only if they are
 * unset, hands the string to the subclass and logs the result. UnInit runs the subclass teardown,
 * drops the activity and unregisters the instance, so the next lookup builds a new one.
 */
package com.minovex.adsdk.adsdk_lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.adsdk.adsdk_lib.notify.IADTrackEvent;

import java.util.HashMap;
import java.util.List;

public abstract class MinovexADManager {

    private String mId;
    private static HashMap<String, MinovexADManager> _instances;
    private static MinovexADManager _def_instance;

    /**
     * Created lazily on the first call and reused until UnInit clears it.
     */
    public static MinovexADManager Instance() {
        if (_def_instance == null)
            _def_instance = new ADManagerImpl();
        return _def_instance;
    }

    /**
     * One instance per id: calling twice with "main" returns the same object, with its id set so
     * UnInit can find it in the map.
     */
    public static MinovexADManager Instance(String id) {
        if (_instances == null)
            _instances = new HashMap<String, MinovexADManager>();
        MinovexADManager manager = _instances.get(id);
        if (manager == null) {
            manager = new ADManagerImpl();
            manager.setId(id);
            _instances.put(id, manager);
        }
        return manager;
    }

    /**
     * A null or empty id selects the default instance; the result is 0 when the instance does not
     * exist, otherwise the value from ADManagerImpl.IsInitOK.
     */
    public static int GetInstanceState(String id) {
        int state = 0;
        if (TextUtils.isEmpty(id))
            state = _def_instance != null ? ((ADManagerImpl) _def_instance).IsInitOK() : 0;
        else {
            MinovexADManager mgr = _instances != null ? _instances.get(id) : null;
            state = mgr != null ? ((ADManagerImpl) mgr).IsInitOK() : 0;
        }
        return state;
    }

    public MinovexADManager() {
        _Activity = null;
        // An empty id marks the default instance, and UnInit relies on it.
        mId = "";
    }

    public String getId() {
        return this.mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    private static Application _Application;
    private static Context _ApplicationCtx;

    public static Application getApplication() {
        return _Application;
    }

    public static Context getApplicationContext() {
        return _ApplicationCtx;
    }

    /**
     * Overwrites both values every time, unlike init, which fills only unset ones.
     */
    public static void SetApplicationContext(Application application, Context appCtx) {
        _ApplicationCtx = appCtx;
        _Application = application;
    }

    public abstract void OnApplicationPause(Activity activity, boolean is_paused);


    private Activity _Activity;
    protected void onSetActivity() {

    }
    public void SetActivity(Activity activity)
    {
        this._Activity = activity;
    }

    public Activity getActivity()
    {
        return this._Activity;
    }

    private static IADTrackEvent _ADTracker;

    public static void SetADTrackEvent(IADTrackEvent e)
    {
        _ADTracker = e;
    }
    public static IADTrackEvent getADTracker()
    {
        return _ADTracker;
    }

    public abstract IADGroupSet GetADGroupsetByID(String placementId);

    public abstract void RequestAllADGroupSets();

    public abstract void GetAllADGroupSets(List<String> groupids);

    protected abstract Boolean InitFromConfigString(String configString);

    /**
     * Only fills values that are still null, so the first application and context set stay in
     * place.
     */
    public Boolean InitFromConfigString(Application application, Context appCtx, String configString) {
        if (_ApplicationCtx == null)
            _ApplicationCtx = appCtx;

        if (_Application == null)
            _Application = application;

        Boolean res = InitFromConfigString(configString);

        ADSDKLog.Log("MinovexADManager intance : " + mId + " Init " + ((res) ? "OK" : "Failed"));
        return res;
    }

    protected abstract void doUnInit();

    public void UnInit() {

        ADSDKLog.Log("MinovexADManager intance : " + mId + " UnInit!");

        doUnInit();

        _Activity = null;

        // A non-empty id such as "main" is removed from the map and rebuilt by the next
        // Instance("main"); an empty id clears the default slot.
        if (mId.length() > 0)
            _instances.remove(mId);
        else
            _def_instance = null;
    }

    public abstract String GetSampleConfigFromStreamAssest(Context context);
}
