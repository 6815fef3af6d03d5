package ro.dalvetec.ecss.dita.reference.keyref;

import java.util.List;
import java.util.Locale;

/**
 * Judges the target of a key by its format or, without one, by the extension of its href.
 */
public class KeyInfoUtil {

  private static final List<String> IMAGES = List.of("png", "jpg", "jpeg", "gif", "svg", "bmp", "tif", "tiff", "webp");
  private static final List<String> AUDIO = List.of("mp3", "wav", "ogg", "oga", "aac", "m4a", "flac");
  private static final List<String> VIDEO = List.of("mp4", "m4v", "webm", "ogv", "mov", "avi", "mkv");
  private static final List<String> EMBEDDABLE = List.of("html", "htm", "pdf", "swf");

  /**
   * @param key A key.
   * @return The format, or the extension of the href, in lower case; "" if neither.
   */
  private static String kind(KeyInfo key) {
    String kind = key.getFormat();
    if (kind == null) {
      String href = key.getHrefValue() == null ? "" : key.getHrefValue().replaceAll("[#?].*", "");
      kind = href.lastIndexOf('.') > href.lastIndexOf('/') ? href.substring(href.lastIndexOf('.') + 1) : "";
    }
    return kind.toLowerCase(Locale.ROOT);
  }

  /** @param key A key. @return <code>true</code> for an image. */
  public static boolean isImage(KeyInfo key) {
    return IMAGES.contains(kind(key));
  }

  /** @param key A key. @return <code>true</code> for audio. */
  public static boolean isAudio(KeyInfo key) {
    return AUDIO.contains(kind(key));
  }

  /** @param key A key. @return <code>true</code> for video. */
  public static boolean isVideo(KeyInfo key) {
    return VIDEO.contains(kind(key));
  }

  /** @param key A key. @return <code>true</code> for a resource that an object element embeds. */
  public static boolean isEmbeddable(KeyInfo key) {
    return EMBEDDABLE.contains(kind(key));
  }

  /**
   * @param key A key.
   * @return <code>true</code> when the href only points into the map itself (a fragment).
   */
  public static boolean isMetarget(KeyInfo key) {
    return key.getHrefValue() != null && key.getHrefValue().startsWith("#");
  }
}
