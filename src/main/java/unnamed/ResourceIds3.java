/*
 * Holds two integer resource ids as public constants.
 */
package unnamed;

public final class ResourceIds3 {

	public final static int firstResId = 2131099648;
	public final static int secondResId = 2131099649;
	
}
