/*
 * An empty marker event; only its type matters to EventBus subscribers.
 */
package app.event;

public class PlaylistChangedEvent {
}
