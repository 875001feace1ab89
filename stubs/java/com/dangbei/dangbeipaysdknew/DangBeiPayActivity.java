package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the billing SDK's pay screen, which is not rebuilt here. It takes the "PID" that
 * Interface.Pay() sends and finishes at once with RESULT_OK, "back" and "Out_trade_no" as the
 * SDK answers. It answers unpaid ("back" 2); only a test's own call to setPaid may make it
 * answer paid (1).
 */
public class DangBeiPayActivity extends Activity {
	private static boolean m_bPaid = false;
	private static int m_nOrder = 0;

	/** For tests only. */
	public static void setPaid(boolean bPaid) {
		m_bPaid = bPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("back", m_bPaid ? 1 : 2);
		data.putExtra("Out_trade_no", getIntent().getStringExtra("PID") + "-" + (++m_nOrder));
		setResult(RESULT_OK, data);
		finish();
	}
}
