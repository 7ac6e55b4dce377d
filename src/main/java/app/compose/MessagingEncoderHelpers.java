package app.compose;

import app.servicecenter.PhoneInfo;
import app.trading.ProtobufTag;
import app.ui.util.StringUtils;
import androidx.compose.runtime.Composer;
import entries.Entry;
import entries.EntryGroup;
import func.throwing.ThrowingPredicate;
import com.google.android.datatransport.Transformer;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.util.ArrayList;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

/**
 * Shared static helpers, plus a transformer that serializes a {@link MessagingClientEventExtension}
 * and a predicate that accepts items with a non-empty dial number.
 */
public final class MessagingEncoderHelpers implements ThrowingPredicate, Transformer {

    /**
     * Applies {@code mapper} to the character at {@code charIndex}.
     */
    public static Object mapCharAt(CharSequence text, int charIndex, Function1 mapper) {
        // Throws IndexOutOfBoundsException when charIndex is outside the text. The char is boxed
        // before it reaches mapper.
        char ch = text.charAt(charIndex);
        return mapper.invoke(ch);
    }

    /**
     * Sets the protobuf tag {@code value} on the field descriptor being built.
     */
    public static void withIntProperty(int value, FieldDescriptor.Builder builder) {
        // The descriptor is built for its side effect on the builder; the result is not kept.
        builder.withProperty(new ProtobufTag(value)).build();
    }

    @Override
    public Object apply(Object obj) {
        // Throws ClassCastException unless obj is a MessagingClientEventExtension.
        return ((MessagingClientEventExtension) obj).toByteArray();
    }

    /**
     * True when the item's dial number is not empty.
     */
    @Override
    public boolean test(Object s) {
        // Null and empty dial numbers are both rejected; a non-PhoneInfo item throws
        // ClassCastException.
        return !StringUtils.isNullOrEmpty(((PhoneInfo) s).getDialNumber());
    }

    /**
     * Puts a new empty list into {@code map} under {@code key} and returns it.
     */
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList();
        // Replaces any value already stored under key.
        map.put(key, list);
        return list;
    }

    /** Closes the replaceable group opened with the given key and returns the exception for an unmatched {@code when}. */
    public static NoWhenBranchMatchedException throwNoWhenBranch(int startRestartGroup, Composer this_rememberLazyListState) {
        // The group is opened and closed at once, so the composer's groups stay balanced on this
        // path.
        this_rememberLazyListState.startReplaceableGroup(startRestartGroup);
        this_rememberLazyListState.endReplaceableGroup();
        // The exception is returned, not thrown; the caller has to throw it.
        return new NoWhenBranchMatchedException();
    }

    /**
     * Adds an entry built from {@code key} and {@code type} to {@code desc}, appends {@code addGroup}
     * to the list and returns a new empty group.
     */
    public static EntryGroup addToListAndReset(Entry.Key key, Entry.Type type, EntryGroup desc, ArrayList interfaces, EntryGroup addGroup) {
        // The entry goes into desc before addGroup is appended, and the caller carries on with the
        // fresh group.
        desc.add(Entry.of(key, type));
        interfaces.add(addGroup);
        return new EntryGroup();
    }
}
