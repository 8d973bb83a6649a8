/*
 * Runs a turn-based artillery game between up to four tanks on a bitmap terrain loaded from a PNG.
 * initGame resets per-player state and loads the terrain into an off-screen mutable image.
 * initLevel then places tanks at random candidate spots and drops them onto the ground. Keys
 * change the barrel angle; key 5 starts the worker thread run, which charges power, steps the
 * shell along its trajectory, and reads level-image pixels to detect hits. It then carves craters,
 * applies damage, and either ends the round or passes the turn, possibly to computerShoot.
 * hideNotify and showNotify pause and wake that thread through waitIfHidden, and campaign progress
 * is kept in a record store as two packed ints.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Extends FullCanvas so the game draws on the whole screen, and implements Runnable so this same
 * object is the body of the shot thread held in watek.
 */
class TanksCanvas extends FullCanvas implements Runnable
{
	/**
	 * Width and height of the loaded level image, set by readLevelFromFile.
	 */
	int iW=0;
	int iH=0;

	/**
	 * Colour-set index 0..2 chosen per level in initGame; it selects entries of bCol and b3Col.
	 */
	int bInd=0;
	/**
	 * Sky colours in 12-bit form; a pixel whose low 12 bits equal bCol[bInd] counts as empty space
	 * in every collision and ground test.
	 */
	short bCol [] = new short [] {0x0FFc,0x00af,0x0ccc};
	/**
	 * RGB triples, three values per colour set, read at 3*bInd; used to fill the sky and to erase
	 * terrain and tank sprites from the level image.
	 */
	short b3Col[] = new short [] {255,255,220,	0,170,255,	220,220,220};


	/**
	 * Worker thread running run(); null when no shot is in progress, and shoot and computerShoot
	 * start a new one only in that case.
	 */
	Thread watek=null;


	/**
	 * Together with levelXWidthMultiply these bound scrolling and horizontal flight; screenSizeY
	 * is the lowest level row used for flight, collision and ground search.
	 */
	private static int screenSizeX=190;
	private static int screenSizeY=64;

	/**
	 * Both are packed into the CAMPAIGN record by saveContinueCampaignNumber and restored by
	 * readIfContiueCampaign.
	 */
	int startingCampaignLevel=0;
	int continueLivesLeft=3;

	/**
	 * Vertical screen offset of the level image; readLevelFromFile sets it to 128-iH-1, so a
	 * 64-row image starts at row 63 and ends at row 126.
	 */
	int fixYY=64;
	
	/**
	 * Mutable copy of the level PNG; terrain is destroyed by painting sky colour into it through
	 * _g, and collisions read its pixels through _dg.
	 */
	private Image levelImage;
	private Image fileImage;

	private Display display;

	private TanksIntro tanksIntro;

	TanksEndGame tanksEndGame;
	
	private boolean gameFinished=false;
	
	
	private boolean windowHidden=false;
	private int width=getWidth();
	
	int currentLevel=0;


	/**
	 * One sprite per player slot, loaded once from /t0.png to /t3.png.
	 */
	Image iTanks[]=new Image[4];

	/**
	 * 2x2 block of native pixels drawn with drawPixels at the bullet position.
	 */
	private short sBullet[] = new short [] {0,0, 
					  0,0};
			  
	/**
	 * Scratch buffer for getPixels: calculateAvailableYPosition fills all 8 entries from one row,
	 * and checkBulletCollision fills 4 from a 2x2 block.
	 */
	short sPixels[] = new short[8];


   /**
    * Candidate spawn x coordinates, one row per level (campaign levels use row level+2); each row
    * has exactly as many entries as the matching validYPositions row.
    */
   private int [][] validXPositions = new int [][] {
	   {  2,	24,	  55,	 86,	144,	217,	 265},
	   { 10,	19,	  52,	 99,	 89,	139,	 191,	179,	225,	 261,	270},
   	   {  3,	23,	  37,	 69,	 87,	112,	 159,	212,	229,	 276},    
   	   {  2,	47,	 124,	142,	198,	231,	 240,	258},
   	   {  0,	47,	  93,	169,	142,	163,	 184,	231,	266},
   	   {  4,	69,	  97,	138,	177,	219,	 249,	276},
   	   {  7,	69,   98,   	114,	159,	174,	 217,	258},
   	   { 18,	43,	  82,	131,	151,	173,	 202,	237,	264},
   	   { 1,		26,   54,	125,	143,	163,	 215,	241,	264},
   	   { 0,		42,   56,	162,	201,	253,	 273},
   	   { 0,		15, 	56,		112,	140,	189,	 214, 	270},
   	   { 15, 	58,		69,		19,		162, 	210, 	232, 	265}	   };  
					   
  /**
   * Starting height hints for the same candidates; a tank is placed 8 rows above this and then
   * dropped to the ground.
   */
  private int [][] validYPositions = new int [][] {
	{ 11,	16,		17,		41,		35,		4,		45},
	{ 16,	53,		37,		16,		50,		38,		12,		52,		39,		13,		56},
	{ 12,	35,		19,		30,		36,		33,		34,		31,		34,		38},    
	{ 35,	35,		45,		45,		45,		20,		40,		41},
	{ 43,	47,		35,		26,		11,		11,		44,		44,		33},
	{ 23,	17,		12,		30,		25,		9,		21,		28},
	{ 45,	43,		46,		46,		44,		45,		47,		46},
	{ 24,	40,		35,		9,		10,		18,		36,		38,		26},
	{ 48,	54,		54,		52,		52,		51,		12,		11,		23},
	{ 28,	24,		22,		16,		17,		18,		15},
	{ 48,	49,		50,		40,		25,		27,		41,		54},
 	{ 39,	43,		15,		15,		47,		47,		10,		10}  };
	
 /**
  * One flag per candidate index, cleared by initLevel so no two players share a spawn point; 12
  * entries cover the longest row of 11.
  */
 private boolean []	busyPositions= new boolean [] { true,true,true,true,true,true,true,true,true,true,true,true } ;
	
	
	/**
	 * Player positions as pairs: pp[2*i] is x and pp[2*i+1] is y in level coordinates; y -1 means
	 * the tank fell out of the level, and -2 means its death was already scored.
	 */
	int [] pp;
	/**
	 * With screenSizeX=190 the horizontal flight limit is 380 and the leftmost scroll offset is
	 * -160.
	 */
	static int levelXWidthMultiply=2;

	
	/**
	 * Launch velocity in internal units, set by calculateModifiedWersorSpeeds for humans or solved
	 * directly by computerShoot; run reads them to build the trajectory.
	 */
	int 	 vx=0;
	int 	 vy=0;

