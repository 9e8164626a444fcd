/*
 * Mutable holder for a single string, left null until assigned.
 */
package app.model;

public class TextHolder {

    public String text;
}
