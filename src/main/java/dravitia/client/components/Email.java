package dravitia.client.components;

import java.util.Properties;
import java.util.Vector;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * Versendet beim Erzeugen eine Mail ueber SMTP. Die Daten (aus Analysis.getExportData, ab
 * Element 2): SMTP-Host, Absender, Benutzername, Empfaenger, Nachname, Betreff, Text.
 */
public class Email {

  public Email(Vector data) throws Exception {
    Properties properties = new Properties();
    properties.put("mail.smtp.host", data.elementAt(0));
    MimeMessage message = new MimeMessage(Session.getInstance(properties));
    message.setFrom(new InternetAddress((String) data.elementAt(1), (String) data.elementAt(2), "UTF-8"));
    message.setRecipient(Message.RecipientType.TO,
        new InternetAddress((String) data.elementAt(3), (String) data.elementAt(4), "UTF-8"));
    message.setSubject((String) data.elementAt(5), "UTF-8");
    message.setText((String) data.elementAt(6), "UTF-8");
    Transport.send(message);
  }
}
