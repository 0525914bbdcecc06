package com.galvoria.tappybear;

/**
 * Platform services that TappyBear is handed by its launcher: the network check, the ads and the
 * share sheet.
 */
public interface AndroidInterface {

	boolean getNetworkConnectionAvailable();

	/**
	 * true shows the banner, false hides it.
	 */
	void showAds(boolean show);

	void showInterstitialAds();

	void inviteFriends();
}
