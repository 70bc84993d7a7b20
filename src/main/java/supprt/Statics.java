/*
 * Holds one public string constant, TAG, whose value is "service".
 */
package supprt;

public class Statics {
	
	public final static String TAG = "service";
	
}
