package ro.dalvetec.webhelp.extensions.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

  @Test
  void relativePaths() {
    assertEquals("c/d", FileSystemUtilBase.getRelativePath("a/b/", "a/b/c/d", '/'));
    assertEquals("../../c/y", FileSystemUtilBase.getRelativePath("/a/b/x", "/a/c/y", '/'));
    assertEquals("/x/a", FileSystemUtilBase.getRelativePath("/y", "/x/a", '/'));
    assertEquals("", FileSystemUtilBase.getRelativePath("/a", "/a", '/'));
  }

  @Test
  void urlsToFiles() throws Exception {
    assertEquals("/d/é b.txt", BasicURLUtil.uncorrect("/d/%C3%A9%20b.txt"));
    assertEquals("/a/b/c", BasicURLUtil.getCanonicalFileFromFileUrl(new URL("file:/a/./b/x/../c")).getPath());
    assertEquals("/x", BasicURLUtil.getCanonicalFile(new File("/../x")).getPath());
    assertNull(BasicURLUtil.getFileFromFileUrl(new URL("http://h/a"), true, true, true));
    assertArrayEquals(new String[] {"user", "dom"}, BasicURLUtil.splitUserAndDomain("dom\\user"));
    assertEquals("http://joe:******@host/p", BasicURLUtil.filterPasswords("http://joe:secret@host/p"));
    assertTrue(BasicURLUtil.hasSpecialURIScheme("mailto:a@b"));
    assertFalse(BasicURLUtil.hasSpecialURIScheme("MAILTO:a@b"));
  }

  @Test
  void copyDirWithFilterAndDeleteRecursively(@TempDir Path dir) throws Exception {
    File src = dir.resolve("src").toFile();
    new File(src, "sub").mkdirs();
    Files.writeString(new File(src, "sub/a.css").toPath(), "a");
    Files.writeString(new File(src, "b.tmp").toPath(), "b");
    File dst = dir.resolve("dst").toFile();
    FileSystemUtil.copyDir(src, dst, true, true, f -> !f.getName().endsWith(".tmp"));
    assertEquals("a", Files.readString(new File(dst, "sub/a.css").toPath()));
    assertFalse(new File(dst, "b.tmp").exists());

    FileSystemUtil.deleteRecursivelly(src);
    assertFalse(src.exists());
  }

  @Test
  void failedParseKeepsItsCause() {
    assertEquals(255, NumberParserUtil.parseInt("ff", 16));
    NumberFormatException e = assertThrows(NumberFormatException.class, () -> NumberParserUtil.parseLong("5L"));
    assertInstanceOf(java.lang.NumberFormatException.class, e.getCause());
    assertEquals(e.getCause().getMessage(), e.getMessage());
  }
}
