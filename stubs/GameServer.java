/*
 * Stand-in for the game's server, for runs and tests on this machine: the three pages that
 * NetworkManager calls, with the players kept in memory. Start it with
 *     java stubs/GameServer.java PORT
 * and point the game at it with -Dtappybear.server=http://127.0.0.1:PORT.
 *
 * /user.php registers a new user and answers "id=N"; /game.php stores that user's record, total and
 * games; /rank.php answers "rank=K", K being how many users have a higher record.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

	private static class User {
		int record;
		int total;
		int games;
	}

	private static final Map<Integer, User> users = new HashMap<>();

	public static void main(String[] args) throws IOException {

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/user.php", exchange -> answer(exchange, addUser()));
		server.createContext("/game.php", exchange -> answer(exchange, saveGame(parameters(exchange))));
		server.createContext("/rank.php", exchange -> answer(exchange, rank(parameters(exchange))));
		server.start();
		System.out.println("GameServer listening on port " + args[0]);
	}

	private static synchronized String addUser() {
		int id = users.size() + 1;
		users.put(id, new User());
		return "id=" + id;
	}

	private static synchronized String saveGame(Map<String, String> parameters) {
		User user = users.computeIfAbsent(Integer.parseInt(parameters.get("userid")), id -> new User());
		user.record = Integer.parseInt(parameters.get("record"));
		user.total = Integer.parseInt(parameters.get("total"));
		user.games = Integer.parseInt(parameters.get("games"));
		return "saved";
	}

	private static synchronized String rank(Map<String, String> parameters) {
		User user = users.getOrDefault(Integer.parseInt(parameters.get("userid")), new User());
		int higher = 0;
		for (User other : users.values()) {
			if (other.record > user.record) higher++;
		}
		return "rank=" + higher;
	}

	/** The parameters of the query string, where the game sends them. */
	private static Map<String, String> parameters(HttpExchange exchange) {
		Map<String, String> parameters = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null) return parameters;
		for (String pair : query.split("&")) {
			String[] keyValue = pair.split("=", 2);
			parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return parameters;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
