/*
 * Single implicit List that serves as the options menu for the game canvas, the settings screens
 * and the intro. Each show method rebuilds the entries only when the menu kind changes, records
 * the kind in optionPanel and the screen to notify in backNotify, and shows the list. On
 * selection, commandAction casts backNotify according to optionPanel and passes it the chosen
 * index, remapping intro indexes when the continue-campaign entry is present.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

//lista opcji menu wyswietlana dla gry, ekranow ustawien i intra
public class TanksCanvasOptions extends List implements CommandListener{
    //pozycje menu; indeks wybranej pozycji przekazywany jest jako akcja
    String canvasCmds[]={"Koniec gry","Pomoc","Powrot"};
    String optionsCmds[]={"Dalej","Pomoc","Intro","Powrot"};
    String introCmds[]={"Wyjscie","Nowa kampania", "Potyczka", "Pomoc", "Powrot"};
    /**
     * -1 means the game canvas, 1 and 2 the settings screens, 5 the intro; the initial 0 differs
     * from -1 and 5, so the first canvas or intro call builds its entries.
     */
    int optionPanel;  //na jakim ekranie z opcjami jestesmy
    Display display=null;
    Object backNotify=null;
    boolean bContCamp = false; //czy na liscie jest pozycja kontynuacji kampanii
    public TanksCanvasOptions (Display d){
        super ("Opcje", List.IMPLICIT);
        display=d;

        setCommandListener(this);
    }


    public void showIntroCommands(Object b, boolean bContCamp){
       // When the intro list is already built, only the optional entry at index 2 is removed, so
       // it can be inserted again according to the new flag.
       if(optionPanel != 5){
        //utworz komendy
            while(size()>0) delete(0);
            for(int i=0;i<introCmds.length;i++){
                append(introCmds[i],null);
            }
        }else{
            if(this.bContCamp){
				delete(2);
            }
        }
		this.bContCamp = bContCamp;
		// Inserted at index 2, which shifts Potyczka, Pomoc and Powrot down by one.
		if(this.bContCamp)
			insert(2,"Kont. kampanie",null);
        optionPanel=5;
        backNotify=b;
        display.setCurrent(this);
    }


    public void showOptionsCommands(int optPanel,Object brNoti){
        if(optionPanel!=optPanel){
        //utworz komendy

            while(size()>0) delete(0);
            for(int i=0;i<optionsCmds.length;i++){
                // On settings panel 2 the first entry reads Start instead of Dalej; index 0 is
                // reported either way.
                if(i==0 && optPanel==2)
                    append("Start",null);
                else append(optionsCmds[i],null);
            }
        }
            optionPanel=optPanel;
            backNotify=brNoti;
            display.setCurrent(this);
        }

    public void showCanvasCommands(Object brNoti){
        if(optionPanel!=-1){
            //utworz komendy
            while(size()>0) delete(0);
            for(int i=0;i<canvasCmds.length;i++)
                append(canvasCmds[i],null);
        }
        optionPanel=-1;
        backNotify=brNoti;
        display.setCurrent(this);
    }

    public void commandAction(Command c, Displayable d){
        // In an IMPLICIT list, selecting an item fires the list's select command, so the selected
        // index, not the command, carries the choice.
        int nr=getSelectedIndex();
        switch(optionPanel){
            case -1:
                ((TanksCanvas)backNotify).chosenOption(nr);
                break;

            case 2:
                ((TanksGameSettings2)backNotify).chosenOption(nr);                
                break;
            case 1:
                ((TanksGameSettings1)backNotify).chosenOption(nr);
                break;
			case 5:
				// With the extra entry the list reads Wyjscie, Nowa kampania, Kont. kampanie,
				// Potyczka, Pomoc, Powrot: index 2 becomes option 5 and indexes 3 to 5 drop to 2
				// to 4, matching the values Tanks.chosenOption expects.
				if(bContCamp){  //przeliczamy indeksy po wstawieniu pozycji kontynuacji kampanii
					if(nr > 2)
						nr--;
					else if(nr == 2){
						nr = 5;
					}
				}
                ((Tanks)backNotify).chosenOption(nr);
                break;
        }
    }
}
