/*
 * Immutable record of one rate in a table: currency name, code and mid rate.
 */
package waluty;

public record Waluta (String currency, String code, double mid) {

}
