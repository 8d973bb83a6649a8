/*
 * Help text screen reachable from both the intro and the running game. The two public entry points
 * set fromIntro and, on first use only, fill the form with the game goal, key mapping and campaign
 * continuation text. The back command uses fromIntro to return either to the intro or to the game
 * canvas given to the constructor. Neither entry point changes the displayed screen, so the caller
 * must call setCurrent afterwards, as Tanks.chosenOption does for the intro path.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

//Formularz tekstowy bedacy obsluga pomocy
class Info extends Form implements CommandListener {

    //tekstowe formatki wyswietlajace dane
    Display backDisplay; //ekran, na ktorym wyswietlamy formatki
    TanksIntro tIntro; //intro
    TanksCanvas tCanvas;
    static final String BACK_FROM_INFO_COMMAND_LABEL = "Powrot"; //etykieta komendy powrotu
    boolean alreadyShown = false; //czy juz wyswietlano info; kolejne wywolania nie dodaja tekstu ponownie
    boolean fromIntro = false; //czy wyswietlamy informacje z poziomu intra czy z poziomu gry

    Info(Display backDisplay, TanksIntro tIntro, TanksCanvas tCanvas) {
        super("Pomoc");
        this.backDisplay=backDisplay;
        this.tIntro=tIntro;
        this.tCanvas = tCanvas;
        // Create back command
        Command exitCommand = new Command(BACK_FROM_INFO_COMMAND_LABEL, Command.SCREEN, 0);

        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    //obsluga komend
    public void commandAction(Command c, Displayable d) {

        // fromIntro reflects the entry point called last, so the back command returns to wherever
        // the help was most recently opened from.
        if (c.getLabel() == BACK_FROM_INFO_COMMAND_LABEL){
        	if(fromIntro){
        		backDisplay.setCurrent(tIntro);
			}else{
				backDisplay.setCurrent(tCanvas);
			}
        }
    }
    
    //pomoc wywolana z poziomu rozgrywki
    public void showInfoDuringTheGame() {
        // Cleared explicitly because one instance serves both callers; after an intro visit the
        // back command would otherwise lead to the intro instead of the game.
        fromIntro = false;
        showInfo();
    }
    
    //pomoc wywolana z poziomu intra
    public void showInfoFromIntro() {
        fromIntro = true;
        showInfo();
    }
    

    //wyswietla faktyczne teksty objasniajace
    private void showInfo(){
        // Text is appended once per instance; later visits show the items appended the first time.
        if(!alreadyShown) {
            append("Celem gry jest zniszczenie wszystkich przeciwnikow znajdujacych sie na planszy, strzelajac pociskami z wlasnego dziala.");
            append("Galkologia: 4/6-zmiana kata nachylenia dziala, 7/9-przesuwanie ekranu, 5-strzal (im dluzej naciskamy, tym wieksza sila strzalu) oraz jesli rozpoczyna komputer-poczatek rundy, 2-zmiana kata o 1 lub 10");
            append("W trybie gry: kapmania, po wyjsciu z gry istnieje mozliwos\u00e6 kontynuacji rozgrywki. Wiaze sie to jednak z utrata jednego zycia.");

        }
        alreadyShown = true;
    }

   
}
