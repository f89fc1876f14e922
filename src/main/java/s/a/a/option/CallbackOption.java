/*
 * Same shape as ActionOption: an Option holding one OptionPayload in a public mutable field, with
 * a getter.
 */
package s.a.a.option;

import app.navigation2.OptionPayload;

public class CallbackOption implements Option
{
    public OptionPayload target;

    public CallbackOption(OptionPayload target) {this.target = target;}

    public OptionPayload getTarget()
    {
        return target;
    }
}
