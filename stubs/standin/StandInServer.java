package standin;

import configurator.Configurator;

import debugmanager.DebugManager;
import debugmanager.DebugManagerConfiguratorIF;

import dravitia.client.ClientConfiguration;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.PollingObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.SystemObject;
import dravitia.shared.communication.SystemResultObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the absent game server (load balancer, request manager, wrapper and simulation
 * kernel), so that the client can be played against the database. One connection carries one
 * MessageObject each way: it reads the request, writes exactly one answer and closes.
 * <p>
 * DB requests (type 4) go to the handler registered for their method id; Accounts, Games,
 * Dictionary, Analyses, Explanations and Competitions register theirs, and further handlers are
 * added the same way with {@link #register}. Commands and callback answers (type 2) are answered with a TimeObject at
 * once, and the Kernel's result waits for the client's next poll (type 5) for that turn. A
 * SystemObject (type 7) is answered with the ids of the model instances served.
 * <p>
 * Start: {@code java -cp target/dravitia-client.jar standin.StandInServer [configuration file]};
 * it listens on the port of configClient.xml's lbmaddress.
 */
public class StandInServer extends Thread {

	/** Answers the content of one DB request; the answer goes back with the request's method id. */
	public interface DbHandler {
		Vector answer(Vector request) throws Exception;
	}

	private static final Map<Integer, DbHandler> handlers = new ConcurrentHashMap<>();

	/** The results that wait for a poll, by the turn id the command was given on. */
	private final Map<Integer, MessageObject> pending = new ConcurrentHashMap<>();

	private final ServerSocket serverSocket;

	static {
		Accounts.register();
		Games.register();
		Dictionary.register();
		Analyses.register();
		Explanations.register();
		Competitions.register();
	}

	public static void register(int methodId, DbHandler handler) {
		handlers.put(methodId, handler);
	}

	public StandInServer(int port) throws IOException {
		super("stand-in server");
		serverSocket = new ServerSocket(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				new Thread(() -> serve(socket)).start();
			}
			catch (IOException e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(60000);
			// the stream header goes out first: WrapperObject opens its input stream before it writes
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			out.writeObject(answer((MessageObject) in.readObject()));
			out.flush();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	MessageObject answer(MessageObject request) {
		try {
			switch (request.getType()) {
			case 4:
				return answerDb((DBObject) request.getContent());
			case 2:
				RequestManagerObject rmo = (RequestManagerObject) request.getContent();
				MessageObject result = new MessageObject(3, Kernel.execute(rmo.getContent()));
				pending.put(rmo.getSpielstandId(), result);
				return new MessageObject(3, new ResultObject(3, Kernel.expectedTime(rmo.getContent())));
			case 5:
				PollingObject po = (PollingObject) request.getContent();
				MessageObject ready = pending.remove(po.getSpielstandId());
				if (ready == null) {
					throw new IllegalStateException("No command is pending for turn " + po.getSpielstandId());
				}
				return ready;
			case 7:
				SystemObject so = (SystemObject) request.getContent();
				if (so.getRequestId() != 2) {
					throw new IllegalArgumentException("Unknown system request " + so.getRequestId());
				}
				return new MessageObject(8, new SystemResultObject(2, Games.servedModelInstances()));
			default:
				throw new IllegalArgumentException("Unknown message type " + request.getType());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// a command's failure ends the client with its message; other failures are fatal errors
			return request.getType() == 2 || request.getType() == 5
					? new MessageObject(3, new ResultObject(4, e)) : new MessageObject(6, e);
		}
	}

	private MessageObject answerDb(DBObject request) {
		int method = request.getMethodID();
		Vector content = new Vector();
		boolean ok = false;
		DbHandler handler = handlers.get(method);
		try {
			if (handler == null) {
				throw new IllegalArgumentException("The stand-in does not answer DB method " + method);
			}
			content = handler.answer(request.getContentVector());
			ok = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			// the client shows each content string of a failed answer and ends
			content.clear();
			content.add("DB method " + method + ": " + e);
		}
		return new MessageObject(1, new DBResultObject(method, ok, content));
	}

	public static void main(String[] args) throws Exception {
		ClientConfiguration config = new ClientConfiguration();
		Configurator.initialize(config, args.length > 0 ? args[0] : "configClient.xml");
		// errors only: the gateways report every statement as normal output
		DebugManager.initialize(new DebugManager(new DebugManagerConfiguratorIF() {
			public boolean showErrors(String key) {
				return true;
			}

			public boolean showPrintouts(String key) {
				return false;
			}

			public boolean useSystemout(String key) {
				return true;
			}
		}));
		StandInServer server = new StandInServer(Integer.parseInt(ClientConfiguration.getLBMPort().trim()));
		System.out.println("Stand-in game server listening on port " + server.getPort());
		server.start();
	}
}
