/*
 * Fetches currency tables in JSON form; the service answers with an array holding one table.
 */
package waluty;

import com.fasterxml.jackson.databind.ObjectMapper;

public class PobieranieJSON extends Pobieranie {

	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public TabelaWalut pobierzBiezaceKursy() throws BladAplikacji {
		return odczytaj(pobierz(ADRES_BAZOWY + "/A/?format=json"));
	}

	@Override
	public TabelaWalut pobierzArchiwalneKursy(String data) throws BladAplikacji {
		return odczytaj(pobierz(ADRES_BAZOWY + "/A/" + data + "/?format=json"));
	}

	private TabelaWalut odczytaj(String json) throws BladAplikacji {
		try {
			return mapper.readValue(json, TabelaWalut[].class)[0];
		} catch (Exception e) {
			throw new BladAplikacji("Nieczytelna odpowiedź JSON", e);
		}
	}
}
