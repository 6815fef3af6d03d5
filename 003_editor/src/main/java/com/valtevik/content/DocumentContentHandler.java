package com.valtevik.content;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ro.dalvetec.exml.editor.xmleditor.prettyprint.PrettyPrintAnalyser;
import ro.dalvetec.xml.encoding.EncodingDetector;

/**
 * Reads the text of a document from its URL and writes it back in the encoding it was read with.
 */
public class DocumentContentHandler {

  private final String url;
  private final String contentType;
  private String encoding = "UTF-8";
  private final PrettyPrintAnalyser prettyPrintAnalyser = new PrettyPrintAnalyser();

  /**
   * @param url The document.
   * @param contentType Its content type.
   * @param a Not used.
   * @param b Not used.
   */
  public DocumentContentHandler(String url, String contentType, boolean a, boolean b) {
    this.url = url;
    this.contentType = contentType;
  }

  /**
   * Called when the connection is opened, before it is read.
   *
   * @param connection The connection.
   */
  protected void connectionOpened(URLConnection connection) {
  }

  /**
   * @return The text of the document.
   * @throws IOException When it cannot be read.
   */
  public String readContent() throws IOException {
    URLConnection connection = new URL(url).openConnection();
    connectionOpened(connection);
    byte[] bytes;
    try (InputStream in = connection.getInputStream()) {
      bytes = in.readAllBytes();
    }
    String latin = new String(bytes, StandardCharsets.ISO_8859_1);
    encoding = EncodingDetector.getInstance().getJavaEncodingFromHeader(new StringReader(latin), null);
    String text = new String(bytes, encoding);
    return text.startsWith("\uFEFF") ? text.substring(1) : text;
  }

  /**
   * @param content The text to write to the document.
   * @throws IOException When it cannot be written.
   */
  public void writeContent(String content) throws IOException {
    URL u = new URL(url);
    if ("file".equals(u.getProtocol())) {
      java.nio.file.Files.write(java.nio.file.Paths.get(java.net.URI.create(url)), content.getBytes(encoding));
    } else {
      URLConnection connection = u.openConnection();
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(content.getBytes(encoding));
      }
    }
  }

  /** @return How the document was indented. */
  public PrettyPrintAnalyser getPrettyPrintAnalyser() {
    return prettyPrintAnalyser;
  }

  /** @return The encodings to try, the one read first. */
  public List<String> getEncodingHints() {
    List<String> hints = new ArrayList<String>();
    hints.add(encoding);
    return hints;
  }

  /** @return The encoding the document was read with. */
  public String getEncoding() {
    return encoding;
  }

  /** @return The content type. */
  public String getContentType() {
    return contentType;
  }
}
