/*
 * Checked exception for a table that could not be fetched or read: an HTTP error, an unreachable
 * service or an unreadable answer.
 */
package waluty;

public class BladAplikacji extends Exception {

	private static final long serialVersionUID = 1L;

	public BladAplikacji(String komunikat) {
		super(komunikat);
	}

	public BladAplikacji(String komunikat, Throwable przyczyna) {
		super(komunikat, przyczyna);
	}
}
