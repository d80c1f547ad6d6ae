/*
 * Holds two integer tags, type and subtype, which both start at zero.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

public class UserData {
	public int mType, mSubType;
	
	public UserData() {
		mType = 0;
		mSubType = 0;
	}
}
