/*
 * Contract for selectable buttons: index, choice state, visibility, deletion, sounds and position.
 */
package base;

public interface btnmethod { //按钮的接口
	public int getIndex();
	public void Choice(boolean nB);
	public boolean isChoice();
	public boolean isShow();
	public boolean isDel();
	public String getSound(int n);
	public int getX();
	public int getY();
}
