/*
 * Sends player data to a remote server and reads values back into the GameInfo held by TappyBear.
 * Each public method builds a parameter map and encodes it with HttpParametersUtils into a
 * form-style string. It sets that string as the content of a GET request to a path under the
 * server base and hands the request to Gdx.net, which returns at once and reports later through
 * the listener. Two listeners parse a "key=value" body into an integer, store it in GameInfo and
 * persist it with GameInfoHelper; the third only logs. Failed requests, non-2xx statuses and
 * unparsable bodies leave GameInfo unchanged.
 */
package com.galvoria.tappybear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.galvoria.gameinfo.GameInfoHelper;

import java.util.HashMap;

public class NetworkManager {

	/**
	 * Owner of the GameInfo that requests read from and responses write into.
	 */
	private TappyBear tappyBear;

	// The server's base address, set with the system property tappybear.server.
	private String server;
	
	public NetworkManager(TappyBear _tappyBear) {
		
		this.tappyBear = _tappyBear;
		// The default applies when the property is unset; each request appends a path beginning
		// with a slash directly to this value.
		this.server = System.getProperty("tappybear.server", "https://studio.example");
    }
	
	/**
	 * Registers this install with the server and stores the id it answers with. SplashScreen calls
	 * it only while the stored user id is 0, so once an id is saved, later launches skip it.
	 */
	public void addUserOnDB(){
		
		HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("useremail", "email");
        // The install timestamp is the only entry taken from GameInfo; the other two are fixed
        // strings.
        parameters.put("timestampinst", this.tappyBear.getGameInfo().getTimestampInstallation());
        parameters.put("nickname", "nickname");
        
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(this.server + "/user.php");
        httpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
            	
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	System.out.println("NetworkManager - statusCode " + statusCode);
            	
            	// Responses outside 200–299 are only logged, so the user id stays 0 and the next
            	// launch with a connection tries again.
            	if(statusCode >= 200 && statusCode < 300){
            		
            		try{
            			
            			String response = httpResponse.getResultAsString();
            			System.out.println("NetworkManager - response " + response);
            			
            			// The body must look like "key=value": for "id=42" the split gives ["id",
            			// "42"] and 42 becomes the user id. A body with no '=' or a non-numeric
            			// value throws here, and the catch below logs it without touching
            			// GameInfo.
            			String[] responseStr = response.split("=");
            			int responseInt = Integer.parseInt(responseStr[1]); 
            			
            			tappyBear.getGameInfo().setUserId(responseInt);
            			// Saving at once keeps the id across restarts, which is what stops
            			// SplashScreen from registering again.
            			GameInfoHelper.saveGameInfo(tappyBear.getGameInfo());
            			
            		}catch(Exception exc){
            			
            			System.out.println("NetworkManager - addUserOnDB - exc[" + exc.getMessage() + "]");
            			
            		}
            	}
            }

            @Override
            public void failed(Throwable t) {
                System.out.println("NetworkManager - addUserOnDB - failed" + t.getMessage());
            }

			@Override
			public void cancelled() {
			}
        });
		
		return;
	}
	
	/**
	 * Uploads one finished game's score with the running totals from GameInfo; the response is
	 * only logged, and nothing is stored or retried.
	 */
	public void saveGameOnDB(int _score ){
		
		HashMap<String, String> parameters = new HashMap<String, String>();
        
        // Integer.valueOf(...).toString() turns each int into its decimal text, e.g. a score of 17
        // becomes "17".
        parameters.put("userid", Integer.valueOf(this.tappyBear.getGameInfo().getUserId()).toString());
        parameters.put("score", Integer.valueOf(_score).toString());
        parameters.put("record", Integer.valueOf(this.tappyBear.getGameInfo().getRecord()).toString());
        parameters.put("total", Integer.valueOf(this.tappyBear.getGameInfo().getTotalSalmons()).toString());
        parameters.put("games", Integer.valueOf(this.tappyBear.getGameInfo().getGames()).toString());
        
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(this.server + "/game.php");
        httpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
            	
            	System.out.println("HttpResponseListener - saveGameOnDB Response = " + httpResponse.getStatus().getStatusCode());
            	System.out.println("HttpResponseListener - saveGameOnDB Response = " + httpResponse.getResultAsString());
            }

            @Override
            public void failed(Throwable t) {
                System.out.println("HttpResponseListener - saveGameOnDB - failed");
            }

			@Override
			public void cancelled() {
			}
        });
		
		return;
	}
	
	/**
	 * Asks the server for the player's rank by user id and stores it in GameInfo; while no id has
	 * been saved, the request carries userid 0.
	 */
	public void updateRankFromDB() {
		
		System.out.println("NetworkManager - updateRankFromDB");
		
		HashMap<String, String> parameters = new HashMap<String, String>();
        
        parameters.put("userid", Integer.valueOf(this.tappyBear.getGameInfo().getUserId()).toString());
        
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(this.server + "/rank.php");
        httpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
            	
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	
            	System.out.println("NetworkManager - updateRankFromDB - statusCode " + statusCode);
            	
            	if(statusCode >= 200 && statusCode < 300){
            		
            		try{
            			
            			String response = httpResponse.getResultAsString();
            			System.out.println("NetworkManager - updateRankFromDB - response " + response);
            			
            			String[] responseStr = response.split("=");
            			int responseInt = Integer.parseInt(responseStr[1]); 
            			
            			// One is added to the parsed value, so a server answer of "rank=0" is
            			// stored as rank 1.
            			tappyBear.getGameInfo().setRank(responseInt + 1);
            			GameInfoHelper.saveGameInfo(tappyBear.getGameInfo());
            			
            		}catch(Exception exc){
            			
            			System.out.println("NetworkManager - updateRankFromDB - exc[" + exc.getMessage() + "]");
            			
            		}
            	}
            }

            @Override
            public void failed(Throwable t) {
                System.out.println("HttpResponseListener - updateRankFromDB - failed");
            }

			@Override
			public void cancelled() {
			}
        });
		
		return;
	}	
}
