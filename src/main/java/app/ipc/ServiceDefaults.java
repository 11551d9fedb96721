/*
 * Holds one shared ApiFeature and a one-element array containing that same instance.
 */
package app.ipc;

import features.ApiFeature;

public abstract class ServiceDefaults {
    public static final ApiFeature defaultInstance = new ApiFeature();
    public static final ApiFeature[] defaultInstances = {defaultInstance};
}
