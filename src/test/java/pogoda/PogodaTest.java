/*
 * The weather jobs, through the console program and the window, against the stand-in in stubs/ on
 * the port that pom.xml gives. The window needs a display.
 */
package pogoda;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.SerwerZastepczy;

class PogodaTest {

	private static HttpServer serwer;
	private OknoPogodowe okno;

	@BeforeAll
	static void uruchomSerwer() throws Exception {
		// Started once for the whole class and stopped after it; stop(0) closes at once without
		// waiting for open exchanges.
		serwer = SerwerZastepczy.uruchom(18089);
	}

	@AfterAll
	static void zatrzymajSerwer() {
		serwer.stop(0);
	}

	/**
	 * Swaps in a fake keyboard and a capturing output, runs the console program, and restores both
	 * in finally so a throwing main does not leave later tests reading or writing the buffers.
	 */
	private static String konsola(String wejscie) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream bufor = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(wejscie.getBytes(UTF_8)));
		System.setOut(new PrintStream(bufor, true, UTF_8));
		try {
			PobierzPogodeDlaWspolrzednych.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return bufor.toString(UTF_8);
	}

	@Test
	void konsolaWypisujePogodeNajblizszegoPunktuAlboBrakWyniku() {
		assertTrue(konsola("21 52\n").endsWith("Pogoda[latitude=52.25, longitude=21.0, temperature=1.4, windspeed=11.2]" + System.lineSeparator()));
		assertTrue(konsola("21 100\n").endsWith("Nie ma wyniku" + System.lineSeparator()));
	}

	/**
	 * Reads a private field of the window by reflection, so renaming that field breaks the test
	 * only at run time.
	 */
	private Object pole(String nazwa) throws Exception {
		Field pole = OknoPogodowe.class.getDeclaredField(nazwa);
		pole.setAccessible(true);
		return pole.get(okno);
	}

	// Presses the window's button of that text on the event thread, as a user would.
	private String nacisnij(String przycisk) throws Exception {
		// Only direct children of the content pane are searched; a button nested in a panel would
		// not be found, and then nothing is clicked and no error is raised.
		Component[] komponenty = ((JFrame) pole("frame")).getContentPane().getComponents();
		EventQueue.invokeAndWait(() -> {
			for (Component komponent : komponenty)
				if (komponent instanceof JButton guzik && guzik.getText().equals(przycisk))
					guzik.doClick();
		});
		// The labels are read after invokeAndWait returns, so they show what the click's handler
		// had set by the end of the click.
		return ((JLabel) pole("lblT")).getText() + " / " + ((JLabel) pole("lblW")).getText();
	}

	@Test
	void oknoPokazujePogodeDlaWspolrzednychIMiasta() throws Exception {
		// The window is built on the event thread, as Swing components should be.
		EventQueue.invokeAndWait(() -> okno = new OknoPogodowe());
		((JSpinner) pole("spinner_Lon")).setValue(17);
		((JSpinner) pole("spinner_Lat")).setValue(51);
		assertEquals("2.6 ˚C / 13.1 km/h", nacisnij("Pobierz dla współrzędnych"));
		((JSpinner) pole("spinner_Lat")).setValue(100);
		// Latitude 100 makes the fetch fail, and the labels are expected to keep the values from
		// the previous click.
		assertEquals("2.6 ˚C / 13.1 km/h", nacisnij("Pobierz dla współrzędnych"));

		// With the city field as the window starts, the result is expected to equal the one for
		// latitude 51 and longitude 17.
		assertEquals("2.6 ˚C / 13.1 km/h", nacisnij("Pobierz dla miasta"));
		((JTextField) pole("txtMiasto")).setText("Kraków");
		assertEquals("-0.8 ˚C / 6.5 km/h", nacisnij("Pobierz dla miasta"));
	}
}
