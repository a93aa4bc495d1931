/*
 * Immutable record of a named place with country, population and coordinates.
 */
package pogoda;

public record Lokalizacja (String name, String country, long population, double latitude, double longitude) {
	
}
