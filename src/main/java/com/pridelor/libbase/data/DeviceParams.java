/*
 * Stores channel, OAID and IMEI strings in one map under fixed keys through chainable setters, and
 * setting a key again replaces its value. getParams returns that map itself, so StatisticsSdk can
 * merge every stored entry into the Countly metric overrides.
 */
package com.pridelor.libbase.data;

import java.util.HashMap;

public class DeviceParams {
    private HashMap<String,String> params = new HashMap<>();

    public DeviceParams setChannel(String channel){
        params.put("channel",channel);
        return this;
    }

    public DeviceParams setOaId(String oaId){
        params.put("oaId",oaId);
        return this;
    }


    public DeviceParams setImei(String imei){
        params.put("imei",imei);
        return this;
    }

    public String getChannel(){
       return params.get("channel");
    }

    public String getOaId(){
       return params.get("oaId");
    }


    public String getImei(){
       return params.get("imei");
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
