package ro.dalvetec.exml.masterfiles;

/**
 * The main files support of an edition that does not have it.
 */
public class DisabledMasterFilesSupport implements MasterFilesSupport {
}
