package dravitia.client.components;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

/**
 * Versendet beim Erzeugen eine Mail ueber SMTP (Port 25). Die Daten (aus Analysis.getExportData,
 * ab Element 2): SMTP-Host, Absender, Benutzername, Empfaenger, Nachname, Betreff, Text.
 */
public class Email {

  public Email(Vector data) throws Exception {
    String from = (String) data.elementAt(1);
    String to = (String) data.elementAt(3);
    String subject = (String) data.elementAt(5);
    // Zeilenenden nach SMTP, Zeilen mit fuehrendem Punkt verdoppeln ihn
    String text = ((String) data.elementAt(6)).replaceAll("\r?\n", "\r\n").replaceAll("(?m)^\\.", "..");
    Socket socket = new Socket((String) data.elementAt(0), 25);
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
      reply(in, "220");
      send(out, in, "HELO " + InetAddress.getLocalHost().getHostName(), "250");
      send(out, in, "MAIL FROM:<" + from + ">", "250");
      send(out, in, "RCPT TO:<" + to + ">", "250");
      send(out, in, "DATA", "354");
      send(out, in, "From: " + data.elementAt(2) + " <" + from + ">\r\nTo: " + data.elementAt(4) + " <" + to + ">\r\n"
          + "Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)) + "?=\r\n"
          + "Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n" + text + "\r\n.", "250");
      send(out, in, "QUIT", "221");
    }
    finally {
      socket.close();
    }
  }

  private static void send(Writer out, BufferedReader in, String lines, String code) throws IOException {
    out.write(lines + "\r\n");
    out.flush();
    reply(in, code);
  }

  // liest eine (auch mehrzeilige) Antwort und prueft ihren Code
  private static void reply(BufferedReader in, String code) throws IOException {
    String line;
    do {
      line = in.readLine();
      if (line == null) throw new IOException("SMTP: connection closed");
    } while (line.length() > 3 && line.charAt(3) == '-');
    if (!line.startsWith(code)) throw new IOException("SMTP: " + line);
  }
}
