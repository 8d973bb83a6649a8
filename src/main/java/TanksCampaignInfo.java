/*
 * Campaign briefing form that also starts loading a battle. showCampaignIntro and
 * showBattleCampaignIntro store the battle number, replace the form items with a starred banner
 * and a historical description, and attach the Dalej listener. After the first briefing Dalej
 * leads to the second settings screen; after a later one it shows a loading line and starts a
 * thread whose run calls tCanvas.initGame with the stored number and then shows the game canvas.
 * skipInfo takes the same loading path without a briefing.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Implements Runnable so the form itself is the body of the loading thread.
 */
class TanksCampaignInfo extends Form implements CommandListener, Runnable {

    //Formularz z opisem bitew kampanii; uruchamia tez wczytywanie planszy w osobnym watku
    Display backDisplay; //ekran, na ktorym wyswietlamy formatki
    TanksGameSettings2 tGameSettings2; //do tego panelu przechodzimy po opisie pierwszej bitwy
    TanksCanvas tCanvas;
    static final String GO_COMMAND_LABEL = "Dalej"; //etykieta komendy do rozpoczecia gry
    boolean campaignIntro=false; //czy chodzi o pierwszy ekran kampanii
    TanksEndGame tEndGame;
    Thread watek; //watek wczytujacy plansze
    /**
     * Zero-based battle index, set by the show methods and read later by run when the thread
     * starts.
     */
    int battleNr;

    /**
     * Border placed above and below each battle name in the banner item.
     */
    static final String STARS = "* * * * * * * * *\n";

    TanksCampaignInfo(Display backDisplay, TanksGameSettings2 tGameSettings2,TanksCanvas tCanvas){
        super("Kampania");
        this.backDisplay=backDisplay;
        this.tGameSettings2=tGameSettings2;
        this.tCanvas=tCanvas;
        // The listener is attached only by the show methods, so Dalej does nothing until one of
        // them has run.
        Command go = new Command(GO_COMMAND_LABEL, Command.SCREEN,0);

        addCommand(go);

        watek=null;
        battleNr = 0;
    }

    //inicjuje plansze i od razu wyswietla ekran gry; uruchamiane w watku
    public void run(){
        try{
            // With the listener detached, a second Dalej press during loading reaches no handler
            // and starts no second thread; the show methods attach it again.
            setCommandListener(null); //aby uniemozliwic ponowna akceptacje danych
            // initGame runs on this separate thread, so the event thread stays free and the form
            // keeps showing the loading text until the canvas is shown.
            tCanvas.initGame(battleNr);
            backDisplay.setCurrent(tCanvas);  //puszczamy ekran gry
            // If initGame throws, the empty catch below ends the thread, the canvas is not shown
            // and watek keeps its value.
            watek=null;
        }catch(Exception e){}

    }
    //obsluga komend
    public void commandAction(Command c, Displayable d) {

        // Dalej is the only command added, so every command reaches this branch while the listener
        // is attached.
        if (c.getLabel() == GO_COMMAND_LABEL){
            if(campaignIntro){ //po opisie pierwszej bitwy przechodzimy do ustawien gry
                // campaignIntro is true only after showCampaignIntro, so the first battle passes
                // through the settings screen instead of loading here; Start there loads battleNr.
                tGameSettings2.setLevel(battleNr);
                backDisplay.setCurrent(tGameSettings2);
            }else{
                //wyswietlamy napis o wczytywaniu i wczytujemy plansze w nowym watku
                deleteContent();
                // The placeholder stays visible until run switches the display to the game canvas.
                append("Wczytuje dane ...");
                setCommandListener(null); //aby uniemozliwic ponowna akceptacje danych
                // Starting a thread lets commandAction return at once, so the loading text can be
                // shown while the board is prepared.
                watek=new Thread(this);
                watek.start();
            }

        }
    }

    //kasuje cala zawartosc formularza nie ruszajac naglowka
    private void deleteContent(){
        // Deletes from the last index down so the remaining indexes stay valid; counting upward
        // from 0 would skip items as later ones shift forward. The title is not an item, so it
        // survives.
        for(int i = size()-1;i >=0;i--)
            delete(i);
    }

