/*
 * Fetches the current weather for coordinates from the Open-Meteo forecast service, and the first
 * place of a name from its geocoding service. An error answer, an unreadable one or an unreachable
 * service gives an empty Optional.
 */
package pogoda;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.function.Function;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class PobieraczkaPogody implements AutoCloseable {

	// The system properties pogoda.adres and geokodowanie.adres point it at another server, such as the stand-in.
	private static final String ADRES_POGODY = System.getProperty("pogoda.adres", "https://api.open-meteo.com/v1/forecast");
	private static final String ADRES_GEOKODOWANIA = System.getProperty("geokodowanie.adres", "https://geocoding-api.open-meteo.com/v1/search");

	private final HttpClient klient = HttpClient.newHttpClient();
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public Optional<Pogoda> pobierzAktualnaPogode(double latitude, double longitude) {
		return pobierz(ADRES_POGODY + "?latitude=" + latitude + "&longitude=" + longitude + "&current_weather=true", odpowiedz -> {
			JsonNode aktualna = odpowiedz.get("current_weather");
			return new Pogoda(odpowiedz.get("latitude").asDouble(), odpowiedz.get("longitude").asDouble(),
					aktualna.get(Pogoda.POLA_POGODY[0]).asDouble(), aktualna.get(Pogoda.POLA_POGODY[1]).asDouble());
		});
	}

	public Optional<Lokalizacja> pobierzLokalizacje(String miasto) {
		// With nothing found the answer has no "results", and the Optional is empty.
		return pobierz(ADRES_GEOKODOWANIA + "?name=" + URLEncoder.encode(miasto, StandardCharsets.UTF_8) + "&count=1&language=pl&format=json",
				odpowiedz -> mapper.convertValue(odpowiedz.path("results").get(0), Lokalizacja.class));
	}

	private <T> Optional<T> pobierz(String adres, Function<JsonNode, T> odczyt) {
		try {
			HttpResponse<String> odpowiedz = klient.send(HttpRequest.newBuilder(URI.create(adres)).build(), HttpResponse.BodyHandlers.ofString());
			return odpowiedz.statusCode() == 200 ? Optional.ofNullable(odczyt.apply(mapper.readTree(odpowiedz.body()))) : Optional.empty();
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	@Override
	public void close() {
		// Java 17's HttpClient holds nothing that must be released by hand.
	}
}
