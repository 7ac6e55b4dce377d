package C1;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose's ComposeUiNode under its minified name. a_2 holds what a layout hands to the composer
 * for its node: b_5 creates the node, d_4 sets its modifier, e_4 its composition locals, f its
 * measure policy and g its composite key hash.
 */
public final class g_2 {

    private g_2() {
    }

    public static final class a_2 {

        public static final Function0<ComposeUiNode> b_5 = ComposeUiNode.Companion.getConstructor();
        public static final Function2<ComposeUiNode, Modifier, Unit> d_4 = ComposeUiNode.Companion.getSetModifier();
        public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> e_4 =
                ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        public static final Function2<ComposeUiNode, MeasurePolicy, Unit> f = ComposeUiNode.Companion.getSetMeasurePolicy();
        public static final Function2<ComposeUiNode, Integer, Unit> g = ComposeUiNode.Companion.getSetCompositeKeyHash();

        private a_2() {
        }
    }
}
