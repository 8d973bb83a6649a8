/*
 * Shows the score table after a round or at the end of the game. Key 5 then either returns to the
 * intro or loads the next level on a separate thread. showEndOfRound and showEndGame store the
 * scores and the endGame flag that paint and keyPressed read. While the thread runs initGame,
 * loadingLevel makes paint show only a loading message, and run clears it after the game canvas
 * becomes current.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TanksEndGame extends FullCanvas implements Runnable {

	Display display;
	TanksIntro intro;
	TanksCanvas tCanvas;

	Thread watek;
	boolean endGame=false;

	boolean loadingLevel=false;
	
	int points[];
	int numberOfPlayers;

	int nextLevelNr=0;

	TanksEndGame(Display display,TanksIntro intro,TanksCanvas tCanvas)
	{
		this.display=display;
		this.intro=intro;
		this.tCanvas=tCanvas;
		watek=null;
	}

	public void run()
	{
		try {
			// Exceptions from loading are swallowed, so after a failure this screen stays current
			// and loadingLevel stays true.
			tCanvas.initGame(nextLevelNr);
			display.setCurrent(tCanvas);
			loadingLevel=false;
		} catch (Exception e) {
		}
	}

	public void showEndOfRound(int points[],int nop,int nextLevelNr)
	{
		this.nextLevelNr=nextLevelNr;
		loadingLevel=false;
		endGame=false;
		numberOfPlayers=nop;
		this.points=points;
		display.setCurrent(this);
	}

	/**
	 * Unlike showEndOfRound, this leaves loadingLevel and nextLevelNr as they were.
	 */
	public void showEndGame(int points[],int nop)
	{
		endGame=true;
		numberOfPlayers=nop;
		this.points=points;
		display.setCurrent(this);
	}

	public void paint(Graphics g)
	{
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,0,Font.SIZE_MEDIUM));
		g.setColor(0xffffc0);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0x000000);
		if (loadingLevel)
		{
			g.drawString("Wczytuje plansze...",getWidth()/2,getHeight()/2,Graphics.BASELINE|Graphics.HCENTER);
			return;
		}
		if (endGame)
		{
			g.drawString("Koniec gry",getWidth()/2,15,Graphics.BASELINE|Graphics.HCENTER);
		}else{
			g.drawString("Koniec rundy",getWidth()/2,15,Graphics.BASELINE|Graphics.HCENTER);
		}
		// points needs at least numberOfPlayers entries, and rows are 15 pixels apart, so player 3
		// is drawn at y=60.
		for (int iii=0;iii<numberOfPlayers;iii++)
		{
			g.drawString("Gracz:"+(iii+1)+" ,wynik:"+points[iii],getWidth()/2,30+iii*15,Graphics.BASELINE|Graphics.HCENTER);
		}
		if (endGame)
		{
			g.drawString("5 - Intro ...",getWidth()/2,120,Graphics.BASELINE|Graphics.HCENTER);
		}else{
			g.drawString("5 - dalej ...",getWidth()/2,120,Graphics.BASELINE|Graphics.HCENTER);
		}
	}

	public void keyPressed(int key)
	{
		switch (key) {
			case KEY_NUM5:
				if (endGame)
				{
					display.setCurrent(intro);
				}else if (!loadingLevel){
					// show the loading message, then load the next level in the background; a press
					// while it loads starts no second load
					loadingLevel=true;
					repaint();
					watek=new Thread(this);
					watek.start();
				}
			break;
		}
	}

}
