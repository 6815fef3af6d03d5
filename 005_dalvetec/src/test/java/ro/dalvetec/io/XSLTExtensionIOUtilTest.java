package ro.dalvetec.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XSLTExtensionIOUtilTest {

  @TempDir
  Path dir;

  private File write(String path, String content) throws IOException {
    File file = dir.resolve(path).toFile();
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), content);
    return file;
  }

  @Test
  void copiesInsideAndOutsideTheBaseFolder() throws IOException {
    write("in/img/my%20pic.png".replace("%20", " "), "image");
    File outside = write("elsewhere/logo.svg", "svg");
    String in = dir.resolve("in").toString();
    String out = dir.resolve("out").toString();

    assertEquals("img/my_pic.png", XSLTExtensionIOUtil.copyFile(in, "img/my%20pic.png", out, "ext"));
    assertEquals("image", Files.readString(dir.resolve("out/img/my_pic.png")));

    String external = XSLTExtensionIOUtil.copyFile(in, outside.toURI().toString(), out, "ext");
    assertEquals("ext/logo_" + outside.getCanonicalFile().toString().hashCode() + ".svg", external);
    assertEquals("svg", Files.readString(dir.resolve("out").resolve(external)));
  }

  @Test
  void pathOnlyModeAndExistingOutputCopyNothing() throws IOException {
    write("in/a.txt", "new");
    write("out/a.txt", "old");
    String in = dir.resolve("in").toString();
    String out = dir.resolve("out").toString();
    assertEquals("a.txt", XSLTExtensionIOUtil.copyFile(in, "a.txt", out, "ext"));
    assertEquals("old", Files.readString(dir.resolve("out/a.txt")));

    write("in/b.txt", "b");
    assertEquals("b.txt", XSLTExtensionIOUtil.copyFile(in, "b.txt", out, "ext", true));
    assertFalse(dir.resolve("out/b.txt").toFile().exists());
    assertEquals("", XSLTExtensionIOUtil.copyFile(in, "", out, "ext"));
  }

  @Test
  void missingInputFails() throws IOException {
    dir.resolve("in").toFile().mkdirs();
    String in = dir.resolve("in").toString();
    assertThrows(IOException.class, () -> XSLTExtensionIOUtil.copyFile(in, "none.png", dir.resolve("out").toString(), "ext"));
    assertThrows(IllegalArgumentException.class, () -> XSLTExtensionIOUtil.copyFile(in, "http://h/a.png", in, "ext"));
  }

  @Test
  void composedNames() {
    File file = new File("/x/ade2.3.png");
    assertEquals("ade2.3_" + file.toString().hashCode() + ".png", XSLTExtensionIOUtil.composeFileName(file));
    File noExtension = new File("/x/README");
    assertEquals("README_" + noExtension.toString().hashCode(), XSLTExtensionIOUtil.composeFileName(noExtension));
  }
}
