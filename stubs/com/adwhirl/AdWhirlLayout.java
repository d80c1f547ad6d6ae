// Stand-in for AdWhirl's AdWhirlLayout: only its callback interface is used; no ad network is reached.
package com.adwhirl;

public class AdWhirlLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}
}