 	/**
 	 * Scale passed to drawProgressBar as the maximum.
 	 */
 	int 	 maxV=50;



// Wariables for moving players

	int []   angle=new int [] {0, 0,0,0};
	/**
	 * Shot power per player, 0..50; it drives the progress bar and the velocity via vModifier.
	 */
	int []   v=new int[] {20, 20,20,20};
	/**
	 * Muzzle point per player, computed by drawPlayers from the barrel drawing; every shot starts
	 * here.
	 */
	int []   xs=new int [] {0, 0,0,0};
	int []   ys=new int []{30,30,30,30};

	/**
	 * Health per player; 50 at start, and 0 or less means dead.
	 */
	int []   energy=new int []{50,50,50,50};
	/**
	 * Scores, reset only when initGame runs with currentRound 0, so they accumulate over a game's
	 * rounds.
	 */
	int []   points=new int []{0,0,0,0};

	int numberOfRounds=3;
	int currentRound=0;
	int currentPlayer=1;
	int numberOfPlayers=2;
	/**
	 * The last numberOfComputerPlayers slots, i >= numberOfPlayers-numberOfComputerPlayers, are
	 * played by computerShoot.
	 */
	int numberOfComputerPlayers=0;

	boolean shooting=false; //set true when bullet is flying


	/**
	 * Divisors in the trajectory formula in run, which computerShoot inverts with the same values.
	 */
	int timeMod=2;
	int coordMod=4;
	int windMod=10;
	int vMod=16;

	/**
	 * Horizontal wind acceleration and gravity used by that formula.
	 */
	int gWind=0;
	int g=1;

	/**
	 * Multiplier from power v to velocity units; v=20 gives a speed of 300.
	 */
	int vModifier=15;

	/**
	 * Horizontal scroll offset, kept at or below 0 by the shift methods; screen x equals level x
	 * plus screenXPosition.
	 */
	int screenXPosition=1;


    boolean levelDrawn=false;

	boolean initImagesFirstTime=true;

	int playersAlive=0;
	/**
	 * Range of the computer's random aiming error; the step methods move it by 15, so from 35 it
	 * goes 20 then 5.
	 */
	int difficulty=35;
	/**
	 * Modulus for the random wind; it must stay nonzero, and at 1 nextInt()%1 always gives calm.
	 */
	int maxWind=1;
	Random randGenerator;
	/**
	 * True until the first shot on a level; while true, paint labels every tank and key 5 on a
	 * computer turn starts computerShoot.
	 */
	boolean firstShoot=true;
	/**
	 * Tells run to animate a precomputed power instead of charging it from key 5.
	 */
	boolean computerShoot=false;


	public boolean settingsUpdated=false;
	/**
	 * Toggled by key 2; angle keys then step by 10 instead of 1, and the HUD shows "*".
	 */
	boolean two_pressed=false;

    boolean campaignGame=false;
    int livesPerCampaign=3;

   
	Tanks parent;

	/**
	 * Abort flag that run checks at each animation step; chosenOption sets it and initGame clears
	 * it.
	 */
	boolean endThisGame=false;
	/**
	 * Held true while key 5 is down; run keeps raising power while it stays set, and any key press
	 * or release clears it.
	 */
	boolean fivePressed=false;
	/**
	 * Cleared while power charges, so keys 7 and 9 cannot scroll during that phase.
	 */
	boolean canMoveScreen=true;

	/**
	 * Graphics of levelImage rather than of the screen, set by initImages; terrain edits and pixel
	 * reads go through these.
	 */
	Graphics _g   = null; 
	DirectGraphics _dg = null;
	/**
	 * Bullet position and its previous step in level coordinates, shared between run and paint.
	 */
	int x=0;
	int y;
	int xOld;
	int yOld;
		
	boolean bShowBullet=false;//=true when bullet is moving
	boolean bShowExplosion=false;//=true when explosion
	boolean bShowPlayersDeath=false;
	boolean bDrawProgressBar=false;
	boolean bShowAllPlayerNames=true;
	int curPB=0;//current Progress Bar
	int maxPB=0;//max progress bar
	
	int deadPlayerIndex=0;
	int hitX=0;
	int hitY=0;
	

	/**
	 * Radius of the explosion ring being shown, from 1 to radius-1; paint also erases this ring
	 * from the terrain.
	 */
	int rE;
	int radius=9;
	
	/**
	 * initGame(0) runs here, so level 0 is loaded and players are placed before the canvas is
	 * first shown.
	 */
	TanksCanvas(Display d,TanksIntro tI,Tanks parent)
	{
	 this.parent=parent;
	 randGenerator=new Random();	 
	 display=d;
	 tanksIntro=tI;	
	 tanksEndGame=new TanksEndGame(display,tanksIntro,this);
	 initGame(0);
	 pp=null;
	}
	
	/**
	 * Option 0 leaves the game: campaign progress is saved before continueLivesLeft drops (not
	 * below 0), and endThisGame makes a running shot thread return at its next check. Option 1
	 * shows the info screen; any other value returns to this canvas.
	 */
	public void chosenOption(int optionID)
		{
			if (optionID==0){
			 if (campaignGame){
			 	saveContinueCampaignNumber(startingCampaignLevel,continueLivesLeft);
			 }
			 if (continueLivesLeft>0)
			 	continueLivesLeft--;
			 display.setCurrent(parent.tIntro);
			 endThisGame=true;
			 synchronized(this){notifyAll();}
			 watek=null;
			 shooting=false;
			}
			else if (optionID==1){
				parent.info.showInfoDuringTheGame();
		 		display.setCurrent(parent.info);			
			}
			else display.setCurrent(this);
		}
		
	/**
	 * The PNG is copied into a new image of the same size because only an image made this way can
	 * be drawn on through getGraphics. On failure the exception is printed and swallowed, and
	 * levelImage keeps its previous value.
	 */
	public void readLevelFromFile(String s) throws IOException
	{
	 try
	 {
	  fileImage=Image.createImage(s);
	  iW=fileImage.getWidth();
	  iH=fileImage.getHeight();	  	 

	  levelImage=Image.createImage(iW,iH);
	  fixYY=128-iH-1;	  
	  levelImage.getGraphics().drawImage(fileImage,0,0,Graphics.TOP|Graphics.LEFT);
	  fileImage=null;
	 }
	 catch (Exception e){System.out.println("Wyjatek przy wczytywaniu pliku: "+e);}
	}
	
