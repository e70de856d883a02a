/*
 * Tests the buy screen and the path back into CoinFlip under Robolectric. It checks that both text
 * views carry tappable store-search links, and that the Buy button starts a view intent to the
 * store search. It checks that the gallery adapter gives the five coin images in a fixed order,
 * and that a result returned to CoinFlip is stored as the selected coin.
 */
package com.dorlarel.coinflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buy screen, and the result CoinFlip stores when it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPaidVersionTest {

	@Test
	public void buyScreenShowsLinksAButtonToTheMarketAndTheCoinsAndItsResultIsStored() {
		BuyPaidVersion buy = Robolectric.setupActivity(BuyPaidVersion.class);
		for (int id : new int[] { R.id.buy_paid_version_text_bp, R.id.checkout_mindthegap_bp }) {
			TextView text = (TextView) buy.findViewById(id);
			// LinkMovementMethod makes the URL spans in the text respond to taps.
			assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
			// Only the first span is checked; if there are no links, the test fails with an index
			// error rather than an assertion.
			URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
			assertTrue(links[0].getURL().startsWith("market://search?q="));
		}
		
		Button button = (Button) buy.findViewById(R.id.Button01);
		assertEquals("Buy", button.getText().toString());
		button.performClick();
		// Robolectric records started activities instead of launching them; this takes the one the
		// click started.
		Intent market = shadowOf(buy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pname:com.dorlarel.CoinFlipFullFree", market.getDataString());
		
		Gallery gallery = (Gallery) buy.findViewById(R.id.gallery);
		// The order matters: position i must give coins[i], so flip4 and flip5 come before flip3.
		int[] coins = { R.drawable.coin_flip1, R.drawable.coin_flip2, R.drawable.coin_flip4, R.drawable.coin_flip5, R.drawable.coin_flip3 };
		assertEquals(coins.length, gallery.getAdapter().getCount());
		for (int i = 0; i < coins.length; i++) {
			// A null convertView makes the adapter build a new view.
			ImageView coin = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			assertEquals(coins[i], shadowOf(coin.getDrawable()).getCreatedFromResId());
		}
		
		CoinFlip coinFlip = Robolectric.setupActivity(CoinFlip.class);
		// The change-coin item starts the buy screen for a result. Returning result code 3 with no
		// data must store 3 as selectedCoin, so the code itself is the coin index; -1 would mean
		// nothing was stored.
		shadowOf(coinFlip).clickMenuItem(Menu.FIRST);
		shadowOf(coinFlip).receiveResult(shadowOf(coinFlip).getNextStartedActivity(), 3, null);
		assertEquals(3, coinFlip.getSharedPreferences("coinFlipPrefs", Context.MODE_PRIVATE).getInt("selectedCoin", -1));
	}
}
