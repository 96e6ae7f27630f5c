/*
 * Unit tests of four small classes: FieldDescriptor's equality, hash and text form,
 * SessionDetails' id-based equality and null check, ThrowableSuppressor's attaching of suppressed
 * throwables, and the ReviewErrorMessages tables of hints and names keyed by error code. No
 * activity is built; each test makes the objects and asserts on them directly.
 */
package app.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.compat.ThrowableSuppressor;
import app.descriptor.FieldDescriptor;
import app.review.ReviewErrorMessages;
import app.session.SessionDetails;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {

    @Test
    public void fieldDescriptorComparesNameAndPropertiesAndPrintsValues() {
        Map<String, Integer> tags = new LinkedHashMap<>();
        tags.put("tag", 7);
        FieldDescriptor first = new FieldDescriptor("id", tags);
        // A copied map with equal contents, so equality must compare the maps' contents rather
        // than their identity.
        FieldDescriptor same = new FieldDescriptor("id", new LinkedHashMap<>(tags));
        assertEquals(first, same);
        assertEquals(first.hashCode(), same.hashCode());
        // The hash is the properties map's hash plus 31 times the name's hash, so both parts
        // count.
        assertEquals(tags.hashCode() + "id".hashCode() * 31, first.hashCode());
        assertNotEquals(first, FieldDescriptor.ofNameOnly("id"));
        assertNotEquals(first, new FieldDescriptor("key", tags));
        // ofNameOnly equals a descriptor with an empty map, so it differs from first only because
        // first carries a tag.
        assertEquals(FieldDescriptor.ofNameOnly("id"), new FieldDescriptor("id", Collections.emptyMap()));
        // The text form prints the map's values but not its keys: tag 7 appears as [7].
        assertEquals("FieldDescriptor{name=id, properties=[7]}", first.toString());
    }

    @Test
    public void sessionDetailsEqualByIdAndRejectsNull() {
        assertEquals(new SessionDetails("s1"), new SessionDetails("s1"));
        // The hash is the id's own hash.
        assertEquals(new SessionDetails("s1").hashCode(), "s1".hashCode());
        assertNotEquals(new SessionDetails("s1"), new SessionDetails("s2"));
        assertNotEquals(new SessionDetails("s1"), "s1");
        NullPointerException error = assertThrows(NullPointerException.class, () -> new SessionDetails(null));
        // The exception message names the sessionId field.
        assertEquals(true, error.getMessage().contains("sessionId"));
    }

    @Test
    public void throwableSuppressorAttachesAndRejectsNulls() {
        ThrowableSuppressor suppressor = new ThrowableSuppressor();
        Throwable cause = new IllegalStateException("cause");
        Throwable extra = new IllegalArgumentException("extra");
        suppressor.addSuppressed(cause, extra);
        assertArrayEquals(new Throwable[]{extra}, cause.getSuppressed());
        assertThrows(NullPointerException.class, () -> suppressor.addSuppressed(null, extra));
        assertThrows(NullPointerException.class, () -> suppressor.addSuppressed(cause, null));
        // Both null calls threw without adding anything, so cause still holds one suppressed
        // throwable.
        assertEquals(1, cause.getSuppressed().length);
    }

    @Test
    public void reviewErrorMessagesGiveHintAndNameForEachCode() {
        assertEquals("The Play Store app is either not installed or not the official version.", ReviewErrorMessages.messages.get(-1));
        assertEquals("Call first requestReviewFlow to get the ReviewInfo.", ReviewErrorMessages.messages.get(-2));
        assertEquals("Retry with an exponential backoff. Consider filing a bug if fails consistently.", ReviewErrorMessages.messages.get(-100));
        assertEquals("PLAY_STORE_NOT_FOUND", ReviewErrorMessages.names.get(-1));
        assertEquals("INVALID_REQUEST", ReviewErrorMessages.names.get(-2));
        assertEquals("INTERNAL_ERROR", ReviewErrorMessages.names.get(-100));
        // Exactly three codes are named: -1, -2 and -100.
        assertEquals(3, ReviewErrorMessages.names.size());
    }
}
