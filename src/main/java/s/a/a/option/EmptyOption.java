/*
 * An Option with no fields and no methods, so it carries no payload at all.
 */
package s.a.a.option;

public class EmptyOption implements Option {
}
