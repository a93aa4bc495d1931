/*
 * Immutable record of one weather reading: position, temperature and wind speed.
 */
package pogoda;

public record Pogoda (double latitude, double longitude, double temperature, double windspeed) {

	static final String[] POLA_POGODY = {"temperature", "windspeed"};
	
}
