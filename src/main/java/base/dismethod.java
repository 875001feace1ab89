/*
 * Contract for display objects: view, z-order and state flags, key handling, press down, move and
 * up events keyed by pointer id, hit testing, static and normal drawing, a per-frame OnFrame call,
 * and destruction through DelThis and OnDestroy.
 */
package base;

import android.graphics.Canvas;

public interface dismethod {
	
	/**********
	 * 处理按下，抬起，移动事件
	 **********/
		public base_view getView();
		public void setZorder(int nZorder);
		public boolean isDel();
		public boolean isDlg();
		public int getZorder();
		public boolean isStatic();
		public boolean isPressed();
		public boolean isShow();
		public boolean KeyPressed(int Key,base_input pInput);
		
		public void onPressDown(float x,float y,long id);
		public void onPressMove(float x,float y,long id);
		public void onPressUp(float x,float y,long id);
		
		public boolean isOver(int x,int y);
		public boolean CanPress();
		public boolean ForceDrawTime();
		
		public void DrawStatic(Canvas g);    //  重画
		public void Draw(Canvas g);
		public void checkFreshArea(); //更新区域
		public void OnFrame();   // 每帧调用
		
		public boolean ObjectTouched(float x, float y,int nPointer, long nTime);

		public void DestroyRefresh();
		public void OnDestroy();   //销毁
		public void DelThis();
}
