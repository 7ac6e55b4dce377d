/*
 * Collects the source through a wrapper around the given collector, chosen by caseId. Case 0
 * builds an EnrolmentFlagMapper bound to an enrolment view model, and any other case builds a
 * GroupTypeValueMapper bound to a home widget group fragment. The source has the same type this
 * class implements, so wrappers like this one can be chained.
 */
package app.enrolment;

import app.home.ui.GroupTypeValueMapper;
import nb.features.home.view.HomeWidgetGroupFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SwitchingFlowCollector implements j9.g_2 {
   public final int caseId;
   public final j9.g_2 source;
   public final Object owner;

   public SwitchingFlowCollector(j9.g_2 source, Object owner, int caseId) {
      this.caseId = caseId;
      this.source = source;
      this.owner = owner;
   }

   // Wraps the collector for the selected case before collecting the source flow
   @Override
   public final Object collect(j9.h_2 collector, Continuation continuation) {
      Object result;
      switch (this.caseId) {
         case 0:
            result = new EnrolmentFlagMapper(collector, (EnrolmentViewModel) this.owner);
            // The source emits into the wrapper, which forwards to the caller's collector.
            result = this.source.collect((kotlinx.coroutines.flow.FlowCollector) result, continuation);
            // The suspension marker is returned unchanged so resumption works; a finished collect
            // completes as Unit.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
            break;
         default:
            result = new GroupTypeValueMapper<>(collector, (HomeWidgetGroupFragment) this.owner);
            result = this.source.collect((kotlinx.coroutines.flow.FlowCollector) result, continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
      }

      return result;
   }
}
