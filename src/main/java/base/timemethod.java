/*
 * Callback that receives a time value through OnTime.
 */
package base;

public interface timemethod {
	public void OnTime(int nTime);
	
}
