/*
 * Full-screen message shown between campaign battles and at the end of a campaign. Each show
 * method sets the status flags that paint reads and then makes this canvas current. Key 5 either
 * returns to the intro, reloads the battle through TanksCampaignInfo.skipInfo, or shows the
 * description of the next battle; other keys are ignored.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TanksCampaignEnd extends FullCanvas{

	//ekran wyswietlany po zakonczeniu bitwy lub calej kampanii
	Display display;
	TanksIntro intro;
	TanksCanvas tCanvas; //gra w czolgi
    TanksCampaignInfo tCampaignInfo; //ekran z opisem kolejnej bitwy kampanii
	Thread watek;
	boolean endCampaignBattle = false; //czy wlasnie skonczylismy bitwe kampanii
	boolean endCampaign = false; //czy wlasnie skonczylismy kampanie
	boolean failedCampaign = false; //czy wlasnie przegralismy kampanie
	int points[];
	int numberOfPlayers;
 	int nextBattleNr = 0; //nr bitwy kampanii, ktora chcemy rozpoczac
    int attempts = 0; //liczba pozostalych prob
    boolean battleLoss = false; //czy wlasnie przegralismy bitwe

	TanksCampaignEnd(Display display, TanksIntro intro,
				   TanksCanvas tCanvas,  TanksCampaignInfo tCampaignInfo){
		this.display=display;
		this.intro=intro;
		this.tCanvas=tCanvas;
        this.tCampaignInfo = tCampaignInfo;
		watek=null;
	}

	public void paint(Graphics g) {
		Font newFont=Font.getFont(Font.FACE_PROPORTIONAL, 0, Font.SIZE_MEDIUM);
		g.setFont(newFont);
		int width=this.getWidth();
		int height=this.getHeight();


		// Draw background
		g.setColor(255, 255, 192); // Very light yellow
		g.fillRect(0, 0, width, height);

		// Draw dialog text
		g.setColor(0, 0, 0);  // Black
        String line1;
        String line2;

		// Flags are tested in the order battleLoss, endCampaignBattle, endCampaign; when none is
		// set the text reports a lost campaign, which is the state showLossCampaign leaves.
		if(battleLoss){
            line1 = "Straciles probe.";
            line2 = "pozostalych prob:" + attempts;
		}else if(endCampaignBattle){
            line1 = "Gratulacje!";
            line2 = "wygrales bitwe";
		}else if(endCampaign){
            line1 = "Gratulacje!";
            line2 = "Zwyciestwo!!";
		}else{
            line1 = "Kampania";
            line2 = "przegrana :-(";
		}
        g.drawString(line1, width / 2, height / 3, Graphics.HCENTER | Graphics.BASELINE);
	    // The second line sits 22 pixels below the first; a screen 180 pixels high puts the lines
	    // at 60 and 82.
	    g.drawString(line2, width / 2, height / 3+22, Graphics.HCENTER | Graphics.BASELINE);
		// The prompt tells where key 5 leads and uses the same flag test as keyPressed.
		if(failedCampaign || endCampaign){
			g.drawString("5 - Intro ...", width / 2, 120, Graphics.HCENTER | Graphics.BASELINE);
		}else{
			g.drawString("5 - dalej ...", width / 2, 120, Graphics.HCENTER | Graphics.BASELINE );
		}
	}

	//wyswietla informacje o ukonczeniu jednej bitwy kampanii
	public void showFinishedCampaignBattle(int nextBattleNr){
        // Stored here and used only when key 5 is pressed, to choose which briefing
        // TanksCampaignInfo shows next.
        this.nextBattleNr = nextBattleNr;
        this.battleLoss = false;
        this.endCampaignBattle = true;
        this.endCampaign = false;
        this.failedCampaign = false;
        display.setCurrent(this);
	}

	//wyswietla informacje o ukonczeniu calej kampanii
	public void showFinishedCampaign(){
        this.battleLoss = false;
        this.endCampaignBattle = false;
        this.endCampaign = true;
        this.failedCampaign = false;
        display.setCurrent(this);
	}

	//wyswietla informacje o przegraniu calej kampanii
	public void showLossCampaign(){
        this.battleLoss = false;
        this.endCampaignBattle = false;
        this.endCampaign = false;
        this.failedCampaign = true;
        display.setCurrent(this);
	}

    //wyswietla informacje o przegraniu bitwy
	public void showBattleLoss(int attempts){
          // The other flags are cleared, so key 5 retries the battle even after an earlier
          // campaign ended.
          this.attempts = attempts;
          battleLoss = true;
          endCampaignBattle = endCampaign = failedCampaign = false;
          display.setCurrent(this);
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case KEY_NUM5:
			{
				// The campaign is over either way, so control goes back to the intro screen.
				if (failedCampaign || endCampaign)
				{  //skonczylismy albo przegralismy kampanie
					display.setCurrent(intro);
				}else if(battleLoss) {
					// skipInfo loads the battle number TanksCampaignInfo stored last, so after a
					// lost attempt the same battle is loaded again without its briefing.
					tCampaignInfo.skipInfo();
				}else{
					tCampaignInfo.showBattleCampaignIntro(nextBattleNr);
				}
				break;
			}
			default:
				break;
		}
	}
}
