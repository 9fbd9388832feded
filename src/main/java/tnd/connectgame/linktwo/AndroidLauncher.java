/*
 * Hosts the libGDX game in an Android activity and serves as the platform bridge the game calls
 * for store links, sharing, game-services sign-in, ads and in-app purchases. onCreate starts the
 * game, builds the sign-in client, connects billing and looks up owned items, then asks for ad
 * consent before the ads SDK starts. Owned items found before the game registers a Purchaser are
 * parked in a six-slot queue and replayed when hasNoAds, hasMode or hasTheme registers one. A
 * purchase goes from a buy method's SKU lookup to the billing flow, then to onPurchasesUpdated and
 * handlePurchase, which notifies the Purchaser and acknowledges the purchase.
 */
package tnd.connectgame.linktwo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity is both the game-facing Connect implementation and the billing listener: buyer is
 * built with setListener(this), so every purchase result from a launched billing flow arrives in
 * onPurchasesUpdated.
 */
public class AndroidLauncher extends AndroidApplication implements Connect, MediationExtrasReceiver, PurchasesUpdatedListener {
	/**
	 * Built with the default games sign-in options; onResume uses it for a silent sign-in and
	 * startSignInIntent uses it for the interactive one.
	 */
	GoogleSignInClient player;
	/**
	 * Both clients stay null until onSignInSuccess runs, so each game-services method checks both
	 * isSignedIn and a non-null client before using them.
	 */
	AchievementsClient achievements;
	LeaderboardsClient leaderBoards;

	/**
	 * Rebuilt on every interstitial or rewarded load, so it only ever holds the request from the
	 * most recent load.
	 */
	AdRequest request;
	InterstitialAd interstitialAd;
	RewardedAd rewardedAd;
	Rewarder rewarder;
	/**
	 * Both the consent-form callback and the direct check at the end of onCreate can call
	 * initializeMobileAdsSdk; this flag lets only the first call go through.
	 */
	final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
	ConsentInformation consentInformation;

	BillingClient buyer;
	/**
	 * menuIAP receives the no-ads and mode results and levelIAP receives the theme results; each
	 * has or buy call replaces the stored reference with its argument.
	 */
	Purchaser menuIAP, levelIAP;
	/**
	 * Holds six SKUs in the order no-ads, mode, themes 2 to 5; each buy method queries details for
	 * all six and then picks out the one it needs.
	 */
	List<String> skuList;
	/**
	 * Index 0 is no-ads, 1 is mode and 2 to 5 match theme numbers; a slot is set when the startup
	 * query finds an owned item whose Purchaser is not registered yet, and the has methods read
	 * the slots but do not clear them.
	 */
	boolean queue[];

	/**
	 * onActivityResult only treats a result as sign-in when it carries RC_GAME; RC_NONE marks the
	 * leaderboard and achievement screens, whose results are not handled.
	 */
	int RC_GAME = 9001;
	int RC_NONE = 9000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The game is initialized first and receives this activity, so the methods below can be
		// called from game code once it runs.
		initialize(new LinkTwo(this, "linktwo"), config);

		player = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

