/*
 * An Option that carries one OptionPayload. The payload is kept in a public, reassignable field
 * and is also returned by getTarget.
 */
package s.a.a.option;

import app.navigation2.OptionPayload;

public class ActionOption implements Option
{
    public OptionPayload target;

    public ActionOption(OptionPayload target) {this.target = target;}

    public OptionPayload getTarget()
    {
        return target;
    }
}
