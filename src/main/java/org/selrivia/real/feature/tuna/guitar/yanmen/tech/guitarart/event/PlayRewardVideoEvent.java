/*
 * Carries a reward data id string in a public field, which is not checked for null.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

public class PlayRewardVideoEvent {
    public String rewardDataId;
    public PlayRewardVideoEvent(String rewardDataId) {
        this.rewardDataId = rewardDataId;
    }
}
