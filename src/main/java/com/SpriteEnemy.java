/*
 * Runs an enemy's per-tick state machine around its home point (FX, FY). FREE patrols and switches
 * to ATTACK on contact with the leading hero sprite, and ATTACK chases that sprite. BACK returns
 * home at double speed after the enemy strays too far. DIE stays hidden until a respawn count runs
 * out. fightCheck, run before the switch, turns a collidesWithSprite contact into manager state
 * 10. init must follow positioning because it captures home.
 */
package com;

import com.MIDENIA.CWATools;
import com.MIDENIA.cwaEX.CWASprActor;
import com.MIDENIA.cwabase2d.CWADataManager;

import javax.microedition.lcdui.Graphics;

public class SpriteEnemy extends CWASprActor{
	public static final byte FREE = 0;
	public static final byte ATTACK = 1;
	public static final byte BACK = 2;
	public static final byte DIE = 3;
	public int FX, FY;
	public short distanceX, distanceY;
	public byte enemyState = FREE;
	public byte attackSpeed = 2;
	public short lv;
	public int reliveTime = 400;
	public int reliveTimeCount = 0;
	private boolean isAIEnemy = false;
	public int speedX, speedY;
	public static short curEnemyLv = 0;
	
	private void fightCheck(){
		// On contact the enemy is hidden and marked dead, and its level is kept in curEnemyLv.
		// Touch, drag and path-finding state are cleared before initLoadChar runs.
		if(CWACollision.collidesWithSprite(CWADataManager.worldSprite[HeroControl.followID[0]], this)){
			enemyState = DIE;
			setVisible(false);
			curEnemyLv = lv;
			GameManager.getInstance().setState((byte)10);
			GameManager.isTouchPressed = false; 
			HeroControl.getInstance().clearPointDragger();
			GameBattle.battleLoad = 0;
			CWAAStar.getInstance().initPathFind();
			CWAAStar.getInstance().face.setVisible(false);
			CWAAStar.getInstance().hand.setVisible(false);
			// The bound is inclusive, so followLenth + 1 sprites get their action reduced modulo
			// 4.
			for(int i=0;i<=HeroControl.followLenth;i++){
				CWADataManager.worldSprite[HeroControl.followID[i]].setAction((short)(CWADataManager.worldSprite[HeroControl.followID[i]].getAction()%4),(byte)-1, true);	
			}
			GameManager.getInstance().initLoadChar();
		}
	}
	
