// Stand-in for AndEngine's HorizontalAlign: how lines of a text line up.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
