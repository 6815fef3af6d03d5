package ro.dalvetec.io;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import ro.dalvetec.webhelp.extensions.util.BasicURLUtil;
import ro.dalvetec.webhelp.extensions.util.FileSystemUtil;

/**
 * Maps file references from XSLT onto paths inside an output folder, and copies the referenced
 * file there unless only the path is wanted.
 */
public class XSLTExtensionIOUtil {


  /**
   * Convenient method to copy an existing file specified by <b>inputFilePath</b> into another folder specified by <b>outputBaseFolderPath</b>. The 
   * input file path can be relative, absolute or a 'file' URL. The output file with its folder will be
   * created if necessary.
   * 
   * @param inputBaseFolderPath The input base folder. It must exist. It cannot be null. Must be an existing absolute path or a relative path relative to the 
   * location the Web Processor XSLT extension is running in.
   * @param inputFilePath An existing file path. It can be absolute or relative to the input base folder. 
   * @param outputBaseFolderPath The folder where the input file should be copied. It may not exist, in which case the method creates it. It cannot be null. 
   * Must be an existing absolute path or a relative path relative to the location the Web Processor XSLT extension is running in.
   * @param outputRelativePath The folder, relative to the output base folder, where files located outside the input base folder are copied.
   * @return The path to the output file, relative to the output base folder, or an empty string if no input file path is given.
   * @throws IOException  
   */
  public static String copyFile(String inputBaseFolderPath, String inputFilePath, String outputBaseFolderPath, String outputRelativePath) throws IOException {
    // Passes onlyPathConversion as false, so the file is copied when no output copy exists yet.
    return copyFile(inputBaseFolderPath, inputFilePath, outputBaseFolderPath, outputRelativePath, false);
  }

  /**
   * Convenient method to copy an existing file specified by <b>inputFilePath</b> into another folder specified by <b>outputBaseFolderPath</b>. The 
   * input file path can be relative, absolute or a 'file' URL. The output file with its folder will be
   * created if necessary.
   * 
   * @param inputBaseFolderPath The input base folder. It must exist. It cannot be null. Must be an existing absolute path or a relative path relative to the 
   * location the Web Processor XSLT extension is running in.
   * @param inputFilePath An existing file path. It can be absolute or relative to the input base folder.
   * @param outputBaseFolderPath The folder where the input file should be copied. It may not exist, in which case the method creates it. It cannot be null. 
   * Must be an existing absolute path or a relative path relative to the location the Web Processor XSLT extension is running in.
   * @param outputRelativePath The folder, relative to the output base folder, where files located outside the input base folder are copied.
   * @param onlyPathConversion The method only returns the path to the output file but does not copy the input file into the output folder. 
   * @return The path to the output file, relative to the output base folder, or an empty string if no input file path is given.
   * @throws IOException
   */
  public static String copyFile(String inputBaseFolderPath, String inputFilePath, String outputBaseFolderPath, String outputRelativePath, boolean onlyPathConversion) throws IOException {
    // Null or empty input returns "" before any file system access, even in path-only mode.
    if (inputFilePath == null || "".equals(inputFilePath)) {
      // just skip this
      return "";
    }
    try {
      // Input that parses as a URL must use the 'file' protocol; any other scheme fails with
      // IllegalArgumentException, not IOException. A plain path such as "img/a%20b.png" is not a
      // URL and is only percent-decoded, giving "img/a b.png".
      URL remoteResource = new URL(inputFilePath);
      if (!"file".equals(remoteResource.getProtocol())) {
        throw new IllegalArgumentException("Only local resources are supported: " + inputFilePath);
      }
      inputFilePath = BasicURLUtil.getCanonicalFileFromFileUrl(remoteResource).toString();
    } catch (MalformedURLException e) {
      inputFilePath = BasicURLUtil.uncorrect(inputFilePath);
    }
    
    // The base folder is canonicalized so the prefix test below compares it with the equally
    // canonical input file.
    File inputBaseFolder = new File(inputBaseFolderPath).getCanonicalFile();
    if (!inputBaseFolder.exists()) {
      throw new IOException("Input base folder does not exist: " + inputBaseFolder);
    }
    File inputFile = new File(inputFilePath); 
    if (!inputFile.isAbsolute()) {
      // A relative input is resolved against the input base folder, not the working directory.
      inputFile = new File(inputBaseFolder, inputFilePath); //Trying relative to inputBaseFolder dir.
    }
    inputFile = inputFile.getCanonicalFile();
    File outputBaseFolder = new File(outputBaseFolderPath).getCanonicalFile();
    //Check full path
    if (!inputFile.exists()) {
      //Check and relative path
      File possibleInputFileInOutputFolder = new File(outputBaseFolder, inputFilePath).getCanonicalFile();
      if (!possibleInputFileInOutputFolder.exists()) {
        throw new IOException("Input file does not exist: " + inputFile);
      } else {
        // A file found only under the output folder counts as already in place. Nothing is copied,
        // and the path is returned as given, without the slash and space rewriting below.
        return inputFilePath;
      }
    }

    String canonicalInputFilePath = inputFile.toString();
    String canonicalInputBaseFolder = inputBaseFolder.toString();
    String relativeOutputPath = null;
    // input file is inside the input folder
    if (canonicalInputFilePath.startsWith(canonicalInputBaseFolder)
        && (canonicalInputFilePath.length() == canonicalInputBaseFolder.length()
            || canonicalInputFilePath.charAt(canonicalInputBaseFolder.length()) == File.separatorChar)) {
      if (canonicalInputFilePath.length() == canonicalInputBaseFolder.length()) {
        // edited file path is equal with the input base folder.
        throw new IOException("Empty input file path provided. Please provide a non-empty input file path.");
      }

      // Drops the base folder and its separator: base "/in" and file "/in/img/a.png" give
      // "img/a.png".
      relativeOutputPath = canonicalInputFilePath.substring(1 + canonicalInputBaseFolder.length());
    } else {
      // input file is outside the input folder, write it in the
      // output relative folder.
      relativeOutputPath = outputRelativePath + "/" + composeFileName(inputFile) ;
    }

    // The returned path always uses '/' and has underscores for spaces: "img\my pic.png" becomes
    // "img/my_pic.png". The copy on disk gets the same name.
    relativeOutputPath = relativeOutputPath.replace('\\', '/').replace(' ', '_');
    File outputFile = new File(outputBaseFolder, relativeOutputPath).getCanonicalFile();
    File outputFolder = outputFile.getParentFile();
    // The output folder is created even in path-only mode.
    if (!outputFolder.exists() && !outputFolder.mkdirs()) {
      throw new IOException("Could not create output folder: " + outputFolder);
    }
    // An existing output file is never overwritten, so the first copy written to a target is kept.
    if (!outputFile.exists() && !onlyPathConversion) {
      FileSystemUtil.copyFile(inputFile, outputFile, true);
    }
    return relativeOutputPath;
  }


