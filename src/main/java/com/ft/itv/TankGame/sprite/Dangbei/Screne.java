/*
 * Builds and runs the obstacle map of one level: the constructor reads the level's rows of wall
 * codes from a text resource, Init places two stacked backgrounds and the first 8x8 screen of
 * walls, and OnFrame counts frames to move on to later screens. getScrene turns one 8-row slice of
 * the map into Walls added to the display list, and getTanks rolls a random tank kind and movement
 * mode whose odds depend on the level type and the current screen.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_sprite;

import com.ft.itv.TankGame.basefunction.Dangbei.StrReader;
import com.ft.itv.TankGame.engine.Dangbei.Converter;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Random;

public class Screne {

	/**
	 * Screens per level, indexed by level minus one; each screen is 8 map rows, so level 2 gets
	 * 4*8 = 32 rows.
	 */
	public static int m_szLevel[] = {
		2,
		4,
		6,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8,
		8 };
	public int[][] m_szScrene;//[m_szLevel[m_nLevel-1]*8][8];
	public Walls m_szWalls[][];
	public Background m_szBackground2[] = new Background[2];
	public int m_nScrene = 0;
	public int m_nLevel; //当前关卡等级
	public int m_nType; //类型（类型决定船只，障碍物，背景）
	public static boolean m_bPause = false;
	public int m_nSpeed;
	public int m_nScr; //一关有多少个场景
	public Screne(int nLevel){
		m_nLevel=nLevel;
		m_szScrene = new int[m_szLevel[m_nLevel-1]*8][8];
		m_szWalls = new  Walls[8][8];
		// Type 1 to 4 picks the tank, barrier and background image set in groups of ten levels,
		// e.g. level 15 gives type 2.
		if(m_nLevel<=10)m_nType =1;
		if(m_nLevel>10&&m_nLevel<=20)m_nType =2;
		if(m_nLevel>20&&m_nLevel<=30)m_nType =3;
		if(m_nLevel>30&&m_nLevel<=40)m_nType =4;
		int i = 0;
		int j = 0;
		try {
			StrReader pStrReader=new StrReader("/config/level.txt");
			// Each "a" token starts the next level's block; rows read while the counter equals
			// m_nLevel belong to this level, and the following "a" ends reading. The block may
			// hold no more rows than m_szLevel allows for this level.
			while(true){
				String pString= pStrReader.nextStr();
				if(pString.equals("a"))
					i++;//一致的标识符
				if(i==m_nLevel && !pString.equals("a")){
					System.out.println(m_szScrene.length+"===长度");
					m_szScrene[j]=Converter.convertIntArray(pString);
					j++;
				}
				if(i>m_nLevel){
					pStrReader.close();
					// Integer division drops any partial screen, e.g. 20 rows give 2 screens.
					m_nScr = j/8;//实际的场景数
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		// Init has to run after the map is read, since getScrene reads m_szScrene.
		Init();
	}
	public void OnFrame(){
		if(!GameDlg.m_bPause){
			// Each screen lasts 43 frames while more screens remain; a pause through GameDlg holds
			// the countdown.
			if(m_nScr-m_nScrene>0){
				m_nSpeed--;
				if(m_nSpeed==0){
					m_nScrene++;
					m_bPause = false;
					m_nSpeed = 43;
				}
			}
		}
	}
	public void Init(){
		m_nSpeed = 43;
		m_bPause = false;
		
		for (int i = 0; i < m_szBackground2.length; i++) {
			// Two copies of one image, one at y 0 and one a full 688-pixel height above it;
			// (m_nLevel+9)/10 gives the image group, e.g. level 15 loads bg21.png.
			m_szBackground2[0] = new Background(119,0, 1, new base_sprite("bg"+(m_nLevel+9)/10+"1.png"), 1,750, 688);
			GameDlg.m_pThis.AddDisObject(m_szBackground2[0]);
			m_szBackground2[1] = new Background(119,-688, 1, new base_sprite("bg"+(m_nLevel+9)/10+"1.png"), 1,750, 688);
			GameDlg.m_pThis.AddDisObject(m_szBackground2[1]);
		}
		m_szWalls = getScrene(m_nScrene);
		
	}
	public Tanks getTanks(int nX,int nY,int nZ, int nW,int nH){
		Tanks pTanks = null;
		Random rand = new Random();
		// n is 1 to 100, and higher screens shrink the lower bands: on screen 0 the bands are
		// 1-33, 34-66, 67-99 and 100, on screen 2 they are 1-29, 30-58, 59-87 and 88-100, so kind
		// 4 grows more likely.
		int n = Math.abs(rand.nextInt()%100)+1;
		if(n<=33-m_nScrene*2){
			pTanks = new Tanks(nX,nY,nZ, new base_sprite("tank"+this.m_nType+"_1.png",6,1,6), 1,nW,nH);
		}
		if(n>33-m_nScrene*2&&n<=66-m_nScrene*4){
			pTanks = new Tanks(nX,nY,nZ, new base_sprite("tank"+this.m_nType+"_2.png",6,1,6), 2,nW,nH);
		}
		if(n>66-m_nScrene*4&&n<=99-m_nScrene*6){
			pTanks = new Tanks(nX,nY,nZ, new base_sprite("tank"+this.m_nType+"_3.png",6,1,6), 3,nW,nH);
		}
		if(n>99-m_nScrene*6){
			pTanks = new Tanks(nX,nY,nZ, new base_sprite("tank"+this.m_nType+"_4.png",6,1,6), 4,nW,nH);
		}
		int i = Math.abs(rand.nextInt()%100)+1;
		int m=0;
		// Movement mode odds per type, with i also 1 to 100; type 1 gives 40% left, 40% right and
		// 20% middle, while types 2 to 4 add auto.
		if(m_nType==1){
			if(i<=40){
				m=1;//左
			}
			if(i>40&&i<=80){
				m=2;//右
			}
			if(i>80){
				m=3;//中
			}
		}
		if(m_nType==2){
			if(i<=10){
				m=1;//左
			}
			if(i>10&&i<=50){
				m=2;//右
			}
			if(i>50&&i<=90){
				m=3;//中
			}
			if(i>90){
				m=4;//自动
			}
		}
		if(m_nType==3){
			if(i<=20){
				m=2;//右
			}
			if(i>20&&i<=70){
				m=3;//中
			}
			if(i>70){
				m=4;//自动
			}
		}
		if(m_nType==4){
			if(i<=10){
				m=2;//右
			}
			if(i>10&&i<=50){
				m=3;//中
			}
			if(i>50){
				m=4;//自动
			}
		}
		if(pTanks!=null){
			// Health scales with level from the kind's base value and is truncated, e.g. level 3
			// with base 5 gives 7; a zero result is raised to 1.
			int blood = (int)(m_nLevel*pTanks.m_szBlood[pTanks.getM_nType()]/2.0);//血量
			if(blood<=0)blood=1;
			pTanks.m_szAttribute[1] = blood;
			pTanks.m_szAttribute[2] = m;
		}
		return pTanks;
	}
	public Walls[][] getScrene(int nScrene){
		Walls szWalls[][] = new  Walls[8][8];
		base_sprite pSprite1 = new base_sprite("barrier_not_"+m_nType+"1.png",1,1,1);
		base_sprite pSprite2 = new base_sprite("barrier_not_"+m_nType+"2.png",1,1,1);
		base_sprite pSprite3 = new base_sprite("barrier_can_"+m_nType+"1.png",2,1,2);
		base_sprite pSprite4 = new base_sprite("barrier_can_"+m_nType+"2.png",2,1,2);
		// Only the 8 rows of the requested screen are read, and i%8 maps them to rows 0 to 7 of
		// the result. Codes 0 to 4 mean empty or one of four barrier kinds; the four sprites are
		// shared by every wall of a kind.
		for(int i = nScrene*8;i<(nScrene+1)*8;i++){//要加载地图的行数
			for(int j =0;j<m_szScrene[i].length;j++){//每一行的元素数
				if(m_szScrene[i][j]==0){
					szWalls[i%8][j] = null;
				}
				if(m_szScrene[i][j]==1){
					// Cells are 86 pixels apart from x 192; screens after the first sit 688 pixels
					// higher, above the view, e.g. screen 1 row 9 column 2 lands at (364, -516).
					szWalls[i%8][j] = new Walls(j*86+192,(i%8)*86+86-(nScrene>0?1:0)*688, 3, pSprite1, 0);//不可叠加屏障1
				}
				if(m_szScrene[i][j]==2){
					szWalls[i%8][j] = new Walls(j*86+192,(i%8)*86+86-(nScrene>0?1:0)*688, 3, pSprite2, 1);//不可叠加屏障2
				}
				if(m_szScrene[i][j]==3){
					szWalls[i%8][j] = new Walls(j*86+192,(i%8)*86+86-(nScrene>0?1:0)*688, 3, pSprite3, 2);//可叠加屏障1
				}
				if(m_szScrene[i][j]==4){
					szWalls[i%8][j] = new Walls(j*86+192,(i%8)*86+86-(nScrene>0?1:0)*688, 3, pSprite4, 3);//可叠加屏障2
				}
				if(szWalls[i%8][j]!=null){
					GameDlg.m_pThis.AddDisObject(szWalls[i%8][j]);
				}
			}
		}
		return szWalls;
	}
}
