/*
 * Runs the editor inside a real workbench process and checks what it recorded there. Before any
 * test, runInTheWorkbench packs the code roots of the editor and its libraries into one plug-in
 * jar and packs the check class into a fragment jar bound to that plug-in. It then starts
 * host/start.sh with both jars and waits until the check writes check.properties into the
 * workspace beside book.xml. The host is then ended and the file is loaded into seen, which every
 * test only reads, so the workbench starts once for the whole class.
 */
package com.valtevik.editor.editors.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.license.LicenseManager;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

import ro.dalvetec.exml.workspace.editormanager.StandaloneEditorManager;

/**
 * The editor as plugin.xml registers it, in the README's workbench (host/start.sh): the plug-in is
 * made of the classes built here, and a fragment of it runs XMLEditorCheck when the workbench is up.
 */
class XMLEditorTest {

  static final String BOOK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<book id=\"b1\">\n"
      + "  <title lang=\"en\">Tom &amp; Jerry</title>\n</book>\n";
  static final Properties seen = new Properties();

  @BeforeAll
  static void runInTheWorkbench(@TempDir Path dir) throws Exception {
    Path workspace = Files.createDirectories(dir.resolve("workspace"));
    Files.writeString(workspace.resolve("book.xml"), BOOK);
    Path plugin = dir.resolve("plugin.jar");
    try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(plugin))) {
      Set<String> names = new HashSet<String>();
      // One names set spans all four roots. When two roots hold the same entry path, such as
      // META-INF/MANIFEST.MF, the copy from the earlier class in this list is kept.
      for (Class<?> c : List.of(XMLEditor.class, LicenseManager.class, StandaloneEditorManager.class, LoggerFactory.class)) {
        add(jar, names, Path.of(c.getProtectionDomain().getCodeSource().getLocation().toURI()), name -> true);
      }
    }
    Path fragment = dir.resolve("check.jar");
    try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(fragment))) {
      put(jar, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
          + "Bundle-SymbolicName: com.valtevik.editor.check;singleton:=true\nBundle-Version: 1.0.0\nFragment-Host: com.valtevik.editor\n");
      put(jar, "fragment.xml", "<fragment><extension point=\"org.eclipse.ui.startup\"><startup class=\""
          + XMLEditorCheck.class.getName() + "\"/></extension></fragment>");
      // Only entries under the check class's path go in. The prefix
      // com/valtevik/editor/editors/xml/XMLEditorCheck keeps XMLEditorCheck.class and nested
      // classes such as XMLEditorCheck$1.class, and drops the other test classes in the same
      // output root.
      add(jar, new HashSet<String>(), Path.of(XMLEditorCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
          name -> name.startsWith(XMLEditorCheck.class.getName().replace('.', '/')));
    }
    ProcessBuilder host = new ProcessBuilder("bash", Path.of("host/start.sh").toAbsolutePath().toString(),
        plugin.toString(), fragment.toString()).redirectErrorStream(true).redirectOutput(dir.resolve("host.log").toFile());
    host.environment().put("HOST_DATA", workspace.toString());
    host.environment().put("HOST_TIMEOUT", "300");
    Process process = host.start();
    Path check = workspace.resolve("check.properties");
    // Polls once a second. The loop also ends if the host exits without writing the file, and the
    // assertion below then reports that failure with the host log.
    while (process.isAlive() && !Files.exists(check)) {
      Thread.sleep(1000);
    }
    // The host runs on until it is ended.
    process.descendants().forEach(ProcessHandle::destroy);
    // The children were listed and ended first, while the bash process was still alive and could
    // still report them.
    process.destroy();
    assertTrue(Files.exists(check), () -> read(dir.resolve("host.log")));
    try (Reader reader = Files.newBufferedReader(check)) {
      seen.load(reader);
    }
  }

  static String read(Path file) {
    try {
      return Files.readString(file);
    } catch (IOException e) {
      return e.toString();
    }
  }

  static void put(JarOutputStream jar, String name, String content) throws IOException {
    jar.putNextEntry(new ZipEntry(name));
    jar.write(content.getBytes("UTF-8"));
  }

  /** Copies the files of a folder or a jar that pass the filter and are not in yet. */
  static void add(JarOutputStream jar, Set<String> names, Path root, Predicate<String> filter) throws IOException {
    // A jar is opened as a zip file system and walked from its root. A folder is walked as it is,
    // and its null resource is skipped when try-with-resources closes.
    try (FileSystem zip = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
        Stream<Path> files = Files.walk(zip == null ? root : zip.getPath("/"))) {
      Path base = zip == null ? root : zip.getPath("/");
      for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        // Entry names must use '/', so a Windows relative path such as com\valtevik\A.class
        // becomes com/valtevik/A.class.
        String name = base.relativize(file).toString().replace('\\', '/');
        // The filter runs first, so a rejected name is not recorded. names.add returns false for a
        // name already written, so duplicates are skipped.
        if (filter.test(name) && names.add(name)) {
          jar.putNextEntry(new ZipEntry(name));
          jar.write(Files.readAllBytes(file));
        }
      }
    }
  }

  @Test
  void gridShowsTheFileAndItsEditComesBackIntoTheText() {
    assertNull(seen.get("error"));
    assertEquals("book @id=b1 title @lang=en Tom & Jerry", seen.get("grid"));
    assertEquals("true", seen.get("dirty"));
    // The expected text is BOOK with a DOCTYPE line inserted right after the XML declaration,
    // trimmed of its final newline.
    assertEquals(BOOK.replace("?>\n", "?>\n<!DOCTYPE book SYSTEM \"book.dtd\">\n").trim(), seen.get("text"));
  }

  @Test
  void saveWritesNothingUnderTheLicence() {
    assertEquals(BOOK, seen.get("file"));
    assertEquals("true", seen.get("dirtyAfterSave"));
  }

  @Test
  void mapsManagerSelectsTheTopicOfTheActiveEditor() {
    assertEquals("book.xml", seen.get("mapSelection"));
  }
}
