// Stand-in for the vendor common library's activity states (qcom.common, no public artifact).
package qcom.common.lifecycle;

public enum ActivityState {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
