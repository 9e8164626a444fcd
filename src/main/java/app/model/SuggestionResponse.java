/*
 * Empty type; SuggestionFetcher uses only its class name as a request tag.
 */
package app.model;

public class SuggestionResponse {
}
