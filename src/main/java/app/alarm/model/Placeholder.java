/*
 * Declares an empty public class with no fields or methods beyond the default constructor.
 */
package app.alarm.model;

public class Placeholder {
}
