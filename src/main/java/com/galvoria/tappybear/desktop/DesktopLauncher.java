package com.galvoria.tappybear.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.galvoria.tappybear.AndroidInterface;
import com.galvoria.tappybear.TappyBear;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Starts the game in a portrait desktop window. The launcher is also the game's AndroidInterface:
 * the network check is real, while the ads and the share sheet are stand-ins for the phone's
 * services that only print what they would show.
 */
public class DesktopLauncher implements AndroidInterface {

	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.galvoria.tappybear";

	public static void main(String[] args) {

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tappy Bear");
		// 540 x 960 is the 9:16 portrait ratio of the 1080 x 1920 screen the tests report.
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new TappyBear(new DesktopLauncher()), config);
	}

	/**
	 * True when a network interface other than loopback is up, as a phone's connectivity check
	 * would answer.
	 */
	@Override
	public boolean getNetworkConnectionAvailable() {
		try {
			// The first interface that is up and not loopback answers true. Being up does not
			// prove the server can be reached.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (networkInterface.isUp() && !networkInterface.isLoopback()) return true;
			}
		} catch (SocketException e) {
			// A failure while listing the interfaces is logged and answered as no connection.
			System.out.println("DesktopLauncher - getNetworkConnectionAvailable - exc[" + e.getMessage() + "]");
		}
		return false;
	}

	@Override
	public void showAds(boolean show) {
		System.out.println("Ads stand-in: banner " + (show ? "shown" : "hidden"));
	}

	@Override
	public void showInterstitialAds() {
		System.out.println("Ads stand-in: interstitial shown");
	}

	@Override
	public void inviteFriends() {
		System.out.println("Share stand-in: Play Tappy Bear with me! " + STORE_LINK);
	}
}
