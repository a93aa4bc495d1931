/*
 * Builds a Swing window where the user sets longitude and latitude in two spinners and, on
 * pressing the coordinates button, fetches the current weather to show temperature and wind speed
 * in two labels. main schedules construction on the event dispatch thread. The constructor calls
 * initialize, which creates the frame and positions every component with SpringLayout constraints,
 * several of them anchored to components that are added later. The coordinates button's listener
 * calls pobierzDlaWspolrzednych, which reads both spinners and asks the shared PobieraczkaPogody
 * for weather. The city button's listener calls pobierzDlaMiasta, which looks up the place typed
 * in txtMiasto and asks for the weather at its coordinates. A present result goes to
 * uaktualnijOkno, which rewrites lblT and lblW.
 */
package pogoda;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class OknoPogodowe {
	
	/**
	 * One fetcher per window, reused by every coordinates request.
	 */
	private PobieraczkaPogody pobieraczka = new PobieraczkaPogody();

	private JFrame frame;
	private JTextField txtMiasto;
	/**
	 * Created with the default JSpinner model, which holds Integer values with step 1, so
	 * coordinates are whole numbers unless the model is replaced.
	 */
	private JSpinner spinner_Lon;
	private JSpinner spinner_Lat;
	/**
	 * Start as the placeholders "T" and "W" and afterwards keep the last fetched values.
	 */
	private JLabel lblT;
	private JLabel lblW;
	

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the Swing event dispatch thread; an exception thrown
		// during construction is only printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					OknoPogodowe window = new OknoPogodowe();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public OknoPogodowe() {
		// All components exist once the constructor returns, because initialize runs here.
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		// Places the window at 100,100 with an 800 by 480 pixel size; closing it exits the JVM.
		frame.setBounds(100, 100, 800, 480);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		SpringLayout springLayout = new SpringLayout();
		frame.getContentPane().setLayout(springLayout);
		
		JLabel lblPodajMiasto = new JLabel("Podaj miasto:");
		lblPodajMiasto.setFont(new Font("Dialog", Font.BOLD, 18));
		springLayout.putConstraint(SpringLayout.NORTH, lblPodajMiasto, 10, SpringLayout.NORTH, frame.getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, lblPodajMiasto, 10, SpringLayout.WEST, frame.getContentPane());
		frame.getContentPane().add(lblPodajMiasto);
		
		JLabel lblDlugoscGeo = new JLabel("D\u0142ugo\u015B\u0107 geo:");
		lblDlugoscGeo.setFont(new Font("Dialog", Font.BOLD, 18));
		springLayout.putConstraint(SpringLayout.NORTH, lblDlugoscGeo, 31, SpringLayout.SOUTH, lblPodajMiasto);
		springLayout.putConstraint(SpringLayout.WEST, lblDlugoscGeo, 0, SpringLayout.WEST, lblPodajMiasto);
		frame.getContentPane().add(lblDlugoscGeo);
		
		JLabel lblSzerokoscGeo = new JLabel("Szeroko\u015B\u0107 geo:");
		lblSzerokoscGeo.setFont(new Font("Dialog", Font.BOLD, 18));
		springLayout.putConstraint(SpringLayout.NORTH, lblSzerokoscGeo, 0, SpringLayout.NORTH, lblDlugoscGeo);
		// Shares the longitude label's top edge and starts 239 px to its right.
		springLayout.putConstraint(SpringLayout.WEST, lblSzerokoscGeo, 239, SpringLayout.EAST, lblDlugoscGeo);
		frame.getContentPane().add(lblSzerokoscGeo);
		
		JLabel lblTemperatura = new JLabel("Temperatura:");
		springLayout.putConstraint(SpringLayout.WEST, lblTemperatura, 10, SpringLayout.WEST, frame.getContentPane());
		lblTemperatura.setFont(new Font("Dialog", Font.BOLD, 18));
		frame.getContentPane().add(lblTemperatura);
		
		JLabel lblWiatr = new JLabel("Wiatr:");
		springLayout.putConstraint(SpringLayout.WEST, lblWiatr, 10, SpringLayout.WEST, frame.getContentPane());
		lblWiatr.setFont(new Font("Dialog", Font.BOLD, 18));
		springLayout.putConstraint(SpringLayout.NORTH, lblWiatr, 39, SpringLayout.SOUTH, lblTemperatura);
		frame.getContentPane().add(lblWiatr);
		
		txtMiasto = new JTextField();
		txtMiasto.setText("miasto");
		springLayout.putConstraint(SpringLayout.NORTH, txtMiasto, 6, SpringLayout.SOUTH, lblPodajMiasto);
		// The text field and the longitude spinner both start 67 px from the left edge, so the two
		// input rows line up.
		springLayout.putConstraint(SpringLayout.WEST, txtMiasto, 67, SpringLayout.WEST, frame.getContentPane());
		frame.getContentPane().add(txtMiasto);
		txtMiasto.setColumns(10);
		
		spinner_Lon = new JSpinner();
		// The temperature label hangs 106 px below the longitude spinner, so moving that spinner
		// also moves the result labels and the button anchored to it.
		springLayout.putConstraint(SpringLayout.NORTH, lblTemperatura, 106, SpringLayout.SOUTH, spinner_Lon);
		springLayout.putConstraint(SpringLayout.NORTH, spinner_Lon, 9, SpringLayout.SOUTH, lblDlugoscGeo);
		springLayout.putConstraint(SpringLayout.WEST, spinner_Lon, 67, SpringLayout.WEST, frame.getContentPane());
		// Ends 2 px past the text field's right edge, giving the spinner roughly the field's
		// 10-column width.
		springLayout.putConstraint(SpringLayout.EAST, spinner_Lon, 2, SpringLayout.EAST, txtMiasto);
		frame.getContentPane().add(spinner_Lon);
		
		spinner_Lat = new JSpinner();
		springLayout.putConstraint(SpringLayout.NORTH, spinner_Lat, 6, SpringLayout.SOUTH, lblSzerokoscGeo);
		// Both edges are measured from the pane's right side (362 and 220 px in), so the spinner
		// stays 142 px wide as the window is resized.
		springLayout.putConstraint(SpringLayout.WEST, spinner_Lat, -362, SpringLayout.EAST, frame.getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, spinner_Lat, -220, SpringLayout.EAST, frame.getContentPane());
		frame.getContentPane().add(spinner_Lat);
		
		lblT = new JLabel("T");
		springLayout.putConstraint(SpringLayout.WEST, lblT, 20, SpringLayout.EAST, lblTemperatura);
		springLayout.putConstraint(SpringLayout.SOUTH, lblT, 36, SpringLayout.SOUTH, lblTemperatura);
		springLayout.putConstraint(SpringLayout.EAST, lblT, 366, SpringLayout.WEST, frame.getContentPane());
		frame.getContentPane().add(lblT);
		
		lblW = new JLabel("W");
		// Both vertical edges are fixed, the top 25 px above lblT's bottom and the bottom 200 px
		// above the pane's bottom, so its height follows the window height.
		springLayout.putConstraint(SpringLayout.NORTH, lblW, -25, SpringLayout.SOUTH, lblT);
		springLayout.putConstraint(SpringLayout.WEST, lblW, 88, SpringLayout.WEST, frame.getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH, lblW, -200, SpringLayout.SOUTH, frame.getContentPane());
		frame.getContentPane().add(lblW);
		
		JButton btnPobierzDlaMiasta = new JButton("Pobierz dla miasta");
		btnPobierzDlaMiasta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pobierzDlaMiasta();
			}
		});
		springLayout.putConstraint(SpringLayout.NORTH, btnPobierzDlaMiasta, 10, SpringLayout.NORTH, frame.getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, btnPobierzDlaMiasta, 67, SpringLayout.EAST, txtMiasto);
		// Top at 10 and bottom at 50 give a 40 px height; horizontally it spans from 67 to 209 px
		// past the text field's right edge.
		springLayout.putConstraint(SpringLayout.SOUTH, btnPobierzDlaMiasta, 50, SpringLayout.NORTH, frame.getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, btnPobierzDlaMiasta, 209, SpringLayout.EAST, txtMiasto);
		frame.getContentPane().add(btnPobierzDlaMiasta);
		
		JButton btnPobierzDlaWspolrzednych = new JButton("Pobierz dla wsp\u00F3\u0142rz\u0119dnych");
		// Runs on the event dispatch thread whenever the button is pressed.
		btnPobierzDlaWspolrzednych.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pobierzDlaWspolrzednych();
				
			}
		});
		springLayout.putConstraint(SpringLayout.EAST, lblW, 12, SpringLayout.EAST, btnPobierzDlaWspolrzednych);
		// lblT and lblW are anchored to the button only here, because the button object must exist
		// before constraints can refer to it.
		springLayout.putConstraint(SpringLayout.NORTH, lblT, 34, SpringLayout.SOUTH, btnPobierzDlaWspolrzednych);
		springLayout.putConstraint(SpringLayout.WEST, btnPobierzDlaWspolrzednych, 98, SpringLayout.WEST, frame.getContentPane());
		springLayout.putConstraint(SpringLayout.EAST, btnPobierzDlaWspolrzednych, -485, SpringLayout.EAST, frame.getContentPane());
		// Placed from 72 to 32 px above the temperature label, making it 40 px tall and tying its
		// position to that label.
		springLayout.putConstraint(SpringLayout.NORTH, btnPobierzDlaWspolrzednych, -72, SpringLayout.NORTH, lblTemperatura);
		springLayout.putConstraint(SpringLayout.SOUTH, btnPobierzDlaWspolrzednych, -32, SpringLayout.NORTH, lblTemperatura);
		frame.getContentPane().add(btnPobierzDlaWspolrzednych);
	}

	private void pobierzDlaWspolrzednych() {
		// Casts to Number because the spinner model yields Integer values; doubleValue turns 21
		// into 21.0.
		double longitude = ((Number) spinner_Lon.getValue()).doubleValue();
		double latitude = ((Number) spinner_Lat.getValue()).doubleValue();
		// Latitude is passed first, the reverse of the order read above. The call runs on the
		// event thread, so the window does not repaint until it returns.
		Optional<Pogoda> wynik = pobieraczka.pobierzAktualnaPogode(latitude, longitude);
		// An empty result leaves both labels showing their previous text.
		if (wynik.isPresent())
		{
			uaktualnijOkno(wynik.get());
		}
		
	}

	private void pobierzDlaMiasta() {
		// An unknown place, like an empty weather result, leaves both labels as they were.
		pobieraczka.pobierzLokalizacje(txtMiasto.getText())
				.flatMap(lokalizacja -> pobieraczka.pobierzAktualnaPogode(lokalizacja.latitude(), lokalizacja.longitude()))
				.ifPresent(this::uaktualnijOkno);
	}

	private void uaktualnijOkno(Pogoda pogoda) {
		// Plain double concatenation, so a temperature of 21.5 shows as "21.5 ˚C" with no rounding
		// or formatting.
		lblT.setText(pogoda.temperature()+" ˚C");
		lblW.setText(pogoda.windspeed()+" km/h");
	}
}
