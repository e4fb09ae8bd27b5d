// Stand-in for the AdColony SDK (com.adcolony:sdk, not served): configure succeeds and reports
// "AdColony.on_configuration_completed" to the custom message listeners of that type; called
// members only.
package com.adcolony.sdk;

public interface AdColonyCustomMessageListener {
    void onAdColonyCustomMessage(AdColonyCustomMessage message);
}
