package identity;

/**
 * Told when the presentation shared in an online meeting is tapped; PresentationPhotoView holds
 * it for its owner screen.
 */
public interface PresentationClickListener {
    void onPresentationClicked();
}
