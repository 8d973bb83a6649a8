/*
 * Edits the counts of human and computer players and the number of rounds, all stored as fields on
 * the shared game canvas. Keys 2, 4, 6 and 8 move a cursor over a grid of arrows, and key 5
 * applies the arrow under it. Each key ends in a repaint that redraws the player list, the tanks
 * and the values and frames the selected arrow. The soft keys open an options menu, and
 * chosenOption then moves on to the second settings screen, to help or to the intro.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TanksGameSettings1 extends FullCanvas {
    Display display;
    TanksCanvas canvas;
    TanksIntro tIntro;
    Help help;
    TanksGameSettings2 tGameSettings2;
    /**
     * Row 0 has columns 0 to 3 for the human and computer arrows, and row 1 has columns 0 and 1
     * for the round arrows.
     */
    int row=0,column=0;
    private boolean readingData=false;
    int chosenLevel=0;
    TanksGameSettings1(Display display,TanksCanvas c,TanksIntro tIntro,TanksGameSettings2 tGameSettings2,Help help)
    {
    	this.display=display;
    	canvas=c;
	this.tIntro=tIntro;
	this.tGameSettings2=tGameSettings2;
	this.help=help;
    }

    public void setListeners()
    {
    	readingData=false;
    }

    /**
     * The level is also copied to the second settings screen, whose run starts that level.
     */
    public void setLevel(int nrl)
    {
        chosenLevel=nrl;
        tGameSettings2.setLevel(nrl);
    }

    public void paint(Graphics g)
    {
    	int width=getWidth(),height=getHeight();
    	if (readingData)
        {
            g.drawString("Wczytuje poziom...",getWidth()/2,getHeight()/2,Graphics.BASELINE|Graphics.HCENTER);
            return;
        }
    	g.setColor(0xffffc0);
    	g.fillRect(0,0,width,height);
	g.setColor(0x000000);

	String str="";
	int lineY=0;
	Font f1=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_UNDERLINED,Font.SIZE_MEDIUM);
	Font f2=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	g.setFont(f1);
    	str="Ustawienia gry";
	lineY+=12;
	g.drawString(str,width/2,lineY,Graphics.BASELINE|Graphics.HCENTER);
    	g.setFont(f2);
	str="Gracze:";
	for (int iii=0;iii<canvas.numberOfPlayers;iii++)
	{
		// The first players are humans and the rest are computers, so 4 players with 1 computer
		// reads G1 G2 G3 K4.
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
	str="";
	lineY+=20;
	g.setFont(f2);
	str+=" Ludzi / Komputerow:";
        g.drawString(str,width/2,lineY,Graphics.BASELINE|Graphics.HCENTER);
	str="    < "+(canvas.numberOfPlayers-canvas.numberOfComputerPlayers)+" > / < "+canvas.numberOfComputerPlayers+" >";
	lineY+=18;
        g.drawString(str,width/2-20,lineY,Graphics.BASELINE|Graphics.HCENTER);
	lineY+=25;
	g.setFont(f2);
	str="     Rund: < "+canvas.numberOfRounds+" >";
        g.drawString(str,width/2,lineY,Graphics.BASELINE|Graphics.HCENTER);
	lineY+=15;
	g.setFont(f2);
        int interY=34;
	// frame around the currently selected arrow
	if (row==0&&column==0) g.drawRect(6+8,41+interY,8,12);
	else if (row==0&&column==1) g.drawRect(27+8,41+interY,8,12);
	else if (row==0&&column==2) g.drawRect(49+8,41+interY,8,12);
	else if (row==0&&column==3) g.drawRect(70+8,41+interY,8,12);
	else if (row==1&&column==0) g.drawRect(49+27,66+interY,8,12);
	else if (row==1&&column==1) g.drawRect(70+27,66+interY,8,12);
    }

public void keyPressed(int key)
{
	switch (key)
	{
	case KEY_NUM2:
	    // Changing row resets the column to 0, so the cursor never sits on a column the new row
	    // lacks.
	    if (row>0){row--;column=0;}
        break;
	case KEY_NUM8:
	    if (row<1){row++;column=0;}
        break;
	case KEY_NUM4:
		if (column>0){column--;}
		break;
	case KEY_NUM6:
		if ((row==0&&column<3)||(row==1&&column<1)){column++;}
		break;
	case KEY_NUM5:
	    if (row==0&&column==0)
		{
			// A human is removed only while more than one remains, so this arrow never takes the
			// human count below one.
			if (canvas.numberOfPlayers-canvas.numberOfComputerPlayers>1) canvas.numberOfPlayers--;
		}else if (row==0&&column==1)
		{
			// The total of humans and computers is capped at 4, here and when a computer is added.
			if (canvas.numberOfPlayers<4) canvas.numberOfPlayers++;
		}else if (row==0&&column==2)
		{
			// A computer is removed only while the total exceeds two, so 2 humans and 1 computer
			// can drop to 2 and 0, but 1 and 1 cannot.
			if (canvas.numberOfComputerPlayers>0&&canvas.numberOfPlayers>2)
			{
				canvas.numberOfPlayers--;
				canvas.numberOfComputerPlayers--;
			}
		}else if (row==0&&column==3)
		{
			if (canvas.numberOfPlayers<4)
			{
				canvas.numberOfComputerPlayers++;
				canvas.numberOfPlayers++;
			}
		}else if (row==1&&column==0) 
		{
			// Rounds stay within 1 to 9.
			if (canvas.numberOfRounds>1) canvas.numberOfRounds--;
		}else if (row==1&&column==1) 
		{
			if (canvas.numberOfRounds<9) canvas.numberOfRounds++;
		}
		break;
	    // soft keys
	    case KEY_SOFTKEY2:
	    case KEY_SOFTKEY1:
		canvas.parent.tCO.showOptionsCommands(1,this);            
	        break;
	    }
	repaint();
    }

    /**
     * Option 0 goes to the second settings screen, 1 shows this screen's help, 2 returns to the
     * intro, and any other value stays here.
     */
    public void chosenOption(int optionID)
    {
	if (optionID==0) display.setCurrent(tGameSettings2);
	else if (optionID==2) display.setCurrent(tIntro);
	else if (optionID==1)
	{
		help.showHelp1(this);
		display.setCurrent(help);
	}else display.setCurrent(this);
    }

}
