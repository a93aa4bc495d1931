/*
 * Console program that reads longitude, then latitude, fetches the current weather for them and
 * prints the record or a no-result message.
 */
package pogoda;

import java.util.Optional;
import java.util.Scanner;

public class PobierzPogodeDlaWspolrzednych {
	public static void main(String[] args) {
		// Both resources are closed when the block ends, including when nextDouble throws on
		// non-numeric input.
		try (Scanner sc = new Scanner(System.in); PobieraczkaPogody pobieraczka = new PobieraczkaPogody();) {
			System.out.print("Podaj długość geograficzną (od -180 do 180): ");
			double longitude = sc.nextDouble();
			System.out.print("Podaj szerokość geograficzną (od -90 do 90): ");
			double latitude = sc.nextDouble();
			
			Optional<Pogoda> wynik = pobieraczka.pobierzAktualnaPogode(latitude, longitude);
			if(wynik.isPresent()) System.out.println(wynik.get());
			else System.out.println("Nie ma wyniku");
			
		}
		
		
	}

}