    /**
     * skip campaign intro handling
     */
    public void skipInfo()  {
	      // Reuses the battleNr left by the last show call, so the battle loaded here is the one
	      // most recently briefed.
	      setCommandListener(null);  //aby uniemozliwic ponowna akceptacje danych
          //wyswietlamy napis o wczytywaniu i wczytujemy plansze w nowym watku;
          //jestesmy poza obsluga zdarzen, wiec formularz musimy wyswietlic recznie
          deleteContent();
          backDisplay.setCurrent(this);
          append("Wczytuje dane ...");
          watek=new Thread(this);
          watek.start();

    }

    //wyswietla opis pierwszej bitwy kampanii
    public void showCampaignIntro(int currentBattleNr){
       // The argument becomes the battle that is loaded later, while the title and text below
       // always describe the first battle; Tanks.chosenOption makes the form current afterwards.
       battleNr = currentBattleNr;
        // Re-attaches the listener that run or skipInfo removed.
        setCommandListener(this);
       // Tells commandAction that Dalej on this screen leads to the settings screen rather than to
       // loading.
       campaignIntro=true;
       deleteContent();
       setTitle("Bitwa (1/12)");
       append(STARS + "       Oblezenie\n      Warszawy.\n" +STARS);
       append("1 wrzesnia 1939 r. rozpoczela sie II wojna swiatowa. Wojska niemieckie szybko dotarly do stolicy Polski i 8 wrzesnia rozpoczely oblezenie Warszawy. Stolica broniona byla przez wojska gen. J. Rommla i gen. W. Czumy z udzialem prezydenta miasta S. Starzynskiego. Podczas walk bohatersko zginelo 6 tys. zolnierzy oraz 25 tys. osob cywilnych. Miasto poddalo sie 28 wrzesnia. 3 dni pozniej do stolicy wkroczyly pierwsze oddzialy niemieckie.");
	}
        
