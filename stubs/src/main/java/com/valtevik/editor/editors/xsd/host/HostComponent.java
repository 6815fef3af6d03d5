// Stand-in for the editor core's host component interface (the engine cannot be had here).
package com.valtevik.editor.editors.xsd.host;

/**
 * A component that a visual editor page hosts.
 */
public interface HostComponent {
}
