package ro.dalvetec.i18n;

/**
 * The messages of the user interface.
 */
public interface MessageBundle extends Translator {
}
