/*
 * Collects the source through a wrapper around the given collector, chosen by caseId. Case 0 uses
 * a NameLoadingFlow tied to an enrolment view model, case 1 an offers notification mapper tied to
 * an offers use case, and any other value an EmptyGroupMapper tied to a home widget group
 * fragment. Each case casts the owner to its own type, so caseId and owner must agree.
 */
package app.enrolment;

import app.home.ui.EmptyGroupMapper;
import app.flow.OffersNotificationMapper;
import app.flow.OffersFlowUseCase;
import nb.features.home.view.HomeWidgetGroupFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MappingFlowCollector implements j9.g_2 {
   public final int caseId;
   public final kotlinx.coroutines.flow.Flow source;
   public final Object owner;

   public MappingFlowCollector(kotlinx.coroutines.flow.Flow source, Object owner, int caseId) {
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
            result = new NameLoadingFlow(collector, (EnrolmentViewModel) this.owner);
            // Only case 0 casts the source to StateFlow, so here the source must be one.
            result = ((kotlinx.coroutines.flow.StateFlow)this.source).collect((kotlinx.coroutines.flow.FlowCollector)result, continuation);
            // The suspension marker is returned unchanged so the caller's coroutine can suspend; a
            // collect that finished returns Unit instead.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
            break;
         case 1:
            result = new OffersNotificationMapper(collector, (OffersFlowUseCase) this.owner);
            result = this.source.collect((kotlinx.coroutines.flow.FlowCollector)result, continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
            break;
         default:
            // Every caseId other than 0 and 1 lands here, including negative values.
            result = new EmptyGroupMapper<>(collector, (HomeWidgetGroupFragment) this.owner);
            result = this.source.collect((kotlinx.coroutines.flow.FlowCollector)result, continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               result = Unit.INSTANCE;
            }
      }

      return result;
   }
}
