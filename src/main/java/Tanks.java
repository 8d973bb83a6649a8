/*
 * MIDlet entry point that builds every screen once and routes intro menu choices. startApp
 * constructs the screens in dependency order, since each constructor receives objects built before
 * it, and then shows the intro. chosenOption receives a menu index, sets the shared game canvas
 * fields for a campaign or a skirmish, and switches to the campaign briefing, level choice, help
 * or intro screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Tanks extends MIDlet {

	private Display display;
	/**
	 * startApp runs again after the MIDlet resumes from pauseApp, so this flag keeps the screens
	 * and their state from being rebuilt.
	 */
	private boolean applicationAlreadyStarted=false;
	public TanksCanvas canvas;
    public TanksIntro tIntro;
	public Info info;
	private TanksChooseLevel tChooseLevel;
	private TanksCampaignInfo tCampaignInfo;
	TanksCampaignEnd tCampaignEnd;
	private static Tanks tanks;
	private static TanksGameSettings1 tanksGameSettings1;
	private static TanksGameSettings2 tanksGameSettings2;
	private static Help help;
	public static TanksCanvasOptions tCO;

	protected void destroyApp(boolean unconditional) {
		display.setCurrent(null);
		notifyDestroyed();
	}

	protected void startApp() {
		if (applicationAlreadyStarted == false) {
			display=Display.getDisplay(this);
                        tCO=new TanksCanvasOptions(display);
            help = new Help(display);
            tIntro = new TanksIntro(this); 
			canvas=new TanksCanvas(display,tIntro,this);
            canvas.readIfContiueCampaign();
			// Settings2 is built before Settings1 because Settings1 takes it as a constructor
			// argument; the help screen and canvas must already exist for both.
			tanksGameSettings2 = new TanksGameSettings2(display,canvas,tIntro,help);
			tanksGameSettings1 = new TanksGameSettings1(display,canvas,tIntro,tanksGameSettings2,help);
			tChooseLevel = new TanksChooseLevel(display,tanksGameSettings1);
			info=new Info(display,tIntro,canvas);
			tCampaignInfo = new TanksCampaignInfo(display,tanksGameSettings2,canvas);
            tCampaignEnd = new TanksCampaignEnd(display,tIntro,canvas,tCampaignInfo);
			display.setCurrent(tIntro);
			applicationAlreadyStarted=true;
		}
	}

	public void pauseApp() {
	}

	/**
	 * optionID values: 0 exit, 1 new campaign, 2 skirmish, 3 help, 5 continue campaign; any other
	 * value returns to the intro. TanksCanvasOptions maps its list indexes onto these values.
	 */
	public void chosenOption(int optionID) {
		if (optionID == 0)  // Quit(Exit)
			destroyApp(false);
        else if (optionID == 1 || optionID == 5)  { //KAMPANIA lub KONTYNUACJA KAMPANII
            // Only a new campaign resets the starting level and lives; option 5 keeps whatever
            // startingCampaignLevel and continueLivesLeft already hold on the canvas.
            if(optionID == 1){ //nowa kampania zaczyna sie od pierwszej bitwy
                canvas.startingCampaignLevel = 0;
                canvas.continueLivesLeft=3;
            }
			canvas.currentRound = canvas.startingCampaignLevel;
			canvas.campaignGame = true;
			canvas.numberOfPlayers = 4;
			canvas.numberOfComputerPlayers = 2;
			// Show campaign dialog
            if(optionID == 1){
                tCampaignInfo.showCampaignIntro(0);
        	}else{
				tCampaignInfo.showBattleCampaignIntro(canvas.startingCampaignLevel);
        	}
            // Copied after the reset above, so a new campaign starts with 3 lives and a continued
            // one with the stored continueLivesLeft.
            canvas.livesPerCampaign = canvas.continueLivesLeft;
			display.setCurrent(tCampaignInfo);
		}
		else if (optionID == 2){ //POTYCZKA
			canvas.campaignGame = false;
			canvas.numberOfPlayers = 2;
			canvas.numberOfComputerPlayers = 1;
			// Show option level dialog
			display.setCurrent(tChooseLevel);
			canvas.currentRound = 0;
		} else if (optionID == 3){
            //pokaz ekran pomocy
            info.showInfoFromIntro();
            display.setCurrent(info);
        }
		else  // powrot do intra
			display.setCurrent(tIntro);
	}
}
