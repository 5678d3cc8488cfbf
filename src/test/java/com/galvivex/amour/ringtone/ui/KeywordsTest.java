/*
 * Checks the Search tab's keyword cloud from a full MainActivity start, using the SearchActivity
 * in tab 1. words() reads the KeywordsFlow's children and asserts that each one is a clickable
 * TextView with text. The test expects ten words, then ten new views after a refresh and a
 * main-looper drain. It then taps the words in turn until one fills resultAdapter with rings whose
 * names contain that word.
 */
package com.galvivex.amour.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.widget.KeywordsFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The Search tab's keyword cloud: ten tappable words, a new ten on refresh, a tap searches the word. */
@RunWith(AppRunner.class)
public class KeywordsTest {
	/**
	 * Casts every child to TextView, so any other kind of child fails with ClassCastException. The
	 * list keeps the children's order.
	 */
	private static List<TextView> words(KeywordsFlow flow) {
		List<TextView> out = new ArrayList<TextView>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			TextView word = (TextView) flow.getChildAt(i);
			assertTrue(word.isClickable() && word.hasOnClickListeners());
			assertTrue(word.getText().length() > 0);
			out.add(word);
		}
		return out;
	}

	@Test
	public void searchTabShowsTenKeywordsAndATapSearchesIt() throws Exception {
		Host.setUp();
		Host.ringServer();
		Robolectric.buildActivity(MainActivity.class).setup();
		SearchActivity search = (SearchActivity) Host.tab(1);
		KeywordsFlow flow = (KeywordsFlow) search.findViewById(R.id.search_words);
		List<TextView> words = words(flow);
		assertEquals(10, words.size());

		search.findViewById(R.id.refresh).performClick();
		// Runs the work the refresh click queued on the main looper before the flow is read again.
		shadowOf(Looper.getMainLooper()).idle();
		List<TextView> again = words(flow);
		assertEquals(10, again.size());
		// Only the first view is compared, by identity, since View equality is identity. The words
		// may repeat, but the views must be new objects.
		assertNotEquals("new keyword views", words.get(0), again.get(0));

		ListView results = (ListView) search.findViewById(R.id.search_res);
		for (TextView word : again) {
			word.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, search.findViewById(R.id.search_panel).getVisibility());
			// A word may match no ring, so the loop moves on. The AssertionError below fires only
			// when all ten tapped words give an empty result.
			if (search.resultAdapter.getCount() == 0)
				continue;
			for (int i = 0; i < search.resultAdapter.getCount(); i++)
				assertTrue(((RingInfo) search.resultAdapter.getItem(i)).getName().contains(word.getText()));
			assertTrue(results.getCount() > 0);
			return;
		}
		throw new AssertionError("no keyword found rings");
	}
}
