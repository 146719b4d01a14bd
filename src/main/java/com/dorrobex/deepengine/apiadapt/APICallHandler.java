package com.dorrobex.deepengine.apiadapt;

/**
 * Takes the API, module and frame calls that a page's script makes on the host.
 */
public abstract class APICallHandler {

    /**
     * Attribute calls take no parameters; method calls get theirs as APIParams.
     */
    public abstract Object onApiAttrCall(int apiID);

    public abstract Object onApiMethodCall(int apiID, APIParams params);

    public abstract Frame onCreateFrame(APIParams params);

    public abstract FrameGroup onCreateFrameGroup(APIParams params);

    public abstract Object onModuleAttrCall(String modulePath, String attributeName);

    /**
     * Only reports the error; nothing goes back to the caller.
     */
    public abstract void onModuleError(String modulePath, String errorMessage);

    public abstract Object onModuleMethodCall(String modulePath, String methodName, APIParams params);

    public abstract Object requireModule(String url);

    public abstract void destroy();
}
