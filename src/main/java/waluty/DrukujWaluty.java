/*
 * Console program that fetches the current currency table in JSON form, prints the table, then
 * prints each rate on its own line.
 */
package waluty;

public class DrukujWaluty {
	
	public static void main(String[] args) {
		Pobieranie pobieranie = new PobieranieJSON();	
		try {
			TabelaWalut tabelaWalut = pobieranie.pobierzBiezaceKursy();
			System.out.println(tabelaWalut);
			for(Waluta waluta : tabelaWalut.getRates())
				System.out.println(waluta);
		} catch (BladAplikacji e) {
		e.printStackTrace();
	}
	}

}