        //wyswietla opis kolejnej bitwy kampanii
        public void showBattleCampaignIntro(int currentBattleNr){
            battleNr = currentBattleNr;
            setCommandListener(this);
            campaignIntro = false;
            deleteContent();
            // Titles count from 1 while battle numbers count from 0, so battle 3 is titled Bitwa
            // (4/12).
            setTitle("Bitwa (" + (currentBattleNr + 1) + "/12)");
            // Each case appends two items, first the starred banner with the place name and then
            // the description.
            switch(currentBattleNr){
                case 1:
                    append(STARS + "    Ewakuacja\n     Dunkierki.\n" +STARS);
                    append("Na skutek blyskawicznych uderzen wojsk niemieckich, ktore przelamaly obrone sojusznikow, dowodztwo brytyjskie podjelo decyzje o ewakuacji. Niemiecki 19. korpus pancerny zepchnal cofajace sie sily brytyjsko-francuskie na waski pas nadbrzezny w rejonie Dunkierki. Mimo ciaglych bombardowan niemieckich, na pokladach wielkiej liczby okretow udalo sie wywiez\u00e6 prawie 350 tys. zolnierzy oraz dziesiatki tysiecy dzial, czolgow oraz innego sprzetu bojowego.");
                    break;
                case 2:
                    append(STARS + "         Tobruk.\n" +STARS);
                    append("W latach 1940-1942 rejon zacietych walk miedzy silami wlosko-niemieckimi a alianckimi. W 1941 znajdujaca sie w Libii twierdza Tobruk zostala zdobyta przez wojska australijskie. Pozniej w jej obronie uczestniczyla polska Samodzielna Brygada Strzelcow Karpackich pod dowodztwem generala S. Kopanskiego. W toku walk Tobruk trzykrotnie przechodzil z rak wl-niem do brytyjskich. Ostatecznie Tobruk odbity zostal przez wojska brytyjskie 13.XII.1942 po bitwie pod El-Alamein.");
                    break;
                case 3:
                    append(STARS + "       El-Alamein.\n" +STARS);
                    append("Po zdobyciu Tobruku w 1942 roku wojska niemieckie pod dowodztwem gen. Rommla dotarly do miasta El-Alamein w Egipcie. Natarcie jednostek pancernych  Africa Corps, ktore rozpoczelo sie na poczatku lipca, zostalo jednak zatrzymane przez silne zgrupowania jednostek brytyjskich. W pazdzierniku 1942 wojska brytyjskie pod dowodztwem generala Montgommery'ego rozpoczely kontrofensywe i zmusily Niemcow do odwrotu.");
                    break;
                case 4:
                    append(STARS + "     Oblezenie \n   Stalingradu.\n" +STARS);
                    append("Na przelomie lat 1942-43 pod Stalingradem doszlo do jednej z najwiekszych operacji wojskowych II wojny swiatowej. Niemieckie armie 'A' i 'B' mialy za zadanie zniszczy\u00e6 wojska sowieckie stacjonujace na zachod od rzeki Don. W listopadzie 1942 Niemcy rozpoczeli oblezenie Stalingradu. 19 listopada rozpoczelo sie przeciwnatarcie wojsk sowieckich, ktore doprowadzilo do calkowitego otoczenia i rozbicia niemieckich wojsk.  ");
                    break;
                case 5:
                    append(STARS + "         Zdobycie    \n    Monte Cassino.\n" +STARS);
                    append("W latach 1943-44 wzgorze oraz opactwo benedyktynskie Monte Cassino byly kluczowa pozycja niemieckiego systemu umocnien zamykajacego aliantom najkrotsza droge na Rzym. Po kilku nieudanych natarciach w 1944 do walk przystapil 2. Korpus Polski pod dowodztwem generala Wladyslawa Andersa. Po dwoch kolejnych natarciach w dniach 11-19 maja 1942, wojska polskie zdobyly wzgorze wraz z opactwem. W walkach poleglo 900 polskich zolnierzy a ponad 3 tys. zostalo rannych."); 
                    break;
                case 6:
                    append(STARS + "     Ladowanie w\n       Normandii.\n" +STARS);
                    append("6 czerwca 1944 r. rozpoczela sie najwieksza operacja desantowa II wojny swiatowej. Wojska alianckie pod dowodztwem gen. D. Eisenhowera rozpoczely natarcie na niemieckie pozycje obronne zlokalizowane wzdluz 80-kilometrowgo odcinka plazy w  Normandii. W ciagu pierwszych 6 dni udalo sie wysadzi\u00e6 na lad prawie 330 tys. ludzi. W walkach w Normandii wziely udzial takze jednostki polskie: I Dywizja Pancerna, polskie dywizjony RAF oraz 5 okretow wojennych i 8 statkow handlowych. Ladowanie w Normandii pozwolilo utworzy\u00e6 II front przeciwko Niemcom w Europie Zachodniej");
                    break;
                case 7:
                    append(STARS + "         Arnhem.\n" +STARS);
                    append("W listopadzie 1944 wojska alianckie pod dowodztwem gen. Montgommery'ego rozpoczely operacje powietrzno-desantowa 'Market Garden'. Miala ona na celu otwarcie aliantom drogi, m.in. przepraw przez Ren w rejonie holenderskiego miasta Arnhem,  do polnocnych. Niemiec. W skladzie wojsk brytyjskich walczyla I Samodzielna Brygada Spadochronowa pod dowodztwem gen. S. Sosabowskiego. Mimo zacietych walk i ogromnych strat, cel operacji nie zostal osiagniety.");
                    break;
                case 8:
                    append(STARS + "          Ardeny.\n" +STARS);
                    append("16.XII.1944-31.I.1945 Natarcie sil niemieckich majace na celu odizolowanie i zniszczenie wojsk anglo-amerykanskich w Belgii i Holandii oraz opanowanie Antwerpii. Mimo poczatkowych sukcesow, Niemcom nie udalo sie osiagna\u00e6 wyznaczonych celow. Alianci szybko przerzucili posilki w rejon dzialan zbrojnych i Niemcy po dokonaniu wylomu szer. ok. 100 km zostali zatrzymani. Kontrofensywa niemiecka, cho\u00e6 nie przyniosla zamierzonych rezultatow, zadala aliantom powazne straty i opoznila o 6 tygodni ich ofernsywe w glab Niemiec");
                    break;
                case 9:
                    append(STARS + "  Zdobycie Berlina.\n" +STARS);
                    append("2 maja 1945 wojska aliantow oraz wojska sowieckie zdobyly Berlin broniony przez ok 1 mln zolnierzy. 8 maja podpisano akt o bezwarunkowej kapitulacji. Stolica Niemiec podzielona zostala na 4 sektory: sowiecki, brytyjski, amerykanski i francuski. Do 1990 roku wschodnie dzielnice miasta wchodzace w sklad czesci sowieckiej stanowily stolice Niemieckiej Republiki Demokratycznej. 3 pazdziernika 1990 obie czesci Berlina zostaly polaczone.");
                    break;
               }
            // Unlike showCampaignIntro, this method makes the form current itself;
            // TanksCampaignEnd.keyPressed relies on that when it moves to the next battle.
            backDisplay.setCurrent(this);
        }

}
