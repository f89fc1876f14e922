/*
 * Same shape as ActionOption and CallbackOption: an Option holding one public, reassignable
 * OptionPayload that is exposed through getTarget.
 */
package s.a.a.option;

import app.navigation2.OptionPayload;

public class TargetedOption implements Option
{
    public OptionPayload target;

    public TargetedOption (OptionPayload target) { this.target = target;}

    public OptionPayload getTarget()
    {
        return target;
    }
}
