/*
 * Held in LinkTwo.connect, where tests swap in a recording proxy. The purchase calls return void
 * and take a Purchaser, and the rewarded video takes a Rewarder, so a caller gets no outcome from
 * the call itself and must pass an object to receive it.
 */
package tnd.connectgame.linktwo;

/**
 * What the game asks of the platform: store pages, sharing, Play Games, ads and purchases.
 */
public interface Connect {
    void rating();

    void sharing(String score);

    void openURL(String URL);

    boolean isConnected();

    void showLeaderBoards();

    void showAchievements();

    void submitScore(long score);

    void unlockAchievement(int achievement);

    void loadInterstitialAd(int npa);

    void showInterstitialAd(int npa);

    boolean hasVideoLoaded();

    void loadRewardedVideoAd(int npa);

    void showRewardedVideoAd(int npa, Rewarder rewarder);

    void hasNoAds(Purchaser iap);

    void buyNoAds(Purchaser iap);

    void hasMode(Purchaser iap);

    void buyMode(Purchaser iap);

    void hasTheme(Purchaser iap);

    void buyTheme(int theme, Purchaser iap);

    void restoreIAP(Purchaser iap);
}
