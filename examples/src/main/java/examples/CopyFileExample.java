package examples;

import java.io.File;
import java.nio.file.Files;

import ro.dalvetec.io.XSLTExtensionIOUtil;

/**
 * Copies a file referenced by a relative path and a file outside the input folder into an output
 * folder, and prints the paths that XSLTExtensionIOUtil.copyFile returns.
 * Arguments: [input folder] [output folder]; temporary folders by default.
 */
public class CopyFileExample {
  public static void main(String[] args) throws Exception {
    File in = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("in").toFile();
    File out = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("out").toFile();
    File image = new File(in, "img/my pic.png");
    image.getParentFile().mkdirs();
    Files.writeString(image.toPath(), "image");
    File outside = File.createTempFile("logo", ".svg");
    Files.writeString(outside.toPath(), "<svg/>");

    String relative = XSLTExtensionIOUtil.copyFile(in.getPath(), "img/my pic.png", out.getPath(), "external");
    String external = XSLTExtensionIOUtil.copyFile(in.getPath(), outside.getPath(), out.getPath(), "external");
    System.out.println("img/my pic.png -> " + relative + " (exists: " + new File(out, relative).exists() + ")");
    System.out.println(outside + " -> " + external + " (exists: " + new File(out, external).exists() + ")");
  }
}
