package dravitia.client;

import static dravitia.client.ClientDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import standin.Db;
import standin.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Autoplay as it is started: the client's main with the example configuration in clienttester
 * mode, in a process of its own because it ends with System.exit, on the example input file and
 * against the stand-in started here on a free port; needs a display and the database with the
 * stand-in's seed (round 1 of model instance 1).
 */
class AutoplayTest {

	@Test
	void playsTheExampleFileAndStopsAtTheFinishCommand(@TempDir Path dir) throws Exception {
		int pid = player("tester11a", "geheim");
		int gid = game(pid, "I");
		StandInServer server = new StandInServer(0);
		server.start();
		try {
			Path config = dir.resolve("autoplay.xml");
			Files.writeString(config, Files.readString(Path.of("stubs/autoplay/configAutoplay.xml"))
					.replace("port=\"4711\"", "port=\"" + server.getPort() + "\"")
					.replace("user=\"tom\" pwd=\"tom123\"", "user=\"tester11a\" pwd=\"geheim\"")
					.replace("gid=\"3\"", "gid=\"" + gid + "\"")
					.replace("stubs/autoplay/autoplay.txt", Path.of("stubs/autoplay/autoplay.txt").toAbsolutePath().toString()));
			Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"), "dravitia.client.Client", config.toString())
					.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("console.txt").toFile())
					.start();
			if (!client.waitFor(120, TimeUnit.SECONDS)) {
				client.destroyForcibly();
				fail("autoplay did not end");
			}
			assertEquals(0, client.exitValue());

			List<String> out = Files.readAllLines(dir.resolve("autoplay-out.txt"));
			List<String> sent = out.stream().filter(l -> l.matches("\\d+;.*")).map(l -> l.split(";")[1]).toList();
			assertEquals(List.of("hire Anna", "proceed 3", "hire Bernd", "proceed 2", "fire Anna", "proceed 1", "end project"), sent);
			assertTrue(out.contains("Test beendet"));
			assertTrue(out.contains("GameID: " + gid + " TournamentID: Winter tournament"));
			String parsed = Files.readString(dir.resolve("autoplay-parser.txt"));
			assertTrue(parsed.contains("Eingelesen: execute_command \"entlasse(Anna)\"\nfire Anna\n"), parsed);
			assertFalse(parsed.contains("proceed 5"), parsed);
			assertEquals("Bernd", Db.s(Db.row("SELECT staff FROM turn WHERE gid = ? AND command = 'end project'", gid), "staff"));
		}
		finally {
			server.close();
			remove(pid, gid);
		}
	}
}
