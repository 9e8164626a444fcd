/*
 * An event type with no fields; posting it carries no data beyond its type.
 */
package app.music.player.event;

public class ThemeChangedEvent {
}
