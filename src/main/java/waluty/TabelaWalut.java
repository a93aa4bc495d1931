/*
 * Immutable record of one currency table: its type, number, effective date and rates.
 */
package waluty;

import java.util.List;

public record TabelaWalut (String table, String no, String effectiveDate, List<Waluta> rates) {

	public List<Waluta> getRates() {
		return rates;
	}

	@Override
	public String toString() {
		return "Tabela " + table + " nr " + no + " z dnia " + effectiveDate;
	}
}
