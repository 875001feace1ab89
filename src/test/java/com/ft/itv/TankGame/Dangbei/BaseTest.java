/*
 * Tests the base framework through Robolectric against the real assets: the time manager's
 * callbacks and clock, dialog refresh and layout, key handling of buttons, static images, shapes,
 * sprite cuts and collision boxes, text wrapping and rotation, image numbers and the resource
 * loader. Each test builds its own objects, but the time manager, the loader's list and the
 * resource manager are static and are shared between tests. Panel stands in for a dialog and
 * counts what the framework calls on it, so the tests can check those calls from outside.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import base.base_ResourceManager;
import base.base_TimeManager;
import base.base_dlg;
import base.base_draw;
import base.base_img;
import base.base_imgNumber;
import base.base_imgbtn;
import base.base_sprite;
import base.base_spriteX;
import base.base_text;
import base.base_textbtn;
import base.base_textdoc;
import base.timemethod;

import com.ft.itv.TankGame.basefunction.Dangbei.LoadPngDlg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base framework's rules that the screens rest on: timers, dialogs, buttons, images, text and the loader. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {
	@Before
	public void assets() {
		// Sprites built by name load their images from the assets, so the resource manager needs
		// the application context before any test runs.
		base_ResourceManager.Init(Host.context());
	}

	/** A dialog that records the button clicked and its own destruction. */
	static class Panel extends base_dlg {
		/**
		 * clicked starts at -1 so a test can tell that no button fired; checks and destroyed count
		 * the framework's calls to the methods below.
		 */
		int clicked = -1, checks, destroyed;

		Panel(int x, int y, int z) {
			super(x, y, 100, 100, z);
		}

		@Override
		protected boolean OnBtnClick(int nIndex) {
			// Returning true reports the key as handled.
			clicked = nIndex;
			return true;
		}

		@Override
		public void checkFreshArea() {
			checks++;
			// The count goes up before the base work runs, so every call is counted, including one
			// that does nothing.
			super.checkFreshArea();
		}

		@Override
		public void OnDestroy() {
			destroyed++;
		}
	}

	@Test
	public void timerCallbackMayStopOrRescheduleItself() {
		// Index 0 counts calls to the timer that stops itself, index 1 calls to the one that
		// reschedules itself.
		final int[] calls = new int[2];
		timemethod stops = new timemethod() {
			public void OnTime(int nTime) {
				calls[0]++;
				base_TimeManager.RemoveTimeCall(this, nTime);
			}
		};
		timemethod moves = new timemethod() {
			public void OnTime(int nTime) {
				calls[1]++;
				// The callback replaces its own entry from inside OnTime, with a delay far beyond
				// ten frames, so a second call would mean the manager still ran the old entry.
				base_TimeManager.TimeCall(this, 100000, 17, 1, nTime);
			}
		};
		base_TimeManager.TimeCall(stops, 0, 17, -1, 1);
		base_TimeManager.TimeCall(moves, 0, 17, -1, 2);
		for (int i = 0; i < 10; i++)
			base_TimeManager.TimeOnFrame();
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);
		// The rescheduled call stays in the static manager after the test, so it is removed here
		// under the id it was given, 2.
		base_TimeManager.RemoveTimeCall(moves, 2);
	}

	@Test
	public void settingTheDateAloneKeepsTheClockInStep() throws InterruptedException {
		base_TimeManager.getStr();
		// More than a second passes after the first read, so a clock that kept the old time would
		// give a different string after setDate.
		Thread.sleep(1100);
		base_TimeManager.setDate("2020-2-3");
		String now = base_TimeManager.getStr();
		for (int i = 0; i < 3; i++)
			base_TimeManager.TimeOnFrame();
		assertEquals(now, base_TimeManager.getStr());
	}

	@Test
	public void dialogWithAZOrderRefreshesItsChildrenAndShiftsWithItsParent() {
		Panel dlg = new Panel(0, 0, 5), child = new Panel(0, 0, 0);
		dlg.AddDisObject(child);
		// The second check on an unchanged dialog should not reach the child again, so the child's
		// count stays at 1.
		dlg.checkFreshArea();
		dlg.checkFreshArea();
		assertEquals("an unchanged dialog asks its children", 1, child.checks);

		base_dlg parent = new base_dlg(100, 50, 300, 300);
		base_dlg inner = new base_dlg(10, 10, 40, 40);
		parent.AddDisObject(inner);
		// The parent is at (100, 50), so the child at (10, 10) with size 40 x 40 draws from (110,
		// 60) to (150, 100).
		assertEquals(new Rect(110, 60, 150, 100), inner.getDrawRect());
	}

	@Test
	public void firstButtonIsChosenWhateverItsZAndDroppedWithItsDialog() {
		Panel images = new Panel(0, 0, 0);
		images.AddDisObject(new base_img(0, 0, 5, new base_sprite("enter.png")));
		images.AddDisObject(new base_imgbtn(0, 0, 1, new base_sprite("enter.png"), 7));
		// Key 23 is Android's DPAD_CENTER; the image has the higher z, yet the button gets the
		// click.
		images.KeyPressed(23, null);
		assertEquals(7, images.clicked);

		Panel texts = new Panel(0, 0, 0);
		texts.AddDisObject(new base_img(0, 0, 5, new base_sprite("enter.png")));
		texts.AddDisObject(new base_textbtn(0, 0, 1, "OK", 8));
		texts.KeyPressed(23, null);
		assertEquals(8, texts.clicked);

		Panel sub = new Panel(0, 0, 0);
		images.AddDisObject(sub);
		// Dropping all children must destroy the nested Panel and take the button away with it.
		images.DelAllSub();
		assertEquals("a child is destroyed with the rest", 1, sub.destroyed);
		images.clicked = -1;
		images.KeyPressed(23, null);
		assertEquals("no button is left to click", -1, images.clicked);
	}

	@Test
	public void staticImagesAndShapesDrawWhereTheyRefresh() {
		Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		base_img img = new base_img(10, 10, 1, "enter.png");
		// The second argument is true, which the test reads as drawing the image untransformed.
		img.setStatic("enter.png", true);
		img.DrawStatic(new Canvas(screen));
		assertTrue("an untransformed static image shows", screen.getPixel(50, 40) != 0);

		base_draw draw = new base_draw(100, 100);
		draw.setCenter(10, 20);
		draw.AddRect(0, 0, 30, 30, true);
		// Position less center gives (90, 80); the expected area begins one pixel left of and
		// above that point and ends two pixels past the shape's far corner at (120, 110).
		assertEquals(new Rect(89, 79, 122, 112), draw.getDrawRect());
	}

	@Test
	public void lineCollisionUsesTheGivenBox() {
		// Both boxes are 5 x 5 and differ only in x: the first spans 0 to 5, the second 10 to 15.
		// A rectangle starting at x 11 can only meet the second one.
		base_spriteX sprite = new base_spriteX("enter.png", 1, 1, 1, new int[][] { { 0 } },
				new int[][] { { 0, 0, 5, 5, 10, 0, 5, 5 } });
		base_img img = new base_img(0, 0, 1, sprite);
		assertTrue(img.collidesWith(11, 1, 2, 2, 0, 1));
	}

	static int[] pixels(Bitmap b) {
		int[] p = new int[3];
		// Reads the first three pixels of row 0 into an array, in left-to-right order.
		b.getPixels(p, 0, 3, 0, 0, 3, 1);
		return p;
	}

	@Test
	public void spriteCutsDrawOnceTransformedAndGiveBackTheSheet() {
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
		// A 4 x 1 sheet split into two frames, each 2 pixels wide: red and green, then blue and
		// yellow.
		base_sprite sprite = new base_sprite(Bitmap.createBitmap(colors, 4, 1, Bitmap.Config.ARGB_8888), 2, 1);
		Bitmap screen = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
		sprite.setFrame(1);
		sprite.setTransform(base_sprite.TRANS_MIRROR);
		sprite.Draw(new Canvas(screen));
		sprite.setIncise(0, 0, 3, 1);
		screen.eraseColor(0);
		sprite.Draw(new Canvas(screen));
		// The cut of red, green and blue is drawn reversed exactly once, so a mirror applied to
		// both the cut and the frame would fail here.
		assertArrayEquals("the cut is mirrored once", new int[] { Color.BLUE, Color.GREEN, Color.RED }, pixels(screen));
		// A zero cut turns cutting off again, so the frame width is back to 2.
		sprite.setIncise(0, 0, 0, 0);
		assertEquals(2f, sprite.getFrameWidth(), 0f);
		sprite.setIncise(new Rect(0, 0, 1, 1));
		assertEquals(1, sprite.getWidth());

		sprite.setIncise(null);
		sprite.setPos(50, 50);
		sprite.checkFreshArea();
		// A copy of the area, because the field may be changed in place by later calls.
		Rect drawn = new Rect((Rect) Host.field(sprite, base_sprite.class, "m_pDrawRect"));
		sprite.isOver(0, 0);
		assertEquals("a touch test keeps the drawn area", drawn, Host.field(sprite, base_sprite.class, "m_pDrawRect"));
	}

	static String[] rows(base_textdoc doc) {
		return (String[]) Host.field(doc, base_textdoc.class, "m_szSrc");
	}

	@Test
	public void textBlocksWrapAtTheBoxWidth() {
		// "W" is wider than the 5-pixel box, yet each char still gets a row instead of being
		// dropped.
		assertArrayEquals("a char wider than the box takes a row", new String[] { "W", "i" },
				rows(new base_textdoc(0, 0, 5, 100, "Wi")));
		// The box is wide enough for "ab" by one pixel but too narrow for "abc".
		int ab = (int) Math.ceil(new Paint().measureText("ab")) + 1;
		assertArrayEquals(new String[] { "ab", "c" }, rows(new base_textdoc(0, 0, ab, 100, "abc")));
		base_textdoc doc = new base_textdoc(0, 0, 60, 100, "ab ab");
		assertEquals(1, rows(doc).length);
		// Making the font bigger has to wrap the rows again, without the text being set anew.
		doc.setSize(40);
		assertTrue("a bigger font wraps again", rows(doc).length > 1);
	}

	@Test
	public void rotatedTextTurnsAboutItsBox() {
		base_text text = new base_text(100, 100, 1, "Hello");
		text.setBKColor(Color.GREEN);
		text.setRoto(180);
		Bitmap screen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		text.Draw(new Canvas(screen));
		Rect box = text.getDrawRect();
		// After the turn of 180 degrees the background has to fill the middle of the reported box,
		// or the drawing has moved off it.
		assertTrue("its background stays on its box", Color.green(screen.getPixel(box.centerX(), box.centerY())) > 0x80);
	}

	@Test
	public void numbersKeepTheirSignAndWidthAndHideOtherCharacters() {
		base_imgNumber number = new base_imgNumber(0, 0, 1,
				new base_sprite(Bitmap.createBitmap(110, 10, Bitmap.Config.ARGB_8888), 10, 10));
		// m_nLong 2 keeps only two digit places.
		number.m_nLong = 2;
		number.setNum(12345);
		// The expected frames are the lowest digits first, 5 then 4.
		assertArrayEquals(new int[] { 5, 4 }, (int[]) Host.field(number, base_imgNumber.class, "m_szNumFrame"));
		number.setNum(-75);
		// With two places, -75 keeps the 5 and puts frame 10, the sign, where the 7 would go.
		assertArrayEquals("the minus sign stays", new int[] { 5, 10 }, (int[]) Host.field(number, base_imgNumber.class, "m_szNumFrame"));
		number.m_nLong = 0;
		number.setNum("1.5");
		number.Draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
		// With no fixed width, "1.5" becomes 5, then -1 for the dot, which has no image, then 1.
		assertArrayEquals(new int[] { 5, -1, 1 }, (int[]) Host.field(number, base_imgNumber.class, "m_szNumFrame"));
	}

	@Test
	public void loaderQueuesExtraResourcesAndFinishesThem() {
		LoadPngDlg loader = new LoadPngDlg();
		loader.addRes("bg1", null);
		assertEquals(1, LoadPngDlg.m_vResList.size());
		// Handing back the data for a queued name takes it off the static list.
		loader.RetPng("bg1", new byte[] { 1 });
		assertTrue(LoadPngDlg.m_vResList.isEmpty());
	}
}
