/*
 * The currency jobs, through the real classes, against the stand-in in stubs/ on the port that
 * pom.xml gives.
 */
package waluty;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.sun.net.httpserver.HttpServer;

import stubs.SerwerZastepczy;

class WalutyTest {

	private static HttpServer serwer;

	@BeforeAll
	static void uruchomSerwer() throws Exception {
		// Uses the same port as PogodaTest; each class starts and stops its own server.
		serwer = SerwerZastepczy.uruchom(18089);
	}

	@AfterAll
	static void zatrzymajSerwer() {
		serwer.stop(0);
	}

	@Test
	void drukujWalutyWypisujeBiezacaTabeleIJejKursy() {
		PrintStream wyjscie = System.out;
		ByteArrayOutputStream bufor = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bufor, true, UTF_8));
		try {
			DrukujWaluty.main(new String[0]);
		} finally {
			System.setOut(wyjscie);
		}
		// The trailing empty string makes the joined text end with a line separator, so the last
		// rate line must end with one and nothing may follow it.
		assertEquals(String.join(System.lineSeparator(), "Tabela A nr 247/A/NBP/2026 z dnia 2026-12-22",
				"Waluta[currency=dolar amerykański, code=USD, mid=3.6123]", "Waluta[currency=euro, code=EUR, mid=4.2187]",
				"Waluta[currency=frank szwajcarski, code=CHF, mid=4.4976]", ""), bufor.toString(UTF_8));
	}

	@Test
	void utworzDajeFetcherFormatuBezWzgleduNaWielkoscLiter() throws Exception {
		Pobieranie xml = Pobieranie.utworz("XML");
		Pobieranie json = Pobieranie.utworz("json");
		assertInstanceOf(PobieranieXML.class, xml);
		assertInstanceOf(PobieranieJSON.class, json);
		// Record equality compares every component, and the rate lists element by element, so both
		// parsers must read the same values in the same order.
		assertEquals(json.pobierzBiezaceKursy(), xml.pobierzBiezaceKursy());
		assertThrows(IllegalArgumentException.class, () -> Pobieranie.utworz("csv"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "xml", "json" })
	void archiwalnaTabelaDniaAlboBladAplikacji(String format) throws Exception {
		Pobieranie pobieranie = Pobieranie.utworz(format);
		// The LocalDate form and the String form of the archive call are both exercised, with each
		// format given by the parameter.
		TabelaWalut tabela = pobieranie.pobierzArchiwalneKursy(LocalDate.of(2026, 12, 18));
		assertEquals("245/A/NBP/2026", tabela.no());
		assertEquals(4.5112, tabela.getRates().get(2).mid());
		assertEquals("2026-12-21", pobieranie.pobierzArchiwalneKursy("2026-12-21").effectiveDate());
		assertThrows(BladAplikacji.class, () -> pobieranie.pobierzArchiwalneKursy("2026-12-19"));
		assertThrows(BladAplikacji.class, () -> pobieranie.pobierzArchiwalneKursy("2026-13-45"));
	}
}
