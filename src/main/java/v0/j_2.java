package v0;

/**
 * Compose's Interaction under its minified name: an event (such as a press) that an interaction
 * source emits.
 */
public interface j_2 extends androidx.compose.foundation.interaction.Interaction {
}
