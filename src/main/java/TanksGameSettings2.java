/*
 * Edits the maximum wind and the computer difficulty on the shared game canvas, then starts the
 * chosen level. Navigation and key 5 work as on the first settings screen, but over two rows of
 * two arrows. Option 0 sets readingData and starts a thread that runs initGame with the level
 * received through setLevel. While that thread runs, paint shows only a loading message and
 * ignoreKeyPressed discards keys.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TanksGameSettings2 extends FullCanvas implements Runnable {
    Display display;
    TanksCanvas canvas;
    TanksIntro tIntro;
    Help help;
    int row=0,column=0;
    boolean readingData=false;
    int chosenLevel=0;

    /**
     * watek is non-null only while a load is in progress, which keeps option 0 from starting a
     * second thread.
     */
    Thread watek=null;
    boolean ignoreKeyPressed=false;

    TanksGameSettings2(Display display,TanksCanvas c,TanksIntro tIntro,Help help)
    {
    	this.display=display;
    	canvas=c;
	this.tIntro=tIntro;
	this.help=help;
	ignoreKeyPressed=false;
    }

    public void setListeners()
    {
        ignoreKeyPressed=false;
    	readingData=false;
    }

    public void setLevel(int nrl)
    {
        chosenLevel=nrl;
    }

    public void paint(Graphics g)
    {
	int width=getWidth(),height=getHeight();
    	if (readingData)
        {
            g.drawString("Wczytuje poziom...",width/2,height/2,Graphics.BASELINE|Graphics.HCENTER);
            return;
        }
    	g.setColor(0xffffc0);
    	g.fillRect(0,0,getWidth(),getHeight());
	g.setColor(0x000000);

	String str="";
	int lineY=0;
	Font f1=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_UNDERLINED,Font.SIZE_MEDIUM);
	Font f2=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	g.setFont(f1);
    	str="Ustawienia gry";
	lineY+=12;
	g.drawString(str,getWidth()/2,lineY,Graphics.BASELINE|Graphics.HCENTER);
    	g.setFont(f2);
	str="Gracze:";
	for (int iii=0;iii<canvas.numberOfPlayers;iii++)
	{
		if (iii<canvas.numberOfPlayers-canvas.numberOfComputerPlayers)
		{
			str+=" G"+(iii+1);
    		}else{
    			str+=" K"+(iii+1);
    		}
    	}
	lineY+=20;
    	int tankx=50,tankdx=19,tankY=lineY;
    	g.drawString(str,0,lineY,Graphics.BASELINE|Graphics.LEFT);
	str="Czolgi:";
	lineY+=15;
    	g.drawString(str,3,lineY,Graphics.BASELINE|Graphics.LEFT);
    	tankY=lineY;
    	for (int iii=0;iii<canvas.numberOfPlayers;iii++)
    	{
            g.drawImage(canvas.iTanks[iii],tankx+iii*tankdx,tankY-3,Graphics.TOP|Graphics.LEFT);
    	    g.drawLine(tankx+iii*tankdx+8,tankY-8,tankx+iii*tankdx+4,tankY-3);
    	    g.drawLine(tankx+iii*tankdx+8,tankY-8,tankx+iii*tankdx+3,tankY-3);
    	}
	lineY+=20;
       	int interX=2;
	g.setFont(f2);
	// The shown wind is one less than maxWind, so the 1 to 6 range kept by key 5 appears as 0 to
	// 5.
	g.drawString("Maks. Wiatr: < "+(canvas.maxWind-1)+" >",interX,lineY,Graphics.BASELINE|Graphics.LEFT);
	lineY+=20;
	// difficulty name; an unknown value keeps the previous text
	switch (canvas.difficulty)
	{
	case 35:
		str="szeregowy";
		break;
	case 20:
		str="kapitan";
		break;
	case 5:
		str="general";
		break;
	}
	// The difficulty row is drawn only when at least one computer player is set.
	if (canvas.numberOfComputerPlayers>0)
	{
		g.drawString("       Poziom:",interX+3,lineY,Graphics.BASELINE|Graphics.LEFT);
		lineY+=15;
		g.drawString("   < "+str,interX,lineY,Graphics.BASELINE|Graphics.LEFT);
		g.drawString(">",100,lineY,Graphics.BASELINE|Graphics.LEFT);
    	}
	interX=26;int interY=25;
	// frame around the currently selected arrow
	if (row==0&&column==0) g.drawRect(54+interX,32+interY,8,12);
	else if (row==0&&column==1) g.drawRect(75+interX,32+interY,8,12);
	else if (row==1&&column==0) g.drawRect(11,67+interY,8,12);
	else if (row==1&&column==1) g.drawRect(99,67+interY,8,12);
    }

public void keyPressed(int key)
{
	if (ignoreKeyPressed) return;
	switch (key)
	{
	case KEY_NUM2:
	    if (row>0){row--;column=0;}
        break;
	case KEY_NUM8:
	    if (row<1){row++;column=0;}
        break;
	case KEY_NUM4:
		if (column>0){column--;}
		break;
	case KEY_NUM6:
		// Both rows have two columns, so the column stays within 0 to 1.
		if (column<1){column++;}
		break;
	case KEY_NUM5:
	    if (row==0&&column==0)
		{
			if (canvas.maxWind>1) canvas.maxWind--;
		}else if (row==0&&column==1)
		{
			if (canvas.maxWind<6) canvas.maxWind++;
		}else if (row==1&&column==0) 
		{
			canvas.increaseDifficulty();
		}else if (row==1&&column==1) 
		{
			canvas.decreaseDifficluty();
		}
		break;
	// These keypad keys do nothing here except trigger the repaint below.
	case KEY_NUM1:
	case KEY_NUM3:
	case KEY_NUM0:
	case KEY_NUM7:
	case KEY_NUM9:
	case KEY_STAR:
	case KEY_POUND:
	    break;
	    // soft keys
	    case KEY_SOFTKEY2:
	    case KEY_SOFTKEY1:
		canvas.parent.tCO.showOptionsCommands(2,this);            
	    break;
	    }
	repaint();
    }

    public void run()
    {
    	// Keys are blocked for the whole load, and initGame runs on this worker thread rather than
    	// the key-handling one.
    	ignoreKeyPressed=true;
        canvas.initGame(chosenLevel);
        display.setCurrent(canvas);
        // Clearing watek lets option 0 start a later load, and readingData is reset only after the
        // game canvas is current.
        watek=null;
        readingData=false;
        ignoreKeyPressed=false;
    }

    public void chosenOption(int optionID)
    {
	// Option 0 starts a load only when none is running; a repeated 0 during a load falls to the
	// last branch and keeps this screen.
	if (optionID==0&&watek==null)
	{
        	readingData=true;
            	watek=new Thread(this);
            	watek.start();
    	}else if (optionID==2) display.setCurrent(tIntro);
	else if (optionID==1)
	{
		help.showHelp2(this);
		display.setCurrent(help);
	}else display.setCurrent(this);
    }

}
