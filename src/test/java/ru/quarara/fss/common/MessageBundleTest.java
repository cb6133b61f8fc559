/*
 * Checks, by reflection, that every public static String field of MessageBundle holds a non-null
 * text that does not begin with the placeholder NLS uses for a missing message.
 */
package ru.quarara.fss.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

class MessageBundleTest {

	/** Every field gets its text from messages.properties, none NLS's missing-message placeholder. */
	@Test
	void everyMessageHasItsText() throws Exception {
		for (Field field : MessageBundle.class.getFields()) {
			// Public fields that are not static or not String are skipped. get(null) reads a
			// static field without needing an instance.
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				String text = (String) field.get(null);
				assertNotNull(text, field.getName());
				assertFalse(text.startsWith("NLS missing message"), field.getName());
			}
		}
	}
}
