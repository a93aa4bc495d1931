/*
 * Abstract base for fetching currency-rate tables, current or archival, with a factory that picks
 * the XML or JSON subclass. Subclasses implement the string-dated archive lookup, and the
 * LocalDate overload delegates to it.
 */
package waluty;

import java.time.LocalDate;

public abstract class Pobieranie {

	protected final static String ADRES_BAZOWY = "https://api.nbp.pl/api/exchangerates/tables";
	
	
	public abstract TabelaWalut pobierzBiezaceKursy() throws BladAplikacji;
	
	public abstract TabelaWalut pobierzArchiwalneKursy(String data)throws BladAplikacji;

	public TabelaWalut pobierzArchiwalneKursy(LocalDate data) throws BladAplikacji {
		// LocalDate.toString gives ISO yyyy-MM-dd text; a null date throws NullPointerException
		// here.
		return pobierzArchiwalneKursy(data.toString());
	}
	
	public static Pobieranie utworz(String format) {
		Pobieranie pobieranie;
		// Matching ignores case, so "json" and "Json" both select PobieranieJSON; any other text
		// throws, and a null format throws NullPointerException.
		switch (format.toUpperCase()) {
			case "XML" :
				pobieranie = new PobieranieXML();
				break;
			case "JSON" :
				pobieranie = new PobieranieJSON();
				break;
			default:
				throw new IllegalArgumentException("Nieznany format " + format);
		}
		return pobieranie;
	}
	
	
	
}
