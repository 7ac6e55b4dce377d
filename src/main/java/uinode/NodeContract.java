package uinode;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * How a layout node is made and set up, for composable code that builds its layout nodes by hand.
 * The values are Compose's own (ComposeUiNode's constructor and setters).
 */
public final class NodeContract {
    private NodeContract() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class Setters {
        private Setters() {
        }

        /** Makes a new layout node. */
        public static final Function0<Object> nodeFactory = (Function0) ComposeUiNode.Companion.getConstructor();
        /** Sets a node's measure policy. */
        public static final Function2<Object, Object, Unit> setMeasurePolicy = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
        /** Sets the composition locals a node resolves. */
        public static final Function2<Object, Object, Unit> setLocalMap = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        /** Sets a node's compound key hash. */
        public static final Function2<Object, Object, Unit> setCompoundKeyHash = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
        /** Sets a node's modifier. */
        public static final Function2<Object, Object, Unit> setModifier = (Function2) ComposeUiNode.Companion.getSetModifier();
    }
}
