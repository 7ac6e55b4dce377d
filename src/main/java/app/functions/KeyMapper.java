/*
 * Maps a hardware KeyEvent to a text-editing KeyCommand, or to null, by trying modifier groups in
 * a fixed order and returning the first match. Alt, with or without Shift, plus an arrow gives
 * line and document moves. Ctrl, Shift or Alt combinations then give word, paragraph and deletion
 * commands. The platform shortcut modifier gives clipboard, select-all, undo and redo, and plain
 * or Shift-held keys give character, page and line navigation and basic editing. The mapper keeps
 * no state, so one shared instance serves every caller.
 */
package app.functions;

import android.view.KeyEvent;

import app.common.flow.FlowExtensions;
import app.common.flow.KeyEventWrapper;
import app.common.flow.KeyId;
import app.dispatch3.DrawableUtils;

import kotlin.jvm.functions.Function1;

public final class KeyMapper {

    /**
     * The one shared instance; TextFieldState always takes this one instead of receiving a
     * mapping.
     */
    public static final KeyMapping mapping = new KeyMapping();

    public static final class KeyMapping {
        /**
         * An earlier group that matches returns at once, so Alt+Left yields LINE_LEFT and never
         * reaches the later groups. A key with no match in its modifier state yields null; for
         * example, Ctrl+Enter gives null when Ctrl is not the shortcut modifier.
         */
        public final KeyCommand map(KeyEvent keyEvent) {
            boolean shiftPressed = keyEvent.isShiftPressed();
            KeyCommand lineCommand = null;
            // Shift+Alt extends the selection: Left and Right go to the line edges, and Up and
            // Down go to the very start or end (SELECT_HOME, SELECT_END).
            if (shiftPressed && keyEvent.isAltPressed()) {
                // Every group derives the key from the raw key code and compares it against
                // KeyCodes constants with KeyId.matches.
                long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                if (KeyId.matches(key, KeyCodes.LEFT)) {
                    lineCommand = KeyCommand.SELECT_LINE_LEFT;
                } else if (KeyId.matches(key, KeyCodes.RIGHT)) {
                    lineCommand = KeyCommand.SELECT_LINE_RIGHT;
                } else if (KeyId.matches(key, KeyCodes.UP)) {
                    lineCommand = KeyCommand.SELECT_HOME;
                } else if (KeyId.matches(key, KeyCodes.DOWN)) {
                    lineCommand = KeyCommand.SELECT_END;
                }
            } else if (keyEvent.isAltPressed()) {
                // Alt alone moves the cursor the same way without selecting; Alt with any key
                // other than an arrow is tried again in the next group.
                long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                if (KeyId.matches(key, KeyCodes.LEFT)) {
                    lineCommand = KeyCommand.LINE_LEFT;
                } else if (KeyId.matches(key, KeyCodes.RIGHT)) {
                    lineCommand = KeyCommand.LINE_RIGHT;
                } else if (KeyId.matches(key, KeyCodes.UP)) {
                    lineCommand = KeyCommand.HOME;
                } else if (KeyId.matches(key, KeyCodes.DOWN)) {
                    lineCommand = KeyCommand.END;
                }
            }
            // Reached only when the Alt group found nothing, so the Alt deletions further down
            // still apply to Alt+Backspace and Alt+Forward-Delete.
            if (lineCommand == null) {
                PlatformShortcuts.Mapping defaultMapping = PlatformShortcuts.defaultMapping;
                boolean shiftPressed1 = keyEvent.isShiftPressed();
                KeyCommand command = null;
                // Ctrl+Shift extends the selection by word or by paragraph.
                if (shiftPressed1 && keyEvent.isCtrlPressed()) {
                    long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                    if (KeyId.matches(key, KeyCodes.LEFT)) {
                        command = KeyCommand.SELECT_LEFT_WORD;
                    } else if (KeyId.matches(key, KeyCodes.RIGHT)) {
                        command = KeyCommand.SELECT_RIGHT_WORD;
                    } else if (KeyId.matches(key, KeyCodes.UP)) {
                        command = KeyCommand.SELECT_PREV_PARAGRAPH;
                    } else if (KeyId.matches(key, KeyCodes.DOWN)) {
                        command = KeyCommand.SELECT_NEXT_PARAGRAPH;
                    }
                } else if (keyEvent.isCtrlPressed()) {
                    // Ctrl alone moves by word or paragraph, deletes by character or word, or
                    // deselects.
                    long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                    if (KeyId.matches(key, KeyCodes.LEFT)) {
                        command = KeyCommand.LEFT_WORD;
                    } else if (KeyId.matches(key, KeyCodes.RIGHT)) {
                        command = KeyCommand.RIGHT_WORD;
                    } else if (KeyId.matches(key, KeyCodes.UP)) {
                        command = KeyCommand.PREV_PARAGRAPH;
                    } else if (KeyId.matches(key, KeyCodes.DOWN)) {
                        command = KeyCommand.NEXT_PARAGRAPH;
                    } else if (KeyId.matches(key, KeyCodes.BACKSPACE_SHORTCUT)) {
                        command = KeyCommand.DELETE_PREV_CHAR;
                    } else if (KeyId.matches(key, KeyCodes.FORWARD_DELETE)) {
                        command = KeyCommand.DELETE_NEXT_WORD;
                    } else if (KeyId.matches(key, KeyCodes.BACKSPACE)) {
                        command = KeyCommand.DELETE_PREV_WORD;
                    } else if (KeyId.matches(key, KeyCodes.DESELECT_SHORTCUT)) {
                        command = KeyCommand.DESELECT;
                    }
                } else if (keyEvent.isShiftPressed()) {
                    // Shift without Ctrl only covers LINE_START and LINE_END here; other Shift
                    // keys fall through to the last group.
                    long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                    if (KeyId.matches(key, KeyCodes.LINE_START)) {
                        command = KeyCommand.SELECT_LINE_START;
                    } else if (KeyId.matches(key, KeyCodes.LINE_END)) {
                        command = KeyCommand.SELECT_LINE_END;
                    }
                } else if (keyEvent.isAltPressed()) {
                    // Checked only when Shift is not held, so Shift+Alt+Backspace gets no line
                    // deletion here.
                    long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                    if (KeyId.matches(key, KeyCodes.BACKSPACE)) {
                        command = KeyCommand.DELETE_FROM_LINE_START;
                    } else if (KeyId.matches(key, KeyCodes.FORWARD_DELETE)) {
                        command = KeyCommand.DELETE_TO_LINE_END;
                    }
                }
                // Last group: commands tied to the platform shortcut modifier first, then keys
                // pressed alone or with Shift only.
                if (command == null) {
                    ContextualProductNameProvider baseMapping = defaultMapping.base;
                    // Checks whether the platform's shortcut modifier is held.
                    Function1 isShortcut = (PlatformShortcuts.ShortcutPredicate) baseMapping.shortcutPredicate;
                    // With the shortcut modifier and Shift both held, only UNDO_SHORTCUT is
                    // recognized, as REDO; any other key ends in null without trying the lists
                    // below.
                    if ((Boolean) isShortcut.invoke(new KeyEventWrapper(keyEvent)) && keyEvent.isShiftPressed()) {
                        if (KeyId.matches(DrawableUtils.keyFromCode(keyEvent.getKeyCode()), KeyCodes.UNDO_SHORTCUT)) {
                            return KeyCommand.REDO;
                        }
                    } else {
                        // Reached when either the shortcut modifier or Shift is missing; the
                        // predicate is asked again to tell these two cases apart.
                        boolean shortcutPressed = (Boolean) isShortcut.invoke(new KeyEventWrapper(keyEvent));
                        if (shortcutPressed) {
                            long key = FlowExtensions.keyOf(keyEvent);
                            // INSERT with the shortcut modifier also copies, alongside
                            // Shift+Insert pasting further down.
                            if (KeyId.matches(key, KeyCodes.COPY_SHORTCUT) || KeyId.matches(key, KeyCodes.INSERT)) {
                                return KeyCommand.COPY;
                            }
                            if (KeyId.matches(key, KeyCodes.PASTE_SHORTCUT)) {
                                return KeyCommand.PASTE;
                            }
                            if (KeyId.matches(key, KeyCodes.CUT_SHORTCUT)) {
                                return KeyCommand.CUT;
                            }
                            if (KeyId.matches(key, KeyCodes.SELECT_ALL_SHORTCUT)) {
                                return KeyCommand.SELECT_ALL;
                            }
                            if (KeyId.matches(key, KeyCodes.REDO_SHORTCUT)) {
                                return KeyCommand.REDO;
                            }
                            if (KeyId.matches(key, KeyCodes.UNDO_SHORTCUT)) {
                                return KeyCommand.UNDO;
                            }
                        } else if (!keyEvent.isCtrlPressed()) {
                            // Reached only when Ctrl is not held; Ctrl held without being the
                            // shortcut modifier, and unmatched above, yields null. Shift variants
                            // here extend the selection.
                            if (keyEvent.isShiftPressed()) {
                                long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                                if (KeyId.matches(key, KeyCodes.LEFT)) {
                                    return KeyCommand.SELECT_LEFT_CHAR;
                                }
                                if (KeyId.matches(key, KeyCodes.RIGHT)) {
                                    return KeyCommand.SELECT_RIGHT_CHAR;
                                }
                                if (KeyId.matches(key, KeyCodes.UP)) {
                                    return KeyCommand.SELECT_UP;
                                }
                                if (KeyId.matches(key, KeyCodes.DOWN)) {
                                    return KeyCommand.SELECT_DOWN;
                                }
                                if (KeyId.matches(key, KeyCodes.PAGE_UP)) {
                                    return KeyCommand.SELECT_PAGE_UP;
                                }
                                if (KeyId.matches(key, KeyCodes.PAGE_DOWN)) {
                                    return KeyCommand.SELECT_PAGE_DOWN;
                                }
                                if (KeyId.matches(key, KeyCodes.LINE_START)) {
                                    return KeyCommand.SELECT_LINE_START;
                                }
                                if (KeyId.matches(key, KeyCodes.LINE_END)) {
                                    return KeyCommand.SELECT_LINE_END;
                                }
                                // Shift+Insert pastes, as an alternative to the paste shortcut.
                                if (KeyId.matches(key, KeyCodes.INSERT)) {
                                    return KeyCommand.PASTE;
                                }
                            } else {
                                // Keys with no modifier: cursor movement, Enter or numpad Enter
                                // for a new line, single-character deletion, the dedicated Paste,
                                // Cut and Copy keys, and Tab.
                                long key = DrawableUtils.keyFromCode(keyEvent.getKeyCode());
                                if (KeyId.matches(key, KeyCodes.LEFT)) {
                                    return KeyCommand.LEFT_CHAR;
                                }
                                if (KeyId.matches(key, KeyCodes.RIGHT)) {
                                    return KeyCommand.RIGHT_CHAR;
                                }
                                if (KeyId.matches(key, KeyCodes.UP)) {
                                    return KeyCommand.UP;
                                }
                                if (KeyId.matches(key, KeyCodes.DOWN)) {
                                    return KeyCommand.DOWN;
                                }
                                if (KeyId.matches(key, KeyCodes.PAGE_UP)) {
                                    return KeyCommand.PAGE_UP;
                                }
                                if (KeyId.matches(key, KeyCodes.PAGE_DOWN)) {
                                    return KeyCommand.PAGE_DOWN;
                                }
                                if (KeyId.matches(key, KeyCodes.LINE_START)) {
                                    return KeyCommand.LINE_START;
                                }
                                if (KeyId.matches(key, KeyCodes.LINE_END)) {
                                    return KeyCommand.LINE_END;
                                }
                                if (KeyId.matches(key, KeyCodes.ENTER) || KeyId.matches(key, KeyCodes.NUMPAD_ENTER)) {
                                    return KeyCommand.NEW_LINE;
                                }
                                if (KeyId.matches(key, KeyCodes.BACKSPACE)) {
                                    return KeyCommand.DELETE_PREV_CHAR;
                                }
                                if (KeyId.matches(key, KeyCodes.FORWARD_DELETE)) {
                                    return KeyCommand.DELETE_NEXT_CHAR;
                                }
                                if (KeyId.matches(key, KeyCodes.PASTE)) {
                                    return KeyCommand.PASTE;
                                }
                                if (KeyId.matches(key, KeyCodes.CUT)) {
                                    return KeyCommand.CUT;
                                }
                                if (KeyId.matches(key, KeyCodes.COPY)) {
                                    return KeyCommand.COPY;
                                }
                                // Tab maps to TAB only with no modifier; Shift+Tab falls through
                                // to null.
                                if (KeyId.matches(key, KeyCodes.TAB)) {
                                    return KeyCommand.TAB;
                                }
                            }
                        }
                    }
                    // Reaching this point means no group matched, so the result is null.
                    command = null;
                }
                return command;
            }
            // A line command from the Alt group wins over everything checked later.
            return lineCommand;
        }
    }
}
