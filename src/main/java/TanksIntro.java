/*
 * Title screen that draws a centred image. On any key it opens the intro menu, flagging whether a
 * started campaign with lives left can be resumed.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TanksIntro extends FullCanvas {
	Tanks parent=null;
	boolean camp=false;
	
	TanksIntro(Tanks par)
	{
		parent=par;
	}

	public void paint(Graphics g)
	{
		try {
				// The image is reloaded on every paint, and load failures are ignored.
				g.drawImage(Image.createImage("/czolg_.png"),getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
		} catch (Exception e) {
		}
	}

	public void keyPressed(int i)
	{
		// a campaign can be continued only if one was started and lives remain
		if (parent.canvas.startingCampaignLevel>0&&parent.canvas.continueLivesLeft>0)
		{
			camp=true;
		}else{
			camp=false;
		}
		parent.tCO.showIntroCommands(parent,camp);
	}
}
