package ro.dalvetec.webhelp.extensions.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File system utility operations.
 */
public class FileSystemUtilBase {

     /**
     * Buffered size. 
     */
    private static int BUFFERED_SIZE = 130000;

    /**
     * Create a relative path between 2 absolute paths. For instance: 
     * getRelativePath("a/b/", "a/b/c/d") should return "c/d".
     * @param basePath The base path, may designate a file or a dir (If does not end with '/' a / will be appended)
     * @param originalPath The path that needs to be expressed into a relative form (up to againt the base path).
     * @return The relative path from the first param to the second.
     */
    public static String getRelativePath(String basePath, String originalPath){
      return getRelativePath(basePath, originalPath, File.separatorChar);
    }
    
    
    
    /**
     * Create a relative path between 2 absolute paths. For instance: 
     * getRelativePath("a/b/", "a/b/c/d") should return "c/d".
     * @param basePath The base path, may designate a file or a dir (if does not end with the separator, one will be appended).
     * @param originalPath The path that needs to be expressed into a relative form (up to againt the base path).
     * @param separator The path separator.
     * @return The relative path from the first param to the second. Or the <code>originalPath</code> if there is 
     * no common separator between the 2 arguments found.
     */
    public static String getRelativePath(String basePath, String originalPath, char separator){
        // A null or empty base returns originalPath, and equal paths give "". Segments are
        // compared case-sensitively.
        if(basePath != null && !"".equals(basePath)) {
            if(basePath.equals(originalPath)){
                return "";
            }
            
            if(!basePath.endsWith(String.valueOf(separator))){
                basePath = basePath + separator;
            }
            
            //Indices of the last common separators
            int old1 = 0;
            int old2 = 0;
            
            int index1 = basePath.indexOf(separator);
            int index2 = originalPath.indexOf(separator);
            
            while(
                    (index1 != -1) && 
                    (index1 == index2) && 
                    (basePath.substring(old1, index1).equals(originalPath.substring(old2, index2)))
                    ){
                old1 = index1;
                old2 = index2;
                
                index1 = basePath.indexOf(separator, index1 + 1);
                index2 = originalPath.indexOf(separator, index2 + 1);
            }
            
            // old2 stays 0 when not even the first segment matches, so "/x/a" against base "/y" is
            // returned unchanged.
            if(old2 == 0){
                return originalPath;
            }
        
            StringBuilder location = new StringBuilder();
            // Adds one "../" per remaining base segment: base "/a/b/x" and "/a/c/y" give
            // "../../c/y".
            while(index1 != -1){
                location.append(".." + separator);
                index1 = basePath.indexOf(separator, index1 + 1);
            }
            
            location.append(originalPath.substring(old2 + 1));
            return location.toString();
        } 
    
        return originalPath;
    }
    
    /**
     * Copy a stream to another stream. The input stream is always closed.
     * 
     * @param is Input stream. Not null.
     * @param os Output stream. Not null.
     * @param closeOutputStream Close the output stream. Otherwise it is only flushed.
     * 
     * @throws IOException 
     */
    public static void copyInputStreamToOutputStream(
            InputStream is, 
            OutputStream os, 
            boolean closeOutputStream) throws IOException {
        // Both streams get BUFFERED_SIZE-byte buffers and are copied in 16 KB chunks.
        BufferedOutputStream bos = new BufferedOutputStream (os, BUFFERED_SIZE);
        BufferedInputStream bis = new BufferedInputStream(is, BUFFERED_SIZE);
        try {
          byte[] buff = new byte[16 * 1024];
          int count;
          while ((count = bis.read(buff)) != -1){
              bos.write(buff, 0, count);
          }
        } finally  {
          // The nested finally closes or flushes the output even when closing the input throws.
          try { 
            bis.close();
          } finally {
            if(closeOutputStream){
              bos.close();
            } else {
              bos.flush();
            }
          }
        }
    }
}
