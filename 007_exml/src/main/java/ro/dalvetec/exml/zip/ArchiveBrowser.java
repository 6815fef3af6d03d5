package ro.dalvetec.exml.zip;

/**
 * Browses the files of an archive.
 */
public interface ArchiveBrowser {
}
