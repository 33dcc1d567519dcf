/*
 * Re-exports IntentExtras.EXTRA_APP_TYPE so that both names share one value.
 */
package unnamed;

public class AppConstants {

	public static final String EXTRA_APP_TYPE = IntentExtras.EXTRA_APP_TYPE;
}
