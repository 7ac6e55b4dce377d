package app.progress;

/**
 * Something drawn at a point of its progress animation: ProgressAnimatorListener hands it each
 * frame's animated value.
 */
public interface ProgressAnimation {

    /** Shows the animation at value, the animator's current value. */
    void update(float value);
}
