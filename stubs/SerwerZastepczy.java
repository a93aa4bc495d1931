/*
 * Stand-in for the outside web services: one HTTP server on localhost answering as the NBP table A,
 * the Open-Meteo forecast and its geocoding, computed from the request and the data files beside it.
 * Started from the project's root: java stubs/SerwerZastepczy.java [port]   (8089 by default)
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SerwerZastepczy {

	private static final String KURSY = "/api/exchangerates/tables/A/";

	public static void main(String[] args) throws IOException {
		uruchom(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
	}

	public static HttpServer uruchom(int port) throws IOException {
		HttpServer serwer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		serwer.createContext(KURSY, SerwerZastepczy::kursy);
		serwer.createContext("/v1/forecast", SerwerZastepczy::pogoda);
		serwer.createContext("/v1/search", SerwerZastepczy::miejsca);
		serwer.start();
		return serwer;
	}

	private static List<String[]> dane(String plik) throws IOException {
		return Files.readAllLines(Path.of("stubs", plik), UTF_8).stream().skip(1).map(wiersz -> wiersz.split(";")).toList();
	}

	private static Map<String, String> parametry(HttpExchange wymiana) {
		Map<String, String> parametry = new HashMap<>();
		String zapytanie = wymiana.getRequestURI().getRawQuery();
		if (zapytanie != null)
			for (String para : zapytanie.split("&")) {
				String[] kv = para.split("=", 2);
				parametry.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
			}
		return parametry;
	}

	private static void odpowiedz(HttpExchange wymiana, int status, String typ, String tresc) throws IOException {
		byte[] bajty = tresc.getBytes(UTF_8);
		wymiana.getResponseHeaders().set("Content-Type", typ + "; charset=utf-8");
		wymiana.sendResponseHeaders(status, bajty.length);
		try (OutputStream wyjscie = wymiana.getResponseBody()) {
			wyjscie.write(bajty);
		}
	}

	// With no date in the path the latest day's table is given.
	private static void kursy(HttpExchange wymiana) throws IOException {
		List<String[]> wiersze = dane("kursy.csv");
		String dzien = wymiana.getRequestURI().getPath().substring(KURSY.length()).replace("/", "");
		if (dzien.isEmpty())
			dzien = wiersze.stream().map(wiersz -> wiersz[0]).max(Comparator.naturalOrder()).orElse("");
		else
			try {
				LocalDate.parse(dzien);
			} catch (DateTimeParseException e) {
				odpowiedz(wymiana, 400, "text/plain", "400 BadRequest - Błędny zakres dat / Invalid date range");
				return;
			}
		String data = dzien;
		List<String[]> tabela = wiersze.stream().filter(wiersz -> wiersz[0].equals(data)).toList();
		if (tabela.isEmpty()) {
			odpowiedz(wymiana, 404, "text/plain", "404 NotFound - Not Found - Brak danych");
			return;
		}
		StringBuilder tresc = new StringBuilder();
		// Only the format parameter chooses XML here; the NBP service also honours the Accept
		// header, which this stub ignores and answers with JSON.
		if ("xml".equals(parametry(wymiana).get("format"))) {
			tresc.append("<ArrayOfExchangeRatesTable><ExchangeRatesTable><Table>A</Table><No>").append(tabela.get(0)[1])
					.append("</No><EffectiveDate>").append(data).append("</EffectiveDate><Rates>");
			for (String[] kurs : tabela)
				tresc.append("<Rate><Currency>").append(kurs[3]).append("</Currency><Code>").append(kurs[2])
						.append("</Code><Mid>").append(kurs[4]).append("</Mid></Rate>");
			odpowiedz(wymiana, 200, "application/xml", tresc.append("</Rates></ExchangeRatesTable></ArrayOfExchangeRatesTable>").toString());
		} else {
			for (String[] kurs : tabela)
				tresc.append(tresc.length() > 0 ? "," : "").append("{\"currency\":\"").append(kurs[3]).append("\",\"code\":\"")
						.append(kurs[2]).append("\",\"mid\":").append(kurs[4]).append("}");
			odpowiedz(wymiana, 200, "application/json", "[{\"table\":\"A\",\"no\":\"" + tabela.get(0)[1] + "\",\"effectiveDate\":\""
					+ data + "\",\"rates\":[" + tresc + "]}]");
		}
	}

	private static void pogoda(HttpExchange wymiana) throws IOException {
		Map<String, String> parametry = parametry(wymiana);
		double latitude = Double.parseDouble(parametry.get("latitude"));
		double longitude = Double.parseDouble(parametry.get("longitude"));
		if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			String powod = Math.abs(latitude) > 90 ? "Latitude must be in range of -90 to 90°. Given: " + latitude
					: "Longitude must be in range of -180 to 180°. Given: " + longitude;
			// A missing or non-numeric coordinate makes Double.parseDouble throw before this
			// check, so the stub sends no error JSON then, unlike Open-Meteo, which answers 400
			// with a reason.
			odpowiedz(wymiana, 400, "application/json", "{\"error\":true,\"reason\":\"" + powod + ".\"}");
			return;
		}
		String[] punkt = dane("pogoda.csv").stream().min(Comparator.comparingDouble((String[] wiersz) ->
				Math.pow(Double.parseDouble(wiersz[0]) - latitude, 2) + Math.pow(Double.parseDouble(wiersz[1]) - longitude, 2))).get();
		// Only temperature and windspeed are sent; Open-Meteo's current_weather also carries
		// fields such as time, winddirection and weathercode.
		odpowiedz(wymiana, 200, "application/json", "{\"latitude\":" + punkt[0] + ",\"longitude\":" + punkt[1]
				+ ",\"current_weather\":{\"temperature\":" + punkt[2] + ",\"windspeed\":" + punkt[3] + "}}");
	}

	// Two letters match whole names, three or more also their starts; the most populous come first.
	private static void miejsca(HttpExchange wymiana) throws IOException {
		Map<String, String> parametry = parametry(wymiana);
		String nazwa = parametry.getOrDefault("name", "").toLowerCase();
		List<String> wyniki = dane("miejsca.csv").stream()
				.filter(wiersz -> nazwa.length() >= 2 && (wiersz[0].toLowerCase().equals(nazwa)
						|| nazwa.length() >= 3 && wiersz[0].toLowerCase().startsWith(nazwa)))
				.sorted(Comparator.comparingLong((String[] wiersz) -> -Long.parseLong(wiersz[2])))
				.limit(Integer.parseInt(parametry.getOrDefault("count", "10")))
				.map(wiersz -> "{\"name\":\"" + wiersz[0] + "\",\"country\":\"" + wiersz[1] + "\",\"population\":" + wiersz[2]
						+ ",\"latitude\":" + wiersz[3] + ",\"longitude\":" + wiersz[4] + "}")
				.toList();
		odpowiedz(wymiana, 200, "application/json",
				(wyniki.isEmpty() ? "{" : "{\"results\":[" + String.join(",", wyniki) + "],") + "\"generationtime_ms\":0.1}");
	}
}