	public void ai(){
		// Nothing runs, including the DIE respawn count, unless init flagged an AI enemy, no
		// shortcut or dialog is shown, and the state is 19.
		if(HeroControl.showShortCut || !isAIEnemy || Dialog.isDrawDialog || GameManager.getInstance().getState() != 19){
			return ;
		}
		if(enemyState != DIE && this.isVisible && !HeroControl.isHeroFly){
			fightCheck();
		}
		switch(enemyState){
			// 空闲状态
		case FREE:
			if(isVisible()){				
				// Each speed's sign flips at the patrol bounds. For example, with FX 100,
				// distanceX 30 and speedX -2, the speed becomes +2 at x 70 and -2 again at 130.
				if(getActorX() <= FX - distanceX){
					speedX = Math.abs(speedX);
				}
				if(getActorX() >= FX + distanceX){
					speedX = -Math.abs(speedX);
				}
				setPositionX(getActorX() + speedX);
				if(getActorY() <= FY - distanceY){
					speedY = Math.abs(speedY);
				}
				if(getActorY() >= FY + distanceY){
					speedY = -Math.abs(speedY);
				}
				setPositionY(getActorY() + speedY);
				if(!HeroControl.isHeroFly && CWACollision.collidesWithEnemy(CWADataManager.worldSprite[HeroControl.followID[0]], this)){
					enemyState = ATTACK;
				}
			}
			
			break;
		case ATTACK:
			// 攻击状态
			if(getActorX() > CWADataManager.worldSprite[HeroControl.followID[0]].getActorX()){
				if(getActorX() - CWADataManager.worldSprite[HeroControl.followID[0]].getActorX() > attackSpeed){
					setPositionX(getActorX() - attackSpeed);
				}else{
					setPositionX(CWADataManager.worldSprite[HeroControl.followID[0]].getActorX());
				}

			}else if(getActorX() < CWADataManager.worldSprite[HeroControl.followID[0]].getActorX()){
				if(CWADataManager.worldSprite[HeroControl.followID[0]].getActorX() - getActorX() > attackSpeed){
					setPositionX(getActorX() + attackSpeed);
				}else{
					setPositionX(CWADataManager.worldSprite[HeroControl.followID[0]].getActorX());
				}
			}
			if(getActorY() < CWADataManager.worldSprite[HeroControl.followID[0]].getActorY()){
				if(CWADataManager.worldSprite[HeroControl.followID[0]].getActorY() - getActorY() > attackSpeed){
					setPositionY(getActorY() + attackSpeed);
				}else{
					setPositionY(CWADataManager.worldSprite[HeroControl.followID[0]].getActorY());
				}
			}else if(getActorY() > CWADataManager.worldSprite[HeroControl.followID[0]].getActorY()){
				if(getActorY() - CWADataManager.worldSprite[HeroControl.followID[0]].getActorY() > attackSpeed){
					setPositionY(getActorY() - attackSpeed);
				}else{
					setPositionY(CWADataManager.worldSprite[HeroControl.followID[0]].getActorY());
				}
			}
			// The squared distance from home is compared with 10000, so the chase is abandoned
			// beyond 100 units.
			if(CWATools.square(FX - getActorX()) + CWATools.square(FY - getActorY()) > 10000){
				enemyState = BACK;
			}
			break;
		case BACK:
			// 恢复状态
			if(getActorX() > FX){
				actorX -= attackSpeed * 2;
			}else if(getActorX() < FX){
				actorX += attackSpeed * 2;
			}
		
			if(getActorY() < FY){
				actorY += attackSpeed * 2;
			}else if(getActorY() > FY){
				actorY -= attackSpeed * 2;
			}
			// Home counts as reached within radius attackSpeed*2+1, which is 5 when attackSpeed is
			// 2 and one more than a step. The enemy then snaps exactly to (FX, FY).
			if(CWATools.square(FX - getActorX()) + CWATools.square(FY - getActorY()) <= CWATools.square(attackSpeed * 2 + 1)){
				enemyState = FREE;
				setPosition(FX, FY);
			}			
			break;
		case DIE:
			// With reliveTime 400, the enemy reappears at home, visible and FREE, on the 400th
			// counted tick after dying.
			reliveTimeCount ++;
			if(reliveTime <= reliveTimeCount){
				reliveTimeCount = 0;
				enemyState = FREE;
				this.isVisible = true;
				setPositionX(FX);
				setPositionY(FY);
			}
			break;
		}		
	}
	public void drawEnemy(Graphics g){
		if(GameManager.getInstance().getState() != 17){
			this.drawSprite(g);
		}
	}
	
	public void init(short[] spriteData){
		// Only when index 7 equals 1 are indices 8 to 12 read as level, patrol half-ranges and
		// patrol speeds.
		isAIEnemy = spriteData[7] == 1;
		if(isAIEnemy){
			FX = getActorX();
			FY = getActorY();
			lv = spriteData[8];
			distanceX = spriteData[9];
			distanceY = spriteData[10];
			speedX = spriteData[11];
			speedY = spriteData[12];
		}
		
	}
	public void setFirstXY(int x,int y){
		// Home moves only while the enemy is visible, so a dead enemy respawns at its old point.
		if(isVisible){
			FX = x;
			FY = y;
		}
	}

	public void update() {
		ai();
		this.updateAction();
	}
}
