/*
 * Robolectric tests that load the app's real resources and check them. Every constant in both R
 * classes must resolve to a resource whose type and entry name match its nested class and field.
 * The loading layout must inflate with an image, the Unity styles must set the expected window
 * flags, and two strings must be non-empty.
 */
package com.telretra.xyyx.bt;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void everyConstantOfBothClassesNamesItsResource() throws Exception {
		for (Class<?> r : new Class<?>[] {R.class, com.telretra.xyyx.bt.resources.R.class}) {
			for (Class<?> type : r.getClasses()) {
				for (Field f : type.getFields()) {
					// Resource fields are static, so reading them needs no instance.
					int id = f.getInt(null);
					assertEquals(f.toString(), type.getSimpleName(), res.getResourceTypeName(id));
					// Dots in resource entry names become underscores in field names, so an entry
					// "a.b" must match the field a_b.
					assertEquals(f.toString(), f.getName(), res.getResourceEntryName(id).replace('.', '_'));
				}
			}
		}
	}

	@Test
	public void loadingViewInflatesWithItsImage() {
		// Wrapping the application context applies the loading style while the layout inflates.
		Context themed = new ContextThemeWrapper(context, R.style.qk_game_style_loading);
		ImageView image = LayoutInflater.from(themed).inflate(R.layout.qk_game_view_loading, null)
				.findViewById(R.id.qk_img_loading);
		assertNotNull(image.getDrawable());
	}

	@Test
	public void themesAndStrings() {
		assertTrue(windowFlag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowIsTranslucent));
		assertFalse(windowFlag(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
		assertTrue(windowFlag(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
		assertNotEquals("", res.getString(R.string.app_name));
		assertNotEquals("", res.getString(R.string.game_view_content_description));
	}

	@Test
	public void filepathsHoldsAPath() throws Exception {
		XmlResourceParser parser = res.getXml(R.xml.filepaths);
		parser.next();
		parser.nextTag();
		assertEquals("paths", parser.getName());
		parser.nextTag();
		assertNotNull(parser.getAttributeValue(null, "path"));
	}

	/**
	 * The style is applied to a fresh theme so no other style affects the result; it returns false
	 * when the style leaves the attribute unset.
	 */
	private boolean windowFlag(int style, int attr) {
		Resources.Theme theme = res.newTheme();
		theme.applyStyle(style, true);
		return theme.obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
	}
}
