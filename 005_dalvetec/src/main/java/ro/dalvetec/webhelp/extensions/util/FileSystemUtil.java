package ro.dalvetec.webhelp.extensions.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * File and folder copy and delete helpers built on the stream copy of FileSystemUtilBase.
 */
public class FileSystemUtil extends FileSystemUtilBase {
    /**
     * Logger  for logging.
     */
    private static final Logger logger = LoggerFactory.getLogger(FileSystemUtil.class.getName());


    /**
     * Copy a file from source to destination. The last modified time of the source is kept.
     * @param srcFile An existing file that needs to be copied. It cannot be null or an non existent file.
     * @param dstFile The file designator where <code>srcFile</code> is copied to. It cannot be null.
     *   Its parent folder is created if necessary.
     * @param ignoreFileFlags If false, the read only, executable, readable and writable flags
     *   of the source are applied to the destination.
     * @throws IOException IO exception during the copy process.
     */

    public static void copyFile(
            File srcFile, 
            File dstFile, 
            boolean ignoreFileFlags) throws IOException{
    	
        // dstFile must have a parent path; that folder is created when missing.
        File parentFolder = dstFile.getParentFile();
        if(!parentFolder.exists() &&  !parentFolder.mkdirs()){
        	throw new IOException("Could not create folder: " + parentFolder);
        }
        
    	// Both streams are closed by the copy, since the close flag is true. The input is closed
    	// here when the output cannot be opened.
    	FileInputStream is = new FileInputStream(srcFile);
    	FileOutputStream os;
    	try {
    	    os = new FileOutputStream(dstFile);
    	} catch(IOException e) {
    	    is.close();
    	    throw e;
    	}
    	copyInputStreamToOutputStream(is, os, true);
    	

        try {
            // The timestamp is set after the copy because writing the content updates it.
            dstFile.setLastModified(srcFile.lastModified());
        
            if(!ignoreFileFlags) {
                if(!srcFile.canWrite()){
                    dstFile.setReadOnly();
                }

                dstFile.setExecutable(srcFile.canExecute());
                dstFile.setReadable(srcFile.canRead());
                dstFile.setWritable(srcFile.canWrite());
            } 
        } catch(SecurityException e){
            // Failures to apply the timestamp or flags are only logged; the copied content stays.
            logger.error(e.getMessage(), e);
        }
        
    }
    
    /**
     * Folder copy.
     * @param source The source folder.
     * @param destination The destination folder.
     * @param recursive Include subfolders.
     * @param ignoreReadOnlyFlag Ignore read only file/folder.
     * @throws IOException
     */
    public static void copyDir(
            File source, 
            File destination, 
            boolean recursive,
            boolean ignoreReadOnlyFlag) throws IOException{
        copyDir(source, destination, recursive, ignoreReadOnlyFlag, null);
    }
    
    /**
     * Folder copy.
     * @param source The source folder.
     * @param destination The destination folder.
     * @param recursive Include subfolders.
     * @param ignoreReadOnlyFlag Ignore read only file/folder.
     * @param filter A filter to exclude some files from coping.
     * @throws IOException
     */
    public static void copyDir(
            File source, 
            File destination, 
            boolean recursive, 
            boolean ignoreReadOnlyFlag,
            FileFilter filter) throws IOException{

        // A null or non-directory source copies nothing and raises no error.
        if(source == null) return;

        if(!source.isDirectory()) return;

        boolean makeReadOnly = false;
        if(!destination.exists()){
            if(!destination.mkdirs()){
                throw new IOException("The destination folder \"" + destination.getAbsolutePath()+ "\" cannot be created.");
            }

            if(!ignoreReadOnlyFlag){
                if(!source.canWrite()){
                    // Made read-only after its content is copied, since a read-only folder takes no new files.
                    makeReadOnly = true;
                }
            }
        } else if(!destination.canWrite()){
            //If we cannot write in the destination fail. 
            throw new IOException("The destination folder \"" + destination.getAbsolutePath()+ "\" is not accessible.");
        }

        // The filter applies at every level to both files and subfolders. A null listing, as on an
        // I/O error, copies nothing.
        File[] content = filter == null ? source.listFiles() : source.listFiles(filter);
        if(content != null) {
            for(int i = 0; i < content.length; i ++){
                if(content[i].isDirectory()){
                    if(recursive){
                        FileSystemUtil.copyDir(
                                content[i], 
                                new File(destination, content[i].getName()), 
                                true,
                                ignoreReadOnlyFlag,
                                filter);
                    }
                } else {
                    // ignoreReadOnlyFlag is passed as ignoreFileFlags, so it governs all flags,
                    // not only read-only.
                    FileSystemUtil.copyFile(
                            content[i], 
                            new File(destination, content[i].getName()),
                            ignoreReadOnlyFlag
                            );
                }
            }
        }
        if(makeReadOnly){
            destination.setReadOnly();
        }
    }
    
    /**
     * Delete recursively the content of the file/directory specified by the <code>file</code> param and then deletes the file/folder.
     * @param file The file to be deleted.
     */
    public static void deleteRecursivelly(File file) {
        // Children go first because File.delete fails on a non-empty directory. Failures are
        // logged and deletion goes on; nothing is thrown.
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if(files != null){
                for (int i = 0; i < files.length; i++) {
                    deleteRecursivelly(files[i]);
                }
            }
            //Now DIR is empty
            boolean del = file.delete();
            if(!del){
                logger.warn("Cannot delete directory: " + file);
            }
        } else {
            boolean del = file.delete();
            if(!del){
                logger.warn("Cannot delete file: " + file);
            }
        }
    }
}
