// Stand-in for the AdColony SDK (com.adcolony:sdk, not served): configure succeeds and reports
// "AdColony.on_configuration_completed" to the custom message listeners of that type; called
// members only.
package com.adcolony.sdk;

public class AdColonyCustomMessage {
    private final String type;
    private final String message;

    public AdColonyCustomMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
