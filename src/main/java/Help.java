/*
 * Explanatory text screen for the two game-settings screens. A settings screen calls showHelp1 or
 * showHelp2 with itself, which records that screen as the return target and fills the form on the
 * first call only. The back command then switches the display to whichever settings screen was
 * recorded by the most recent call.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

//Formularz tekstowy z objasnieniami do ekranow opcji
class Help extends Form implements CommandListener {

    //tekstowe formatki wyswietlajace dane
    Display backDisplay; //ekran, na ktorym wyswietlamy formatki
    TanksGameSettings1 tSettings1 = null; //pierwszy ekran opcji, do ktorego wracamy
    TanksGameSettings2 tSettings2 = null; //drugi ekran opcji, do ktorego wracamy
    static final String BACK_FROM_INFO_COMMAND_LABEL = "Powrot"; //etykieta komendy powrotu
    boolean alreadyShown = false; //czy juz wyswietlano info; kolejne wywolania nie dodaja tekstu ponownie
    boolean showHelp1 = false; //czy wyswietlamy pomoc dla pierwszego czy drugiego ekranu opcji

    Help(Display backDisplay) {
        super("Objasnienia");
        this.backDisplay=backDisplay;
        // Create back command
        Command exitCommand = new Command(BACK_FROM_INFO_COMMAND_LABEL, Command.SCREEN, 0);

        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    //obsluga komend
    public void commandAction(Command c, Displayable d) {

        // Only one command is ever added, so this branch handles every back press; the showHelp1
        // flag from the most recent show call picks the destination.
        if (c.getLabel() == BACK_FROM_INFO_COMMAND_LABEL){
            if (showHelp1){
            	backDisplay.setCurrent(tSettings1);
			}else{
				backDisplay.setCurrent(tSettings2);
			}
        }
    }
    
    //pomoc wywolana z pierwszego ekranu opcji
    public void showHelp1(TanksGameSettings1 tSettings1){
        // The flag and the screen reference are stored before filling the form, so the back
        // command returns to the screen that opened the help.
        showHelp1 = true;
        this.tSettings1 = tSettings1;
        // showInfo only fills the form; making it the current screen is left to the caller.
        showInfo();
    }
    
    //pomoc wywolana z drugiego ekranu opcji
    public void showHelp2(TanksGameSettings2 tSettings2){
        showHelp1 = false;
        this.tSettings2 = tSettings2;
        showInfo();
    }
    
    //wyswietla faktyczne teksty objasniajace
    private void showInfo(){
        // Form.append adds new items on every call, so without this guard each visit would
        // duplicate both paragraphs.
        if(!alreadyShown) {
            append("Ekrany opcji umozliwaja ustawienie nastepujacych parametrow rozgrywki: 1. Liczby wszystkich graczy, 2. Liczby graczy komputerowych, 3. Liczby rund do rozegrania; (powyzsze dotycza tylko trybu 'potyczka'), 4. Maksymalnej sily wiatru i 5. poziomu trudnosci gry");
            append("Nawigacja po ustawieniach odbywa sie klawiszami: 2,8 (gora-dol) i 4,6 (lewo-prawo). Wybor zatwierdzamy klawiszem 5.");

        }
        // Set after the first fill and never cleared, so the items appended on the first visit are
        // reused for the lifetime of this instance.
        alreadyShown = true;
    }

   
}
