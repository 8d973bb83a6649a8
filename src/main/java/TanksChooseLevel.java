/*
 * Lists the level names as an implicit list. Picking one passes its zero-based index to the first
 * settings screen, which copies it to the second screen, and then makes the first screen current
 * again.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class TanksChooseLevel extends List implements CommandListener {
	Display backDisplay;
	TanksGameSettings1 tGameSettings1;

	static final String BACK_COMMAND_LABEL="Dalej";

	ChoiceGroup levels=null;
	int chosenLevel=0;

	String[] strPlN={"1.W wiosce","2.Na krawedzi","3.Warszawa 1939","4.Dunkierka","5.Tobruk","6.El-Alamein"};

	TanksChooseLevel(Display backDisplay,TanksGameSettings1 tGameSettings1)
	{
		super("Wybierz plansze",List.IMPLICIT);
		for (int iii=0;iii<strPlN.length;iii++)
		{
			append(strPlN[iii],null);
		}

		this.backDisplay=backDisplay;
		this.tGameSettings1=tGameSettings1;
		setCommandListener(this);
	}


	public void commandAction(Command com,Displayable disp)
	{
		// Any command, including the implicit select, reads the highlighted row, so picking the
		// third name passes level 2.
		chosenLevel=this.getSelectedIndex();
		tGameSettings1.setLevel(chosenLevel);
		backDisplay.setCurrent(tGameSettings1);
		tGameSettings1.setListeners();
	}
}
