/*
 * Groups small static encoding helpers with a ThrowingFunction and a DoubleTransform. The function
 * pulls the home-view product orders out of PersonalizationSettings. The transform evaluates the
 * TransferFunctions curve at x.
 */
package textfield;

import android.os.Parcel;

import app.personalization.PersonalizationSettings;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import curves.DoubleTransform;
import curves.TransferFunctions;

import func.throwing.ThrowingFunction;

import java.math.BigDecimal;

public final class DescriptorParcelHelper implements DoubleTransform, ThrowingFunction {
    /**
     * Attaches an AtProtobuf property so the built field is encoded under proto tag i.
     */
    public static FieldDescriptor fieldWithTag(int i, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(i).build()).build();
    }

    /**
     * A reader must take the flags, the unscaled bytes and the scale in this order; for example,
     * 12.34 is written as unscaled 1234 with scale 2.
     */
    public static void writeBigDecimal(Parcel parcel, int flags, BigDecimal in) {
        parcel.writeInt(flags);
        parcel.writeByteArray(in.unscaledValue().toByteArray());
        parcel.writeInt(in.scale());
    }

    @Override
    public Object apply(Object obj) {
        // The product orders of the home view (product_display_groups.mobile_home_view): its only
        // caller, PersonalizationSettingsRepository.buildSettingsStream, filters and maps them as
        // ProductOrder into widget entries.
        return ((PersonalizationSettings) obj).getResult().getProductDisplayGroups().getMobileHomeView();
    }

    @Override
    public double transform(double x) {
        float[] fArr = TransferFunctions.points;
        return TransferFunctions.evaluate(TransferFunctions.parameters, x);
    }
}
