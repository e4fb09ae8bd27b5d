package com.minovex.adsdk.adsdk_lib.notify;

/** Receives the SDK's tracking of task failures: placement id, task and the network's error code. */
public interface IADTrackEvent {
    /**
     * errorCode is a plain int, not the SDK's ErrorCode enum.
     */
    void OnTaskFail(String groupSetId, String task, int errorCode);
}
