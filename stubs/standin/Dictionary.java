package standin;

import prirarel.DravitiaDict;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the absent game server: the command dictionary of a model instance,
 * written from its developers and commands in the syntax of README.md's "Command dictionary", and
 * answer 19 with the dictionary, its flags, the CybeTra resources zip and the batch XML.
 */
final class Dictionary {

	private Dictionary() {
	}

	static void register() {
		StandInServer.register(19, Dictionary::dictionary);
	}

	/** The dictionary text of a model instance. */
	static String text(int minstid) throws Exception {
		StringBuilder text = new StringBuilder("MAP Developer {");
		for (Map<String, Object> d : Db.rows("SELECT spellings FROM developer WHERE minstid = ? ORDER BY pos", minstid)) {
			text.append(' ').append(Db.s(d, "spellings")).append(" ;");
		}
		text.append(" }\n");
		for (Map<String, Object> c : Db.rows("SELECT * FROM command_def WHERE minstid = ? ORDER BY pos", minstid)) {
			text.append("COMMAND ").append(Db.s(c, "name")).append(' ').append(Db.s(c, "params"))
					.append(" = ").append(Db.s(c, "patterns"));
			if (Db.s(c, "help") != null) {
				text.append(" HELP \"").append(Db.s(c, "help").replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			text.append(" ;\n");
		}
		return text.toString();
	}

	/** The dictionary of a model instance, read by the project's own dictionary reader. */
	static DravitiaDict parsed(int minstid) throws Exception {
		DravitiaDict dict = new DravitiaDict(new StringReader(text(minstid)));
		dict.TranslationUnit();
		return dict;
	}

	/**
	 * [Integer game id] to [dictionary bytes, full syntax check, free parameter selection, tooltips,
	 * resources zip, [batch XML] or []].
	 */
	static Vector dictionary(Vector request) throws Exception {
		int minstid = Db.i(Games.game(((Integer) request.firstElement()).intValue()), "minstid");
		Map<String, Object> info = Db.row("SELECT * FROM model_instance_info WHERE minstid = ?", minstid);
		Vector answer = new Vector();
		answer.add(text(minstid).getBytes(StandardCharsets.UTF_8));
		answer.add(Db.s(info, "syntax_check"));
		answer.add(Db.s(info, "free_parameters"));
		answer.add(Db.s(info, "tooltips"));
		answer.add(resources(minstid));
		Vector batch = new Vector();
		if (Db.s(info, "batch_xml") != null) {
			batch.add(Db.s(info, "batch_xml"));
		}
		answer.add(batch);
		return answer;
	}

	/** The CybeTra resources: WallParser.xml with the developers and wall patterns, and its icons. */
	static byte[] resources(int minstid) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wallparser>\n<staff>\n");
		for (Map<String, Object> d : Db.rows("SELECT name FROM developer WHERE minstid = ? ORDER BY pos", minstid)) {
			xml.append("<member>").append(escape(Db.s(d, "name"))).append("</member>\n");
		}
		xml.append("</staff>\n<patterns>\n");
		Vector icons = new Vector();
		for (Map<String, Object> p : Db.rows("SELECT * FROM wall_pattern WHERE minstid = ? ORDER BY pos", minstid)) {
			xml.append("<pattern regex=\"").append(escape(Db.s(p, "regex"))).append("\" icon=\"")
					.append(escape(Db.s(p, "icon"))).append("\" importance=\"").append(Db.s(p, "importance"))
					.append("\" description=\"").append(escape(Db.s(p, "description"))).append("\"/>\n");
			if (!icons.contains(Db.s(p, "icon"))) {
				icons.add(Db.s(p, "icon"));
			}
		}
		xml.append("</patterns>\n</wallparser>\n");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("WallParser.xml"));
		zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
		for (Object icon : icons) {
			zip.putNextEntry(new ZipEntry((String) icon));
			ImageIO.write(icon((String) icon), "png", zip);
		}
		zip.close();
		return bytes.toByteArray();
	}

	/** A round icon whose colour follows from the icon's name. */
	private static BufferedImage icon(String name) {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
		g.fillOval(2, 2, 28, 28);
		g.dispose();
		return image;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
