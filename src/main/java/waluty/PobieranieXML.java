/*
 * Fetches currency tables in XML form and reads them with the JDK's DOM parser.
 */
package waluty;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds each table by hand from the DOM, so only the Table, No and EffectiveDate elements and the
 * Currency, Code and Mid of each Rate are read; other elements of the answer are ignored.
 */
public class PobieranieXML extends Pobieranie {

	@Override
	public TabelaWalut pobierzBiezaceKursy() throws BladAplikacji {
		return odczytaj(pobierz(ADRES_BAZOWY + "/A/?format=xml"));
	}

	@Override
	public TabelaWalut pobierzArchiwalneKursy(String data) throws BladAplikacji {
		return odczytaj(pobierz(ADRES_BAZOWY + "/A/" + data + "/?format=xml"));
	}

	private TabelaWalut odczytaj(String xml) throws BladAplikacji {
		try {
			// Takes the first ExchangeRatesTable in the document; if there is none, item(0) gives
			// null and the next line throws NullPointerException, which the catch below turns into
			// BladAplikacji.
			Element tabela = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
					.getElementsByTagName("ExchangeRatesTable").item(0);
			List<Waluta> kursy = new ArrayList<>();
			// getElementsByTagName searches all descendants in document order, so the rates keep
			// the order the answer gives them.
			NodeList rates = tabela.getElementsByTagName("Rate");
			for (int i = 0; i < rates.getLength(); i++) {
				Element rate = (Element) rates.item(i);
				// Double.parseDouble needs a dot as the decimal mark; a missing element or a
				// non-numeric Mid throws and ends up as BladAplikacji.
				kursy.add(new Waluta(tekst(rate, "Currency"), tekst(rate, "Code"), Double.parseDouble(tekst(rate, "Mid"))));
			}
			return new TabelaWalut(tekst(tabela, "Table"), tekst(tabela, "No"), tekst(tabela, "EffectiveDate"), kursy);
		} catch (Exception e) {
			throw new BladAplikacji("Nieczytelna odpowiedź XML", e);
		}
	}

	/**
	 * Takes the text of the first descendant of that name; if no such element exists, item(0) is
	 * null and getTextContent throws NullPointerException.
	 */
	private static String tekst(Element element, String nazwa) {
		return element.getElementsByTagName(nazwa).item(0).getTextContent();
	}
}
