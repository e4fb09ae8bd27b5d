// Stand-in for the vendor common library's app state tracker (qcom.common, no public artifact):
// the live activities, whether the app is in the foreground, and whether the user has agreed to
// the privacy policy.
package qcom.common.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrivacyState {
    private static final PrivacyState INSTANCE = new PrivacyState();
    private final List<Activity> activities = new ArrayList<>();
    private int started;
    private boolean agreed;
    private ForegroundListener foregroundListener;

    public static PrivacyState getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityStateChanged(Activity activity, ActivityState state) {
        boolean wasForeground = started > 0;
        switch (state) {
            case CREATED:
                activities.add(activity);
                break;
            case STARTED:
                started++;
                break;
            case STOPPED:
                started = Math.max(0, started - 1);
                break;
            case DESTROYED:
                activities.remove(activity);
                break;
            default:
                break;
        }
        if (wasForeground != started > 0 && foregroundListener != null) {
            foregroundListener.onForegroundChanged(started > 0);
        }
    }

    public void setForegroundListener(ForegroundListener listener) {
        foregroundListener = listener;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /** The live activities, oldest first. */
    public synchronized List<ActivityRecord> getCurrentActivities() {
        List<ActivityRecord> records = new ArrayList<>();
        for (Activity activity : activities) {
            records.add(new ActivityRecord(activity));
        }
        return records;
    }

    public static class ActivityRecord {
        public final WeakReference<Activity> activityRef;

        ActivityRecord(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }
}