	/**
	 * Sprites load only while iTanks[0] is null. _g and _dg must be refetched after every level
	 * load so they point at the new levelImage.
	 */
	public void initImages(String s)
	{
		try
		{
  		 if (iTanks[0] == null){//Image inits
		  for (int t=0;t<4;t++){
		   iTanks[t]=Image.createImage("/t"+t+".png");
		  }
		 }
		 readLevelFromFile(s);
		  
  		 _g=levelImage.getGraphics();
		 _dg=DirectUtils.getDirectGraphics(_g); 
  		 initImagesFirstTime=false;
  		}
  		catch (Exception e){System.out.println("Init images exception:"+e);}
	}
	
	public void initGame(int level)
	{
		fileImage=null;
		try
		{
    	 // Clears every flag a previous or aborted shot may have left set.
    	 bDrawProgressBar=false;
		 bShowExplosion=false;
    	 bShowPlayersDeath=false;
    	 bShowBullet=false;
    	 canMoveScreen=true;
    	 endThisGame=false;
    	 computerShoot=false;
    	 firstShoot=true;
    	 shooting=false;
    	 two_pressed=false;
    	 levelDrawn=false;
    	 screenXPosition=1;
    
    	 gWind=0;
    
    	 // Only the first numberOfPlayers slots are reset.
    	 for (int i=0;i<numberOfPlayers;i++)
    	 {
    	  angle[i]=-25;
    	  v[i]=20;
    	  xs[i]=0;
    	  ys[i]=30;
    	  energy[i]=50;
    	  if (currentRound==0)
    	   points[i]=0;
    	 }
    
		 String fileName;
    	 currentLevel=level;
    	 bInd=currentLevel;
    	 // Free play maps level 0 to /l0.png, level 1 to /l1.png and level k>=2 to /c(k-2).png.
    	 // Campaign overrides this with /c(k).png and adds 2 to bInd, so campaign level k uses the
    	 // file and colours of free level k+2.
    	 if (currentLevel>=2)
      	  fileName="/c"+(currentLevel-2)+".png";
     	 else
      	  fileName="/l"+currentLevel+".png";
    
    	if (campaignGame)
    	 {
    	  fileName="/c"+currentLevel+".png";
    	  bInd+=2;
    	 } 
    
    	 // Folds the level number into a colour set: for example 5 maps to 0, 3 to 1, and 2 or 11
    	 // to 2.
    	 if (bInd==3||bInd==6||bInd==7||bInd==1)
    	  bInd=1;
    	 else if (bInd==4||bInd==5||bInd==8||bInd==9||bInd==10||bInd==0)
    	  bInd=0;
    	 else bInd=2;

	 	 // Images must load before initLevel, which drops tanks by reading pixels through _dg.
	 	 initImages(fileName);
    
    	 initLevel(currentLevel,numberOfPlayers);
		 gameFinished=false;
		}
		catch (Exception e){System.out.println("Init game exception:"+e);}
	}
	
	/**
	 * Scans downward from row iys+5, reading 8 pixels at x ixs+1..ixs+8, until a row is not all
	 * sky. It returns that row minus 4, or -1 once the scan passes screenSizeY. Example: for input
	 * 20 with ground first at row 30 it returns 26; if row 25 is already ground it returns 21.
	 */
	public int calculateAvailableYPosition(int ixs, int iys)
	{
	 try{
	 	iys+=4;
	 	do{
	 	 _dg.getPixels(sPixels,0,8,ixs+1,iys+1,8,1,_dg.getNativePixelFormat());
	 	 if (iys>screenSizeY)
		  return -1;
	 	 iys++;
	 	}while((sPixels[0]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[1]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[2]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[3]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[4]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[5]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[6]&0x0FFF)==bCol[bInd] &&
		   		(sPixels[7]&0x0FFF)==bCol[bInd]);
	 }
	 catch (Exception e){System.out.println("Wyjatek przy szukaniu pozycji:"+e);}
	 return iys-4;
	}
	
	/**
	 * Campaign levels use row level+2. players must not exceed the row's length, or the loop
	 * searching for a free index never ends.
	 */
	public void initLevel(int level,int players)
	{
	 try{
	  for (int k=0;k<busyPositions.length;k++)
	   busyPositions[k]=false;

	  currentPlayer=Math.abs(randGenerator.nextInt())%players;


	  int iys=0;
	  int ixs=0;
	  int index=0;
	  
	  if (pp==null) pp =new int [2*4];

	  if (campaignGame)
	   level+=2;
	  
	  index=Math.abs(randGenerator.nextInt())%validXPositions[level].length;
	  for (int i=0;i<players;i++)
	  {
	   while (busyPositions[index])
	    index=Math.abs(randGenerator.nextInt())%validXPositions[level].length;
	   busyPositions[index]=true;

	   ixs=validXPositions[level][index];
	   iys=validYPositions[level][index];
	   pp[2*i]=ixs;
	   // Each tank starts 8 rows above its hint and is dropped until it rests on the ground.
	   pp[2*i+1]=iys-8;
	   pp[2*i+1]=calculateAvailableYPosition(pp[2*i],pp[2*i+1]);
	  }
	  playersAlive=players;

	  // Scrolls so the current tank sits at screen x 48. Example: offset 1 and tank x 200 give
	  // shift -153, and shiftScreenLeft moves the offset to -152 (above the -160 limit), so the
	  // tank appears at 48.
	  int shift=-screenXPosition-(pp[2*currentPlayer]-48);

	  if (shift>0)
	   shiftScreenRight(shift);
	  else
	   shiftScreenLeft(-shift);
	 }
	 catch (Exception e){System.out.println("Wyjatek a:"+e);}
	}


