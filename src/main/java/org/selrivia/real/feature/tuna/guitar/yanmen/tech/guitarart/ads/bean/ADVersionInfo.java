/*
 * Plain data holder for an ad config version record. It keeps a minimum supported version, a
 * config version and a data string as public fields, each also reachable through a getter and
 * setter.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.bean;

public class ADVersionInfo {
    public String minSupportVersion;
    public String configVersion;
    public String data;

    public String getMinSupportVersion() {
        return minSupportVersion;
    }

    public void setMinSupportVersion(String minSupportVersion) {
        this.minSupportVersion = minSupportVersion;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, because string concatenation turns null
        // into that text.
        return "ADVersionInfo{" +
                "minSupportVersion='" + minSupportVersion + '\'' +
                ", configVersion='" + configVersion + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
