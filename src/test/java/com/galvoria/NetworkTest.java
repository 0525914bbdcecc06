/*
 * Runs the game's network code against real HTTP servers on the loopback address. Setup routes
 * every Gdx.net.sendHttpRequest through libGDX's headless HTTP client. It releases a semaphore
 * after the game's own listener has handled each answer or failure. A test can therefore wait for
 * an exact number of replies before it checks what the game saved. The server address reaches the
 * game through the tappybear.server system property, which teardown clears along with any server
 * that was started.
 */
package com.galvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.galvoria.gameinfo.GameInfo;
import com.galvoria.gameinfo.GameInfoHelper;
import com.galvoria.tappybear.TappyBear;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** Registering the install, uploading a game and fetching the rank, on the stub server. */
public class NetworkTest {

	/**
	 * Starts with zero permits; each handled reply adds one.
	 */
	private final Semaphore answered = new Semaphore(0);
	private Process stub;
	private HttpServer badServer;

	/** The real HTTP client, counting the answers once the game's listener has handled them. */
	@Before
	public void online() {

		Harness.init();
		when(Harness.android.getNetworkConnectionAvailable()).thenReturn(true);
		HeadlessNet net = new HeadlessNet(new HeadlessApplicationConfiguration());
		Gdx.net = mock(Net.class);
		doAnswer(call -> {
			Net.HttpResponseListener listener = call.getArgument(1);
			net.sendHttpRequest(call.getArgument(0), new Net.HttpResponseListener() {
				public void handleHttpResponse(Net.HttpResponse response) {
					listener.handleHttpResponse(response);
					answered.release();
				}

				public void failed(Throwable t) {
					listener.failed(t);
					answered.release();
				}

				// Cancellation releases nothing, so a cancelled request makes await time out.
				public void cancelled() {
				}
			});
			return null;
		}).when(Gdx.net).sendHttpRequest(any(), any());
	}

	@After
	public void offline() {
		if (stub != null) stub.destroy();
		if (badServer != null) badServer.stop(0);
		System.clearProperty("tappybear.server");
	}

	private void await(int answers) throws InterruptedException {
		// Takes all the permits at once or fails after ten seconds, so a missing reply fails the
		// test instead of hanging it.
		assertTrue(answered.tryAcquire(answers, 10, TimeUnit.SECONDS));
	}

	@Test
	public void firstLaunchRegistersAndAGameOverUploadsTheGameAndFetchesTheRank() throws Exception {

		int port;
		// Binding port 0 gets a free port from the system. The socket is closed before the server
		// process binds that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String java = System.getProperty("java.home") + "/bin/java";
		stub = new ProcessBuilder(java, "stubs/GameServer.java", String.valueOf(port))
				.directory(new File(System.getProperty("basedir"))).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		String server = "http://127.0.0.1:" + port;
		// Polls up to 100 times at 100 ms each, about ten seconds, until a connection succeeds.
		for (int i = 0; i < 100 && !listening(port); i++) Thread.sleep(100);
		// Another player, registered first, with a record of 50.
		read(server + "/user.php");
		read(server + "/game.php?userid=1&score=50&record=50&total=50&games=1");
		// The game reads its server from this property. It is set before launch, so the
		// registration on the first launch goes to this server.
		System.setProperty("tappybear.server", server);

		GameInfo saved = new GameInfo();
		saved.setTermsAccepted(true);
		saved.setTutorialOk(true);
		TappyBear tappyBear = Harness.launch(saved);
		// One reply: the registration sent on launch. It gives user id 2 because setup registered
		// user 1 first.
		await(1);
		assertEquals(2, GameInfoHelper.loadGameInfo().getUserId());

		Harness.tap(Harness.field(tappyBear.getMenuScreen(), "playButton"));
		Harness.miss(tappyBear);
		Harness.renderUntilMenu(tappyBear);
		// Two replies after the game over: the game upload and the rank fetch.
		await(2);

		// Rank 2 puts this player below the other player's record of 50.
		assertEquals(2, GameInfoHelper.loadGameInfo().getRank());
	}

	@Test
	public void aReplyThatIsNotKeyValueLeavesTheUserId() throws Exception {

		badServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		badServer.createContext("/", exchange -> {
			// Declares a five-byte body and sends exactly those bytes, which are not in key-value
			// form.
			exchange.sendResponseHeaders(200, 5);
			exchange.getResponseBody().write("oops!".getBytes());
			exchange.close();
		});
		badServer.start();
		System.setProperty("tappybear.server", "http://127.0.0.1:" + badServer.getAddress().getPort());
		GameInfo saved = new GameInfo();
		saved.setUserId(7);
		TappyBear tappyBear = Harness.launch(saved);

		// Sends the registration explicitly and waits for its one reply.
		tappyBear.getNetworkManager().addUserOnDB();
		await(1);

		// Both the in-memory and the saved id stay 7, so an unparsable reply changes neither.
		assertEquals(7, tappyBear.getGameInfo().getUserId());
		assertEquals(7, GameInfoHelper.loadGameInfo().getUserId());
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			in.readAllBytes();
		}
	}
}