  /**
   * Compose a file name from the input file. Format is: file name (before the last dot) _ hash code of the full input path . extension 
   * For example:
   * images\ade.png => becomes ade_-123.png 
   * images\ade2.3.png => becomes ade2.3_-123.png
   * @param inputFile The input file.
   * @return The composed file name.
   */
  static String composeFileName(File inputFile) {
    // The hash comes from the full path and may be negative, as in "ade_-123.png". A name without
    // a dot gets no extension part, so "README" gives "README_<hash>". ".hidden" gives
    // "_<hash>.hidden".
    String fileName = inputFile.getName();
    int dotIndex = fileName.lastIndexOf(".");

    if (dotIndex < 0) {
      dotIndex = fileName.length();
    }
    StringBuilder modifiedFileName = new StringBuilder();

    // append file name without extension and "_"
    modifiedFileName.
        append(fileName.substring(0, dotIndex)).
        append("_");

    modifiedFileName.append(inputFile.toString().hashCode());

    // append file extension
    modifiedFileName.append(fileName.substring(dotIndex));
    
    return modifiedFileName.toString();
  }
  
  
  public static String getSubstringBeforeLastSpaceOrDot(String input) {
    // Cuts before whichever of the last space or the last dot comes later: "a b.c" gives "a b",
    // and "a.b c" gives "a.b". Input with neither is returned unchanged, and null throws
    // NullPointerException.
    int spaceIndex = input.lastIndexOf(" ");
    int dotIndex = input.lastIndexOf(".");
    
    String output = null;
    if (spaceIndex < 0 && dotIndex < 0) {
      output = input;
    } else if (spaceIndex > dotIndex) {
      output = input.substring(0, spaceIndex);
    } else {
      output = input.substring(0, dotIndex);
    }
    
    return output;
  }
  
}