		// One flag per entry of skuList, in the same order.
		queue = new boolean[6];
		buyer = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
		// Setup finishes asynchronously; the owned-purchases query is sent only after setup
		// reports OK, so it may finish before or after the game registers its Purchasers.
		buyer.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
					buyer.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
						@Override
						public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
							// Each owned item goes straight to its registered Purchaser or, when
							// none exists yet, sets its queue flag; for example an owned
							// SKU_THEME3 with levelIAP still null sets queue[3], and a later
							// hasTheme call then reports THEME 3.
							if(!list.isEmpty()){
								for(Purchase purchase : list){
									// The SKU checks form an else-if chain, so a purchase listing
									// several of these SKUs is reported only under the first match
									// in this order.
									if(purchase.getSkus().contains(getResources().getString(R.string.SKU_NOADS))){
										if(menuIAP!=null){ menuIAP.OnQueryPurchaseFinished(Purchaser.TYPE.ADS,1); }
										else{ queue[0]=true; }
									}
									else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_CMODE))){
										if(menuIAP!=null){ menuIAP.OnQueryPurchaseFinished(Purchaser.TYPE.MODE,1); }
										else{ queue[1]=true; }
									}
									else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME2))){
										if(levelIAP!=null){ levelIAP.OnQueryPurchaseFinished(Purchaser.TYPE.THEME,2); }
										else{ queue[2]=true; }
									}
									else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME3))){
										if(levelIAP!=null){ levelIAP.OnQueryPurchaseFinished(Purchaser.TYPE.THEME,3); }
										else{ queue[3]=true; }
									}
									else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME4))){
										if(levelIAP!=null){ levelIAP.OnQueryPurchaseFinished(Purchaser.TYPE.THEME,4); }
										else{ queue[4]=true; }
									}
									else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME5))){
										if(levelIAP!=null){ levelIAP.OnQueryPurchaseFinished(Purchaser.TYPE.THEME,5); }
										else{ queue[5]=true; }
									}
								}
							}
						}
					});
				}
			}

			@Override
			public void onBillingServiceDisconnected() {

			}
		});
		// Filled synchronously in onCreate, so it is complete before any buy method can read it.
		skuList = new ArrayList<>();
		skuList.add(getResources().getString(R.string.SKU_NOADS));
		skuList.add(getResources().getString(R.string.SKU_CMODE));
		skuList.add(getResources().getString(R.string.SKU_THEME2));
		skuList.add(getResources().getString(R.string.SKU_THEME3));
		skuList.add(getResources().getString(R.string.SKU_THEME4));
		skuList.add(getResources().getString(R.string.SKU_THEME5));

		// Set tag for underage of consent. false means users are not underage.
		ConsentRequestParameters params = new ConsentRequestParameters
				.Builder()
				.setTagForUnderAgeOfConsent(false).build();
		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		// If consent information updates successfully, the form is loaded and shown only when
		// required, and its completion callback starts the ads SDK if ads may now be requested; an
		// update error is ignored.
		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				() -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
						this,
						loadAndShowError -> {
							// Consent has been gathered.
							if (consentInformation.canRequestAds()) {
								initializeMobileAdsSdk();
							}
						}
				),
				requestConsentError -> {

				});
		// Consent stored from an earlier session can already allow ads, so the SDK is started here
		// without waiting for the update; the atomic guard keeps this and the callback from
		// starting it twice.
		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
	}

	@Override
	public void rating() {
		// The store link is the app_url resource with the package name appended directly.
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url)+getPackageName()));
		startActivity(browser);
	}

	@Override
	public void sharing(String score) {
		// The shared text is the caller's score string followed immediately by the store link; the
		// chooser is titled with the app name.
		startActivity(Intent.createChooser(new Intent()
				.setAction(Intent.ACTION_SEND)
				.putExtra(Intent.EXTRA_TEXT, score+getResources().getString(R.string.app_url)+getPackageName())
				.setType("text/plain"), getResources().getString(R.string.app_name)));
	}

	@Override
	public void openURL(String URL) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
	}

	@Override
	public boolean isConnected() {
		// Returns false when the connectivity service is unavailable or there is no active
		// network; otherwise it reports whether the active network is connected.
		ConnectivityManager connect = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		if(connect!=null){
			NetworkInfo network = connect.getActiveNetworkInfo();
			return network != null && network.isConnected();
		}
		return false;
	}

	private boolean isSignedIn(){
		// Checks only the cached last signed-in account, not whether the achievement and
		// leaderboard clients have been created.
		return GoogleSignIn.getLastSignedInAccount(this)!=null;
	}
	private void signInSilently(){
		// Only a successful silent sign-in creates the clients; a failure leaves the fields as
		// they were.
		player.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
				if(task.isSuccessful()){ onSignInSuccess(task.getResult()); }
			}
		});
	}
	private void startSignInIntent(){ startActivityForResult(player.getSignInIntent(), RC_GAME); }
	/**
	 * Creates the achievement and leaderboard clients for this account and anchors game-services
	 * popups at the top centre of the libGDX view.
	 */
	private void onSignInSuccess(GoogleSignInAccount account) {
		achievements = Games.getAchievementsClient(this, account);
		leaderBoards = Games.getLeaderboardsClient(this, account);
		GamesClient games = Games.getGamesClient(this, account);
		games.setGravityForPopups(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		games.setViewForPopups(((AndroidGraphics)getGraphics()).getView());
	}
	@Override
	public void showLeaderBoards() {
		// When not signed in or the client is missing, the sign-in screen is shown instead of the
		// leaderboard, so the player has to open the leaderboard again after signing in.
		if(isSignedIn() && leaderBoards!=null){
			// Opens the screen through startActivityForResult with RC_NONE; a failure to get the
			// intent is ignored.
			leaderBoards.getLeaderboardIntent(getResources().getString(R.string.leaderboard_high_score))
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) { startActivityForResult(intent, RC_NONE); }
					}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {

				}
			});
		}
		else{ startSignInIntent(); }
	}

	@Override
	public void showAchievements() {
		// Works like showLeaderBoards: without a signed-in account and a client it starts sign-in
		// instead of showing achievements.
		if(isSignedIn() && achievements!=null){
			achievements.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) { startActivityForResult(intent, RC_NONE); }
					}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {

				}
			});
		}
		else{ startSignInIntent(); }
	}

	@Override
	public void submitScore(long score) {
		// A score submitted while signed out is dropped, not kept for later.
		if(isSignedIn() && leaderBoards!=null){
			leaderBoards.submitScore(getResources().getString(R.string.leaderboard_high_score), score);
		}
	}

	@Override
	public void unlockAchievement(int achievement) {
		// Numbers map to achievement IDs in fixed blocks: 1 to 8 are candy boost 1 to 8, 9 to 28
		// are gem of fortune 1 to 20, 29 to 52 are mission accomplished i to xxiv, and 53 to 83
		// are the medal of honor steps; for example 30 unlocks mission accomplished ii, and
		// numbers outside 1 to 83 do nothing.
		if(isSignedIn() && achievements!=null){
			switch(achievement){
				case 1: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_1)); break;
				case 2: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_2)); break;
				case 3: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_3)); break;
				case 4: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_4)); break;
				case 5: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_5)); break;
				case 6: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_6)); break;
				case 7: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_7)); break;
				case 8: achievements.unlock(getResources().getString(R.string.achievement_candy_boost_8)); break;

				case 9: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_1)); break;
				case 10: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_2)); break;
				case 11: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_3)); break;
				case 12: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_4)); break;
				case 13: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_5)); break;
				case 14: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_6)); break;
				case 15: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_7)); break;
				case 16: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_8)); break;
				case 17: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_9)); break;
				case 18: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_10)); break;
				case 19: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_11)); break;
				case 20: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_12)); break;
				case 21: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_13)); break;
				case 22: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_14)); break;
				case 23: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_15)); break;
				case 24: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_16)); break;
				case 25: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_17)); break;
				case 26: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_18)); break;
				case 27: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_19)); break;
				case 28: achievements.unlock(getResources().getString(R.string.achievement_gem_of_fortune_20)); break;

				case 29: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_i)); break;
				case 30: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_ii)); break;
				case 31: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_iii)); break;
				case 32: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_iv)); break;
				case 33: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_v)); break;
				case 34: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_vi)); break;
				case 35: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_vii)); break;
				case 36: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_viii)); break;
				case 37: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_ix)); break;
				case 38: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_x)); break;
				case 39: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xi)); break;
				case 40: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xii)); break;
				case 41: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xiii)); break;
				case 42: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xiv)); break;
				case 43: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xv)); break;
				case 44: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xvi)); break;
				case 45: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xvii)); break;
				case 46: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xviii)); break;
				case 47: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xix)); break;
				case 48: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xx)); break;
				case 49: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xxi)); break;
				case 50: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xxii)); break;
				case 51: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xxiii)); break;
				case 52: achievements.unlock(getResources().getString(R.string.achievement_mission_accomplished_xxiv)); break;

				case 53: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_10k)); break;
				case 54: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_20k)); break;
				case 55: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_50k)); break;
				case 56: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_100k)); break;
				case 57: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_200k)); break;
				case 58: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_400k)); break;
				case 59: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_600k)); break;
				case 60: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_800k)); break;
				case 61: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_1m)); break;
				case 62: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_1_5m)); break;
				case 63: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_2m)); break;
				case 64: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_2_5m)); break;
				case 65: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_3m)); break;
				case 66: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_3_5m)); break;
				case 67: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_4m)); break;
				case 68: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_4_5m)); break;
				case 69: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_5m)); break;
				case 70: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_5_5m)); break;
				case 71: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_6m)); break;
				case 72: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_6_5m)); break;
				case 73: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_7m)); break;
				case 74: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_7_5m)); break;
				case 75: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_8m)); break;
				case 76: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_8_5m)); break;
				case 77: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_9m)); break;
				case 78: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_9_5m)); break;
				case 79: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_10m)); break;
				case 80: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_10_5m)); break;
				case 81: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_11m)); break;
				case 82: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_11_5m)); break;
				case 83: achievements.unlock(getResources().getString(R.string.achievement_medal_of_honor_12m)); break;
			}
		}
	}

	private void initializeMobileAdsSdk() {
		// getAndSet returns the previous value, so every call after the first returns here.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
	}

	@Override
	public void loadInterstitialAd(final int npa) {
		try{
			 // The load is posted to the UI thread, and any exception thrown while posting it is
			 // ignored.
			 runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
					 request = new AdRequest.Builder().build();
					 InterstitialAd.load(AndroidLauncher.this, getString(R.string.interstitial_id), request, new InterstitialAdLoadCallback() {
						 @Override
						 public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
							 // The loaded ad is kept in the field, which showInterstitialAd reads;
							 // its full-screen callbacks are all empty.
							 AndroidLauncher.this.interstitialAd = interstitialAd;
							 AndroidLauncher.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								 @Override
								 public void onAdDismissedFullScreenContent() {}

								 @Override
								 public void onAdFailedToShowFullScreenContent(AdError adError) {}

								 @Override
								 public void onAdShowedFullScreenContent() {}
							 });
						 }

						 @Override
						 public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							 // Clearing the field after a failed load makes showInterstitialAd do
							 // nothing until a later load succeeds.
							 interstitialAd = null;
						 }
					 });
				 }
			 });
		}catch(Exception e){}
	}

	@Override
	public void showInterstitialAd(int npa) {
		try{
			 runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
					 // Shows only when an interstitial has been loaded; otherwise the call has no
					 // effect.
					 if(interstitialAd!=null){ interstitialAd.show(AndroidLauncher.this); }
				 }
			 });
		}catch(Exception e){}
	}

	@Override
	public boolean hasVideoLoaded() { return rewardedAd != null; }

	@Override
	public void loadRewardedVideoAd(final int npa) {
		try{
			 runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
					 request = new AdRequest.Builder().build();
					 RewardedAd.load(AndroidLauncher.this, getString(R.string.rewarded_id), request, new RewardedAdLoadCallback() {
						 @Override
						 public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
							 // Storing the ad here is what makes hasVideoLoaded report true and
							 // lets showRewardedVideoAd display it.
							 AndroidLauncher.this.rewardedAd = rewardedAd;
							 AndroidLauncher.this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								 @Override
								 public void onAdShowedFullScreenContent() {
									 // A new rewarded ad starts loading when this one is shown and
									 // again when it is dismissed; each successful load replaces
									 // the stored ad.
									 loadRewardedVideoAd(npa);
								 }

								 @Override
								 public void onAdDismissedFullScreenContent() {
									 loadRewardedVideoAd(npa);
								 }

								 @Override
								 public void onAdFailedToShowFullScreenContent(AdError adError) {}
							 });
						 }

						 @Override
						 public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							 // A failed load clears the field, so hasVideoLoaded reports false and
							 // showRewardedVideoAd shows nothing.
							 rewardedAd = null;
						 }
					 });
				 }
			 });
		}catch(Exception e){}
	}

	@Override
	public void showRewardedVideoAd(int npa, Rewarder rewarder) {
		// Stores the rewarder before posting to the UI thread; the reward callback below uses the
		// rewarder passed to this call.
		this.rewarder = rewarder;
		try{
			 runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
					 if(rewardedAd!=null){
						 rewardedAd.show(AndroidLauncher.this, new OnUserEarnedRewardListener() {
							 @Override
							 public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
								 // The amount from the ad's reward item is passed through
								 // unchanged.
								 if(rewarder!=null){ rewarder.onRewardedEvent(rewardItem.getAmount()); }
							 }
						 });
					 }
				 }
			 });
		}catch(Exception e){}
	}

	@Override
	public void hasNoAds(Purchaser iap) {
		menuIAP = iap;
		// Registers the menu Purchaser and replays a no-ads ownership found by the startup query
		// before this registration.
		if(menuIAP!=null && queue[0]){ menuIAP.OnQueryPurchaseFinished(Purchaser.TYPE.ADS, 1); }
	}
	@Override
	public void buyNoAds(Purchaser iap) {
		menuIAP = iap;
		// The purchase result does not come back here: after the flow is launched it arrives in
		// onPurchasesUpdated; if the query fails or the no-ads SKU is not in the list, no flow
		// starts.
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		buyer.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
				if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list != null){
					for(SkuDetails sku : list){
						if(sku.getSku().equals(getResources().getString(R.string.SKU_NOADS))){
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
							buyer.launchBillingFlow(AndroidLauncher.this, flowParams);
							return;
						}
					}
				}
			}
		});
	}

	@Override
	public void hasMode(Purchaser iap) {
		menuIAP = iap;
		// Same replay as hasNoAds, for the mode item in queue slot 1.
		if(menuIAP!=null && queue[1]){ menuIAP.OnQueryPurchaseFinished(Purchaser.TYPE.MODE, 1); }
	}
	@Override
	public void buyMode(Purchaser iap) {
		menuIAP = iap;
		// Same as buyNoAds, but the billing flow starts for the mode SKU.
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		buyer.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
				if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list != null){
					for(SkuDetails sku : list){
						if(sku.getSku().equals(getResources().getString(R.string.SKU_CMODE))){
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
							buyer.launchBillingFlow(AndroidLauncher.this, flowParams);
							return;
						}
					}
				}
			}
		});
	}

	@Override
	public void hasTheme(Purchaser iap) {
		// Queue indices 2 to 5 equal theme numbers, so every theme already found owned is reported
		// with its index as the theme number.
		levelIAP = iap;
		if(levelIAP!=null){
			for(int i=2; i<=5; i++){
				if(queue[i]){ levelIAP.OnQueryPurchaseFinished(Purchaser.TYPE.THEME, i); }
			}
		}
	}
	@Override
	public void buyTheme(final int theme, Purchaser iap) {
		// Theme must be 2 to 5; any other value matches no branch and no flow is launched.
		levelIAP = iap;
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		buyer.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
				if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list != null){
					for(SkuDetails sku : list){
						if(theme==2 && sku.getSku().equals(getResources().getString(R.string.SKU_THEME2))){
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
							buyer.launchBillingFlow(AndroidLauncher.this, flowParams);
							return;
						}
						else if(theme==3 && sku.getSku().equals(getResources().getString(R.string.SKU_THEME3))){
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
							buyer.launchBillingFlow(AndroidLauncher.this, flowParams);
							return;
						}
						else if(theme==4 && sku.getSku().equals(getResources().getString(R.string.SKU_THEME4))){
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
							buyer.launchBillingFlow(AndroidLauncher.this, flowParams);
							return;
						}
						else if(theme==5 && sku.getSku().equals(getResources().getString(R.string.SKU_THEME5))){
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
							buyer.launchBillingFlow(AndroidLauncher.this, flowParams);
							return;
						}
					}
				}
			}
		});
	}

	@Override
	public void restoreIAP(Purchaser iap) {

	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		// Only an OK result with a list is processed; cancelled or failed flows produce no
		// callback to the Purchasers.
		if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list != null){
			for(Purchase purchase : list){ handlePurchase(purchase); }
		}
	}

	@Override
	public void onResume() {
		// The silent sign-in runs on every resume, so the clients are created again after each
		// return to the activity.
		signInSilently();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results with RC_GAME come from the sign-in screen; if it was cancelled or failed,
		// getResult throws ApiException, which is ignored and leaves the clients unset.
		if(requestCode==RC_GAME){
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			try{
				onSignInSuccess(task.getResult(ApiException.class));
			}catch(ApiException e){}
		}
	}

	private void handlePurchase(Purchase purchase){
		// Only completed purchases are reported; purchases in any other state are neither reported
		// nor acknowledged here.
		if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
			// Routes by SKU to the Purchaser registered by the last buy or has call of that kind,
			// using the same order and type numbers as the startup query.
			if(purchase.getSkus().contains(getResources().getString(R.string.SKU_NOADS))){
				menuIAP.OnPurchaseFinished(Purchaser.TYPE.ADS, 1);
			}
			else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_CMODE))){
				menuIAP.OnPurchaseFinished(Purchaser.TYPE.MODE, 1);
			}
			else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME2))){
				levelIAP.OnPurchaseFinished(Purchaser.TYPE.THEME, 2);
			}
			else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME3))){
				levelIAP.OnPurchaseFinished(Purchaser.TYPE.THEME, 3);
			}
			else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME4))){
				levelIAP.OnPurchaseFinished(Purchaser.TYPE.THEME, 4);
			}
			else if(purchase.getSkus().contains(getResources().getString(R.string.SKU_THEME5))){
				levelIAP.OnPurchaseFinished(Purchaser.TYPE.THEME, 5);
			}
			// Acknowledgement is sent once per purchase, because Play Billing refunds purchases
			// that stay unacknowledged; already acknowledged purchases are skipped and the
			// response is not checked.
			if(!purchase.isAcknowledged()){
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();

				AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

					}
				};
				buyer.acknowledgePurchase(acknowledgePurchaseParams, listener);
			}
		}
	}
}
