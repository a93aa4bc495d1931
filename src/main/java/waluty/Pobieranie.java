/*
 * Abstract base for fetching currency-rate tables, current or archival, with a factory that picks
 * the XML or JSON subclass. Subclasses implement the string-dated archive lookup, and the
 * LocalDate overload delegates to it.
 */
package waluty;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

public abstract class Pobieranie {

	// The system property waluty.adres points the fetchers at another server, such as the stand-in.
	protected final static String ADRES_BAZOWY = System.getProperty("waluty.adres", "https://api.nbp.pl/api/exchangerates/tables");
	
	private final static HttpClient KLIENT = HttpClient.newHttpClient();
	
	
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
	
	protected static String pobierz(String adres) throws BladAplikacji {
		try {
			HttpResponse<String> odpowiedz = KLIENT.send(HttpRequest.newBuilder(URI.create(adres)).build(), HttpResponse.BodyHandlers.ofString());
			if (odpowiedz.statusCode() != 200)
				throw new BladAplikacji("Błąd HTTP " + odpowiedz.statusCode() + ": " + odpowiedz.body());
			return odpowiedz.body();
		} catch (IOException | InterruptedException e) {
			throw new BladAplikacji("Brak połączenia z " + adres, e);
		}
	}
	
	
	
}
