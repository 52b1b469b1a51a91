/*
 * Declares the operations that the shared game code asks of the Android platform layer: ads and
 * consent, screen orientation, a background service, skins, app version and install checks, Google
 * Play Games sign-in, cloud save and load with the saved values read back, leaderboard score
 * submission and toasts. Implementations supply each behaviour, and the interface itself holds no
 * state and sets no order of calls.
 */
package com.brimero.mychuevolution;

public interface IActionResolverAndroid {
	public boolean isNetworkAvailable();
	public void showInterstital();
	public void preloadInterstitial();
	
	public void showAdmobBanner();
  public void hideAdmobBanner();
	
	public void changeScreenOrientation(final int requestedOrientation);
	
	public void showRewardedVideoAd();
	public boolean isRewardedVideoAdAvailable();

	public void showLeaderboards();	
	public void stopBackgroundService();
	public void startBackgroundService();	
	public void enableMyChuBunniesSkin();
	public boolean backgroundServiceIsRunning();

  public void signInGooglePlayGame();
  public void signOutFromGooglePlayGame();

  public void saveGameProgressToCloud();
  public void laodGameProgressFromCloud();
  public void restorePrefsFromSavedGames();

	public int getAppVersionCode();
	public boolean isAppInstaled(String packageName);
	
	public void getLatestAppVersion();
	public void enableMyChu2BunniesSkin();
  public int getSavedGamesMaxPetEvolution();
  public int getSavedGamesGems();
  public double getSavedGamesCoins();
  public int getSavedGamesTitanCount();

  void showAdsConsentForm();
  public boolean isSignedIn();

  void submitScoreEvolutionPurchaseCount(long score);

  void submitScoreCoffeeUsed(long score);

  void submitScoreTapCount(long score);

  void submitScoredMergesCount(long score);

  void submitScoreCoinsSpent(long score);

  void submitScoreGemsSpent(long score);

  public void toast(String text);


}