	public void paint(Graphics _g)
	{	
		_g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// This local _dg draws on the screen and shadows the field that reads levelImage; the
		// parameter _g also shadows the field, so this._g must be used to edit terrain.
		DirectGraphics _dg=DirectUtils.getDirectGraphics(_g);

		_g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
		_g.fillRect(0,0,getWidth(),getHeight());

		if (levelImage!=null)
		{
		 // drawPlayers clears bShowAllPlayerNames, so after the first shot only the current
		 // player's label stays visible.
		 drawPlayers(false);


		 if (firstShoot)
		  bShowAllPlayerNames=true;

		 if (bShowExplosion)
		 {
		  // clear the crater in the level image itself
		  synchronized(this){this._g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
		  this._g.fillArc(hitX-rE,hitY-rE,rE*2,rE*2,0,360);}
		 }
		 _g.drawImage(levelImage,screenXPosition,0+fixYY,Graphics.TOP|Graphics.LEFT);

		 if (bShowExplosion)
		 {
		  // The ring colour runs from red towards yellow: with radius 9 and rE 4 the green part is
		  // 5*255/9=141. The last ring is drawn in sky colour with a sky outline.
		  if (rE<radius-1)
		   _g.setColor(255,(rE+1)*255/radius,1);			  
		  else
		   _g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);

		  _g.fillArc( hitX-rE+screenXPosition,hitY-rE+fixYY,2*rE,2*rE,0,360);
		  if (rE<radius-1)
		   _g.setColor(0,0,0);
		  _g.drawArc( hitX-rE+screenXPosition,hitY-rE+fixYY,2*rE-1,2*rE-1,0,360);
		 }

		 _g.setColor(0,0,0);
		 if (bShowBullet)
		 {
		  // The bottom screen row is cleared, and a 3-pixel marker follows the bullet's x, so its
		  // column stays visible even above the screen.
		  _dg.drawPixels(sBullet,false,0,2,x+screenXPosition,y+fixYY,2,2,0,_dg.getNativePixelFormat());
		  _g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
		  _g.drawLine(0+screenXPosition,127,screenSizeX+screenXPosition,127);
		  _g.setColor(0,0,0);
		  _g.drawLine(x-1+screenXPosition,127,x+1+screenXPosition,127);
		 }
		 else if (!bShowPlayersDeath)
		 {
		  // "x" marks the current player; computer slots are labelled K and the others G.
		  for (int i=0;i<numberOfPlayers;i++)
		  {
		   if (bShowAllPlayerNames||i==currentPlayer){
		   	if (i==currentPlayer)
		   	 _g.drawString("x",pp[2*i]+4+screenXPosition,pp[2*i+1]-18+fixYY,Graphics.HCENTER|Graphics.BOTTOM);
		   if (i>=numberOfPlayers-numberOfComputerPlayers)
		   	_g.drawString("K"+(i+1),pp[2*i]+4+screenXPosition,pp[2*i+1]-9+fixYY,Graphics.HCENTER|Graphics.BOTTOM);
		   else
		   	_g.drawString("G"+(i+1),pp[2*i]+4+screenXPosition,pp[2*i+1]-9+fixYY,Graphics.HCENTER|Graphics.BOTTOM);
		   }
		  }
		 }

		 if (bShowPlayersDeath)
		 {
		  _g.setColor(193,255,209);
		  _g.fillRect(getWidth()/2-41,getHeight()/2-13,82,27);
		  _g.setColor(0,0,0);
		  _g.drawRect(getWidth()/2-40,getHeight()/2-12,80,25);
		  _g.drawString("Gracz nr: "+(deadPlayerIndex+1),getWidth()/2,getHeight()/2-3,Graphics.HCENTER|Graphics.BOTTOM);
		  _g.drawString("wyeliminowany",getWidth()/2,getHeight()/2+7,Graphics.HCENTER|Graphics.BOTTOM);
		 }

		 if (bDrawProgressBar)
		  drawProgressBar(curPB,maxPB,_g);
		 else
		  drawGameInformation(_g);
		}
	}

	/**
	 * Moves the view right but never past offset 0, then repaints.
	 */
	public void shiftScreenRight(int val)
	{
	 if (screenXPosition+val<0)
	  screenXPosition+=val;
	 else
	  screenXPosition=0;
	 repaint();
	}

	/**
	 * Moves the view left but not below -(190*(2-1))+30 = -160.
	 */
	public void shiftScreenLeft(int val)
	{
	 if (screenXPosition-val>-(screenSizeX*(levelXWidthMultiply-1))+30)
	  screenXPosition-=val;
	 else
	  screenXPosition=-screenSizeX*(levelXWidthMultiply-1)+30;
	 repaint();
	}

	public void increaseDifficulty()
	{
	 if (difficulty < 35)
	  difficulty+=15;
	}

	public void decreaseDifficluty()
	{
	 if (difficulty > 19)
	  difficulty-=15;
	}

	public void drawGameInformation(Graphics _g)
	{
		_g.setColor(0,0,0);
		String power="";
		if (two_pressed)
			power="*";
		String sWind="";
		if (gWind>0)sWind=">";
		else if (gWind<0)sWind="<";
		_g.drawString("Bron:\"20 mm\"  "+power+"Kat:"+angle[currentPlayer],64,8,Graphics.HCENTER|Graphics.BOTTOM);
	 	_g.drawString(" Wiatr: "+Math.abs(gWind)+sWind+" Energia:"+energy[currentPlayer],64,18,Graphics.HCENTER|Graphics.BOTTOM) ;
	    	if (campaignGame) _g.drawString(" Zyc:"+livesPerCampaign,64,28,Graphics.HCENTER|Graphics.BOTTOM) ;
	}

	/**
	 * Any of the 2x2 pixels differing from the sky colour counts as a hit, so tanks drawn into the
	 * level image stop shells as well as terrain.
	 */
	public boolean checkBulletCollision(int xx, int yy)
	{
	 _dg.getPixels(sPixels,0,2,xx,yy,2,2,_dg.getNativePixelFormat());
	 for (int k=0;k<4;k++)
	  if ((sPixels[k]&0x0FFF)!=bCol[bInd])
	   return true;

	 return false;
	}

	/**
	 * Bar width is veloc*3/2, so full power 50 fills the 75-pixel frame.
	 */
	public void drawProgressBar(int veloc,int ivMax,Graphics _g)
	{
		 _g.setColor(0,0,0);
		 _g.drawRect(25,0,75,8);
		 _g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		 _g.drawString("Sila:",12,8,Graphics.HCENTER|Graphics.BOTTOM);
		 _g.fillRect(25,0,veloc*3/2,8);
	}


	/**
	 * Draws each living tank into the level image and derives its barrel from the angle: 0 points
	 * up, negative left, positive right. For example, 45 gives x=5, y=-5 before clamping. The
	 * barrel end also sets xs and ys, so run relies on drawPlayers having been called after the
	 * last angle change. It and every other colour change on _g hold this canvas, since paint and
	 * the shot thread both draw through _g.
	 */
	public synchronized void drawPlayers(boolean b)
	{
	 bShowAllPlayerNames=b;
	 int barLength=10;//wersor angle modifiers

	 int ix=0;

	 Font f=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	 _g.setFont(f);

	 int x=0,y=0;
	 for (int t=0;t<numberOfPlayers;t++)
	 {
	  if (energy[t]>0)
	  {
	   _g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
	   _g.fillRect(pp[2*t],pp[2*t+1]-6,11,8);
	   _dg.drawImage(iTanks[t],pp[2*t],pp[2*t+1]-1,Graphics.TOP|Graphics.LEFT,0);
			
	   {
		if (angle[t]>0){
	 	 y=-(90-angle[t])*barLength/90;
	 	 x=angle[t]*barLength/90;
		}else if (angle[t]<0){
		 y=-(90+angle[t])*barLength/90;
		 x=angle[t]*barLength/90;
		}else{
	 	 x=0;
	 	 y=-barLength;
		}
	   }
	   _g.setColor(0,0,0);
	   int ptst=-1;
	   int pt=pp[2*t+1]+ptst;
			
	   // Clamping keeps x+k between 0 and 7 and y at or above -4, so the barrel stays within the
	   // sprite's columns.
	   for (int k=3;k<=4;k++)
	   {
	    ix=pp[2*t]+k;
	    if (x+k>=8)
		 x=7-k;
		if (x+k<0)
		 x=-k;
		if (y+ptst<=-6)
		 y=-5-ptst;
		_g.drawLine(ix+1,pt+1-2,ix+x+1,pt+y+1-2);
	   }			
	   // Muzzle point derived from the clamped barrel end, with extra offsets for angles steeper
	   // than 45 either way.
	   ys[t]=pt+y-2; 
		if (angle[t]<0){
	 	 xs[t]=ix+x-2;
	 	 if (angle[t]<-45)
	 	 {
	 	  xs[t]--;ys[t]++;
	 	 }
		}else{
	 	 xs[t]=ix+x;
	 	 if (angle[t]>45)
	 	 {
	 	  xs[t]+=2;ys[t]++;
	 	 }
		}
		ys[t]-=2;
	    xs[t]++;
	   }
	  }
	 }

	/**
	 * Runs one turn in phases: power charge, flight with collision tests, crater and damage, then
	 * either round-end handling or handing the turn to the next living player.
	 */
	public void run()
	{
	 try{ 
	  canMoveScreen=false;
	  bDrawProgressBar=true;
	  if (computerShoot)
	  {
	   int s=0;
	   for (;s<v[currentPlayer];s++)
	   {
	    if (endThisGame)
	    {
	     watek=null;
	     bDrawProgressBar=false;
	     return;
	    }
	    waitIfHidden(watek);
	    curPB=s;
	    maxPB=maxV;
		repaint();
	    Thread.currentThread().sleep(20);
	   }
	  }
	  else
	  {
	   // Human power restarts at 0 and grows by 1 every 20 ms while key 5 is held, so holding it
	   // for one second reaches the cap of 50.
	   v[currentPlayer]=0;
	   while (fivePressed&&v[currentPlayer]<maxV)
	   {
	    if (endThisGame)
	    {
	     watek=null;
	     bDrawProgressBar=false;
	     return;
	    }
	    v[currentPlayer]++;
	    waitIfHidden(watek);
	    curPB=v[currentPlayer];
	    maxPB=maxV;
		repaint();
	    Thread.currentThread().sleep(20);
	   }
	   calculateModifiedWersorSpeeds();
	  }		
		bDrawProgressBar=false;
	    canMoveScreen=true;
	 }
	 catch(Exception e){System.out.println("Wyjatek b:"+e);}
	 endThisGame=false;
	 shooting=true;
	 hitY=0;
	 hitX=0;
	 boolean hit=false;
	 // An eliminated player scores the number of players already dead before this shot;
	 // playersAlive is recounted only after the shot, so all deaths from one blast score alike.
	 int deathPoints=1*(numberOfPlayers-playersAlive);

	 try{
	  firstShoot=false;
	  computerShoot=false;

	  int t=0;
	  int dt=1;
	  int rest=0;

	  x=xs[currentPlayer];
	  y=ys[currentPlayer];

	  bShowBullet=true;
	  while (y<screenSizeY+2 && !endThisGame)
	  {
	   waitIfHidden(watek);
	 
	   xOld=x;
	   yOld=y;
	   // Position after t steps: x = x0 + (vx*t/32 + wind term)/4 and y = y0 + (vy*t/32 +
	   // g*t*t/8)/4, in truncating integer arithmetic. Example: vy=-300 at t=32 gives (-300+128)/4
	   // = -43; at t=64, (-600+512)/4 = -22.
	   x=xs[currentPlayer]+(vx*t/(timeMod*vMod)+gWind*t/timeMod*t/timeMod/2/windMod)/coordMod;
	   y=ys[currentPlayer]+(vy*t/(timeMod*vMod)+g*t/timeMod*t/timeMod/2)/coordMod;
	   repaint();

	   // The shell leaves at x>384 or x<-4, but when wind could push it back the limits widen to
	   // 395 or -15.
	   if (gWind>=0 && x>4+screenSizeX*levelXWidthMultiply||gWind<0&&x>screenSizeX*levelXWidthMultiply+15||x< 0-4&&gWind<=0||x<-15&&gWind>0)break;			

	    
	   // The view follows the shell, scrolling 40 pixels whenever it is 40 or more from screen x
	   // 48.
	   int scx=x+(screenXPosition-48);
	   if (Math.abs(scx)>=40)
	   {
	    if (scx>0)
	    {
	     shiftScreenLeft(40);	  
	    }
	    else
	    {
	     shiftScreenRight(40);	  
	    }
	   }
	   // Collision tests start only once the previous point is no higher than row -5.
	   if (yOld >= -5)
	   {
 	    int xx=1;
	    int yy=1;
	    if (xOld>x)xx=-1;
	    if (yOld>y)yy=-1;

	    // A vertical step tests each row from yOld towards y, excluding y itself.
	    if (x==xOld)
	    {
	     int py=yOld;
	     while(py !=y)
	     {
	      if (x>=0 && x < 12*24 && py>=0 && py<screenSizeY)
	      {
	       if (checkBulletCollision(x,py))
	       {
	        hit=true;
	        hitX=x;
	        hitY=py;
	       }
	       if (hit)break; 
	      }
	      py+=yy;
	     }
	    }
	    else
	    {
	     // Otherwise each column from xOld towards x is tested at the interpolated row, only
	     // inside 0..287 horizontally and 0..screenSizeY-1 vertically.
	     int px=xOld;
	     int py=0;
	     while(px !=x)
	     {
	      py=linearFunction(x,xOld,y,yOld,px);
	      if (px >= 0 && px < 12*24 && py>=0 && py<screenSizeY)
	      {
	       if (checkBulletCollision(px,py))
	       {
	        hit=true;
	        hitX=px;
	        hitY=py;
	       }
	       if (hit) break;  
	      }
	      px+=xx;
	     } 
	     // A steep step of less than 3 columns is also walked row by row, so rows between sampled
	     // columns are not skipped.
	     if (!hit && Math.abs(x-xOld)<3)//Check edges for more precision
	     {
	      int row=yOld;	
	      while(row != y)
	      {
	       px=linearFunction(y,yOld,x,xOld,row);
	       if (px>=0 && px < 12*24 && row>=0 && row < screenSizeY)
	       {
	        if (checkBulletCollision(px,row))
	        {
	         hit=true;
	         hitY=row;
	         hitX=px;
	  	    }
	        if (hit) break;  
	       }
	       row=row+yy;
	      }
	     }
	    }
	    if (hit)
	    {
	     // The hit point is moved one pixel right and down, and the bullet is drawn there before
	     // the explosion.
	     hitX++;hitY++;
	     x=hitX;y=hitY;
	     repaint();	  			
	     if (endThisGame)
	      return;
	  	    
	     // After a 90 ms pause the rings grow once every 90 ms; the last one is erased from the
	     // terrain here as well.
	     bShowBullet=false;
	     Thread.currentThread().sleep(90);
	  
	     bShowExplosion=true;
	  	    	  //explosions circles
	  	    for (int r=1;r<radius;r++)
	  	    {
	  	     waitIfHidden(watek);
	  	     rE=r;
		     if (r==radius-1){
		      synchronized(this){_g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
		      _g.fillArc(hitX-r,hitY-r,r*2,r*2,0,360);}
		     }
		     repaint();
	         if (endThisGame)
	         {
	          bShowExplosion=false;
	          return;
	         }
	         Thread.currentThread().sleep(90);
	  	    }
	     bShowExplosion=false;
	   
	     for (int p=0;p<numberOfPlayers;p++)
	     {
	      boolean dead=false;
	      // pz is the squared distance from the point (x+3, y-3) to the hit. Within 11 pixels
	      // (pz<=121) the damage is 30-pz*30/121: 30 for a direct hit, and 16 for pz=60, so two
	      // direct hits on 50 energy kill.
	      int pz=(pp[2*p]+3-hitX)*(pp[2*p]+3-hitX)+(pp[2*p+1]-3-hitY)*(pp[2*p+1]-3-hitY);
	      if (pz<=(radius+2)*(radius+2))
		      energy[p]-=30-pz*30/((radius+2)*(radius+2));
 	   	  if (energy[p]<=0)dead=true;
	      int oy=pp[2*p+1];
	      if (!dead)
	      {
	       // Survivors within radius+1 columns of the blast are dropped again, since the ground
	       // under them may be gone; the old sprite area is cleared if the tank moved.
	       if (Math.abs(pp[2*p]+4-hitX)<=radius+1)
	        pp[2*p+1]=calculateAvailableYPosition(pp[2*p],pp[2*p+1]-1);
	       if (oy!=pp[2*p+1])
	       {
	        synchronized(this){_g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
	        _g.fillRect(pp[2*p],oy-4,8,8);}
	       }
	      }
	      // The -2 mark ensures a death is scored and shown only once, including tanks that fell
	      // out of the level with y -1.
	      if ((dead ||pp[2*p+1]==-1) && pp[2*p+1]!=-2)
	      {
	  	   points[p]+=deathPoints;
	  	   pp[2*p+1]=-2;
	       energy[p]=0;
	       deadPlayerIndex=p;
	       bShowPlayersDeath=true;
	       synchronized(this){_g.setColor(b3Col[3*bInd],b3Col[3*bInd+1],b3Col[3*bInd+2]);
	       _g.fillRect(pp[2*p],oy-5,8,9);}
	       drawPlayers(false);
	       repaint();//draw explosion before dead message is displayed
	       if (endThisGame)
	       {
			bShowPlayersDeath=false;
		    return;
		   }

		   Thread.currentThread().sleep(4000);
	       bShowPlayersDeath=false;
	      }
	     }
	     bShowBullet=true;
	     if (endThisGame)return;
	    }
	   }
	   // Each loop step sleeps 1 ms and advances t by 1.
	   Thread.currentThread().sleep(dt+rest);
	   t+=dt;
	   waitIfHidden(Thread.currentThread());
	   if (hit)break;
	  }//while shooting
	  bShowBullet=false;
	 }
	 catch (Exception e){System.out.println("Wyjatek c:"+e);}
	 // In campaign play slots 0-1 form one side and the others the second side; otherwise
	 // rightAlive counts living computer slots and leftAlive stays 0.
	 playersAlive=0;
	 short currentPlayerWinner=0;
	 short rightAlive=0;
	 short leftAlive=0;
	 for (int p=0;p<numberOfPlayers;p++)
	 {
	  if (energy[p]>0)
	  {
	   currentPlayerWinner=(short)p;
	   playersAlive++;
		if (campaignGame){
		 if (p<=1) leftAlive++;
		 else rightAlive++;
		}
		else if (p>=numberOfPlayers-numberOfComputerPlayers)
		 rightAlive++;
	  }
	 }
	 // draw is true when exactly one side is empty; it is read only for campaign results.
	 boolean draw=false;	
	 if (leftAlive==0||rightAlive==0){
	  draw=true;
	  if (leftAlive==0 && rightAlive==0)
	   draw=false;
	 }
	 if (endThisGame)return;
	 // the round ends when only computer players, at most one player or only one campaign side is left
 	  if (!campaignGame && playersAlive==rightAlive || playersAlive<=1 ||(campaignGame && (leftAlive==0||rightAlive==0)))
	  {
	    // Campaign: an empty first side costs a life, and lives going below 0 restart the
	    // campaign. An empty second side advances to the next battle, and reaching 10 completes
	    // the campaign. Both sides empty also costs a life.
	    if (campaignGame)
	    {
	     if (draw){
		  if (leftAlive==0){
		   livesPerCampaign--;
		   continueLivesLeft--;
		   if (livesPerCampaign>=0)
	        {
	    	 parent.tCampaignEnd.showBattleLoss(livesPerCampaign);
	        }
	        else//==-1 died
	        {
	         livesPerCampaign=3;
	         startingCampaignLevel=0;
	         parent.tCampaignEnd.showLossCampaign();
   	        }
		  }
		  else
		  {
		   currentRound++;
  	       if (currentRound==10)//reached last level
	  	    {
			 startingCampaignLevel=0;
			 continueLivesLeft=3;
	  	     parent.tCampaignEnd.showFinishedCampaign();
	  	    }
	  	    else
	  	    {
	  	     startingCampaignLevel=currentRound;
	  	     parent.tCampaignEnd.showFinishedCampaignBattle(currentRound);
	  	    }   
		  }
		 }
		 else
		 {
	      livesPerCampaign--;
		  continueLivesLeft--;
		  if (livesPerCampaign>=0)
	      	parent.tCampaignEnd.showBattleLoss(livesPerCampaign);
	      else//==-1 died
	      {
	       livesPerCampaign=3;
	       startingCampaignLevel=0;
	       parent.tCampaignEnd.showLossCampaign();
	      }
		 }
	    }
	    else
	    {
	     // A sole survivor scores numberOfPlayers-1. When all survivors are computer slots, they
	     // score in turn order from the player after the current one, each later one getting more:
	     // with 4 players and two survivors, the first gets 2 and the next 3. The current player
	     // itself is skipped.
	     currentRound++;//player(team) won this round
		 if (playersAlive==1)
		  points[currentPlayerWinner]+=numberOfPlayers-1;
	   	 else if (playersAlive==rightAlive)
	     {				
		  int p=(currentPlayer+1)%numberOfPlayers;
			
		  while(p != currentPlayer)//calculate who answers for killings
	  	  {
	  	   if (energy[p]>0){
		    points[p]+=numberOfPlayers-playersAlive;
		    playersAlive--;
	  	   }
	    
	  	   p=(p+1)%numberOfPlayers;
	  	  }
	     }        

	     // After numberOfRounds rounds the final scores are shown and the round count restarts.
	     if (currentRound==numberOfRounds)
	  	 {
	  	  currentRound=0;
	  	  tanksEndGame.showEndGame(points,numberOfPlayers);	
	  	 }
	     else
	  	  tanksEndGame.showEndOfRound(points,numberOfPlayers,currentLevel);
	    }
		// Clearing watek lets the next key 5 start a new thread.
		shooting=false;
		watek=null;
	    return;
	  }
	 	 
	 //Next player tank
 	 boolean go=false;
 	 while (!go)
 	 {
 	  currentPlayer++;
 	  currentPlayer%=numberOfPlayers;
 	  if (energy[currentPlayer]>0)
 	   go=true;
	 }

	 int shift=-screenXPosition-(pp[2*currentPlayer]-48);

	 if (shift>0)
	  shiftScreenRight(shift);
	 else
	  shiftScreenLeft(-shift);
		
	 // watek is cleared first, so computerShoot, called from this thread, can start a new worker
	 // while this one returns; waitIfHidden below still wakes when the canvas is shown again.
	 watek=null;
   	 if (currentPlayer>=numberOfPlayers-numberOfComputerPlayers && playersAlive>1){
	  try
	  {
	   computerShoot=true;
	   // Wind lies strictly between -maxWind and maxWind.
	   gWind=randGenerator.nextInt()%maxWind;
	   shooting=true;
	   
	   drawPlayers(false);
	   Thread.currentThread().sleep(1000);
	   waitIfHidden(Thread.currentThread());
	   computerShoot();
	   return;
	  } 
	  catch (Exception e){}
	 }
	 // A human turn gets new wind, and shooting=false re-enables keyPressed.
	 gWind=randGenerator.nextInt()%maxWind;
	 shooting=false;
	 drawPlayers(false);
	 if (endThisGame)return;

	}
	
	int linearFunction(int x1, int x0, int y0, int y1,int x)
	{
	 // Callers avoid the vertical case by handling x==xOld separately. Example:
	 // linearFunction(10,6,20,12,8) returns (12-20)*(8-10)/(6-10)+20 = 16, the midpoint.
	 if (x1==x0)return 0;
	 // line through (x1,y0) and (x0,y1), evaluated at x
 	 return (y1-y0)*(x-x1)/(x0-x1)+y0;
	}
	
	public void waitIfHidden(Thread w)
	{
	 try
	 {
	  // Blocks on this canvas until showNotify shows it again or chosenOption ends the game;
	  // exceptions, including interruption, are swallowed.
	  if (w!=null)
      	synchronized(this){while(windowHidden&&!endThisGame)wait();}
	 }
	 catch (Exception e){}
	}
	
	public void shoot()
	{
	 if (watek==null)
	 {
	  watek=new Thread(this);
	  watek.start();
	 }
	}

	public void computerShoot()
	{
	 computerShoot=true;
	 // pick a random living target
	 int am=Math.abs(randGenerator.nextInt())%4+1;
	 // am, from 1 to 4, counts living targets other than the shooter cyclically from slot 0, so
	 // with fewer targets it wraps around. In campaign play only slots 0 and 1 are considered. At
	 // least one living target must exist, or the loop never ends.
	 int i=0;

	 for (;am>0;)
	 {
	  if (!campaignGame){
	  	if (energy[i]>0)
	  	 if (i!=currentPlayer)
	  	  am--;
	  	if (am!=0)
	   	 i=(i+1)%numberOfPlayers;
	  }
	  else{
	  	if (energy[i]>0)
	  	 am--;
	  	if (am!=0)
	   	 i=(i+1)%2;
	  }
	 }
	 
	 // aiming error depends on difficulty
	 int diff1=randGenerator.nextInt()%difficulty;
	 // Both errors lie strictly between -difficulty and difficulty.
	 int diff2=randGenerator.nextInt()%difficulty;
	 
	 // t is a random flight time of 60..149 steps; the velocity is solved from run's formula so
	 // the shell reaches the aim point after t steps.
	 int t=Math.abs(randGenerator.nextInt())%90+60;
	 int vxmodifier=gWind*t/timeMod*t/timeMod/(2*windMod);
	 int vymodifier=g*t/timeMod*t/timeMod/2;
	 
	 int modi=0;
	 // The aim shifts 7 pixels right when the target lies to the left and 6 left when it lies to
	 // the right.
	 if (pp[2*i]-pp[2*currentPlayer]<0)modi=7;else if (pp[2*i]-pp[2*currentPlayer]>0)modi=-6;
	 // Example: dx 100 (94 after the shift), no wind, equal height, t=64 give vx=376*32/64=188 and
	 // vy=-512*32/64=-256; run then puts the shell 94 right and level after 64 steps.
	 vx=(coordMod*(pp[2*i]+modi+diff1-pp[2*currentPlayer])-vxmodifier)*timeMod*vMod/(t);
	 vy=(coordMod*(pp[2*i+1]+diff2-pp[2*currentPlayer+1])-vymodifier)*timeMod*vMod/(t);
	 // v and angle only drive the bar, the HUD and the barrel; the flight uses vx and vy directly.
	 // In the example v=444/15=29 and angle=188*90/435=38.
	 v[currentPlayer]=(Math.abs(vx)+Math.abs(vy))/vModifier;
	 if (v[currentPlayer]>maxV)
	  v[currentPlayer]=maxV;
	 angle[currentPlayer]=vx*90/(v[currentPlayer]*vModifier);
	 repaint();
	
	 if (watek==null)
	 {
	  watek=new Thread(this);
	  watek.start();
	 }
	}
	
	public void calculateModifiedWersorSpeeds()
	{
		// Splits modV linearly rather than by trigonometry: angle 30 and v 20 give modV 300,
		// vy=-60*300/90=-200 and vx=100; negative angles give negative vx.
		int modV=v[currentPlayer]*vModifier;
		if (angle[currentPlayer]>0){
		 vy=-(90-angle[currentPlayer])*modV/90;
		 vx=angle[currentPlayer]*modV/90;
		}else if (angle[currentPlayer]<0){
		 vy=-(90+angle[currentPlayer])*modV/90;
		 vx=angle[currentPlayer]*modV/90;
		}else{
	 	 vx=0;
	 	 vy=-modV;
		}
	}

    public void keyPressed(int keyCode)
    {
     fivePressed=false;
	 int modi=1;
	 if (two_pressed)modi=10;
	 else modi=1;
 
	 // The soft keys open the command screen in any game state.
	 if (keyCode==KEY_SOFTKEY1||keyCode==KEY_SOFTKEY2){
	  parent.tCO.showCanvasCommands(this);
	 }
	 // Game keys are ignored while a shot is active or when fewer than two players live.
	 if (!shooting && playersAlive>1)
	 {
	  switch(keyCode)
	  { 
	   case Canvas.KEY_NUM1:
	  	// The angle stays within -90..90: with step 10, an angle of -85 does not change.
	  	if (angle[currentPlayer]>=-90+modi) angle[currentPlayer]-=modi;
      		drawPlayers(false);
		 calculateModifiedWersorSpeeds();
	    break;
	   case Canvas.KEY_NUM2:
    	    two_pressed=!two_pressed;
    	   break;   	
	   case Canvas.KEY_NUM3:
	   if (angle[currentPlayer]<=90-modi)
	   	angle[currentPlayer]+=modi;
      	   drawPlayers(false);
		calculateModifiedWersorSpeeds();
            break;  
	   case Canvas.KEY_NUM5:
	    // On a computer slot's first turn, key 5 starts its shot; otherwise it starts charging the
	    // human shot.
	    fivePressed=true;
	    if (firstShoot && currentPlayer>=numberOfPlayers-numberOfComputerPlayers)	    
		 computerShoot();
	 	else
		 shoot();
	   break;
	   case Canvas.KEY_NUM7:
	   if (canMoveScreen)
	    shiftScreenRight(20);
	    break;
	   case Canvas.KEY_NUM9:
	   if (canMoveScreen)
	    shiftScreenLeft(20);
	    break;
	   case Canvas.KEY_NUM0:
		 parent.tCO.showCanvasCommands(this);	
	    break;
	   default:
	      break;
	  }
	 }
	repaint();	
	}

	protected void hideNotify() 
	{
	 windowHidden=true;
	}
	
	protected void showNotify() 
	{
	  windowHidden=false;
	
     // A game ended while hidden also ends any shooting, and showNotify drops watek after waking
     // the thread.
     if (endThisGame)
	  shooting=false;
     // Synchronize on this canvas, where waitIfHidden waits.
	  synchronized (this) {
      // Wake up the thread if it was waiting.
       notifyAll();
      if (endThisGame)
       watek=null;
     }
	}
	protected void keyReleased(int keyCode)
	{
	 fivePressed=false;
	}
	public void readIfContiueCampaign()
	{
		int windAndDifficulty=-1,levelAndLives=-1;
		try
	  	{
	  		// Opening without create fails when no record store exists; the exception is swallowed
	  		// and the defaults stay.
	  		RecordStore	rs	=	RecordStore.	openRecordStore("CAMPAIGN",	false);
			if (rs	!=	null)			
			{
				RecordEnumeration record;
				record=rs.enumerateRecords(null,null,true);
				if (record.hasNextElement())
				{
				 int r=record.nextRecordId();
				 ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(r));
				 DataInputStream dis	=	new DataInputStream(bais);
				 levelAndLives=dis.readInt();
				 windAndDifficulty=dis.readInt();
				}			
			}
			rs.closeRecordStore();
	  	}
		catch (Exception e){}	
		// The first int holds level+20*lives and the second maxWind+10*((difficulty-5)/15).
		// Example: 47 gives 2 lives and level 7, and 23 gives maxWind 3 and difficulty 35.
		if (levelAndLives >= 0 && windAndDifficulty >= 0)
		{
			maxWind=windAndDifficulty%10;
			if(maxWind<=0)
				maxWind=1;
			continueLivesLeft=levelAndLives/20;
			startingCampaignLevel=levelAndLives%20;
			difficulty=5+15*(windAndDifficulty/10);
		}
	}
	public void saveContinueCampaignNumber(int	level,	int	letfLives)
	{
	 ByteArrayOutputStream	baos	=	null;
	 RecordStore	rs	=	null;					
	 try		
	 {
		rs	=	RecordStore.	openRecordStore("CAMPAIGN",	true);						
		RecordEnumeration record;
		record	=	rs.	enumerateRecords(null,
					null,	true);
		// Only the first record is replaced, so the store holds a single progress record.
		if	(record.	hasNextElement())
		{
			rs.	deleteRecord(record.	nextRecordId());
		}
			//write data

		baos	=	new	ByteArrayOutputStream();
		DataOutputStream dos=new	DataOutputStream(baos);

		try
		{
			// Example: level 7, 2 lives, maxWind 3 and difficulty 35 are saved as 47 and 23, which
			// readIfContiueCampaign decodes back when level is below 20 and maxWind below 10.
			int levelAndLives	=	level+20*letfLives;
			int windAndDifficulty	=	maxWind+10*((difficulty-5)/15);
			if (maxWind < 0)
				windAndDifficulty *= -1;
			dos.writeInt(levelAndLives);			
			dos.writeInt(windAndDifficulty);
		}
		catch	(IOException	io)	{System.out.println(io);}
		byte[]	record1	=	baos.	toByteArray();
		try{rs.	addRecord(record1,0,record1.	length);}						catch	(RecordStoreException	e)	{}
			rs.	closeRecordStore();
		}
		catch	(Exception	e){System.out.println(e);}
	}
}
