/*
 * Builds a request body containing a sender_id field set to the constructor value, through the s8
 * builder.
 */
package app.senderid;

public final class SenderIdRequest implements s8.f_2 {

    public final String senderId;

    public SenderIdRequest(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public final s8.g_2 a() {
        s8.c_2.a_2 builder = new s8.c_2.a_2();
        builder.d("sender_id", this.senderId);
        return s8.g_2.P1(builder.a());
    }
}
