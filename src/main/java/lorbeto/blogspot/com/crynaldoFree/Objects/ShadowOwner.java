/*
 * Contract for objects that take, release and return an assigned Shadow.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

public interface ShadowOwner {

	public void addShadow(Shadow shadow);
	
	public void clearShadow();
	
	public Shadow getShadow();
	
}
