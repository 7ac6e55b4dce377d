/*
 * Collects the source through a wrapper around the given collector, picked by caseId. Case 0 wraps
 * it in a StateLoadingFlow bound to an enrolment view model and needs a StateFlow source, while
 * any other case wraps it in an offers V3 notification mapper bound to an offers use case. The
 * owner must be of the type its case casts to.
 */
package app.enrolment;

import app.flow.OffersV3NotificationMapper;
import app.flow.OffersFlowUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FilteringFlowCollector implements j9.g_2 {
   public final int caseId;
   public final kotlinx.coroutines.flow.Flow source;
   public final Object owner;

   public FilteringFlowCollector(kotlinx.coroutines.flow.Flow source, Object owner, int caseId) {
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
            result = new StateLoadingFlow(collector, (EnrolmentViewModel) this.owner);
            // For case 0 the source is cast to StateFlow, so a source of another kind throws
            // ClassCastException here.
            result = ((kotlinx.coroutines.flow.StateFlow)this.source).collect((kotlinx.coroutines.flow.FlowCollector)result, continuation);
            // The suspension marker is passed up unchanged so the coroutine can resume later; any
            // other outcome completes as Unit.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
            break;
         default:
            result = new OffersV3NotificationMapper(collector, (OffersFlowUseCase) this.owner);
            result = this.source.collect((kotlinx.coroutines.flow.FlowCollector)result, continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
      }

      return result;
   }
}
