package tnd.connectgame.linktwo;

/**
 * Receives the reward of a rewarded video ad.
 */
public interface Rewarder {
    void onRewardedEvent(int type);
}
