// Stand-in for the editor core's serialization (the engine cannot be had here).
package ro.dalvetec.exml.serialize.state;
/**
 * How a document was written, to write it back the same way.
 */
public class SerializationState {
}
