package app.action;

import ads.AdProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds an action result to a variable name and a label id.
 */
public final class VariableBinding {
    public final String variableName;
    public final String labelId;
    public final AdProvider result;
    
    /**
     * The result may be null, but variableName and labelId must be non-null. The field is typed as
     * AdProvider.
     */
    public VariableBinding(ActionResult result, String variableName, String labelId) {
        Intrinsics.checkNotNullParameter(variableName, "variableName");
        Intrinsics.checkNotNullParameter(labelId, "labelId");
        this.result = result;
        this.variableName = variableName;
        this.labelId = labelId;
    }
}
